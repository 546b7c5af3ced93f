/*
 * Lets the user pick a network standard, saves its name and closes. onCreate builds the loading
 * dialog, views and listeners once. onResume rebinds an existing list or, when blist is empty or
 * null, requests one with type "5" from the second search endpoint. httpRequestDidFinish turns the
 * reply into the new blist and passes that same list to the adapter, keeping tapped positions in
 * step with the shown rows.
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
import com.bralenix.phone_vo.PhoneWebMadeDataInfo;
import com.bralenix.phone_vo.PhoneWebMadeInfo;
import com.bralenix.phone_vo.WebMadeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:网络制式选择
 */
public class Phone_WebMadeChoiceActivity extends Activity implements
		OnClickListener, OnItemClickListener, AppsLoadingDialogListener, AppsHttpRequestListener {

	TextView backBtn;
	ListView mListView;
	Phone_WebMadeChoiceAdapter adapter;

	/*** 数据源 **/
	ArrayList<WebMadeInfo> blist;

	/*** 网络请求封装类 **/
	AppsHttpRequest request;
	/*** 加载进度 **/
	CustomProgress dialog;

	private TextView chooseTitleText;
	
	/**
	 * Clicking it stores an empty name instead of a list entry.
	 */
	private TextView buxian;

	/**
	 * Reply objects kept from the last successful parse.
	 */
	PhoneWebMadeInfo mPhoneWebMadeInfo;
	PhoneWebMadeDataInfo mPhoneWebMadeDataInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Created once here, so the dialog that postData shows is the one the callbacks dismiss.
		dialog = new CustomProgress(
				Phone_WebMadeChoiceActivity.this, R.style.DialogTheme, this);
		this.request = new AppsHttpRequest(this);
		this.blist = new ArrayList<WebMadeInfo>();
		this.adapter = new Phone_WebMadeChoiceAdapter(this, blist);
		initView();
		initListener();
	}

	protected void onResume() {
		// Rebinding a held list avoids a request on every return to this screen.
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
		// Type "5" on the same endpoint the memory screen calls with "6".
		params.put("type", "5");
		if(dialog != null) {
			dialog.show("加载中");
		}
		request.request(Phone_WebMadeChoiceActivity.this, choiceUrl,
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
		chooseTitleText.setText("选择网络制式");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(Phone_WebMadeChoiceActivity.this);
			break;
		case R.id.buxian:
			// Same "phone"/"webmade" slot an item click writes, but with an empty name.
			AppsLocalConfig.saveConfig(Phone_WebMadeChoiceActivity.this, "phone", "webmade", "", 5, true);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the name is saved here, unlike the memory screen, which also stores a key.
		AppsLocalConfig.saveConfig(Phone_WebMadeChoiceActivity.this, "phone", "webmade", blist.get(position).getName(), 5, true);
		finish();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// The dialog goes away before parsing, so each exit path below leaves it closed.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhoneWebMadeInfo = JSON.parseObject(response,
						PhoneWebMadeInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneWebMadeDataInfo = mPhoneWebMadeInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneWebMadeDataInfo == null) {
				return;
			}
			// The whole list is replaced. A null info list gives zero rows and a refetch on the
			// next resume.
			blist = mPhoneWebMadeDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		// No retry here; the next onResume retries because blist is still empty.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called from both reply callbacks; the activity is also passed to CustomProgress as its
		// AppsLoadingDialogListener.
		dialog.dismiss();
	}

}
