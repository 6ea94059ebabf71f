/*
 * Wraps a Play Integrity token as the JSON body for the App Check exchange.
 */
package integrity;

import org.json.JSONException;
import org.json.JSONObject;

class IntegrityTokenBody {
  private final String token;

  public IntegrityTokenBody(String token) {
    this.token = token;
  }

  public String toJson() throws JSONException {
    JSONObject json = new JSONObject();
    // With org.json, putting a null value removes the key, so a null token gives "{}".
    json.put("playIntegrityToken", this.token);
    return json.toString();
  }
}
