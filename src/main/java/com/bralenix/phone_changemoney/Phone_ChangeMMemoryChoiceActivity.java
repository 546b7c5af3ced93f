/*
 * Lets the user pick one option from a list the server returns for a fixed parameter name, and
 * stores the pick under the change_memory key through AppsLocalConfig. The first onResume with an
 * empty list calls postData. The reply reaches httpRequestDidFinish, which fills the shared list
 * field and asks the adapter to redraw. The adapter, the row click handler and the response
 * handler all read or write that one list. A row tap saves that row's text and closes the screen,
 * and the buxian view saves an empty string instead.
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

public class Phone_ChangeMMemoryChoiceActivity extends Activity implements View.OnClickListener,
AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{

	TextView backBtn;
	ListView mListView;
	Phone_ChangeMemoryAdapter adapter;
	private TextView chooseTitleText,buxian;
	CustomProgress dialog;
	/**
	 * Holds the option names in server order; ListView positions index straight into it, which is
	 * how the click handler maps a tapped row back to its text.
	 */
	ArrayList<String> list=new ArrayList<String>();
	AppsHttpRequest request;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// Built before initView and the first onResume because postData and both response
		// callbacks call show or dismiss on it.
		dialog=new CustomProgress(this,R.style.DialogTheme,this);
		request=new AppsHttpRequest(this);
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		// Only an empty list triggers a fetch; later resumes just redraw. A failed, empty or
		// non-10001 reply leaves the list empty, so the next resume asks again.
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
		// The server picks the option set from this name; the sibling choice screens differ only
		// here, in the title and in the save key.
		params.put("paramName", "机身内存");
		if (dialog!=null) {
			dialog.show("加载中");
		}
		// The reply comes back through httpRequestDidFinish or httpRequestDidFail, and each
		// dismisses the dialog first.
		request.request(this, url,params);
	}
	

	private void initListener(){
		backBtn.setOnClickListener(this);
		// "no limit": clears the saved choice
		buxian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_ChangeMMemoryChoiceActivity.this, "change", "change_memory", "", 5, true);
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is always below list.size(), since getCount sized the ListView from
				// the same list, so get cannot run out of range here.
				AppsLocalConfig.saveConfig(Phone_ChangeMMemoryChoiceActivity.this, "change", "change_memory", list.get(position), 5, true);
				finish();
			}
		});
	}
	
	private void initView(){
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView) findViewById(R.id.chooseTitleText);
		buxian=(TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择机身内存");
		adapter=new Phone_ChangeMemoryAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		// Null or empty replies, and any status other than 10001, end with the dialog closed and
		// the list unchanged.
		if (result!=null&&!result.equals("")) {
           JSONObject json=JSON.parseObject(result);
           if (json.getString("status").equals("10001")) {
				String data=json.getString("data");            	   
				JSONObject dataObject=JSON.parseObject(data);
				JSONArray jsonArray=dataObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.size(); i++) {
					String name=jsonArray.getJSONObject(i).getString("name");
					// Runs only on an empty list, so index i from 0 keeps server order: names A,
					// B, C land at 0, 1, 2.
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

	class Phone_ChangeMemoryAdapter extends BaseAdapter {

		/**
		 * Keeps one inflated row per position and hands it back whenever that position is drawn,
		 * ignoring convertView. The cache lasts as long as the adapter.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			notifyDataSetChanged();
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		/**
		 * Returns the position itself, not the name; code that needs the text reads list directly.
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
				view = LayoutInflater.from(Phone_ChangeMMemoryChoiceActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// Set on every call, so a cached row still shows the current name for its position.
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}
	}
}
