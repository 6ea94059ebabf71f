/*
 * Generates and checks six-character codes drawn from a 26-character alphabet of consonants and
 * the digits 2 to 9.
 */
package app.game;

import java.util.Random;

public abstract class InviteCodes {
    /**
     * The code always starts with 'N' and appends five random picks. nextInt(26) spans the whole
     * alphabet, and 'N' is in it, so every generated code passes isValidCode.
     */
    public static String generateCode(Random r) {
        final StringBuilder builder = new StringBuilder();
        builder.append('N');
        for (int i = 1; i < 6; i++) {
            final char c = "BCDFGHKLMNPQRSTVWX23456789".charAt(r.nextInt(26));
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Accepts any six alphabet characters, case-sensitive; the leading 'N' is not required.
     */
    public static boolean isValidCode(String code) {
        if (code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            final char c = code.charAt(i);
            if (!"BCDFGHKLMNPQRSTVWX23456789".contains(String.valueOf(c))) {
                return false;
            }
        }

        return true;
    }
}
