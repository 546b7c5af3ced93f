/*
 * Presents server-supplied options for one parameter name and saves the chosen text under the
 * change_openwhat key, then finishes. onResume fetches through postData only while the shared list
 * is empty, and otherwise redraws it. httpRequestDidFinish appends the names from data.info to
 * that list and notifies the adapter. The adapter reads the same list to size and label its rows.
 * The buxian view stores an empty string under the same key, and the back view hands off to
 * Utils.onback.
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

public class Phone_ChangeMOpenWhatChoiceActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{

	TextView backBtn;
	ListView mListView;
	Phone_ChangeOpenWhatAdapter adapter;
	private TextView chooseTitleText,buxian;
	CustomProgress dialog;
	/**
	 * The one source of option names; the adapter counts it, the click handler reads the tapped
	 * position from it, and the response handler fills it.
	 */
	ArrayList<String> list=new ArrayList<String>();
	AppsHttpRequest request;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Must exist before onResume runs, because postData shows it and the response callbacks
		// dismiss it.
		dialog=new CustomProgress(this,R.style.DialogTheme,this);
		request=new AppsHttpRequest(this);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// An empty list, for example after a failed request, causes a new fetch on the next
		// resume; a filled list is only redrawn.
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
		// This parameter name alone decides which option set the server sends back for this
		// screen.
		params.put("paramName", "开机情况");
		if (dialog!=null) {
			dialog.show("加载中");
		}
		// Results arrive in httpRequestDidFinish or httpRequestDidFail, and each closes the
		// loading dialog.
		request.request(this, url,params);
	}
	

	private void initListener(){
		backBtn.setOnClickListener(this);
		// "no limit": clears the saved choice
		buxian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_ChangeMOpenWhatChoiceActivity.this, "change", "change_openwhat", "", 5, true);
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the displayed name itself, not an id; position stays in range because
				// getCount reports list.size().
				AppsLocalConfig.saveConfig(Phone_ChangeMOpenWhatChoiceActivity.this, "change", "change_openwhat", list.get(position), 5, true);
				finish();
			}
		});
	}
	
	private void initView(){
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView) findViewById(R.id.chooseTitleText);
		buxian=(TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择开机情况");
		adapter=new Phone_ChangeOpenWhatAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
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

	class Phone_ChangeOpenWhatAdapter extends BaseAdapter {

		/**
		 * Maps each position to the row view inflated for it the first time, and reuses that exact
		 * view afterwards instead of convertView.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			notifyDataSetChanged();
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		/**
		 * Gives back the position rather than the option text.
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
				view = LayoutInflater.from(Phone_ChangeMOpenWhatChoiceActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// Refreshed on every call, so a row taken from lmap shows whatever list currently
			// holds at that position.
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}
	}
	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		// Anything but a non-empty reply with status 10001 is dropped after the dialog closes, so
		// the list stays as it was.
		if (result!=null&&!result.equals("")) {
           JSONObject json=JSON.parseObject(result);
           if (json.getString("status").equals("10001")) {
				String data=json.getString("data");            	   
				JSONObject dataObject=JSON.parseObject(data);
				JSONArray jsonArray=dataObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.size(); i++) {
					String name=jsonArray.getJSONObject(i).getString("name");
					// The list is empty whenever a fetch runs, so inserting at i appends in server
					// order, e.g. three names fill indices 0, 1 and 2.
					list.add(i, name);
				}
				adapter.setData();
           }
		}
	}
}
