/*
 * Lets the user choose a version or purchase channel from a server-supplied list, saves the choice
 * under the change_version key and closes. onCreate sets up the dialog, the HTTP helper, the views
 * and the listeners; onResume either redraws loaded names or starts postData. httpRequestDidFinish
 * parses the response into the shared list, which the inner adapter renders and the row click
 * handler reads by position. The buxian view stores an empty value instead of a name, and the back
 * view goes through onClick.
 */
package com.bralenix.phone_changemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Phone_ChangeMVersionChoiceActivity extends Activity implements OnClickListener, AppsHttpRequestListener,
		AppsLoadingDialogListener {

	/**
	 * Assigned in initView during onCreate, so onResume can call setData on it safely only after
	 * onCreate.
	 */
	Phone_ChangeVersionAdapter adapter;
	// 返回按钮
	TextView backBtn;

	// 列表
	ListView mListView;
	// 标题
	private TextView chooseTitleText;
	private TextView buxian;
	CustomProgress dialog;
	AppsHttpRequest request;

	/**
	 * Filled only by httpRequestDidFinish and never reassigned, so it is never null; the adapter
	 * and the click handler index it by row position.
	 */
	ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// An empty list covers both the first visit and an earlier failed request, so each resume
		// retries until names have loaded.
		if (list != null && list.size() > 0) {
			adapter.setData();
		} else {
			postData();
		}
		super.onResume();
	}

	/**
	 * Sends the fixed paramName value to the same search endpoint the other choice screens use.
	 * The loading dialog shown here is dismissed by either HTTP callback.
	 */
	private void postData() {
		String url = APIConstants.Server + APIConstants.SearchParamSecondValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("paramName", "版本/购买渠道");
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(Phone_ChangeMVersionChoiceActivity.this, url, params);
	}

	private void initListener() {
		// 返回按钮
		backBtn.setOnClickListener(this);
		// Saves an empty string under change_version and finishes. Unlike the back view, this
		// click does not go through onClick.
		buxian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_ChangeMVersionChoiceActivity.this, "change", "change_version", "",
						5, true);
				Phone_ChangeMVersionChoiceActivity.this.finish();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The clicked position maps straight to list because the adapter draws rows in
				// list order.
				AppsLocalConfig.saveConfig(Phone_ChangeMVersionChoiceActivity.this, "change", "change_version",
						list.get(position), 5, true);
				Phone_ChangeMVersionChoiceActivity.this.finish();
			}
		});
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择版本/购买渠道");
		adapter = new Phone_ChangeVersionAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String jsonstr) {
		onCancelLoadingDialog();
		// Only a non-empty body whose status is the string 10001 changes the list. Any other reply
		// just closes the dialog.
		if (jsonstr != null && !jsonstr.equals("")) {
			JSONObject jsonobj = JSON.parseObject(jsonstr);
			if (jsonobj.getString("status").equals("10001")) {
				String data = jsonobj.getString("data");
				JSONObject dataObject = JSON.parseObject(data);
				JSONArray jsonarray = dataObject.getJSONArray("info");
				for (int i = 0; i < jsonarray.size(); i++) {
					String name = jsonarray.getJSONObject(i).getString("name");
					// Starting from an empty list, index i appends in server order; for entries X,
					// Y the list becomes [X, Y].
					list.add(i, name);
				}
				adapter.setData();
			}
		}
	}

	@Override
	public void httpRequestDidFail(String errormessage) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		// Only the back view routes here, so any click on this listener is treated as going back.
		Utils.onback(this);
	}

	class Phone_ChangeVersionAdapter extends BaseAdapter {
		/**
		 * Maps each position to the row first inflated for it. convertView is not used, so rows
		 * stay cached for as long as the adapter lives.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder mViewHolder = null;
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_ChangeMVersionChoiceActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// Rebinding after the cache lookup keeps cached rows in step with the list contents.
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}
	}

	class ViewHolder {
		TextView brandname;
	}
}
