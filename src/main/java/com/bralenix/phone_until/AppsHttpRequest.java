/*
 * Runs HTTP POST requests, each on its own new background thread, and hands the outcome back
 * through one listener. Each worker packs its result into a Message whose what field holds the
 * status code, or 0 when an exception was caught, and posts it to mHandler. mHandler runs on the
 * thread that built this object and turns the code into a listener call and sometimes a toast. The
 * delegate field is shared by all calls on an instance and is read only at delivery time, so a
 * second request started before the first returns sends both results to the newer listener.
 */
package com.bralenix.phone_until;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * mHandler is an anonymous Handler subclass that holds a reference to this instance; the
 * annotation silences Android lint's warning about that.
 */
@SuppressLint("HandlerLeak")
/**
* HTTP请求
*/ 
public class AppsHttpRequest {
	
	private static String SERVER_HOST = "http://t2.server.example";
	/**
	 * Milliseconds; post_Data uses it for both connect and read timeouts, while request and
	 * request1 get createClient's 20000 instead.
	 */
	private static final int TIME_OUT = 10000;
	/**
	 * Built once, when the class loads, with createClient's 20-second timeouts.
	 */
	private static DefaultHttpClient httpClient = createClient();
	public String action;
	private AppsHttpRequestListener delegate;
	private Context mContext;
	/**
	 * Wall-clock milliseconds, set when request1 starts and by cancelRequest.
	 */
	public long requestTimeStamp;

	/**
	 * httpRequestDidFinish gets the body of a 200 response. A 404 reaches httpRequestDidFail with
	 * fixed text; any other status, and an exception, show a toast and reach httpRequestDidFail too.
	 */
	public interface AppsHttpRequestListener{
		public void httpRequestDidFinish(String response);
		public void httpRequestDidFail(String message);
	}
	
	public AppsHttpRequest(Context context) {
		this.mContext = context;
	}
	/**
	 * Only records the current time in requestTimeStamp; a worker already running still posts its
	 * result to mHandler.
	 */
	public void cancelRequest() {
	
		this.requestTimeStamp = new Date().getTime();
	}
	/**
	 * 创建带连接超时设置的HTTP客户端
	 * @return
	 */
	public static DefaultHttpClient createClient() {
		// Both the connect and the socket read timeouts are 20000 ms, and every call returns a new
		// client.
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return new DefaultHttpClient(params);
	}
	
	/**
	 * HTTP POST请求
	 * @param delegate
	 * @param url
	 */
	public void post_Data(AppsHttpRequestListener delegate, final String url, final String encoding) {
		// Sends a POST with no body and decodes a 200 body with the caller's charset name. Every
		// other status goes out with the prefixed status text, but mHandler swaps in its own fixed
		// text for a 404.
		this.delegate = delegate;
		Thread thread = new Thread() {
			public void run() {

				Message msg = new Message();
				try {
					
					HttpPost request = new HttpPost(url);
					HttpClient client = new DefaultHttpClient();
					HttpParams http_params = client.getParams();
					HttpConnectionParams.setConnectionTimeout(http_params, TIME_OUT);
					HttpConnectionParams.setSoTimeout(http_params, TIME_OUT);
					HttpResponse httpResponse = client.execute(request);

					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(httpResponse.getEntity(),encoding);
						msg.what = HttpStatus.SC_OK;
						msg.obj = result;
						mHandler.sendMessage(msg);
					} else {
						msg.what = httpResponse.getStatusLine().getStatusCode();
						msg.obj = "服务器异常" + msg.what;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// No real status is 0, so mHandler reads 0 as a network failure. obj stays
					// null in this case.
					msg.what = 0;
					mHandler.sendMessage(msg);
					System.out.println("网络连接异常-->" + e.toString());
				}
			}
		};
		thread.start();

	}
	
	/**
	 * Every request and request1 call appends to this string, and it is only written to the log;
	 * the POST body comes from postData.
	 */
	private String params;
	/**
	 * HTTP POST请求
	 * @param delegate
	 * @param url
	 * @param map 参数
	 */
	public void request(AppsHttpRequestListener delegate, final String url,
			final Map<String, String> map) {
		// Sends map as a UTF-8 form body, so {"id":"7"} posts id=7. A null map throws inside the
		// worker, and that becomes a what=0 failure rather than a crash of the caller.
		this.delegate = delegate;
		
		Thread thread = new Thread() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					
					HttpPost request = new HttpPost(url);
					List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
					for (Entry<String, String> entry : map.entrySet()) {
						postData.add(new BasicNameValuePair(entry.getKey(),
								entry.getValue()));
						params = entry.getKey()+"="+entry.getValue()+"&"+params;
					}
					Log.i("params", url+"?"+params);

					UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(postData, "UTF-8");

					request.setEntity(postEntity);

					// Each request gets a fresh client with 20-second timeouts, not the shared
					// static one.
					HttpResponse response = createClient().execute(request);
					
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(response.getEntity(),"utf-8");
						msg.what = HttpStatus.SC_OK;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
					else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
						msg.what = HttpStatus.SC_NOT_FOUND;
						mHandler.sendMessage(msg);
					} else {
						msg.what = response.getStatusLine().getStatusCode();
						msg.obj = "服务器异常" + msg.what;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 0;
					mHandler.sendMessage(msg);
					System.out.println("网络连接异常-->" + e.toString());
				}
			}
		};
		thread.start();

	}
	/**
	 * HTTP请求
	 * @param delegate
	 * @param url
	 * @param map 参数
	 */
	public void request1(AppsHttpRequestListener delegate, final String url,
			final Map<String, String> map) {
		this.delegate = delegate;
		// Unlike request, this stamps the start time; otherwise the two behave the same.
		this.requestTimeStamp = new Date().getTime();
		Thread thread = new Thread() {
			@Override
			public void run() {
			
				Message msg = new Message();
				try {
					
					HttpPost request = new HttpPost(url);
					List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
					for (Entry<String, String> entry : map.entrySet()) {
						postData.add(new BasicNameValuePair(entry.getKey(),
								entry.getValue()));
						params = entry.getKey()+"="+entry.getValue()+"&"+params;
					}
					Log.i("params", url+"?"+params);

					UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(postData, "UTF-8");

					request.setEntity(postEntity);

					HttpResponse response = createClient().execute(request);
					
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(response.getEntity(),"utf-8");
						msg.what = HttpStatus.SC_OK;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
					else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
						msg.what = HttpStatus.SC_NOT_FOUND;
						mHandler.sendMessage(msg);
					} else {
						msg.what = response.getStatusLine().getStatusCode();
						msg.obj = "服务器异常" + msg.what;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 0;
					mHandler.sendMessage(msg);
					System.out.println("网络连接异常-->" + e.toString());
				}
			}
		};
		thread.start();

	}
	
	/**
	 * Created during construction, so it binds to that thread's Looper, and every listener call
	 * and toast happens there. The object must therefore be built on a thread that has a Looper,
	 * such as the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HttpStatus.SC_OK) {
				if (delegate != null) {
					delegate.httpRequestDidFinish(String.valueOf(msg.obj));
				}
			}else if (msg.what == 0) {
				Toast.makeText(mContext, "网络连接异常",
						Toast.LENGTH_SHORT).show();
				if (delegate != null) {
					delegate.httpRequestDidFail("网络连接异常");
				}
			}  else if (msg.what == HttpStatus.SC_NOT_FOUND) {
				if (delegate != null) {
					// This fixed text replaces any obj, so a 404 from post_Data ends here too, and
					// unlike the other failures no toast is shown.
					msg.obj = "请查看后台，出现404问题";
					delegate.httpRequestDidFail(String.valueOf(msg.obj));
				}
				
			} else {
				// Covers every status besides 200, 404 and 0; for example a 500 toasts and reports
				// "服务器异常500".
				Toast.makeText(mContext, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				if (delegate != null) {
					delegate.httpRequestDidFail(String.valueOf(msg.obj));
				}
			}
		}
		
	};
}
