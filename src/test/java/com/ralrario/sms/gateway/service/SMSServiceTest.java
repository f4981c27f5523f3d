/*
 * Drives SMSService through Robolectric start commands and checks what reaches the shadow
 * SmsManager and SMSSettings. It covers the foreground start and cleared state on activation, the
 * one-at-a-time and per-interval limits with the single queue slot, and the cleanup that resets
 * the count. Each start builds a new service, so only stored settings carry over between steps.
 */
package com.ralrario.sms.gateway.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.ralrario.sms.gateway.MainActivity;
import com.ralrario.sms.gateway.messages.OutgoingSMS;
import com.ralrario.sms.gateway.util.SMSSettings;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;

@RunWith(RobolectricTestRunner.class)
public class SMSServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SMSSettings settings = new SMSSettings(app);

  private SMSService start(Intent intent) {
    return Robolectric.buildService(SMSService.class, intent).create().startCommand(0, 1).get();
  }

  private void send(OutgoingSMS sms) {
    start(new Intent(app, SMSService.class).setAction(SMSService.SEND_SMS).putExtra("sms", sms.toJsonString()));
  }

  private TextMultipartParams lastSent() {
    return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())).getLastSentMultipartTextMessageParams();
  }

  private void sentReported() {
    // Replays the saved intent of the first part's sent PendingIntent, as the system does when a
    // part goes out; each message here has one part, so one report frees the sender.
    start(shadowOf(lastSent().getSentIntents().get(0)).getSavedIntent());
  }

  private void setMax(int max) {
    Settings.Global.putInt(app.getContentResolver(), "sms_outgoing_check_max_count", max);
  }

  @Test
  public void newActivationRunsInTheForegroundAndClearsTheSendingState() {
    OutgoingSMS sms = new OutgoingSMS(UUID.randomUUID(), "+420111", "Hello");
    settings.setSendingCount(2);
    settings.setLastOutgoingSmsId(sms);

    SMSService.startService(app, true);
    // Robolectric only records the started service, so the test starts it with the recorded
    // intent.
    SMSService service = start(shadowOf(app).getNextStartedService());

    assertEquals(MainActivity.CHANNEL_ID, shadowOf(service).getLastForegroundNotification().getChannelId());
    assertFalse(settings.sendingInProgress());
    assertFalse(settings.alreadySend(sms));
  }

  @Test
  public void sendsWithinTheLimitQueuesTheRestAndDropsRepeats() {
    setMax(2);
    OutgoingSMS first = new OutgoingSMS(UUID.randomUUID(), "+420111", "Hello");
    send(first);
    assertEquals("+420111", lastSent().getDestinationAddress());
    assertEquals(Collections.singletonList("Hello"), lastSent().getParts());
    assertEquals(1, (int) settings.getSmsCount());
    assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

    OutgoingSMS second = new OutgoingSMS(UUID.randomUUID(), "+420222", "Still sending");
    // The first SMS's single part is still pending, so the second is queued, and resending the
    // first is dropped as already sent, leaving the count at 1.
    send(second);
    send(first);
    assertEquals(1, (int) settings.getSmsCount());
    assertEquals(second.getSmsId(), settings.getQueuedSMS().getSmsId());

    // The report brings the pending parts to zero, so the queued SMS goes out and the count
    // reaches 2.
    sentReported();
    assertEquals("+420222", lastSent().getDestinationAddress());
    assertEquals(2, (int) settings.getSmsCount());
    assertNull(settings.getQueuedSMS());

    sentReported();
    // With the count at 2 and the limit 2, this SMS is queued and nothing new is sent.
    send(new OutgoingSMS(UUID.randomUUID(), "+420333", "Over the limit"));
    assertEquals("+420222", lastSent().getDestinationAddress());
    assertNotNull(settings.getQueuedSMS());
  }

  @Test
  public void cleanupResetsTheCountAndSendsTheQueuedSms() {
    setMax(1);
    settings.setSmsCleanupsAndCount(Collections.singleton(UUID.randomUUID().toString()), 1);
    // The count is at the limit of 1 and the cleanup fell due a millisecond ago.
    settings.setNextSmsCleanup(System.currentTimeMillis() - 1);
    OutgoingSMS queued = new OutgoingSMS(UUID.randomUUID(), "+420444", "Queued");
    settings.setQueuedSMS(queued);

    start(new Intent(app, SMSService.class));

    assertEquals("+420444", lastSent().getDestinationAddress());
    assertEquals(Collections.singleton(queued.getSmsId().toString()), settings.getSmsCleanups());
    assertEquals(1, (int) settings.getSmsCount());
    assertNull(settings.getQueuedSMS());
    // The reset removed the old cleanup time, so the send sets one a full interval ahead.
    assertTrue(settings.getNextSmsCleanup() > System.currentTimeMillis());
  }
}
