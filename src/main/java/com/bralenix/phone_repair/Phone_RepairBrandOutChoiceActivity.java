/*
 * Works the same way as the in-repair brand chooser. It fetches type "1" brands, lists them, and
 * saves the tapped name, or an empty string from buxian, under config group "phone", key
 * "repair_out_brand". Phone_RepairColorChoiceActivity reads that key as its brand. The list starts
 * empty, onResume fetches only while it is empty, and httpRequestDidFinish swaps in the parsed
 * list and gives it to the adapter. This keeps item positions and the displayed rows in step.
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

public class Phone_RepairBrandOutChoiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{
	
	TextView backBtn;
	ListView mListView;
	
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
		dialog=new CustomProgress(this,R.style.DialogTheme,this);
		request=new AppsHttpRequest(this);
		blist=new ArrayList<BrandInfo>();
		adapter=new Phone_RepairBrandChoiceAdapter(this, blist);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// Fetches only while blist is empty or null, so a loaded list survives returning to this
		// screen.
		if(blist==null||blist.size()<=0){
			postData();
		}
		super.onResume();
	}

	private void postData(){
		String choiceUrl = APIConstants.Server
				+ APIConstants.SearchPhoneParam1Validate;
		Map<String, String> pmap = new HashMap<String, String>();
		// Sends the same "type" value as the in-repair brand screen, so both screens receive the
		// same brand list.
		pmap.put("type", "1");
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
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView) findViewById(R.id.chooseTitleText);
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
			AppsLocalConfig.saveConfig(Phone_RepairBrandOutChoiceActivity.this,
					"phone", "repair_out_brand", "", 5, true);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// blist is the list last passed to adapter.setData, so position points at the same brand
		// the row shows.
		AppsLocalConfig.saveConfig(Phone_RepairBrandOutChoiceActivity.this,
				"phone", "repair_out_brand", blist.get(position).getName(),
				5, true);
		
		finish();
	}

	@Override
	public void httpRequestDidFinish(String reString) {
		// The dialog is closed before parsing, so it also goes away on empty replies or when data
		// is missing.
		onCancelLoadingDialog();
		if (reString != null && !TextUtils.isEmpty(reString)) {
			mPhoneBrandNameInfo = JSON.parseObject(reString,
					PhoneBrandNameInfo.class);
			
			mPhoneBrandNameDataInfo=mPhoneBrandNameInfo.getData();
			// When data is absent, the previous list and adapter contents stay. An empty list
			// means the next onResume asks again.
			if(mPhoneBrandNameDataInfo==null){
				return;
			}
			
			blist=mPhoneBrandNameDataInfo.getInfo();
			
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
