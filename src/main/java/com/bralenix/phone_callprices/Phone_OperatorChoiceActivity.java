/*
 * Fetches a list of operators, shows them and saves the one the user picks. onCreate builds the
 * dialog, request and adapter around an empty blist. onResume either redraws an existing list or
 * posts the request. httpRequestDidFinish replaces blist with the reply's info and passes it to
 * the adapter. A tap saves the row's name under both "phone"/"operator" and
 * "phone_key"/"operator_key". The buxian button saves empty values under both keys instead, and
 * either action then finishes the screen.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.OperatorInfo;
import com.bralenix.phone_vo.PhoneOperatorDataInfo;
import com.bralenix.phone_vo.PhoneOperatorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_OperatorChoiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
CustomProgress.AppsLoadingDialogListener, AppsHttpRequest.AppsHttpRequestListener{
	ListView mListView;
	TextView backBtn;
	AppsHttpRequest request;
	/**
	 * Shared with the adapter through setData, so onItemClick positions match the rows on screen.
	 */
	ArrayList<OperatorInfo> blist;
	Phone_OperatorChoiceAdapter adapter;
	private TextView chooseTitleText;
	PhoneOperatorInfo mPhoneOperatorInfo;
	PhoneOperatorDataInfo mPhoneOperatorDataInfo;
	CustomProgress dialog;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Created once here, unlike the colour screen, so the same dialog is shown and dismissed
		// on every fetch.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		blist = new ArrayList<OperatorInfo>();
		adapter = new Phone_OperatorChoiceAdapter(this, blist);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// A loaded list is handed to the adapter again to redraw; only a null or empty list causes
		// a new request.
		if (blist !=null && blist.size() > 0) {
			adapter.setData(blist);
		} else {
			postData();
		}
		super.onResume();
	}
	
	private void postData(){
		String choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam2Validate;
		Map<String, String> params = new HashMap<String, String>();
		// No brand or model is sent; the request carries only this type value.
		params.put("type", "4");
		
	    if (dialog != null) {
	    	dialog.show("加载中");
	    }
		request.request(this, choiceUrl, params);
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
		
		chooseTitleText.setText("选择运营商");
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case  R.id.buxian:
			AppsLocalConfig.saveConfig(this, "phone", "operator", "", 5, true);
			// Both config groups are cleared together so they stay in step.
			AppsLocalConfig.saveConfig(this, "phone_key", "operator_key", "", 5, true);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppsLocalConfig.saveConfig(this, "phone", "operator", blist.get(arg2).getName(), 5, true);
		// The same name goes to both groups; the prices screen instead stores a display range and
		// a separate key.
		AppsLocalConfig.saveConfig(this, "phone_key", "operator_key", blist.get(arg2).getName(), 5, true);
		finish();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Runs first so the dialog closes even when the body is not JSON or has no data.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhoneOperatorInfo = JSON.parseObject(response, PhoneOperatorInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneOperatorDataInfo = mPhoneOperatorInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneOperatorDataInfo == null) {
				return;
			}
			blist = mPhoneOperatorDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}
	
	
	
}
