/*
 * Holds one profile: the id, name, type and manager sent by the server, plus its guidelines,
 * instructions and settings, each null when the reply lacks them.
 */
package app.inspection.model;

public class Profile {
    public String profileId;
    public String profileName;
    public int type;
    public int managerId;
    public InspectionOptions guidelines;
    public Instructions instructions;
    public ProfileSettings settings;
    public boolean isTemplate;
    public String creationProfileId;
    public boolean active = false;
}
