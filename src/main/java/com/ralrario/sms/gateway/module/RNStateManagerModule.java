/*
 * Lets JS record the gateway's identity and keep the native SMSService running. Both methods write
 * through one SMSSettings created at construction, then call SMSService.startService with a flag.
 */
package com.ralrario.sms.gateway.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ralrario.sms.gateway.service.SMSService;
import com.ralrario.sms.gateway.util.SMSSettings;

public class RNStateManagerModule extends ReactContextBaseJavaModule {


  SMSSettings settings;

  public RNStateManagerModule(ReactApplicationContext context) {
    super(context);
    settings = new SMSSettings(context);
  }

  @Override
  public String getName() {
    return "RNStateManagerModule";
  }

  @ReactMethod
  public void deviceActivated(String ccId, String gwId, Promise promise) {
    // The promise is resolved with the result of setCcIdAndGwId. The service is then started with
    // true whatever that result was, so JS learns the outcome before the start request is made.
    boolean activated = settings.setCcIdAndGwId(ccId, gwId);
    promise.resolve(activated);
    SMSService.startService(getReactApplicationContext(), true);
  }

  @ReactMethod
  public void ensureServiceStarted(Promise promise) {
    // Passes false, unlike deviceActivated. The promise always resolves true once startService
    // returns, regardless of the service's own state.
    SMSService.startService(getReactApplicationContext(), false);
    promise.resolve(true);
  }
}
