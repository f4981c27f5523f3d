package com.ralrario.sms.gateway.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ralrario.sms.gateway.MainActivity;
import com.ralrario.sms.gateway.util.SMSSettings;

/**
 * Foreground service that sends the gateway's SMS within Android's outgoing SMS limit.
 */
public class SMSService extends Service {

  private static final String NEW_ACTIVATION = "NEW_ACTIVATION";

  /**
   * Android's own limit of outgoing SMS in an interval, so the gateway never hits the system's
   * confirmation dialog.
   */
  public static int getMaxSMSPerInterval(Context context) {
    return Settings.Global.getInt(context.getContentResolver(), "sms_outgoing_check_max_count", 30);
  }

  public static long getSMSCleanupInterval(Context context) {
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
}
