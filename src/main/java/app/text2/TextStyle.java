package app.text2;

import com.google.firebase.FirebaseException;

/**
 * Exception type built from a message.
 */
public class TextStyle extends FirebaseException {

    /** Construct with a message describing the failure. */
    public TextStyle(final String message) {
        // The message goes to the superclass unchanged.
        super(message);
    }
}
