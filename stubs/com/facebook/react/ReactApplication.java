// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
