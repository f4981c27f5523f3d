/*
 * Exposes one promise-based JS method that resolves with the device's current Firebase instance-ID
 * token. It is registered under the name RNFirebaseModule.
 */
package com.ralrario.sms.gateway.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.iid.FirebaseInstanceId;

public class RNFirebaseModule extends ReactContextBaseJavaModule {
  public RNFirebaseModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void getFirebaseToken(Promise promise) {
    String token = FirebaseInstanceId.getInstance().getToken();
    // Resolves with whatever getToken returns, which can be null if no token exists yet. JS should
    // handle an empty result.
    promise.resolve(token);
  }

  @Override
  public String getName() {
    return "RNFirebaseModule";
  }
}
