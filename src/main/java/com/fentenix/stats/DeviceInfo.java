/*
 * Gathers device and locale properties into one flat JSONObject, taking most values from
 * DeviceProperties and country and language from the default Locale.
 */
package com.fentenix.stats;

import android.util.Log;

import com.fentenix.common.DeviceProperties;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息类
 */
public final class DeviceInfo {

	/**
	 * 生成设备信息的json格式数据
	 * @return 由设备信息构成的JSON对象，失败时返回null
	 */
	public static JSONObject buildDeviceInfo() {
		JSONObject root = new JSONObject();
		// A null value from a getter leaves that key out, since JSONObject.put with a null value
		// removes the mapping. Keys are fixed strings of mixed case, such as TerminalId and IMSI.
		try {
			//deviceId
			root.put("deviceId", DeviceProperties.getDeviceId());
			//mac地址
			root.put("mac", DeviceProperties.getMac());
			//终端Id
			root.put("TerminalId", DeviceProperties.getTerminalId());
			//型号
			root.put("model", DeviceProperties.getModel());
			//系统版本号
			root.put("osVersion", DeviceProperties.getOsVersion());
			//屏幕分辨率
			root.put("screen", DeviceProperties.getScreen());
			//国家
			root.put("country", Locale.getDefault().getCountry());
			//语言
			root.put("language", Locale.getDefault().getLanguage());
			//时区
			root.put("timeZone", DeviceProperties.getTimeZone());
			//网络类型
			root.put("network", DeviceProperties.getNetwork());
			//IMSI
			root.put("IMSI", DeviceProperties.getImsi());
			//CPU架构
			root.put("cpuAbi", DeviceProperties.getCpuAbi());
			//硬盘大小
			root.put("diskSpace", DeviceProperties.getDiskSpace());
			//制造商
			root.put("manufacturer", DeviceProperties.getManufacturer());
			// 设备名
			root.put("displayName", DeviceProperties.getDisplayName());
		} catch (JSONException e) {
			Log.e("DeviceInfo", "to jason fail why?", e);
			// Any JSONException during a put discards the partly filled object, so callers must
			// handle null.
			return null;
		}
		return root;
	}
}
