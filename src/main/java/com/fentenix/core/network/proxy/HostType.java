package com.fentenix.core.network.proxy;

import android.net.Proxy;

/**
 * A host that a request can be sent through.
 */
public enum HostType {
	/** The device's HTTP proxy. */
	PROXY;

	/**
	 * @return the host as host:port
	 */
	public String getAddress() {
		// Host and port are read again on every call, so a changed proxy setting shows at once.
		return Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
	}
}
