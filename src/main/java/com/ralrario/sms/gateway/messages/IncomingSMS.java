/*
 * Holds one received SMS tagged with two UUIDs and converts it to and from a JSON string with the
 * keys gwId, ccId, from and text. Serialization failures are logged and turned into null rather
 * than thrown, so callers must null-check both directions.
 */
package com.ralrario.sms.gateway.messages;

import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingSMS {

  private UUID gwId;
  private UUID ccId;
  private String from;
  private String text;

  public IncomingSMS(UUID gwId, UUID ccId, String from, String text) {
    this.gwId = gwId;
    this.ccId = ccId;
    this.from = from;
    this.text = text;
  }

  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      // The UUIDs are put as objects rather than as strings, unlike OutgoingSMS, which calls
      // toString explicitly.
      json.put("gwId", this.gwId);
      json.put("ccId", this.ccId);
      json.put("from", this.from);
      json.put("text", this.text);
      return json;
    } catch (JSONException e) {
      Log.e("SpSMS", "Failed to serialize IncomingSMS to json");
      e.printStackTrace();
    }
    return null;
  }

  public String toJsonString() {
    JSONObject json = toJson();
    // Propagates the null from a failed toJson instead of throwing.
    if (json == null) {
      return null;
    }
    return json.toString();
  }

  public static IncomingSMS fromJsonString(String jsonString) {
    try {
      JSONObject json =  new JSONObject(jsonString);
      // Only a JSONException (bad JSON or a missing key) is converted into a null return. An id
      // string that isn't a valid UUID makes UUID.fromString throw IllegalArgumentException, which
      // passes straight through.
      UUID gwId = UUID.fromString(json.getString("gwId"));
      UUID ccId = UUID.fromString(json.getString("ccId"));
      String from = json.getString("from");
      String text = json.getString("text");
      return new IncomingSMS(gwId, ccId, from, text);
    } catch (JSONException e) {
      Log.e("SpSMS", "Failed to deserialize IncomingSMS: " + jsonString);
      e.printStackTrace();
    }
    return null;
  }

}
