/*
 * Image requirement options with numeric codes, plus a lookup from a code back to its option.
 */
package app.model;

public enum ImageRequirement {

    Deactivated(0),
    MandatoryWithValidation(1),
    OptionalWithPossibleValidation(2),
    AddedOptionalValue(3);

    public int code;

    ImageRequirement(int code) {
        this.code = code;
    }


    /**
     * Searches the constants in order. An unknown code, such as 7, falls back to Deactivated
     * instead of failing.
     */
    public static ImageRequirement fromCode(int code) {

        for (final ImageRequirement item : ImageRequirement.values()) {
            if (item.code == code) {
                return item;
            }
        }

        return Deactivated;
    }
}
