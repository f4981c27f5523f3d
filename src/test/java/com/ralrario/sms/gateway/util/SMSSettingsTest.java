/*
 * Checks SMSSettings' rules: an incoming SMS is handed out once, the pending part count floors at
 * zero, alreadySend matches only the last id, the queue has one slot, and the SIM number needs a
 * ready SIM.
 */
package com.ralrario.sms.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.ralrario.sms.gateway.messages.IncomingSMS;
import com.ralrario.sms.gateway.messages.OutgoingSMS;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSSettingsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SMSSettings settings = new SMSSettings(app);

  @Test
  public void incomingSmsIsHandedOutOnce() {
    IncomingSMS sms = new IncomingSMS(UUID.randomUUID(), UUID.randomUUID(), "+420111", "Hi");
    settings.storeIncomingSMS(sms);

    assertEquals(sms.toJsonString(), settings.getIncomingSms().toJsonString());
    // Reading removes it, so a second read gives null.
    assertNull(settings.getIncomingSms());
  }

  @Test
  public void sendingCountNeverGoesBelowZero() {
    // Decrementing at zero stays at zero, so an extra SMS_SENT report can't make it negative.
    assertEquals(0, (int) settings.decrementAndGetSendingCount());
    assertEquals(0, (int) settings.decrementAndGetSendingCount());
    settings.setSendingCount(-3);
    // A negative stored count also reads as nothing in progress.
    assertFalse(settings.sendingInProgress());
    settings.setSendingCount(2);
    // From 2, one report leaves 1, still in progress.
    assertEquals(1, (int) settings.decrementAndGetSendingCount());
    assertTrue(settings.sendingInProgress());
  }

  @Test
  public void alreadySendKnowsOnlyTheLastSentId() {
    OutgoingSMS sms = new OutgoingSMS(UUID.randomUUID(), "+420111", "Hi");
    assertFalse(settings.alreadySend(sms));
    settings.setLastOutgoingSmsId(sms);
    // Matching uses the id alone; the other number and text don't matter.
    assertTrue(settings.alreadySend(new OutgoingSMS(sms.getSmsId(), "+420222", "Other text")));
    // Same content with a new id is not a repeat.
    assertFalse(settings.alreadySend(new OutgoingSMS(UUID.randomUUID(), "+420111", "Hi")));
  }

  @Test
  public void queuedSmsIsKeptOverwrittenAndRemoved() {
    settings.setQueuedSMS(new OutgoingSMS(UUID.randomUUID(), "+420111", "First"));
    OutgoingSMS second = new OutgoingSMS(UUID.randomUUID(), "+420222", "Second");
    // The second queued SMS replaces the first.
    settings.setQueuedSMS(second);
    assertEquals(second.toJsonString(), settings.getQueuedSMS().toJsonString());

    settings.removeQueuedSMS();
    assertNull(settings.getQueuedSMS());
  }

  @Test
  public void simPhoneNumberNeedsAReadySim() {
    TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
    shadowOf(telephony).setLine1Number("+420123456789");
    shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    // Even with a number and READ_SMS granted, an absent SIM gives an empty string.
    assertEquals("", SimCardUtils.simPhoneNumber(app));
  }
}
