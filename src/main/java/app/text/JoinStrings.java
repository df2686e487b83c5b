/*
 * Small static helpers that join two strings through a StringBuilder.
 */
package app.text;

/** String-joining helpers for file names and paths. */
public final class JoinStrings {

    private JoinStrings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder().append(start);
    }

    public static String concat(String first, String second) {
        return builder(first).append(second).toString();
    }

    /**
     * The caller's builder is changed in place; its earlier content stays in front of first.
     */
    public static String build(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
