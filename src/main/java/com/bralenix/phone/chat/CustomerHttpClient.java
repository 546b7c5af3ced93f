/*
 * Lazily builds one process-wide HttpClient on the first call and hands that same instance to
 * every caller afterwards.
 */
package com.bralenix.phone.chat;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 全应用共用一个线程安全的 HttpClient
 */
public class CustomerHttpClient {
	private static HttpClient customerHttpClient;

	/**
	 * synchronized makes the null check and the creation one step, so two first calls at once
	 * still create only one client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (customerHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Both the connect timeout and the socket read timeout are 20 seconds (20 * 1000 ms).
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			customerHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return customerHttpClient;
	}
}
