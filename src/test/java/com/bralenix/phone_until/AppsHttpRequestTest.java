/*
 * Checks that AppsHttpRequest reports both kinds of failure through httpRequestDidFail. A path in
 * StubServer.down is answered 503 and gives "服务器异常503", and port 1, where nothing listens, gives
 * "网络连接异常".
 */
package com.bralenix.phone_until;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import com.bralenix.AppTestBase;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.stubserver.StubServer;

public class AppsHttpRequestTest extends AppTestBase {

	/** A server error and a refused connection both reach the listener, so a screen can close its dialog. */
	@Test
	public void failedRequestsReachTheListener() {
		List<String> failures = new ArrayList<String>();
		AppsHttpRequest.AppsHttpRequestListener listener = new AppsHttpRequest.AppsHttpRequestListener() {
			public void httpRequestDidFinish(String response) {
				failures.add("finished " + response);
			}

			public void httpRequestDidFail(String message) {
				failures.add(message);
			}
		};
		StubServer.down.add("/street" + APIConstants.FindNotic);
		new AppsHttpRequest(app).request(listener, APIConstants.Server + APIConstants.FindNotic, new HashMap<String, String>());
		// failures also records any success, as "finished …", so each wait counts one more call of
		// either kind, and the text tells which kind it was.
		idleUntil(() -> failures.size() == 1);
		assertEquals("服务器异常503", failures.get(0));
		new AppsHttpRequest(app).request(listener, "http://streetapp.example:1/street", new HashMap<String, String>());
		idleUntil(() -> failures.size() == 2);
		assertEquals("网络连接异常", failures.get(1));
	}
}
