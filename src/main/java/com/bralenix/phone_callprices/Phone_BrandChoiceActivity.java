/*
 * Lets the user pick a phone brand from a server list, or no brand, and stores the choice in local
 * config for another screen to read. onResume fetches the list with type=1 whenever it holds
 * nothing, and shows a loading dialog while it waits. The HTTP callback parses the JSON reply and
 * hands the brand list to the adapter. Tapping a row saves that brand's name under
 * "phone"/"brand", the no-filter label saves an empty string, and both finish the activity. blist
 * and the adapter must hold the same list so that row positions match brand entries.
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
import com.bralenix.phone_vo.BrandInfo;
import com.bralenix.phone_vo.PhoneBrandNameDataInfo;
import com.bralenix.phone_vo.PhoneBrandNameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_BrandChoiceActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{
	CustomProgress dialog;
	AppsHttpRequest request;
	ListView mListView;
	TextView backBtn;
    private TextView chooseTitleText;
	Phone_CallAllChoiceAdapter adapter;
	PhoneBrandNameInfo mPhoneBrandNameInfo;
	PhoneBrandNameDataInfo mPhoneBrandNameDataInfo;
	ArrayList<BrandInfo> blist;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		// Starts empty so that the first onResume triggers a fetch; the adapter shares this list
		// until a reply replaces it.
		blist=new ArrayList<BrandInfo>();
		adapter=new Phone_CallAllChoiceAdapter(this, blist);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Fetching only when the list is null or empty avoids reloading on every return to this
		// screen, yet retries after a failed or empty reply.
		if(blist==null||blist.size()<=0)
			postData();
		super.onResume();
	}
	

	private void postData() {
		String url= APIConstants.Server+APIConstants.SearchPhoneParam1Validate;
		Map<String,String> params = new HashMap<String,String>();
		params.put("type","1");
		if(dialog!=null){
			// Either HTTP callback dismisses this dialog through onCancelLoadingDialog.
			dialog.show("加载中");
		}
		request.request(this, url, params);
	}
		
	private void initListener() {
		backBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		buxian.setOnClickListener(this);
	}

	private void initView() {
		backBtn=(TextView)findViewById(R.id.back);
		mListView=(ListView)findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView)findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择手机品牌");
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(Phone_BrandChoiceActivity.this);
			break;
			case R.id.buxian:
				// An empty brand means no brand filter.
				AppsLocalConfig.saveConfig(
						Phone_BrandChoiceActivity.this,
						"phone", "brand", "",
						5, true);
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes blist, the same list last passed to the adapter, so the saved name
		// belongs to the tapped row.
		AppsLocalConfig.saveConfig(
				Phone_BrandChoiceActivity.this,
				"phone", "brand",
				blist.get(position).getName(), 5, true);
		finish();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if(response!=null&&!TextUtils.isEmpty(response)){
			try{
				mPhoneBrandNameInfo=JSON.parseObject(response, PhoneBrandNameInfo.class);
			}catch(JSONException e){
				// A body that is not JSON keeps the current list.
				return;
			}
			mPhoneBrandNameDataInfo=mPhoneBrandNameInfo.getData();
			// A reply without data (an error status) keeps the current list.
			if(mPhoneBrandNameDataInfo==null){
				return;
			}
			// If the data carries no info list, blist becomes null and the next onResume fetches
			// again.
			blist=mPhoneBrandNameDataInfo.getInfo();
			adapter.setData(blist);
		}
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
	protected void onDestroy() {
		super.onDestroy();
	}
}
