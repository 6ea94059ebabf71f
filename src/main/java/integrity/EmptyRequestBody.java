/*
 * Serializes to an empty JSON object, "{}", which is sent as the challenge request body.
 */
package integrity;

import org.json.JSONObject;

class EmptyRequestBody {
  public EmptyRequestBody() {
  }

  public String toJson() {
    JSONObject json = new JSONObject();
    return json.toString();
  }
}
