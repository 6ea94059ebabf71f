package app.util;

import java.text.BreakIterator;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Text helpers shared by search, parsing and display code.
 */
public class StringUtils {

    /**
     * Drops accents and other combining marks, so "Müller" and "Muller" match in searches.
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * The value one data line adds to the players file checksum: the line's String hash.
     */
    public static int checksum(String line) {
        return line.hashCode();
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Upper-cases the first character only.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Seconds as minutes and two-digit seconds: 83 gives "1:23".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Kilograms as whole pounds: 75 gives "165lbs".
     */
    public static String formatWeight(int kg) {
        return Math.round(kg * 2.20462f) + "lbs";
    }

    /**
     * Centimetres as feet and inches: 180 gives 5'11".
     */
    public static String formatHeight(int cm) {
        int inches = Math.round(cm / 2.54f);
        return (inches / 12) + "'" + (inches % 12) + "\"";
    }

    /**
     * A received display name, trimmed of surrounding white space.
     */
    public static String sanitize(String name) {
        return name == null ? null : name.trim();
    }

    /**
     * Counts user-perceived characters, so an emoji made of several code units counts as one.
     */
    public static int countCharacters(String text) {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int count = 0;
        while (iterator.next() != BreakIterator.DONE) {
            count++;
        }
        return count;
    }
}
