/*
 * Lists the user's chat conversations and refreshes them whenever the screen resumes or a
 * chat-message broadcast arrives. The list request goes through AppsHttpRequest, whose callback
 * replaces mlist and hands it to MessageAdapter. Tapping a row opens ChatActivity, and tapping a
 * row's avatar comes back through noti_head to open the shop detail screen. A loading dialog is
 * shown only while the list is still empty.
 */
package com.bralenix.phone.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.LocationApplication;
import com.bralenix.R;
import com.bralenix.phone_chatvo.MessageListInfo;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.InCheckInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends Activity implements AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener,View.OnClickListener,MessageAdapter.AppsToDetailListener{
	
	LocationApplication app;
	private TextView backText;
	AppsHttpRequest request;
	ArrayList<MessageListInfo> mlist;
	MessageAdapter adapter;
	CustomProgress dialog;
	String user_id;
	ListView mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_list_layout);
		
		app=(LocationApplication) getApplication();
		request=new AppsHttpRequest(this);
		filter=new IntentFilter("com.bralenix.MSG_CHAT_MSG");
		dialog=new CustomProgress(this, R.style.DialogTheme,this);
		// Member id read from local config with default ""; it is sent as user_id on every list
		// request.
		user_id=(String) AppsLocalConfig.readConfig(MessageActivity.this, "member", "id", "",5);
		mlist=new ArrayList<MessageListInfo>();
		// The adapter must exist before initView attaches it to the list view, and initListener
		// needs the mListView that initView finds, so this order must hold.
		adapter=new MessageAdapter(this,mlist);
		initView();
		initListener();
	}

	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mlist, which httpRequestDidFinish replaces together with the
				// adapter's data, so the clicked position matches the displayed row.
				String shop_user_id = mlist.get(position).getShop_user_id();
				Intent chatIntent = new Intent();
				chatIntent.putExtra("shop_user_id", shop_user_id);
				// Besides the ids and the name, code "5" and the raw extra_msg string are passed
				// unchanged to ChatActivity.
				chatIntent.putExtra("code", "5");
				chatIntent.putExtra("shopId", mlist.get(position)
						.getCs_user_id());
				chatIntent.putExtra("conversation_id", mlist.get(position)
						.getConversation_id());
				chatIntent.putExtra("extra_msg", mlist.get(position)
						.getExtra_msg());
				chatIntent.putExtra("name", mlist.get(position).getNick_name());
				chatIntent.setClass(MessageActivity.this, ChatActivity.class);
				startActivity(chatIntent);
				
			}
		});
		backText.setOnClickListener(this);
	}

	private void initView() {
		mListView=(ListView) findViewById(R.id.messageList);
		backText=(TextView) findViewById(R.id.back);
		mListView.setAdapter(adapter);
		adapter.setAppsToDetailListener(this);
	}
	
	// 收到新聊天消息的广播后静默刷新列表
	BroadcastReceiver receiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			postGetChatList("");
		}
	};

	@Override
	protected void onResume() {
		registerReceiver(receiver, filter);
		// A non-empty list refreshes silently; an empty one passes "1" so the dialog shows.
		if(mlist != null && mlist.size() > 0){
			postGetChatList("");
		} else {
			postGetChatList("1");
		}
		
		// actList holds this activity only between onResume and onPause.
		app.actList.add(this);
		super.onResume();
	}
	IntentFilter filter;
	private void postGetChatList(String refresh) {
		String url="http://appserver.example:8088/streetchat/getCommentSessionListByAppUser.action";
		Map<String, String> params=new HashMap<String, String>();
		params.put("user_id", user_id);
		// Any non-empty refresh value shows the dialog; both request callbacks dismiss it.
		if(!refresh.equals("")&&dialog!=null){
			dialog.show("加载中");
		}
		request.request(this, url, params);
	}

	@Override
	protected void onPause() {
		app.actList.remove(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// Null or empty replies are ignored, and only status "1" replaces the list, so an error
		// reply keeps the current rows.
		if(response!=null&&!response.equals("")){
			JSONObject object=JSON.parseObject(response);
			if(object.getString("status").equals("1")){
				String rowStr=object.getString("rows");
				// Reassigning mlist rather than filling it keeps the activity and the adapter
				// pointing at the same new list.
				mlist=(ArrayList<MessageListInfo>) JSON.parseArray(rowStr,MessageListInfo.class);
				adapter.setData(mlist);
			}
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(MessageActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	public void noti_head(int position) {
		// Builds the detail extra from the row. shop_id and nick_name are always set; address, lat
		// and lng are set only when extra_msg is a non-empty JSON object.
		String shopId=mlist.get(position).getShop_id();
		String msg=mlist.get(position).getExtra_msg();
		InCheckInfo mInCheckInfo=new InCheckInfo();
		if(msg!=null&&!msg.equals("")){
			JSONObject object=JSON.parseObject(msg);
			String address=object.getString("address");
			String lat=object.getString("lat");
			String lng=object.getString("lng");
			mInCheckInfo.setAddress(address);
			mInCheckInfo.setLat(lat);
			mInCheckInfo.setLng(lng);
		}
		
		mInCheckInfo.setId(shopId);
		mInCheckInfo.setShopName(mlist.get(position).getNick_name());
		Intent intent=new Intent();
		intent.setClass(MessageActivity.this, ToPhone_RepairShopDetailActivity.class);
		intent.putExtra("mInCheckInfo", mInCheckInfo);
		intent.putExtra("remark", "");
		startActivity(intent);
	}
	
	
}
