package com.fentenix.common.net;

import android.net.Proxy;

public final class NetworkUtil {
	private NetworkUtil() {
	}

	/**
	 * True when the device has an HTTP proxy set.
	 */
	public static boolean needsProxy() {
		// Any non-null default host counts as a proxy being set.
		return Proxy.getDefaultHost() != null;
	}
}
