/*
 * Parses a decimal int, falling back to a default.
 */
package app.sdk.dynamic.core.util;

public class IntParser {

    /**
     * Returns defaultValue when value is null or no integer.
     */
    public static int parse(String value, int defaultValue) {
        try {
            // "30" gives 30, while "far" or a number beyond the int range throws and so yields
            // defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
