package app.text2;

import nb.m_2;

/**
 * Exception type built from a message.
 */
public class TextStyle extends m_2 {

    /** Construct with a message describing the failure. */
    public TextStyle(final String message) {
        // The message goes to the superclass unchanged.
        super(message);
    }
}
