/*
 * Turns action intents delivered to the activity into JavaScript device events. MainActivity's
 * static helpers start the activity with an action. When React Native hands the intent to
 * onNewIntent, the action is mapped to an event name and payload and emitted through
 * RCTDeviceEventEmitter.
 */
package com.ralrario.sms.gateway.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNNotificationListenerModule extends ReactContextBaseJavaModule implements ActivityEventListener {

  /**
   * These values must match the action strings MainActivity sets on its intents.
   */
  public static final String SMS_COUNT_UPDATED = "SMS_COUNT_UPDATED";
  public static final String GATEWAY_NAME_UPDATED = "GATEWAY_NAME_UPDATED";
  public static final String GATEWAY_REMOVED = "GATEWAY_REMOVED";

  public RNNotificationListenerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Registering in the constructor means intents are only heard once React Native has created
    // this module.
    reactContext.addActivityEventListener(this);
  }

  @Override
  public String getName() {
    return "RNNotificationListener";
  }

  /**
   * Left empty on purpose. React Native's NativeEventEmitter calls addListener and removeListeners
   * on the native module, and these calls must exist even though events are emitted
   * unconditionally.
   */
  @ReactMethod
  public void addListener(String eventName) {
  }

  @ReactMethod
  public void removeListeners(Integer count) {
  }


  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  /**
   * SMS_COUNT_UPDATED becomes "smsCount" with {count}, defaulting to 0 when the extra is absent.
   * GATEWAY_NAME_UPDATED becomes "gatewayName" with {name}. GATEWAY_REMOVED becomes
   * "gatewayRemoved" with an empty map.
   */
  @Override
  public void onNewIntent(Intent intent) {
    String intentAction = intent.getAction();

    String eventName = null;
    Bundle bundle = new Bundle();

    if (intentAction != null) {
      switch (intentAction) {
        case SMS_COUNT_UPDATED:
          eventName = "smsCount";
          bundle.putInt("count", intent.getIntExtra("count", 0));
          break;
        case GATEWAY_NAME_UPDATED:
          eventName = "gatewayName";
          bundle.putString("name", intent.getStringExtra("name"));
          break;
        case GATEWAY_REMOVED:
          eventName = "gatewayRemoved";
          break;
      }
    }

    // Intents with no action or an unknown action leave eventName null and are silently ignored.
    if (eventName != null) {
      getReactApplicationContext()
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, Arguments.fromBundle(bundle));
    }

  }
}
