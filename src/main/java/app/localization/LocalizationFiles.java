/*
 * Maps each Language to the name of its localization XML file, falling back to the English file.
 */
package app.localization;

public class LocalizationFiles {
    /**
     * The fields are public, static and non-final, so any code can reassign a file name, and
     * fileFor then returns the new value.
     */
    public static String defaultFile = "localization-en.xml";

    public static String englishFile = "localization-en.xml";

    public static String spanishFile = "localization-es.xml";

    public static String italianFile = "localization-it.xml";

    public static String portugueseFile = "localization-pt.xml";

    public static String germanFile = "localization-de.xml";

    public static String polishFile = "localization-pl.xml";

    public static String frenchFile = "localization-fr.xml";

    public static String croatianFile = "localization-hr.xml";

    public static String hebrewFile = "localization-he.xml";

    public static String czechFile = "localization-cz.xml";

    public static String chineseFile = "localization-zh.xml";

    public static String fileFor(Language language) {
        // Switches on the constant itself, not its ordinal, so reordering Language is harmless
        // here, unlike in Language.toString. A null language throws NullPointerException at the
        // switch. For example, Czech gives localization-cz.xml.
        switch (language) {

            case German:
                return germanFile;

            case English:
                return englishFile;

            case Spanish:
                return spanishFile;

            case Italian:
                return italianFile;

            case Portuguese:
                return portugueseFile;

            case Polish:
                return polishFile;

            case French:
                return frenchFile;

            case Croatian:
                return croatianFile;

            case Hebrew:
                return hebrewFile;

            case TraditionalChinese:
                return chineseFile;

            case Czech:
                return czechFile;

            default:
                // Reached only by a constant with no case. defaultFile is a separate field from
                // englishFile, so changing one leaves the other as it was.
                return defaultFile;

        }
    }

}
