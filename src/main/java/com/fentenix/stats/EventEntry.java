/*
 * Holds one analytics event and renders it as a single JSON line, stamped with the session id from
 * DeviceProperties and the current time.
 */
package com.fentenix.stats;

import android.util.Log;

import com.fentenix.common.DeviceProperties;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件条目对象类
 */
public final class EventEntry {
	public String eventType="";      ///< 事件类型
	public String eventId="";        ///< 事件id
	public String eventKey="";       ///< 事件键
	public Map eventData = null;    ///< 事件数据

	String groupId = "";   ///< 事件组id

	/**
	 * A null id becomes an empty string. groupId and data are kept as given, and a null data map
	 * leaves eventData out of the JSON.
	 */
	public EventEntry(String id, String groupId, Map data) {
		if (id == null)
			id = "";
		eventId = id;
		eventData = data;
		this.groupId = groupId;
	}

	/**
	 * 将事件条目对象转换为JSON格式字符串
	 *
	 * @return JSON格式字符串，失败时返回null
	 */
	public final String toJson() {
		JSONObject root = new JSONObject();
		try {
			//会话id
			root.put("sessionId", DeviceProperties.getSessionId());
			//事件id
			root.put("eventId", eventId);
			//事件组id
			root.put("groupID", groupId);
			//事件发生的时间
			root.put("occurTime", System.currentTimeMillis());
			//事件数据
			if (eventData != null) {
				JSONObject jeventData = new JSONObject();
				//将Map转换为JSON
				for (Map.Entry entry : (Set<Map.Entry>) eventData.entrySet()) {
					// Each key is cast to String before the put, so the map's keys must be
					// Strings.
					jeventData.put((String) entry.getKey(), entry.getValue());
				}
				root.put("eventData", jeventData);
			}
		} catch (JSONException e) {
			Log.e("EventEntry", "to jason fail why?", e);
			return null;
		}
		// The appended newline puts each event on its own line, so several can be joined as
		// newline-delimited JSON.
		return root.toString() + "\n";
	}
}
