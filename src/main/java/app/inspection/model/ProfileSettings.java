/*
 * Holds device and image settings from a profile's settings object; deletePublishedData is the
 * server's 0 or 1 flag turned into a boolean.
 */
package app.inspection.model;

public class ProfileSettings {
    public String distributorShortName;
    public boolean deletePublishedData;
    public int imageMaxWidth;
    public int imageCompressionRate;
    public SmartfuseMode smartfuseMode;
    public int smartfuseMax;
    public int smartfuseRatio;
    public int tioCommandDelay;
    public int tioCharacterDelay;
}
