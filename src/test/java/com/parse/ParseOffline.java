package com.parse;

import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps Parse off the network in tests and resets it between launches. */
public final class ParseOffline {

	/** Every request that Parse tried to send, answered here instead. */
	public static final List<ParseHttpRequest> requests = new CopyOnWriteArrayList<ParseHttpRequest>();

	/** Call before Parse.initialize. */
	public static void install() {
		requests.clear();
		Parse.addParseNetworkInterceptor(new ParseNetworkInterceptor() {
			@Override
			public ParseHttpResponse intercept(Chain chain) throws IOException {
				requests.add(chain.getRequest());
				byte[] body = "{\"objectId\":\"test\",\"createdAt\":\"2026-01-01T00:00:00.000Z\"}".getBytes("UTF-8");
				return new ParseHttpResponse.Builder().setStatusCode(200).setTotalSize(body.length)
						.setContent(new ByteArrayInputStream(body)).build();
			}
		});
	}

	public static void reset() {
		try {
			Parse.destroy();
		} catch (NullPointerException e) {
			// ParseCommandCache has nothing to tear down under Robolectric.
		}
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
