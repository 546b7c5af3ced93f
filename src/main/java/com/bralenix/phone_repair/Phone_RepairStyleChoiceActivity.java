/*
 * Lets the user pick a phone model for the brand stored under "phone"/"repair_brand" and saves the
 * pick under "phone"/"repair_style". onCreate reads the brand and attaches a
 * Phone_RepairStyleChoiceAdapter over an empty slist. onResume sends the brand with type "2" while
 * slist is still empty, and shows the loading dialog. httpRequestDidFinish parses the reply into
 * PhoneStyleInfo and swaps its StyleInfo list into both slist and the adapter. A row tap saves
 * that entry's name, and buxian saves an empty string, before the screen closes.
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
import com.bralenix.phone_vo.PhoneStyleDataInfo;
import com.bralenix.phone_vo.PhoneStyleInfo;
import com.bralenix.phone_vo.StyleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_RepairStyleChoiceActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;
	Phone_RepairStyleChoiceAdapter adapter;
	PhoneStyleDataInfo mPhoneStyleDataInfo;
	PhoneStyleInfo mPhoneStyleInfo;
	AppsHttpRequest request;
	/**
	 * Empty until a reply with data arrives. onResume requests again only while it is empty.
	 */
	ArrayList<StyleInfo> slist;
	CustomProgress dialog;
	String brandName;

	private TextView chooseTitleText;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		request = new AppsHttpRequest(this);
		slist = new ArrayList<StyleInfo>();
		adapter = new Phone_RepairStyleChoiceAdapter(
				Phone_RepairStyleChoiceActivity.this, slist);
		// Read once here, with "" as the default given to readConfig. postData sends whatever this
		// holds.
		brandName = (String) AppsLocalConfig.readConfig(
				Phone_RepairStyleChoiceActivity.this, "phone",
				"repair_brand", "", 5);
		initView();
		initListener();

	}

	@Override
	protected void onResume() {
		// Created before postData so the loading dialog exists when it is shown. The first resume
		// builds it, and later ones show the same dialog, which the reply then closes.
		if (dialog == null) {
			dialog = new CustomProgress(Phone_RepairStyleChoiceActivity.this,
					R.style.DialogTheme, this);
		}
		// After a reply fills slist, later resumes skip the request. If a reply carried no data,
		// slist stays empty and the next resume asks again.
		if (slist == null || slist.size() <= 0) {
			postData();
		}
		super.onResume();
	}

	/**
	 * 发送数据
	 */
	private void postData() {
		String choiceUrl = APIConstants.Server
				+ APIConstants.SearchPhoneParam1Validate;

		Map<String, String> params = new HashMap<String, String>();
		params.put("brandName", brandName);
		params.put("type", "2");
		// postData is only called from onResume after the dialog has been created, so this check
		// passes on that path.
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
		chooseTitleText.setText("选择手机型号");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id for the back button and buxian. List rows go to onItemClick
		// instead.
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(Phone_RepairStyleChoiceActivity.this);
			break;
		case R.id.buxian:

			// buxian stores an empty string under the same key a row tap uses, then closes the
			// screen.
			AppsLocalConfig.saveConfig(Phone_RepairStyleChoiceActivity.this,
					"phone", "repair_style", "", 5, true);
			finish();
			break;

		default:
			break;
		}

	}

	// 保存所选型号并返回
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppsLocalConfig.saveConfig(Phone_RepairStyleChoiceActivity.this,
				"phone", "repair_style", slist.get(arg2).getName(), 5, true);
		finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		// An empty reply changes nothing, and the rows already shown stay.
		if (result == null || TextUtils.isEmpty(result)) {
		} else {
			mPhoneStyleInfo = JSON.parseObject(result, PhoneStyleInfo.class);
			mPhoneStyleDataInfo = mPhoneStyleInfo.getData();
			// A reply without data leaves slist and the adapter as they were, so the next resume
			// requests again.
			if (mPhoneStyleDataInfo == null) {
				return;
			}
			// slist is replaced and the same reference is handed to the adapter. This keeps arg2
			// in onItemClick pointing at the row the user tapped.
			slist = mPhoneStyleDataInfo.getInfo();
			adapter.setData(slist);

		}

	}

	@Override
	public void httpRequestDidFail(String result) {
		// A failure only closes the dialog. slist keeps its contents, so if it is still empty the
		// next onResume sends the request again.
		onCancelLoadingDialog();

	}

}
