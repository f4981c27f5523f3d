// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/** Builds every package's native modules on one ReactApplicationContext. */
public class ReactInstanceManager {
  private final ReactApplicationContext mContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    // Modules exist at once here, while React Native's current context is null until created.
    mContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      mContext.addNativeModules(reactPackage.createNativeModules(mContext));
    }
  }

  public ReactContext getCurrentReactContext() {
    return mContext;
  }

  public void onNewIntent(Intent intent) {
    mContext.onNewIntent(intent);
  }
}
