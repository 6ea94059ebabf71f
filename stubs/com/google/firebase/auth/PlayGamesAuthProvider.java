// Stand-in for Firebase Authentication's PlayGamesAuthProvider: turns a Play Games server auth code
// into a credential. The same code always gives the same local uid.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayGamesAuthProvider {

    public static final String PROVIDER_ID = "playgames.google.com";

    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        String code = serverAuthCode == null ? "" : serverAuthCode;
        String uid = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        return new AuthCredential(PROVIDER_ID, uid);
    }
}
