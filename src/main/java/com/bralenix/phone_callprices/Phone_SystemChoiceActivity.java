/*
 * Lets the user pick a phone memory option, storing both its display name and its key, then
 * closes. The loading dialog is built once in onCreate. onResume either rebinds the list it
 * already holds or posts a request with type "6". httpRequestDidFinish parses the reply, replaces
 * blist and gives that same list to the adapter, so the position from onItemClick indexes what is
 * shown. A click on the buxian view clears both stored values.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_vo.PhoneSystemDataInfo;
import com.bralenix.phone_vo.PhoneSystemInfo;
import com.bralenix.phone_vo.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:内存选择
 */
public class Phone_SystemChoiceActivity extends Activity implements
		OnClickListener, OnItemClickListener, AppsLoadingDialogListener, AppsHttpRequestListener {

	TextView backBtn;
	ListView mListView;
	Phone_SystemChoiceAdapter adapter;

	/*** 数据源 **/
	ArrayList<SystemInfo> blist;

	/*** 网络请求封装类 **/
	AppsHttpRequest request;
	
	/**
	 * Last parsed reply; its data part supplies the list.
	 */
	PhoneSystemInfo mPhoneSystemInfo;
	PhoneSystemDataInfo mPhoneSystemDataInfo;
	
	/*** 加载进度 **/
	CustomProgress dialog;
	private TextView chooseTitleText;
	
	/**
	 * Not a list row; clicking it writes empty values to both stored slots.
	 */
	private TextView buxian;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Built here rather than in onResume, so one dialog serves every request this activity
		// makes.
		dialog = new CustomProgress(
				Phone_SystemChoiceActivity.this, R.style.DialogTheme, this);
		this.request = new AppsHttpRequest(this);
		this.blist = new ArrayList<SystemInfo>();
		this.adapter = new Phone_SystemChoiceAdapter(this, blist);
		initView();
		initListener();
	}

	protected void onResume() {
		// A filled list is only rebound to the adapter. An empty one, or a null from a reply
		// without info, triggers a fresh request.
		if (blist != null && blist.size() > 0) {
			adapter.setData(blist);
		} else {
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam2Validate;
		Map<String, String> params = new HashMap<String, String>();
		// Same endpoint as the network screen; only the type value differs, "6" here and "5"
		// there.
		params.put("type", "6");
		if(dialog != null) {
			dialog.show("加载中");
		}
		request.request(Phone_SystemChoiceActivity.this, choiceUrl,
				params);
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		buxian.setOnClickListener(this);
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);

		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择手机内存");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(Phone_SystemChoiceActivity.this);
			break;
		case R.id.buxian:
			// Name and key slots are cleared together, matching the pair an item click writes.
			AppsLocalConfig.saveConfig(Phone_SystemChoiceActivity.this, "phone", "system", "", 5, true);
			AppsLocalConfig.saveConfig(Phone_SystemChoiceActivity.this, "phone_key", "system_key", "", 5, true);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The display name and the key go to separate configs, "phone" and "phone_key". Both come
		// from the same blist entry, which is the list the adapter shows.
		AppsLocalConfig.saveConfig(Phone_SystemChoiceActivity.this, "phone", "system", blist.get(position).getName(), 5, true);
		AppsLocalConfig.saveConfig(Phone_SystemChoiceActivity.this, "phone_key", "system_key", blist.get(position).getKey(), 5, true);
		finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Dismissing first leaves the dialog closed on each of the return paths below.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhoneSystemInfo = JSON.parseObject(response,
						PhoneSystemInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneSystemDataInfo = mPhoneSystemInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneSystemDataInfo == null) {
				return;
			}
			// Replaces the list. getInfo may return null, which getCount shows as zero rows and
			// onResume treats as empty.
			blist = mPhoneSystemDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		// Only the dialog is dismissed and the list stays as it was, so a still-empty list is
		// requested again on the next resume.
		onCancelLoadingDialog();
	}
}
