/*
 * Builds fixed-length random strings by picking each character uniformly from an alphabet. The
 * defaults are 21 characters drawn from the 62 alphanumerics with SecureRandom.
 */
package app.ui;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomStringGenerator {

    public static final String LOWERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);

    /**
     * 26 uppercase + 26 lowercase + 10 digits = 62 characters.
     */
    public static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LOWERCASE + "0123456789";

    private final Random random;

    private final char[] alphabet;

    /**
     * Reused and overwritten on every generate call; the returned String is a separate copy of its
     * contents.
     */
    private final char[] buffer;

    public RandomStringGenerator(int length, Random random, String alphabet) {
        if (length < 1) {
            throw new IllegalArgumentException();
        }

        if (alphabet.length() < 2) {
            throw new IllegalArgumentException();
        }

        this.random = Objects.requireNonNull(random);
        this.alphabet = alphabet.toCharArray();
        this.buffer = new char[length];
    }

    public RandomStringGenerator(int length, Random random) {
        this(length, random, ALPHANUMERIC);
    }

    public RandomStringGenerator(int length) {
        this(length, new SecureRandom());
    }

    public RandomStringGenerator() {
        this(21);
    }

    public String generate() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = alphabet[random.nextInt(alphabet.length)];
        }
        return new String(buffer);
    }

}
