/*
 * Fetches the colors for a brand and model chosen on earlier screens and saves the tapped color
 * name under config group "phone", key "repair_out_color". Brand and model are read once in
 * onCreate from "repair_out_brand" and "repair_out_style" and sent with type "3". The loading
 * dialog is built lazily in onResume before any fetch. httpRequestDidFinish replaces clist and
 * gives it to the adapter, which keeps tap positions aligned with the rows shown.
 */
package com.bralenix.phone_repair;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

public class Phone_RepairColorChoiceActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;

	ArrayList<ColorInfo> clist;
	Phone_RepairColorChoiceAdapter adapter;

	PhoneColorInfo mPhoneColorInfo;
	PhoneColorDataInfo mPhoneColorDataInfo;

	private TextView chooseTitleText,buxian;
	AppsHttpRequest request;
	String brandName, modelName;
	
	CustomProgress dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		
		request = new AppsHttpRequest(this);
		clist = new ArrayList<ColorInfo>();
		adapter = new Phone_RepairColorChoiceAdapter(this, clist);
		
		// Read only here, so a brand or model saved while this activity is alive is not picked up
		// until it is recreated. A missing key gives "" as the default.
		brandName=(String) AppsLocalConfig.readConfig(Phone_RepairColorChoiceActivity.this, "phone",
				"repair_out_brand", "", 5);
		modelName=(String) AppsLocalConfig.readConfig(Phone_RepairColorChoiceActivity.this, "phone",
				"repair_out_style", "", 5);
		
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Created before postData because postData shows it, and onCancelLoadingDialog uses it
		// without a null check. The first resume builds it, and later ones show the same dialog.
		if (dialog == null) {
			dialog=new CustomProgress(this,R.style.DialogTheme,this);
		}
		// Fetches only while no colors are held, so a loaded list stays when returning to this
		// screen.
		if (clist == null || clist.size() <= 0) {
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String choiceUrl = APIConstants.Server
				+ APIConstants.SearchPhoneParam1Validate;
		Map<String, String> pmap = new HashMap<String, String>();
		
		// Both values are sent even when empty, as saved by the buxian choices on the earlier
		// screens.
		pmap.put("brandName", brandName);
		pmap.put("modelName", modelName);
		
		pmap.put("type", "3");// 3为颜色
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(Phone_RepairColorChoiceActivity.this, choiceUrl, pmap);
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
		buxian=(TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择颜色");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(Phone_RepairColorChoiceActivity.this);
			break;
		case R.id.buxian:
			// Overwrites any saved color with an empty string before closing.
			AppsLocalConfig.saveConfig(Phone_RepairColorChoiceActivity.this,
					"phone", "repair_out_color", "", 5, true);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// position indexes clist, the same list httpRequestDidFinish gives the adapter.
		AppsLocalConfig.saveConfig(Phone_RepairColorChoiceActivity.this,
				"phone", "repair_out_color", clist.get(position).getName(),
				5, true);

		finish();
	}

	

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String reString) {
		// Closing the dialog first keeps it from staying open when the reply is empty or has no
		// data.
		onCancelLoadingDialog();
		if (reString != null && !TextUtils.isEmpty(reString)) {
			mPhoneColorInfo = JSON
					.parseObject(reString, PhoneColorInfo.class);

			mPhoneColorDataInfo = mPhoneColorInfo.getData();
			// Without data, clist and the adapter keep their old contents. An empty list makes the
			// next onResume fetch again.
			if (mPhoneColorDataInfo == null) {
				return;
			}

			clist = mPhoneColorDataInfo.getInfo();

			adapter.setData(clist);
		}

	}

	@Override
	public void httpRequestDidFail(String reason) {
		onCancelLoadingDialog();
	}

}
