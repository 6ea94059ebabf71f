/*
 * Parses the server's challenge reply into its challenge and ttl strings. parse is the only way to
 * build an instance, and only the challenge is exposed.
 */
package integrity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;

import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

class ChallengeResponse {
  private String challenge;
  private String ttl;

  private ChallengeResponse(String challenge, String ttl) {
    Preconditions.checkNotNull(challenge);
    Preconditions.checkNotNull(ttl);
    this.challenge = challenge;
    this.ttl = ttl;
  }

  /**
   * Both "challenge" and "ttl" must be non-null after Strings.emptyToNull, else FirebaseException is
   * thrown. Malformed JSON
   * throws JSONException.
   */
  public static ChallengeResponse parse(String jsonString) throws FirebaseException, JSONException {
    JSONObject json = new JSONObject(jsonString);
    // optString yields an empty string for a missing key, and emptyToNull turns it into null, so a
    // missing field and an empty field both fail. For example, {"challenge":"x"} throws because
    // ttl is null.
    String challenge = Strings.emptyToNull(json.optString("challenge"));
    String ttl = Strings.emptyToNull(json.optString("ttl"));
    if (challenge != null && ttl != null) {
      return new ChallengeResponse(challenge, ttl);
    } else {
      throw new FirebaseException("Unexpected server response.");
    }
  }

  public String getChallenge() {
    return this.challenge;
  }
}
