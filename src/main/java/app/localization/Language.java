/*
 * Supported languages, where toString returns a short lowercase code instead of the constant name.
 */
package app.localization;

public enum Language {
    English(0),

    German(1),

    Spanish(2),

    Italian(3),

    Portuguese(4),

    Polish(5),

    French(6),

    Croatian(7),

    Hebrew(8),

    TraditionalChinese(9),

    Czech(10);

    // the code is not stored; toString() works from the ordinal
    Language(int code) {
    }

    @Override // java.lang.Enum
    public String toString() {
        // The switch works on the ordinal, so reordering or inserting constants shifts the code
        // each one returns; the int constructor argument plays no part. For example, Czech has
        // ordinal 10 and returns cz. The default branch returns en and is reached only by a
        // constant that has no case.
        switch (ordinal()) {

            case 0:
                return "en";

            case 1:
                return "de";

            case 2:
                return "es";

            case 3:
                return "it";

            case 4:
                return "pt";

            case 5:
                return "pl";

            case 6:
                return "fr";

            case 7:
                return "hr";

            case 8:
                return "he";

            case 9:
                return "zh";

            case 10:
                return "cz";

            default:
                return "en";

        }
    }

}
