/*
 * Compares two strings by content through Objects.equals, so a null on either side throws nothing
 * and only null equals null.
 */
package base.util.text;

import java.util.Objects;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equal(String a, String b) {
        return Objects.equals(a, b);
    }
}
