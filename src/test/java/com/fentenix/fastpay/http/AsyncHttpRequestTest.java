/*
 * Runs AsyncHttpRequest against a local JDK HttpServer and records each ResponseHandler callback
 * as a string in events, so the order of the calls can be asserted. The tests cover a successful
 * POST on another thread, a refused connection, retries decided by a custom retry handler, falling
 * back to a proxy after a direct failure, and readdressing an interrupted request to the proxy.
 * The proxy is set through the http.proxyHost and http.proxyPort system properties. Each proxy
 * test clears them in finally, so later tests connect directly.
 */
package com.fentenix.fastpay.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {
	private HttpServer server;
	private String url;
	private final DefaultHttpClient client = new DefaultHttpClient();
	private final List<String> events = new ArrayList<>();
	private Throwable failure;

	/**
	 * One handler serves every test. onResponse reads the body into the event string, so a success
	 * shows up as "response paid amount=5".
	 */
	private final ResponseHandler handler = new ResponseHandler() {
		@Override
		public void onStart() {
			events.add("start");
		}

		@Override
		public void onResponse(HttpResponse response) {
			try {
				events.add("response " + EntityUtils.toString(response.getEntity()));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		public void onFinish() {
			events.add("finish");
		}

		@Override
		public void onFailure(Throwable error, String message) {
			events.add("failure");
			failure = error;
		}
	};

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the OS pick a free port, so runs do not collide. The real port is read back
		// when url is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler echoes the request body after "paid ". The "amount=5" body from post()
		// therefore comes back as "paid amount=5".
		server.createContext("/pay", exchange -> {
			byte[] body = ("paid " + new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private HttpPost post(String address) throws IOException {
		HttpPost post = new HttpPost(address);
		post.setEntity(new StringEntity("amount=5"));
		return post;
	}

	/**
	 * This binds a free port and then closes the socket when it returns. A later connection to
	 * that port should find nothing listening and be refused.
	 */
	private static int closedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void postsAndHandsOnTheResponse() throws Exception {
		// Running the request on its own thread and then joining makes every callback finish
		// before the assertion reads events.
		Thread thread = new Thread(new AsyncHttpRequest(client, new BasicHttpContext(), post(url), handler));
		thread.start();
		thread.join();
		assertEquals(List.of("start", "response paid amount=5", "finish"), events);
	}

	@Test
	public void socketErrorIsReportedOnce() throws Exception {
		int closedPort = closedPort();
		new AsyncHttpRequest(client, new BasicHttpContext(), post("http://127.0.0.1:" + closedPort + "/pay"), handler).run();
		assertEquals(List.of("start", "failure", "finish"), events);
		assertTrue(failure instanceof ConnectException);
	}

	@Test
	public void otherErrorsAreRetriedUntilTheHandlerDeclines() throws Exception {
		IOException refused = new IOException("refused");
		List<Integer> counts = new ArrayList<>();
		// This interceptor throws on every attempt, so no request reaches the server and each try
		// fails with the same IOException.
		client.addRequestInterceptor((request, context) -> {
			throw refused;
		});
		// The retry handler records each attempt count and allows a retry only while the count is
		// below 3. The counts 1 and 2 retry, and 3 stops, which gives three recorded counts.
		client.setHttpRequestRetryHandler((error, count, context) -> {
			counts.add(count);
			return count < 3;
		});
		new AsyncHttpRequest(client, new BasicHttpContext(), post(url), handler).run();
		assertEquals(List.of(1, 2, 3), counts);
		// Here finish comes before failure, unlike the refused-connection case. The final error is
		// a ConnectException whose cause is the intercepted IOException.
		assertEquals(List.of("start", "finish", "failure"), events);
		assertTrue(failure instanceof ConnectException);
		assertEquals(refused, failure.getCause());
	}

	@Test
	public void failedDirectRequestGoesThroughTheProxy() throws Exception {
		int closedPort = closedPort();
		HttpPost post = post("http://127.0.0.1:" + closedPort + "/pay");
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy points at the local server. The request's own port is closed, so a response
		// can only come through the proxy.
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			new AsyncHttpRequest(client, new BasicHttpContext(), post, handler).run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals(List.of("start", "response paid amount=5", "finish"), events);
		// The original host and port are kept in the X-Online-Host header after the request goes
		// through the proxy.
		assertEquals("127.0.0.1:" + closedPort, post.getFirstHeader("X-Online-Host").getValue());
	}

	@Test
	public void interruptedRequestIsReaddressedToTheProxy() throws Exception {
		HttpPost post = post("http://pay.example.com:8080/pay");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// The interrupt flag is set before run. Thread.interrupted() in finally clears it so it
		// does not leak into later tests.
		Thread.currentThread().interrupt();
		try {
			new AsyncHttpRequest(client, new BasicHttpContext(), post, handler).run();
		} finally {
			Thread.interrupted();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// The request URI is rewritten to the proxy address with the same path, so it equals the
		// local server's url. The original host:port moves into X-Online-Host.
		assertEquals(url, post.getURI().toString());
		assertEquals("pay.example.com:8080", post.getFirstHeader("X-Online-Host").getValue());
		// Only start and finish are reported; no response or failure callback is made.
		assertEquals(List.of("start", "finish"), events);
	}
}
