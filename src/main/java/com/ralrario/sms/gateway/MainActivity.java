/*
 * Hosts the React Native UI and hands it its starting state as launch props, read from
 * SMSSettings, SimCardUtils, SMSService and Build. It also relays gateway changes from native code
 * into the running UI. onStart and onStop keep the static active flag in step with visibility. The
 * static update methods use that flag to decide whether to relaunch this activity with an action
 * intent. ReactActivity then passes each such intent on to RNNotificationListenerModule, which
 * emits it as a JavaScript event.
 */
package com.ralrario.sms.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.ralrario.sms.gateway.service.SMSService;
import com.ralrario.sms.gateway.util.SMSSettings;
import com.ralrario.sms.gateway.util.SimCardUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {

  public static final String CHANNEL_ID = "ralrarioSMSGatewayChannel";
  /**
   * Shared by the static helpers below: true only between onStart and onStop, so updates are
   * dropped while the activity is not visible.
   */
  static boolean active = false;

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Nullable
      @Override
      protected Bundle getLaunchOptions() {
        SMSSettings settings = new SMSSettings(getApplicationContext());

        Bundle initialProps = new Bundle();
        Bundle prop = new Bundle();

        prop.putString("simPhoneNumber", SimCardUtils.simPhoneNumber(getApplicationContext()));
        prop.putBoolean("simReady", SimCardUtils.simReady(getApplicationContext()));
        prop.putString("name", settings.getGatewayName());
        prop.putInt("availableMessages", settings.getSmsCount());
        prop.putBoolean("ready", settings.hasGwId());
        prop.putString("deviceManufacturer", Build.MANUFACTURER);
        prop.putString("deviceModel", Build.MODEL);
        // Both limits come from SMSService and are computed each time the UI launches, not cached
        // here.
        prop.putInt("maxSmsCount", SMSService.getMaxSMSPerInterval(getContext()));
        prop.putLong("timeDuration", SMSService.getSMSCleanupInterval(getContext()));
        initialProps.putBundle("prop", prop);
        return initialProps;
      }

      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }
    };
  }


  @Override
  protected void onStart() {
    super.onStart();

    MainActivity.active = true;

    // Runs on every return to the foreground, so app data is refreshed whenever the activity
    // becomes visible again.
    SMSService.refreshAppData(getApplicationContext());

    Log.i("SpSMS", "isStarted" );
  }

  @Override
  protected void onStop() {
    super.onStop();
    MainActivity.active = false;

    Log.i("SpSMS", "isStopped" );
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "RalrarioSmsGateway";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.i("SpSMS", "CREATING MAIN ACTIVITY: " + getIntent());
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onNewIntent(Intent intent) {
    // ReactActivity forwards the intent to React Native's activity event listeners, which is how
    // the actions sent by the helpers below reach RNNotificationListenerModule.
    super.onNewIntent(intent);
  }

  /**
   * The action strings used here must match the constants in RNNotificationListenerModule, or the
   * intent is ignored there. NEW_TASK is added because the context may not be an activity.
   */
  public static void updateSmsCount(Context context, Integer count) {
    if (active) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.setAction("SMS_COUNT_UPDATED");
      intent.putExtra("count", count);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static void updateGatewayName(Context context, String gatewayName) {
    if (active) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.setAction("GATEWAY_NAME_UPDATED");
      intent.putExtra("name", gatewayName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static void gatewayRemoved(Context context) {
    if (active) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.setAction("GATEWAY_REMOVED");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
