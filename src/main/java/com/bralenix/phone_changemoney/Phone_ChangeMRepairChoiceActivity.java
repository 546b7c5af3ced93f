/*
 * Shows a server-supplied list of options for one parameter name and records the chosen text under
 * the change_repair key before finishing. A fetch happens in postData only when onResume finds the
 * shared list empty. The reply is parsed in httpRequestDidFinish, which appends each data.info
 * name and triggers a redraw. The adapter draws rows straight from that list, and a tapped row's
 * position is looked up in it to get the value to save. The buxian view saves an empty string
 * instead.
 */
package com.bralenix.phone_changemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_ChangeMRepairChoiceActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{

	TextView backBtn;
	ListView mListView;
	Phone_ChangeRepairAdapter adapter;
	private TextView chooseTitleText,buxian;
	CustomProgress dialog;
	/**
	 * Filled by the response handler, sized and labelled by the adapter, and indexed by the row
	 * click handler.
	 */
	ArrayList<String> list=new ArrayList<String>();
	AppsHttpRequest request;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Created ahead of initView and onResume since postData and both HTTP callbacks use it.
		dialog=new CustomProgress(this,R.style.DialogTheme,this);
		request=new AppsHttpRequest(this);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// Fetching is skipped once names are loaded; if the last reply failed or had no accepted
		// status, the list is still empty and the next resume retries.
		if (list!=null&&list.size()>0) {
			adapter.setData();
		}else {
			postData();
		}
		super.onResume();
	}

	private void postData(){
		String url=APIConstants.Server+APIConstants.SearchParamSecondValidate;
		Map<String, String> params=new HashMap<String, String>();
		// Only this value tells the server which option set to send for this screen.
		params.put("paramName", "维修记录");
		if (dialog!=null) {
			dialog.show("加载中");
		}
		// Completion is reported through httpRequestDidFinish or httpRequestDidFail, and either
		// one dismisses the dialog.
		request.request(this, url,params);
	}
	

	private void initListener(){
		backBtn.setOnClickListener(this);
		// "no limit": clears the saved choice
		buxian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_ChangeMRepairChoiceActivity.this, "change", "change_repair", "", 5, true);
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The saved value is the row's visible text; position is valid because the
				// ListView was sized from list.size().
				AppsLocalConfig.saveConfig(Phone_ChangeMRepairChoiceActivity.this, "change", "change_repair", list.get(position), 5, true);
				finish();
			}
		});
	}
	
	private void initView(){
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView) findViewById(R.id.chooseTitleText);
		buxian=(TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择维修记录");
		adapter=new Phone_ChangeRepairAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		// A null or empty reply, or a status other than 10001, leaves the list untouched with no
		// message shown.
		if (result!=null&&!result.equals("")) {
           JSONObject json=JSON.parseObject(result);
           if (json.getString("status").equals("10001")) {
				String data=json.getString("data");            	   
				JSONObject dataObject=JSON.parseObject(data);
				JSONArray jsonArray=dataObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.size(); i++) {
					String name=jsonArray.getJSONObject(i).getString("name");
					// Reached only with an empty list, so inserting at i keeps server order: a
					// reply of two names puts them at 0 and 1.
					list.add(i, name);
				}
				adapter.setData();
           }
		}
	}

	@Override
	public void onClick(View v) {
		Utils.onback(this);
	}

	@Override
	public void httpRequestDidFail(String error) {
		onCancelLoadingDialog();
	}
	
	
	class ViewHolder {
		TextView brandname;
	}

	class Phone_ChangeRepairAdapter extends BaseAdapter {

		/**
		 * One row view per position is cached on first draw and returned again for that position,
		 * so convertView is never used.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			notifyDataSetChanged();
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		/**
		 * Returns the position, not the option name.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			View view;
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_ChangeMRepairChoiceActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// Runs on every draw, so a cached row picks up the current list entry at its position.
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}
	}
}
