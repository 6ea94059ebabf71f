package integrity;

import com.google.android.gms.common.internal.s_2;
import com.google.android.gms.common.util.r_2;

import nb.m_2;

import org.json.JSONException;
import org.json.JSONObject;

class ChallengeResponse {
  private String challenge;
  private String ttl;

  private ChallengeResponse(String challenge, String ttl) {
    s_2.l(challenge);
    s_2.l(ttl);
    this.challenge = challenge;
    this.ttl = ttl;
  }

  /**
   * Both "challenge" and "ttl" must be non-null after r_2.a, else m_2 is thrown. Malformed JSON
   * throws JSONException.
   */
  public static ChallengeResponse parse(String jsonString) throws m_2, JSONException {
    JSONObject json = new JSONObject(jsonString);
    String challenge = r_2.a(json.optString("challenge"));
    String ttl = r_2.a(json.optString("ttl"));
    if (challenge != null && ttl != null) {
      return new ChallengeResponse(challenge, ttl);
    } else {
      throw new m_2("Unexpected server response.");
    }
  }

  public String getChallenge() {
    return this.challenge;
  }
}
