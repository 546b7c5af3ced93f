/*
 * Lets the user pick a phone model for a brand and saves the pick through AppsLocalConfig before
 * closing. onCreate reads the brand and attaches a Phone_RepairStyleChoiceAdapter over an empty
 * slist. onResume creates the loading dialog and sends the brand with type "2" while slist is
 * still empty. httpRequestDidFinish parses the reply into PhoneStyleInfo and hands its StyleInfo
 * list to both slist and the adapter. A row tap stores the entry's name, and buxian stores an
 * empty string.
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

/**
 * Same flow as Phone_RepairStyleChoiceActivity, but it uses the "repair_out_brand" and
 * "repair_out_style" keys, so the two selections are stored apart.
 */
public class Phone_RepairStyleOutChoiceActivity extends Activity implements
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
	 * Empty until a reply with data arrives. Its emptiness decides whether onResume sends the
	 * request again.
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
				Phone_RepairStyleOutChoiceActivity.this, slist);
		// Read once when the activity is created, with "" as the default passed to readConfig.
		// postData sends this value as "brandName".
		brandName = (String) AppsLocalConfig.readConfig(
				Phone_RepairStyleOutChoiceActivity.this, "phone",
				"repair_out_brand", "", 5);
		initView();
		initListener();

	}

	@Override
	protected void onResume() {
		// Must exist before postData, which shows it. The first resume builds it, and later ones
		// show the same dialog, which the reply then closes.
		if (dialog == null) {
			dialog = new CustomProgress(Phone_RepairStyleOutChoiceActivity.this,
					R.style.DialogTheme, this);
		}
		// Once a reply has filled slist, later resumes skip the request. An empty slist means the
		// request is sent again.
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
		// The dialog is built in onResume just before the only call to postData, so it is shown
		// here.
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
		// Handles only the back button and buxian by id. Row taps go to onItemClick.
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(Phone_RepairStyleOutChoiceActivity.this);
			break;
		case R.id.buxian:
			// Same key that a row tap writes, but with an empty string as the value.
			AppsLocalConfig.saveConfig(
					Phone_RepairStyleOutChoiceActivity.this, "phone",
					"repair_out_style", "", 5, true);
			finish();
			break;

		default:
			break;
		}
	}

	// 保存所选型号并返回
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes slist, which is the same list the adapter was last given, so the saved name
		// is the one on the tapped row.
		AppsLocalConfig.saveConfig(Phone_RepairStyleOutChoiceActivity.this,
				"phone", "repair_out_style", slist.get(arg2).getName(), 5, true);
		finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		// Dismissed first, so the dialog closes even when the reply is empty or has no data.
		onCancelLoadingDialog();
		if (result == null || TextUtils.isEmpty(result)) {
		} else {
			mPhoneStyleInfo = JSON.parseObject(result, PhoneStyleInfo.class);
			mPhoneStyleDataInfo = mPhoneStyleInfo.getData();
			// Without data, slist keeps its earlier contents and the adapter is not told to
			// redraw.
			if (mPhoneStyleDataInfo == null) {
				return;
			}
			// Replaced rather than copied, so slist and the adapter hold the same list after this
			// line.
			slist = mPhoneStyleDataInfo.getInfo();
			adapter.setData(slist);

		}

	}

	@Override
	public void httpRequestDidFail(String result) {
		// Only the dialog is closed. If slist is still empty, the next onResume requests again.
		onCancelLoadingDialog();

	}

}
