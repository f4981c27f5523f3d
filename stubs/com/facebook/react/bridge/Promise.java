// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react.bridge;

/** JavaScript's side of an asynchronous call. */
public interface Promise {
  void resolve(Object value);
}
