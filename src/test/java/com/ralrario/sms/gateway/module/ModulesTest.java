/*
 * Checks the native modules JavaScript reaches through the application's React host, and that the
 * state manager's calls resolve their promise and start SMSService with or without a new
 * activation.
 */
package com.ralrario.sms.gateway.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ralrario.sms.gateway.service.SMSService;
import com.ralrario.sms.gateway.util.SMSSettings;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The application is cast to ReactApplication, so the modules are those its host's packages
   * create.
   */
  private final ReactContext javaScript =
      ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  private Object resolved;
  /**
   * Keeps the last value a module resolves, so each test reads it after the call.
   */
  private final Promise promise = value -> resolved = value;

  private Intent startedService() {
    Intent intent = shadowOf(app).getNextStartedService();
    // Fails unless the next started service is SMSService.
    assertEquals(SMSService.class.getName(), intent.getComponent().getClassName());
    return intent;
  }

  @Test
  public void javaScriptFindsTheAppsModules() {
    assertEquals("RNStateManagerModule", javaScript.getNativeModule(RNStateManagerModule.class).getName());
    assertEquals("RNNotificationListener", javaScript.getNativeModule(RNNotificationListenerModule.class).getName());
    assertEquals("RNFirebaseModule", javaScript.getNativeModule(RNFirebaseModule.class).getName());
  }

  @Test
  public void deviceActivatedStoresTheIdsAndStartsANewActivation() {
    UUID ccId = UUID.randomUUID();
    UUID gwId = UUID.randomUUID();

    javaScript.getNativeModule(RNStateManagerModule.class).deviceActivated(ccId.toString(), gwId.toString(), promise);

    assertEquals(true, resolved);
    SMSSettings settings = new SMSSettings(app);
    assertEquals(ccId, settings.getCcId());
    assertEquals(gwId, settings.getGatewayId());
    assertTrue(settings.hasGwId());
    // The new activation flag is what makes the service clear its sending state.
    assertTrue(startedService().getBooleanExtra("NEW_ACTIVATION", false));
  }

  @Test
  public void ensureServiceStartedStartsAPlainStart() {
    javaScript.getNativeModule(RNStateManagerModule.class).ensureServiceStarted(promise);

    assertEquals(true, resolved);
    // The default of true means this passes only when the extra is present and false.
    assertFalse(startedService().getBooleanExtra("NEW_ACTIVATION", true));
  }

  @Test
  public void getFirebaseTokenResolvesAToken() {
    javaScript.getNativeModule(RNFirebaseModule.class).getFirebaseToken(promise);

    // The stub token is random, so only its presence is checked.
    assertNotNull(resolved);
  }
}
