/*
 * Checks the JSON built by DeviceInfo, EventEntry and RequestHeader. DeviceProperties reads from a
 * Robolectric application and a shadow TelephonyManager that has fixed device and subscriber ids.
 * Each test sets the phone-state permission, to show that values refused by the platform are left
 * out of the device info rather than written as null.
 */
package com.fentenix.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fentenix.common.DeviceProperties;

import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class StatsJsonTest {
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		Application application = RuntimeEnvironment.getApplication();
		// DeviceProperties must be initialised before buildDeviceInfo, because its getters read
		// the stored context.
		DeviceProperties.init(application);
		telephony = shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setDeviceId("356938035643809");
		telephony.setSubscriberId("460001234567890");
	}

	@Test
	public void deviceInfoHoldsThisDevicesProperties() throws Exception {
		telephony.setReadPhoneStatePermission(true);
		JSONObject info = DeviceInfo.buildDeviceInfo();
		assertEquals("356938035643809", info.getString("TerminalId"));
		assertEquals("460001234567890", info.getString("IMSI"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(TimeZone.getDefault().getID(), info.getString("timeZone"));
		// The screen value follows getScreen's widthxheight form in pixels, for example
		// "1080x1920".
		assertTrue(info.getString("screen").matches("\\d+x\\d+"));
		assertTrue(info.has("diskSpace"));
	}

	@Test
	public void refusedValuesLeaveTheirKeysOut() {
		// Without the permission the telephony reads are refused. TerminalId and IMSI are then
		// absent, while values that need no permission, such as model, are still present.
		telephony.setReadPhoneStatePermission(false);
		JSONObject info = DeviceInfo.buildDeviceInfo();
		assertFalse(info.has("TerminalId"));
		assertFalse(info.has("IMSI"));
		assertTrue(info.has("model"));
	}

	@Test
	public void eventIsOneJsonLineWithTheRunsSessionId() throws Exception {
		String line = new EventEntry("pay", "group1", Map.of("amount", 5)).toJson();
		// Each entry serialises as one JSON object ending in a newline, so entries can be written
		// one per line.
		assertTrue(line.endsWith("}\n"));
		JSONObject event = new JSONObject(line);
		assertEquals(DeviceProperties.getSessionId(), event.getString("sessionId"));
		assertEquals("pay", event.getString("eventId"));
		assertEquals("group1", event.getString("groupID"));
		assertEquals(5, event.getJSONObject("eventData").getInt("amount"));
		JSONObject other = new JSONObject(new EventEntry("exit", null, null).toJson());
		// Both entries carry the same sessionId, because DeviceProperties creates it once per
		// process.
		assertEquals(event.getString("sessionId"), other.getString("sessionId"));
	}

	@Test
	public void nullIdIsEmptyAndNullGroupAndDataAreLeftOut() throws Exception {
		JSONObject event = new JSONObject(new EventEntry(null, null, null).toJson());
		// A null event id is written as an empty string, while a null group or null data leaves
		// its key out.
		assertEquals("", event.getString("eventId"));
		assertFalse(event.has("groupID"));
		assertFalse(event.has("eventData"));
	}

	@Test
	public void requestHeaderHoldsFixedSdkTypeAndPlatId() throws Exception {
		JSONObject header = new RequestHeader("2.1", "1.3", "ch7", "app9", "phone").toJson();
		assertEquals("2.1", header.getString("version"));
		assertEquals("1.3", header.getString("sdkVersion"));
		assertEquals("ch7", header.getString("channelId"));
		assertEquals("app9", header.getString("appId"));
		assertEquals("phone", header.getString("deviceType"));
		assertEquals("android", header.getString("sdkType"));
		// sdkType and platID are fixed values that do not come from the constructor arguments.
		assertEquals(10000, header.getInt("platID"));
	}
}
