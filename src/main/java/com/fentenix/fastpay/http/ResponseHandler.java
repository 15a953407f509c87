/*
 * Callbacks an AsyncHttpRequest makes as a request starts, answers, fails and finishes.
 */
package com.fentenix.fastpay.http;

import org.apache.http.HttpResponse;

/**
 * The callbacks of an AsyncHttpRequest.
 */
public interface ResponseHandler {
	void onStart();

	void onResponse(HttpResponse response);

	void onFinish();

	void onFailure(Throwable error, String message);
}
