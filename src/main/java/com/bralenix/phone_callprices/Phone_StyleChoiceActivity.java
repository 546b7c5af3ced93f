/*
 * Lets the user pick a phone model for the brand saved earlier, then stores the picked name and
 * closes. onCreate reads the brand from local config and wires the views. onResume builds the
 * loading dialog and, while the list is empty, posts the brand to the server. The reply arrives in
 * httpRequestDidFinish, which parses it, swaps blist and hands that same list to the adapter, so a
 * tapped row position indexes the list the user sees. Both reply callbacks close the dialog
 * through onCancelLoadingDialog.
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
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_vo.PhoneStyleDataInfo;
import com.bralenix.phone_vo.PhoneStyleInfo;
import com.bralenix.phone_vo.StyleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:型号选择
 */
public class Phone_StyleChoiceActivity extends Activity implements
		OnClickListener, OnItemClickListener,
		AppsHttpRequest.AppsHttpRequestListener, AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;
	Phone_StyleChoiceAdapter adapter;

	/*** 数据源 **/
	ArrayList<StyleInfo> blist;

	/*** 网络请求封装类 **/
	AppsHttpRequest request;
	/*** 加载进度 **/
	CustomProgress dialog;

	private TextView chooseTitleText;
	
	/**
	 * Not a list row; clicking it writes an empty model into the saved choice instead of a list
	 * entry.
	 */
	private TextView buxian;
	
	/**
	 * Brand read in onCreate and sent as the brandName parameter, so the list depends on the brand
	 * chosen before this screen.
	 */
	String brandName;
	
	/**
	 * Last parsed reply; only its data part is used.
	 */
	PhoneStyleInfo mPhoneStyleInfo;
	PhoneStyleDataInfo mPhoneStyleDataInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		this.request = new AppsHttpRequest(this);
		this.blist = new ArrayList<StyleInfo>();
		this.adapter = new Phone_StyleChoiceAdapter(this, blist);
		// Must be read before onResume calls postData, which sends it.
		brandName = (String)AppsLocalConfig.readConfig(Phone_StyleChoiceActivity.this,
				"phone", "brand", "", 5);
		initView();
		initListener();
	}

	protected void onResume() {
		// A new dialog on every resume, assigned before postData so that postData can show it and
		// the reply callbacks can dismiss it.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// The null test matters because httpRequestDidFinish sets blist to whatever getInfo
		// returns. An empty or null list fetches again on each resume, while a filled one keeps
		// the shown rows.
		if (blist == null || blist.size() <= 0) {//没有数据时请求网络
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String choiceUrl = APIConstants.Server + APIConstants.SearchPhoneParam1Validate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandName", brandName);
		// Type "2" on the first search endpoint; the memory and network screens use the second
		// endpoint with other type values.
		params.put("type", "2");
		if(dialog != null) {
			dialog.show("加载中");
		}
		// This activity is the listener, so the result comes back through httpRequestDidFinish or
		// httpRequestDidFail.
		request.request(Phone_StyleChoiceActivity.this, choiceUrl,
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
		chooseTitleText.setText("选择手机型号");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(Phone_StyleChoiceActivity.this);
			break;
		case R.id.buxian:
			// Writes an empty name into the same "phone"/"style" slot an item click fills, then
			// closes without a pick.
			AppsLocalConfig.saveConfig(Phone_StyleChoiceActivity.this, "phone", "style", "", 5, true);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads blist rather than the adapter; this works because blist and the adapter's list are
		// the same reference after each reply.
		AppsLocalConfig.saveConfig(Phone_StyleChoiceActivity.this, "phone", "style", blist.get(position).getName(), 5, true);
		finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	//访问成功后回调
	@Override
	public void httpRequestDidFinish(String response) {
		// Dismissed before parsing so each return path below leaves the dialog closed.
		onCancelLoadingDialog();
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				mPhoneStyleInfo = JSON.parseObject(response,
						PhoneStyleInfo.class);
			} catch (JSONException e) {
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneStyleDataInfo = mPhoneStyleInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if (mPhoneStyleDataInfo == null) {
				return;
			}
			// Replaces rather than appends, so a second reply discards the first list.
			blist = mPhoneStyleDataInfo.getInfo();
			adapter.setData(blist);
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		// A failure only dismisses the dialog; blist stays empty, so the next onResume requests
		// again.
		onCancelLoadingDialog();
	}
}
