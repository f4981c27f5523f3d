/*
 * Sends the gateway's SMS one message at a time and no more than the system's outgoing limit per
 * interval, keeping all of its state in SMSSettings so each start command reads it afresh. A start
 * first clears the sending state on a new activation. Then, once the stored cleanup time has
 * passed, it resets the interval's count and tries the queued SMS. Last, it handles the intent's
 * action: SEND_SMS sends or queues one message, and SMS_SENT counts down its parts and, when none
 * remain, sends the queued one.
 */
package com.ralrario.sms.gateway.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import androidx.core.content.ContextCompat;

import com.ralrario.sms.gateway.MainActivity;
import com.ralrario.sms.gateway.R;
import com.ralrario.sms.gateway.messages.OutgoingSMS;
import com.ralrario.sms.gateway.util.SMSSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Foreground service that sends the gateway's SMS within Android's outgoing SMS limit. An SMS to
 * send arrives as an intent with action SEND_SMS and OutgoingSMS's JSON in the extra "sms".
 */
public class SMSService extends Service {

  public static final String SEND_SMS = "SEND_SMS";
  public static final String SMS_SENT = "SMS_SENT";
  private static final String NEW_ACTIVATION = "NEW_ACTIVATION";

  /**
   * Android's own limit of outgoing SMS in an interval, so the gateway never hits the system's
   * confirmation dialog.
   */
  public static int getMaxSMSPerInterval(Context context) {
    // Falls back to 30 when the global setting is absent.
    return Settings.Global.getInt(context.getContentResolver(), "sms_outgoing_check_max_count", 30);
  }

  public static long getSMSCleanupInterval(Context context) {
    // Falls back to 1800000 ms, that is 30 minutes, when the global setting is absent.
    return Settings.Global.getLong(context.getContentResolver(), "sms_outgoing_check_interval_ms", 1800000L);
  }

  public static void refreshAppData(Context context) {
    SMSSettings settings = new SMSSettings(context);
    MainActivity.updateSmsCount(context, settings.getSmsCount());
    MainActivity.updateGatewayName(context, settings.getGatewayName());
  }

  public static void startService(Context context, boolean newActivation) {
    Intent intent = new Intent(context, SMSService.class);
    intent.putExtra(NEW_ACTIVATION, newActivation);
    ContextCompat.startForegroundService(context, intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    NotificationManager notifications = getSystemService(NotificationManager.class);
    notifications.createNotificationChannel(new NotificationChannel(MainActivity.CHANNEL_ID,
        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
    // startForeground runs on every start, since a service started through startForegroundService
    // must call it soon or the system stops it; the channel is created just before because the
    // notification names it.
    startForeground(1, new Notification.Builder(this, MainActivity.CHANNEL_ID)
        .setContentTitle(getString(R.string.app_name))
        .setSmallIcon(R.mipmap.app)
        .build());

    SMSSettings settings = new SMSSettings(this);
    if (intent != null && intent.getBooleanExtra(NEW_ACTIVATION, false)) {
      settings.clearSendingState();
      refreshAppData(this);
    }
    long nextCleanup = settings.getNextSmsCleanup();
    // Zero means no interval is running; e.g. a cleanup stored as 5000 with the clock at 5001
    // resets the count to 0 and removes the time, so the next send sets a new one.
    if (nextCleanup != 0 && nextCleanup <= System.currentTimeMillis()) {
      settings.setSmsCleanupsAndCount(new HashSet<String>(), 0);
      settings.removeNextSMSCleanup();
      MainActivity.updateSmsCount(this, 0);
      sendQueued(settings);
    }

    // The cleanup alarm's intent has no action, so such a start does only the steps above.
    String action = intent == null ? null : intent.getAction();
    if (SEND_SMS.equals(action)) {
      OutgoingSMS sms = OutgoingSMS.fromJsonString(intent.getStringExtra("sms"));
      // alreadySend compares only the last sent id, so only a repeat of the most recent SMS is
      // dropped.
      if (sms != null && !settings.alreadySend(sms)) {
        if (canSend(settings)) {
          send(settings, sms);
        } else {
          // One slot: a later blocked SMS overwrites this one.
          settings.setQueuedSMS(sms);
        }
      }
    } else if (SMS_SENT.equals(action) && settings.decrementAndGetSendingCount() == 0) {
      sendQueued(settings);
    }
    return START_STICKY;
  }

  private boolean canSend(SMSSettings settings) {
    return !settings.sendingInProgress() && settings.getSmsCount() < getMaxSMSPerInterval(this);
  }

  private void sendQueued(SMSSettings settings) {
    OutgoingSMS queued = settings.getQueuedSMS();
    if (queued != null && canSend(settings)) {
      settings.removeQueuedSMS();
      send(settings, queued);
    }
  }

  private void send(SMSSettings settings, OutgoingSMS sms) {
    // The subscription the phone sends SMS from by default.
    SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId());
    ArrayList<String> parts = smsManager.divideMessage(sms.getText());
    settings.setSendingCount(parts.size());
    settings.setLastOutgoingSmsId(sms);

    Set<String> cleanups = new HashSet<>(settings.getSmsCleanups());
    // The count grows by one per message, whatever its number of parts.
    cleanups.add(sms.getSmsId().toString());
    int count = settings.getSmsCount() + 1;
    settings.setSmsCleanupsAndCount(cleanups, count);
    // The alarm is set only when no interval is running, so later sends don't push the cleanup
    // back.
    if (settings.getNextSmsCleanup() == 0) {
      long cleanupAt = System.currentTimeMillis() + getSMSCleanupInterval(this);
      settings.setNextSmsCleanup(cleanupAt);
      getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, cleanupAt,
          PendingIntent.getForegroundService(this, 0, new Intent(this, SMSService.class), PendingIntent.FLAG_IMMUTABLE));
    }
    MainActivity.updateSmsCount(this, count);

    PendingIntent sent = PendingIntent.getForegroundService(this, 1,
        new Intent(this, SMSService.class).setAction(SMS_SENT), PendingIntent.FLAG_IMMUTABLE);
    // The same sent intent goes with every part; no delivery intents are asked for.
    smsManager.sendMultipartTextMessage(sms.getTo(), null, parts,
        new ArrayList<>(Collections.nCopies(parts.size(), sent)), null);
  }
}
