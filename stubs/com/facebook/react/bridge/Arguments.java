// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Arguments {
  /** The map JavaScript receives for a bundle. */
  public static Map<String, Object> fromBundle(Bundle bundle) {
    Map<String, Object> map = new HashMap<>();
    for (String key : bundle.keySet()) {
      map.put(key, bundle.get(key));
    }
    return map;
  }
}
