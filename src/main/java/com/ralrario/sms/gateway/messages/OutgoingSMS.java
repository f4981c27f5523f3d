/*
 * Holds one SMS to send, with a UUID id, recipient and text, and converts it to and from a JSON
 * string with the keys smsId, to and text. Deserialization returns null on a JSON error.
 * Serialization always returns a string.
 */
package com.ralrario.sms.gateway.messages;

import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OutgoingSMS {

  private UUID smsId;
  private String to;
  private String text;

  public UUID getSmsId() {
    return smsId;
  }

  public String getText() {
    return text;
  }

  public String getTo() {
    return to;
  }

  public OutgoingSMS(UUID smsId, String to, String text) {
    this.smsId = smsId;
    this.to = to;
    this.text = text;
  }

  public String toJsonString() {
    JSONObject json = new JSONObject();
    try {
      // The id is stored as its string form so that fromJsonString can parse it back with
      // UUID.fromString.
      json.put("smsId", smsId.toString());
      json.put("to", to);
      json.put("text", text);
    } catch (JSONException e) {
      Log.e("SpSMS", "Failed to serialize OutgoingSMS");
      e.printStackTrace();
    }
    // Even after a JSONException, whatever keys were put before the failure are still serialized
    // and returned.
    return json.toString();
  }

  public static OutgoingSMS fromJsonString(String jsonString) {
    try {
      JSONObject json = new JSONObject(jsonString);
      // A missing key or bad JSON yields null. A malformed UUID string throws
      // IllegalArgumentException out of this method.
      UUID smsId = UUID.fromString(json.getString("smsId"));
      String to = json.getString("to");
      String text = json.getString("text");
      return new OutgoingSMS(smsId, to, text);
    } catch (JSONException e) {
      Log.e("SpSMS", "Failed to deserialize OutgoingSMS: " + jsonString);
      e.printStackTrace();
    }
    return null;
  }
}
