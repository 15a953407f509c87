package com.fentenix.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;
import java.util.UUID;

/**
 * This device's properties, read from Android. A getter returns null where the platform gives
 * nothing or refuses. Call init(Context) once before the getters.
 */
public final class DeviceProperties {
	/**
	 * Made once when the class loads, so every call in one process returns the same id, and a new
	 * process gets a new one.
	 */
	private static final String SESSION_ID = UUID.randomUUID().toString();
	private static Context context;

	private DeviceProperties() {
	}

	/**
	 * Must run before any getter that reads context. Until it has run, those getters throw
	 * NullPointerException because context is still null.
	 */
	public static void init(Context context) {
		// Keeps the application context rather than the one passed in, so an Activity given here
		// is not held by this static field.
		DeviceProperties.context = context.getApplicationContext();
	}

	private static ContentResolver resolver() {
		return context.getContentResolver();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(resolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMac() {
		try {
			WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			// getConnectionInfo may give null, which is passed on as null instead of being
			// dereferenced.
			return info == null ? null : info.getMacAddress();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** @return the phone's IMEI */
	public static String getTerminalId() {
		try {
			// Without the phone-state permission this throws SecurityException. That case becomes
			// null, and the stats tests rely on it to leave the key out.
			return telephony().getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** @return the display's size in pixels, as widthxheight */
	public static String getScreen() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: a 1080 by 1920 display gives "1080x1920".
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/** @return the active network's type, such as WIFI or MOBILE */
	public static String getNetwork() {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info == null ? null : info.getTypeName();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getCpuAbi() {
		return Build.CPU_ABI;
	}

	/** @return the data partition's total bytes */
	public static long getDiskSpace() {
		// This counts the whole partition, not the free bytes.
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getDisplayName() {
		return Settings.Global.getString(resolver(), Settings.Global.DEVICE_NAME);
	}

	/** @return one id made once per process */
	public static String getSessionId() {
		return SESSION_ID;
	}
}
