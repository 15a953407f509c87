/*
 * Runs one Apache HttpClient request as a Runnable and reports through the optional
 * ResponseHandler: onStart, then onResponse or onFailure, and onFinish. run first sends the
 * request as it is. When NetworkUtil.needsProxy() holds and that try fails or returns false, run
 * sends it again through HostType.PROXY, rewriting the request's URI in place and adding an
 * X-Online-Host header. Other I/O failures are retried while the client's HttpRequestRetryHandler
 * agrees, counted in retryCount.
 */
package com.fentenix.fastpay.http;

import android.util.Log;

import com.fentenix.common.net.NetworkUtil;
import com.fentenix.core.network.proxy.HostType;
import com.fentenix.fastpay.log.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public final class AsyncHttpRequest implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpEntityEnclosingRequestBase request;
	private final ResponseHandler callback;
	/**
	 * Passed to the retry handler and never reset, so another run on the same object continues the
	 * count.
	 */
	private int retryCount;
	
	public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpEntityEnclosingRequestBase request, ResponseHandler callback) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.callback = callback;
	}
    /**
     * Returns true only once the response has reached the callback or had its entity consumed. An
     * interrupt before or after the call gives false, and an IOException raised after an interrupt
     * is dropped.
     */
    private boolean executeRequest() throws IOException {
    	boolean succeeded = false;
		if (!Thread.currentThread().isInterrupted()) {
			try {
				Logger.debug("AsyncHttpRequest", "execute request");
				HttpResponse response = client.execute(request, context);
				
				if (!Thread.currentThread().isInterrupted()) {
					if (null != callback) {
						Logger.debug("AsyncHttpRequest", "get response");
						callback.onResponse(response);
					} else {
						EntityUtils.consume(response.getEntity());
					}
					succeeded = true;
				}
			} catch (IOException e) {
				if (!Thread.currentThread().isInterrupted()) {
					throw e;
				}
			}
		}
		return succeeded;
    }
    private boolean executeWithHost(HostType host) throws IOException, URISyntaxException {
		URI uri = request.getURI();
		Log.i("AsyncHttpRequest", uri.toString());
		if (null != host) {
			// send the request through the given host, keeping the original host in X-Online-Host
			String proxyUrl = "http://" + host.getAddress() + uri.getRawPath()
					+ (null == uri.getRawQuery() ? "" : "?" + uri.getRawQuery());
			// Only the path and query are carried over, and the scheme becomes http. The request is
			// changed in place, so later use of this object goes to the proxy address.
			String originhost = uri.getAuthority();
		 	request.setURI(new URI(proxyUrl));
		 	request.addHeader("X-Online-Host", originhost);
		}
		return executeRequest();
    }
	@Override
	public void run() {
		try {
			if (null != callback) {
				callback.onStart();
			}
			HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
			boolean retry = true;
			IOException cause = null;
			while (retry) {
				try {
					boolean ret;
					try {
						ret = executeWithHost(null);
					} catch (IOException e) {
						// A network that needs the proxy fails the direct attempt, so the attempt through
						// HostType.PROXY follows, unless the request already went through it.
						if (!NetworkUtil.needsProxy() || request.containsHeader("X-Online-Host")) throw e;
						ret = false;
					}
					if (!ret && NetworkUtil.needsProxy()) executeWithHost(HostType.PROXY);
				} catch (UnknownHostException h) {
					if (null != callback)
						callback.onFailure(h, "can't resolve host");
				} catch (SocketException t) {
	                if (null != callback)
	                    callback.onFailure(t, "can't resolve host");
				} catch (SocketTimeoutException e) {
					if (null != callback)
						callback.onFailure(e, "socket time out");
				} catch (IOException e) {
					cause = e;
					retry = retryHandler.retryRequest(cause, ++retryCount, context);
					continue;
				} catch (NullPointerException e) {
					// A NullPointerException from the client is treated as an I/O failure, so the
					// same retry rules apply.
					cause = new IOException("NPE in HttpClient" + e.getMessage());
					retry = retryHandler.retryRequest(cause, ++retryCount, context);
					continue;
				} catch (URISyntaxException e) {
				    if (null != callback) {
				        callback.onFailure(e, "bad proxy address");
				    }
				}
				
				if (null != callback) {
					callback.onFinish();
				}
				return;
			}
			
			// Retries are used up. The outer catch then calls onFinish before onFailure, the
			// reverse of the order used for the failures reported inside the loop.
			ConnectException ex = new ConnectException();
			ex.initCause(cause);
			throw ex;
		} catch (IOException e) {
			if (null != callback) {
				callback.onFinish();
				callback.onFailure(e, null);
			}
		}
	}
}
