/*
 * Sends blocking, form-encoded POSTs to the chat server. One loads every message of a conversation
 * into a ChatInfo; the other posts a message and reports success from the reply's status field.
 * Both read the reply body as UTF-8, log it and parse it with fastjson. A non-200 HTTP status
 * yields null or false.
 */
package com.bralenix.phone.chat;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.phone_chatvo.ChatInfo;
import com.bralenix.phone_until.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ChatUntil {
	/**
	 * Returns null when the status is not 200 or when any exception occurs. Otherwise the reply's
	 * "infos" string is parsed again, as its own JSON, into ChatInfo.
	 */
	@SuppressLint("NewApi")
	public static ChatInfo getConversation(String userId,String sessionId,String conversation_id){
		ChatInfo mChatInfo=null;
		String ConversationUrl="http://appserver.example:8088/streetchat/getCurConversationAllChartMsgList.action";
		HttpPost httpPost = new HttpPost(ConversationUrl);
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// The values are sent as UTF-8 form parameters; sessionid travels in the body along with
		// the ids.
		postParams.add(new BasicNameValuePair("user_id", userId));
		postParams.add(new BasicNameValuePair("conversation_id", conversation_id));
		postParams.add(new BasicNameValuePair("sessionid", sessionId));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(postParams, "utf-8");
			byte[] buffer = new byte[entity.getContent().available()];
			entity.getContent().read(buffer);
			httpPost.setEntity(entity);
			// Uses the shared client from CustomerHttpClient, unlike SendMsg, which builds a fresh
			// client with its own timeouts.
			HttpResponse response = CustomerHttpClient.getHttpClient()
					.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] buff = Utils.read(response.getEntity().getContent());
				String raw = new String(buff, Charset.forName("UTF-8"));
				Log.e("ChatUntil", new StringBuilder(ConversationUrl).append(":")
						.append(raw).toString());
				JSONObject bodyobj = JSON.parseObject(raw);
				String infoStr = bodyobj.getString("infos");
				mChatInfo = JSON.parseObject(infoStr, ChatInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mChatInfo;
	}
	
	/**
	 * 发送消息文字
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public static synchronized Boolean SendMsg(String conversation_id,
			String content_type, String userId, String shop_user_id,
			String msgContent) {
		// The method is synchronized on the class, so concurrent callers send one message at a
		// time.
		String sendUrl="http://appserver.example:8088/streetchat/sendMessageForChart.action";
		boolean result = false;
		HttpPost httpPost = new HttpPost(sendUrl);
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// from_user_id is the caller's own id and to_user_id is the shop side; content_type is
		// passed through unchecked.
		postParams.add(new BasicNameValuePair("conversation_id", conversation_id));
		postParams.add(new BasicNameValuePair("content_type", content_type));
		postParams.add(new BasicNameValuePair("from_user_id", userId));
		postParams.add(new BasicNameValuePair("to_user_id", shop_user_id));
		postParams.add(new BasicNameValuePair("msg_content", msgContent));
		
		try {
			Log.d("Totallpath", msgContent);
			HttpEntity entity = new UrlEncodedFormEntity(postParams, "utf-8");
			byte[] buffer = new byte[entity.getContent().available()];
			entity.getContent().read(buffer);
			
			httpPost.setEntity(entity);
			HttpResponse response = createClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] buff = Utils.read(response.getEntity().getContent());
				String raw = new String(buff, Charset.forName("UTF-8"));
				Log.e("ChatUtil", new StringBuilder(sendUrl).append(":")
						.append(raw).toString());
				JSONObject bodyobj = JSON.parseObject(raw);
				// Both "1" and "2" count as success; any other status value, or a non-200
				// response, leaves result false.
				if (bodyobj.getString("status").equals("2")||bodyobj.getString("status").equals("1")) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds a new client on every call. 20 * 1000 ms gives 20 seconds both to connect and to wait
	 * for data, after which the request fails with a timeout.
	 */
	public static DefaultHttpClient createClient() {

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);// 设置请求超时20秒钟 根据业务调整
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000); // 设置等待数据超时20秒钟 根据业务调整

		DefaultHttpClient client = new DefaultHttpClient(httpParams);

		return client;
	}
}
