/*
 * Shows a list of phone brands fetched from the server, and saves the name of the tapped brand
 * under config group "phone", key "repair_brand", then closes. onCreate builds the dialog, the
 * request helper, an empty list and the adapter. onResume fetches only while that list is empty.
 * httpRequestDidFinish parses the reply, replaces blist and passes the same list to the adapter,
 * so a tapped row's position indexes the list that is displayed. The buxian view saves an empty
 * string under the same key before closing.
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
import com.bralenix.phone_vo.BrandInfo;
import com.bralenix.phone_vo.PhoneBrandNameDataInfo;
import com.bralenix.phone_vo.PhoneBrandNameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_RepairBrandInChoiceActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;

	/**
	 * Starts empty in onCreate and is replaced, not filled, by httpRequestDidFinish. It is null if
	 * the server's info field was null.
	 */
	ArrayList<BrandInfo> blist;
	Phone_RepairBrandChoiceAdapter adapter;

	PhoneBrandNameInfo mPhoneBrandNameInfo;
	PhoneBrandNameDataInfo mPhoneBrandNameDataInfo;

	private TextView chooseTitleText,buxian;

	AppsHttpRequest request;
	CustomProgress dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		blist = new ArrayList<BrandInfo>();
		adapter = new Phone_RepairBrandChoiceAdapter(this, blist);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Refetches only while no brands are held, so coming back to this screen after a
		// successful load sends no new request. A null list, from a reply without info, also
		// triggers a fetch.
		if (blist == null || blist.size() <= 0) {
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String choiceUrl = APIConstants.Server
				+ APIConstants.SearchPhoneParam1Validate;
		Map<String, String> pmap = new HashMap<String, String>();
		pmap.put("type", "1");// 1为手机品牌
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, choiceUrl, pmap);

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
		chooseTitleText.setText("选择手机品牌");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.buxian:
			// Writes an empty string under the same key a pick uses, so an earlier brand choice is
			// overwritten.
			AppsLocalConfig.saveConfig(Phone_RepairBrandInChoiceActivity.this,
					"phone", "repair_brand", "", 5, true);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// position indexes blist, the list last handed to adapter.setData, so the saved name
		// matches the tapped row.
		AppsLocalConfig.saveConfig(Phone_RepairBrandInChoiceActivity.this,
				"phone", "repair_brand", blist.get(position).getName(),
				5, true);

		finish();
	}

	@Override
	public void httpRequestDidFinish(String reString) {
		// Dismissed first, so the dialog closes even when the reply is empty or carries no data.
		onCancelLoadingDialog();
		if (reString != null && !TextUtils.isEmpty(reString)) {
			mPhoneBrandNameInfo = JSON.parseObject(reString,
					PhoneBrandNameInfo.class);

			mPhoneBrandNameDataInfo = mPhoneBrandNameInfo.getData();
			// A reply without data leaves blist and the adapter as they were. On a first load the
			// list stays empty, so the next onResume retries.
			if (mPhoneBrandNameDataInfo == null) {
				return;
			}

			blist = mPhoneBrandNameDataInfo.getInfo();

			adapter.setData(blist);
		}

	}

	@Override
	public void httpRequestDidFail(String reason) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
