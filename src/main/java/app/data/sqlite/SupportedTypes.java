/*
 * Read-only lookup set of boxed number and boolean classes.
 */
package app.data.sqlite;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Value classes that SQL text takes bare (numbers and booleans); any other value is quoted.
 */
public final class SupportedTypes {
    /**
     * Only boxed classes are members; int.class, Character.class and String.class are not.
     */
    public static final Set<Class> types = Collections.unmodifiableSet(new HashSet<Class>(Arrays.asList(
            Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class)));

    private SupportedTypes() {
    }
}
