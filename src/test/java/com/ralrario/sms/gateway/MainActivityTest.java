/*
 * Checks MainActivity under Robolectric: the props it gives the React root component at launch,
 * and the count, name and removal events it passes to JavaScript. Each test runs with a ready SIM
 * whose number is set, and the stub React classes log to the ReactNativeJS tag, so what JavaScript
 * would receive is read back from that log.
 */
package com.ralrario.sms.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.ralrario.sms.gateway.util.SMSSettings;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void readySim() {
    TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
    shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
    shadowOf(telephony).setLine1Number("+420123456789");
  }

  private void storeGateway(int count, String name) {
    new SMSSettings(app).setCcIdAndGwId(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    new SMSSettings(app).setSmsCount(count);
    // The name goes straight into the preferences file under GATEWAY_NAME; the first test expects
    // it back as the name prop.
    app.getSharedPreferences("sp_sms_gateway_settings", 0).edit().putString("GATEWAY_NAME", name).commit();
  }

  private Bundle launchProps(ActivityController<MainActivity> controller) {
    ViewGroup content = controller.get().findViewById(android.R.id.content);
    // The content view's first child is the root view the activity set, and its app properties
    // hold the launch props under the key prop.
    return ((ReactRootView) content.getChildAt(0)).getAppProperties().getBundle("prop");
  }

  private List<String> javaScriptLog() {
    return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void launchGivesTheRootComponentTheStoredStateAndTheServiceLimits() {
    storeGateway(3, "Office");
    shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    Settings.Global.putInt(app.getContentResolver(), "sms_outgoing_check_max_count", 5);
    Settings.Global.putLong(app.getContentResolver(), "sms_outgoing_check_interval_ms", 60000L);

    Bundle prop = launchProps(Robolectric.buildActivity(MainActivity.class).setup());

    assertTrue(javaScriptLog().get(0).startsWith("Running \"RalrarioSmsGateway\""));
    // Number, name and count come from the stored state and the ready SIM; with READ_SMS granted
    // and a gateway stored, ready is true.
    assertEquals("+420123456789", prop.getString("simPhoneNumber"));
    assertTrue(prop.getBoolean("simReady"));
    assertEquals("Office", prop.getString("name"));
    assertEquals(3, prop.getInt("availableMessages"));
    assertTrue(prop.getBoolean("ready"));
    // The limits are the service's, read from the two global settings written above.
    assertEquals(5, prop.getInt("maxSmsCount"));
    assertEquals(60000L, prop.getLong("timeDuration"));
  }

  @Test
  public void launchWithNothingStoredAndNoReadSmsPermission() {
    Bundle prop = launchProps(Robolectric.buildActivity(MainActivity.class).setup());

    assertFalse(prop.getBoolean("ready"));
    assertNull(prop.getString("name"));
    // The SIM is ready with a number, yet without READ_SMS the number comes back empty.
    assertEquals("", prop.getString("simPhoneNumber"));
  }

  @Test
  public void startSendsCountAndNameToJavaScriptOnlyWhileActive() {
    storeGateway(7, "Office");
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    // Setup leaves two started activity intents; handing each back through newIntent delivers it
    // to the React context, and the stub logs each emitted event as its name and data map.
    controller.newIntent(shadowOf(app).getNextStartedActivity());
    controller.newIntent(shadowOf(app).getNextStartedActivity());
    assertTrue(javaScriptLog().contains("smsCount {count=7}"));
    assertTrue(javaScriptLog().contains("gatewayName {name=Office}"));

    controller.stop();
    MainActivity.updateSmsCount(app, 8);
    // Once stopped, the activity starts no intent for a new count.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void gatewayRemovedReachesJavaScriptWithNoFields() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // Drops the intents setup left, so the next one is from gatewayRemoved.
    shadowOf(app).clearNextStartedActivities();

    MainActivity.gatewayRemoved(app);
    Intent removed = shadowOf(app).getNextStartedActivity();
    controller.newIntent(removed);

    // An empty data map logs as {}.
    assertTrue(javaScriptLog().contains("gatewayRemoved {}"));
  }
}
