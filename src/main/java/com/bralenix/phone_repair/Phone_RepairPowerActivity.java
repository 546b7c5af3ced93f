/*
 * Lists fault names fetched from the server and stores the one tapped in local config under
 * "repair"/"power", then closes. onResume sends the request with a fixed paramName each time the
 * screen comes to the front. httpRequestDidFinish then refills list from the names in data.info,
 * and the inner adapter reads that same list. Tapping buxian stores an empty string under the same
 * key instead, and the back button leaves through Utils.onback.
 */
package com.bralenix.phone_repair;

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

/**
 * 故障选择列表
 */
public class Phone_RepairPowerActivity extends Activity implements
		View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener {


	 TextView backBtn;
	 ListView mListView;
	 Phone_RepairPowerAdapter adapter;
	 AppsHttpRequest request;
	 CustomProgress dialog;

	private TextView chooseTitleText,buxian;
	
	/**
	 * Shared with the adapter and refilled in place on each successful response, so the adapter
	 * needs only notifyDataSetChanged.
	 */
	ArrayList<String> list=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		dialog = new CustomProgress(
				Phone_RepairPowerActivity.this,
				R.style.DialogTheme, this);
		request = new AppsHttpRequest(Phone_RepairPowerActivity.this);
		initView();
		initListener();
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the first after onCreate, so the list is fetched again
		// each time the screen returns.
		postData();
	}
	
	
	
	private void postData() {
		String url=APIConstants.Server+APIConstants.SearchParamSecondValidate;
	Map<String, String> params = new HashMap<String, String>();
	params.put("paramName", "电池电源或不开机");
		
		
	if (dialog != null) {
		dialog.show("加载中");
	}

	request.request(Phone_RepairPowerActivity.this, url, params);
		
		
		
	}



	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saves an empty value under the same key a list choice would use, then closes
				// without a choice.
				AppsLocalConfig.saveConfig(Phone_RepairPowerActivity.this, "repair", "power", "", 5, true);
				
				finish();
			}
		});
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			

					// The list has no header, so the tapped position indexes list directly.
					AppsLocalConfig.saveConfig(Phone_RepairPowerActivity.this, "repair", "power", list.get(position), 5, true);
					finish();
			
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian=(TextView) findViewById(R.id.buxian);
		
		
		chooseTitleText.setText("选择故障");
		
		adapter=new Phone_RepairPowerAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
		
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if (response != null && !response.equals("")) {
			JSONObject object=JSON.parseObject(response);
			// Only status "10001" updates the list; other statuses and failed requests keep the
			// previous names.
			if (object.getString("status").equals("10001")) {
			String dataStr=object.getString("data");
				
				// data arrives as a string and is parsed again to reach its info array, each
				// element contributing its name field.
				JSONArray array=JSON.parseObject(dataStr).getJSONArray("info");
				list.clear();
				for(int i=0;i<array.size();i++){
					String nameStr = array.getJSONObject(i).getString("name");
					// After clear, adding at index i appends, so names keep the server's order.
					list.add(i, nameStr);
				}
				adapter.setData();
			}
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
	Utils.onback(Phone_RepairPowerActivity.this);
	}

	
	class Phone_RepairPowerAdapter extends BaseAdapter{
		
		/**
		 * Caches one row view per position instead of reusing convertView, so each position is
		 * inflated once and kept while the adapter lives.
		 */
		HashMap<Integer, View> lmap=new HashMap<Integer, View>();

		public void setData(){
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the fault name.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder mViewHolder;
			if(lmap.get(position)==null){
				mViewHolder=new ViewHolder();
				view=LayoutInflater.from(Phone_RepairPowerActivity.this).inflate(R.layout.adapter_singer_layout, null);
				mViewHolder.brandname=(TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			}else{
				view=lmap.get(position);
				mViewHolder=(ViewHolder) view.getTag();
			}
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}
		
	}
	
	
	class ViewHolder{
		TextView brandname;
	}
}
