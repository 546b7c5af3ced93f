/*
 * Fetches price ranges, lists them and saves the chosen one. onCreate sets up the dialog, request
 * and an adapter over an empty blist. onResume posts the request only while the list is null or
 * empty. httpRequestDidFinish swaps in the reply's info list for both blist and the adapter. A tap
 * stores the row's range under "phone"/"prices" and its key under "phone_key"/"prices_key". The
 * buxian button blanks both values instead, and either action then finishes the screen.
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
import com.bralenix.phone_vo.PhonePricesDataInfo;
import com.bralenix.phone_vo.PhonePricesInfo;
import com.bralenix.phone_vo.PricesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_PricesChoiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener  {
	ListView mListView;
	TextView backBtn;
	AppsHttpRequest request;
	/**
	 * Kept identical to the adapter's list so onItemClick reads range and key from the row that
	 * was tapped.
	 */
	ArrayList<PricesInfo> blist;
	Phone_PricesChoiceAdapter adapter;
	CustomProgress dialog;
	private TextView chooseTitleText;
	PhonePricesInfo mPhonePricesInfo;
	PhonePricesDataInfo mPhonePricesDataInfo;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Built once in onCreate and reused for each fetch.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		blist = new ArrayList<PricesInfo>();
		adapter = new Phone_PricesChoiceAdapter(this, blist);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// Resuming with a loaded list skips the request and keeps what is shown.
		if (blist == null || blist.size() <= 0) {
			postData();
		}
		super.onResume();
	}
	
	private void postData(){
		// Uses the same endpoint as the operator screen; only the type value differs.
		String choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam2Validate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		
		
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
		
		chooseTitleText.setText("选择手机价格");
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.buxian:
			AppsLocalConfig.saveConfig(this, "phone", "prices", "", 5, true);
			// Blanks the shown range and its key together so the two groups never disagree.
			AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", "", 5, true);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The range text shown in the row is saved for display, and the key is saved separately
		// under the second group.
		AppsLocalConfig.saveConfig(this, "phone", "prices", blist.get(arg2).getRange(), 5, true);
		AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", blist.get(arg2).getKey(), 5, true);
		finish();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Dismissed before parsing so every reply closes the dialog.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhonePricesInfo = JSON.parseObject(response, PhonePricesInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhonePricesDataInfo = mPhonePricesInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhonePricesDataInfo == null) {
				return;
			}
			blist = mPhonePricesDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}
	
	
	
}
