// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private Bundle mAppProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  /** JavaScript's side: the main component gets these props. */
  public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
    // Runs no JavaScript, unlike React Native: it only keeps and logs the props.
    mAppProperties = initialProperties;
    Log.i("ReactNativeJS", "Running \"" + moduleName + "\" with " + initialProperties);
  }

  public Bundle getAppProperties() {
    return mAppProperties;
  }
}
