/*
 * Appends four strings to a builder in order; a null part is appended as the text "null".
 */
package app.mediation.core;

public class StringBuilderUtil {
    public static void appendAll(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }
}
