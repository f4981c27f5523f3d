// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /** JavaScript's device event emitter. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
