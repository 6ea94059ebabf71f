package util;

import app.ui.RandomStringGenerator;

/**
 * The extra "rrr" value that the update check, the market purchase and the trade confirmation send
 * with their request. Nothing in the code says what the server derives from it, so it is a fresh
 * random string per request, made like the random part of the functions payload.
 */
public class RequestExtras {

    public static String extraValue() {
        return new RandomStringGenerator().generate();
    }
}
