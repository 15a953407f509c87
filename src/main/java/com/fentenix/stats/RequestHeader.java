/*
 * Holds app and SDK identification values and turns them into a flat JSONObject.
 */
package com.fentenix.stats;

import android.util.Log;

import org.json.JSONObject;

/**
 * 请求头 Header
 */
public final class RequestHeader {
	public String version = "";    ///< 版本号
	public String sdkType = "android";    ///< sdk类型
	public String sdkVersion = "1.0"; ///< sdk版本号
	public String channelId = "";  ///< 渠道号
	public String appId = "";      ///< APP的id
	public String deviceType = ""; ///< 设备类型
	public int platformId =  10000;    ///< 平台号

	/**
	 * sdkType and platformId are reset to their field defaults, so only the five arguments vary
	 * between instances.
	 */
	public RequestHeader(String version, String sdkVersion,String channelId, String appId, String deviceType) {
		this.version = version;
		sdkType = "android";
		this.sdkVersion = sdkVersion;
		this.channelId = channelId;
		this.appId = appId;
		this.deviceType = deviceType;
		this.platformId = 10000;
	}

	/**
	 * 将请求头对象转换为JSON格式数据
	 *
	 * @return 返回JSONObject格式数据，失败时返回null
	 */
	public final JSONObject toJson() {
		// Any exception during building yields null instead of a partial object.
		JSONObject root = null;
		try {
			root = new JSONObject();
			// A null argument from the constructor leaves its key out, as put with a null value
			// removes the mapping.
			root.put("version", version);
			root.put("sdkType", sdkType);
			root.put("sdkVersion", sdkVersion);
			root.put("channelId", channelId);
			root.put("appId", appId);
			root.put("deviceType", deviceType);
			// The platformId field is written under the key platID.
			root.put("platID", platformId);
		} catch (Exception e) {
			Log.e("Header", "to jason fail why?", e);
			root = null;
		}
		return root;
	}
}
