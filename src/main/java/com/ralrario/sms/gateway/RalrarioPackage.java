/*
 * Registers this app's three native modules with React Native and no custom view managers. Each
 * module is built against the given ReactApplicationContext, and construction has side effects:
 * RNNotificationListenerModule subscribes itself to activity events and RNStateManagerModule
 * creates its SMSSettings.
 */
package com.ralrario.sms.gateway;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ralrario.sms.gateway.module.RNFirebaseModule;
import com.ralrario.sms.gateway.module.RNNotificationListenerModule;
import com.ralrario.sms.gateway.module.RNStateManagerModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RalrarioPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new RNStateManagerModule(reactContext));
    modules.add(new RNNotificationListenerModule(reactContext));
    modules.add(new RNFirebaseModule(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No native UI components are exposed, so JS can only call these modules' methods and events.
    return Collections.emptyList();
  }

}
