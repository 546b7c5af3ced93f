/*
 * Lets the user pick a screen-size filter from a list fetched from the server, and stores the
 * choice in local config. On resume, an empty list triggers a request with type "2" under a
 * loading dialog. The response is parsed with fastjson, and its info list becomes blist and the
 * adapter's data. Tapping a row saves that entry's range under "phone"/"scale" and its key under
 * "phone_key"/"scale_key", then finishes. The 不限 button saves empty strings for both.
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
import com.bralenix.phone_vo.PhoneScaleDataInfo;
import com.bralenix.phone_vo.PhoneScaleInfo;
import com.bralenix.phone_vo.ScaleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *	手机屏幕尺寸条件选择
 */
public class Phone_ScaleChoiceActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	CustomProgress dialog;
	AppsHttpRequest request;
	Phone_ScaleChoiceAdapter adapter;
	ListView mListView;
	private TextView chooseTitleText;
	ArrayList<ScaleInfo> blist;
	TextView backBtn;
	PhoneScaleInfo mPhoneScaleInfo;
	PhoneScaleDataInfo mPhoneScaleDataInfo;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);

		// 初始化数据
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		blist = new ArrayList<ScaleInfo>();
		adapter = new Phone_ScaleChoiceAdapter(this, blist);
		
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// The list is fetched only while it is empty, so coming back to this screen after a good
		// load sends no new request. After a failed load, or a reply with no info list, the next
		// resume tries again.
		if(blist == null || blist.size() <= 0){
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String choiceUrl ;
		choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam2Validate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		if(dialog != null){
			dialog.show("加载中");
		}
		// The reply comes back to this activity through httpRequestDidFinish or
		// httpRequestDidFail, and both of them close the dialog.
		request.request(Phone_ScaleChoiceActivity.this, choiceUrl, params);
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		buxian.setOnClickListener(this);
	}

	@SuppressWarnings("static-access")
	private void initView() {
		// 查找View控件和布局
		backBtn = (TextView)findViewById(R.id.back);
		mListView = (ListView)findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView)findViewById(R.id.chooseTitleText);
		buxian = (TextView)findViewById(R.id.buxian);
		
		chooseTitleText.setText("选择屏幕尺寸");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
		case R.id.back :     //返回页面
			Utils.onback(this);
			break;
		case R.id.buxian :	 //不限
			// Empty strings clear the filter. The search result screen reads
			// "phone_key"/"scale_key" and sends it as its "Sizes" parameter.
			AppsLocalConfig.saveConfig(this, "phone", "scale", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", "", 5, true);
			finish();
			break;
		default :
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes blist directly, because the adapter was given the same list through
		// setData, so row n is entry n. The range is the text shown in the row, and the key is the
		// value the search request sends.
		AppsLocalConfig.saveConfig(this, "phone", "scale", blist.get(position).getRange(), 5, true);
		AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", blist.get(position).getKey(), 5, true);
		finish();
	}


	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if(response != null && !TextUtils.isEmpty(response)){
			try {
				mPhoneScaleInfo = JSON.parseObject(response, PhoneScaleInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneScaleDataInfo = mPhoneScaleInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneScaleDataInfo == null) {
				return;
			}
			// blist and the adapter now refer to the list from the reply. If that list is null,
			// the adapter shows no rows and onResume fetches again.
			blist = mPhoneScaleDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		// A failure only closes the dialog; blist is left as it was.
		onCancelLoadingDialog();
	}
}
