/*
 * Checks that OutgoingSMS and IncomingSMS survive a trip through their JSON strings, and that
 * fromJsonString gives null for broken JSON or a missing key.
 */
package com.ralrario.sms.gateway.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesJsonTest {

  @Test
  public void messagesSurviveARoundTrip() {
    // Quotes in the text check that they are escaped and read back.
    OutgoingSMS outgoing = new OutgoingSMS(UUID.randomUUID(), "+420111", "Hello \"there\"");
    OutgoingSMS outgoingBack = OutgoingSMS.fromJsonString(outgoing.toJsonString());
    assertEquals(outgoing.getSmsId(), outgoingBack.getSmsId());
    assertEquals(outgoing.getTo(), outgoingBack.getTo());
    assertEquals(outgoing.getText(), outgoingBack.getText());

    IncomingSMS incoming = new IncomingSMS(UUID.randomUUID(), UUID.randomUUID(), "+420222", "Hi");
    // IncomingSMS is compared through its JSON string rather than field by field.
    assertEquals(incoming.toJsonString(), IncomingSMS.fromJsonString(incoming.toJsonString()).toJsonString());
  }

  @Test
  public void malformedJsonOrAMissingKeyGivesNull() {
    assertNull(OutgoingSMS.fromJsonString("{\"smsId\":"));
    // Well-formed JSON lacking the text key still gives null.
    assertNull(OutgoingSMS.fromJsonString("{\"smsId\":\"" + UUID.randomUUID() + "\",\"to\":\"+420111\"}"));
    assertNull(IncomingSMS.fromJsonString("not json"));
    assertNull(IncomingSMS.fromJsonString("{\"gwId\":\"" + UUID.randomUUID() + "\"}"));
  }
}
