// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(getContext());
  }

  protected Context getContext() {
    return mActivity;
  }

  private ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  void onCreate() {
    ReactRootView rootView = createRootView();
    rootView.startReactApplication(getReactInstanceManager(), mMainComponentName, getLaunchOptions());
    mActivity.setContentView(rootView);
  }

  /**
   * Always forwards here; React Native's delegate forwards only when the host already has an
   * instance.
   */
  void onNewIntent(Intent intent) {
    getReactInstanceManager().onNewIntent(intent);
  }
}
