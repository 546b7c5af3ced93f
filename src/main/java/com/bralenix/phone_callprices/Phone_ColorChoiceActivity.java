/*
 * Fetches the colours offered for the brand and model saved earlier, lists them and stores the one
 * the user picks. onCreate reads brand and style from the "phone" config group and wires the list
 * to the adapter. onResume builds the loading dialog and posts the request when nothing is loaded
 * yet. httpRequestDidFinish replaces blist with the reply and gives it to the adapter. Tapping a
 * row stores its name under "color", the buxian button stores an empty value, and both then close
 * the screen.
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
import com.bralenix.phone_vo.ColorInfo;
import com.bralenix.phone_vo.PhoneColorDataInfo;
import com.bralenix.phone_vo.PhoneColorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_ColorChoiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener{
	ListView mListView;
	TextView backBtn;
	AppsHttpRequest request;
	/**
	 * The same list object the adapter shows, so a tapped position in onItemClick indexes the row
	 * the user saw. A reply replaces it rather than adding to it.
	 */
	ArrayList<ColorInfo> blist;
	Phone_ColorChoiceAdapter adapter;
	private TextView chooseTitleText;
	private TextView buxian;
	PhoneColorInfo mPhoneColorInfo;
	PhoneColorDataInfo mPhoneColorDataInfo;
	CustomProgress dialog;
	String brandName;
	String modelName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		request = new AppsHttpRequest(this);
		blist = new ArrayList<ColorInfo>();
		adapter = new Phone_ColorChoiceAdapter(this, blist);
		// Brand and style are read once here and sent as brandName and modelName in postData, so
		// changes made while this screen exists are not picked up.
		brandName = (String) AppsLocalConfig.readConfig(this, "phone", "brand", "", 5); 
		modelName = (String) AppsLocalConfig.readConfig(this, "phone", "style", "", 5);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// The dialog is rebuilt on every resume before postData can show it; onCancelLoadingDialog
		// dismisses whichever instance is current.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// Only a null or empty list triggers a fetch, so returning to a loaded screen sends no
		// request. A reply whose info is null leaves blist null and causes another fetch on the
		// next resume.
		if (blist ==null || blist.size() <= 0) {
			postData();
		}
		super.onResume();
	}
	
	private void postData(){
		String choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam1Validate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandName", brandName);
		params.put("modelName", modelName);
		params.put("type", "3");
		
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
		
		chooseTitleText.setText("选择颜色");
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case  R.id.buxian:
			// Clears the colour choice by saving an empty name, then closes like a normal pick.
			AppsLocalConfig.saveConfig(this, "phone", "color", "", 5, true);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppsLocalConfig.saveConfig(this, "phone", "color", blist.get(arg2).getName(), 5, true);
		finish();
	}
	
	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Dismissed before any parsing so the dialog closes on every outcome, including the early
		// returns below.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhoneColorInfo = JSON.parseObject(response, PhoneColorInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneColorDataInfo = mPhoneColorInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneColorDataInfo == null) {
				return;
			}
			blist = mPhoneColorDataInfo.getInfo();
			adapter.setData(blist);
			
		}
	}
	
	
	
}
