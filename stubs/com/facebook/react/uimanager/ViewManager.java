// Stand-in for React Native (not runnable here): only what this app calls.
package com.facebook.react.uimanager;

/** A native view type; this app provides none. */
public abstract class ViewManager {
}
