/*
 * Lists accessory names fetched from the server and saves the tapped one under the
 * "change_accessories" key of the "change" config, then closes the screen. onResume requests data
 * only while list is empty. postData shows the loading dialog and sends the request, and both
 * httpRequestDidFinish and httpRequestDidFail dismiss it. A successful reply fills list, and the
 * inner adapter reads list directly, so notifying the adapter is enough to show the new rows. The
 * buxian view saves an empty string under the same key in place of a list entry.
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

public class Phone_ChangeMAccessoriesChoiceActivity extends Activity implements View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {
	TextView backBtn;
	private TextView chooseTitleText;
	private TextView buxian;
	ListView mListView;
	ArrayList<String> list = new ArrayList<String>();
	Phone_ChangeAccessoriesAdapter adapter;
	CustomProgress dialog;
	AppsHttpRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Once entries are loaded, a return to this screen only redraws the rows. An empty list,
		// on first show or after a reply that added nothing, sends a new request.
		if (list != null && list.size() > 0) {
			adapter.setData();
		} else {
			postData();
		}
		super.onResume();
	}

	private void postData() {
		String url = APIConstants.Server + APIConstants.SearchParamSecondValidate;
		Map<String, String> params = new HashMap<String, String>();
		// The server is asked for the values of the parameter named "配件" (accessories).
		params.put("paramName", "配件");
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, url, params);
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AppsLocalConfig.saveConfig(Phone_ChangeMAccessoriesChoiceActivity.this, "change", "change_accessories", "", 5, true);
				finish();
			}});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes list directly, because the adapter shows list's entries in
				// order.
				AppsLocalConfig.saveConfig(Phone_ChangeMAccessoriesChoiceActivity.this, "change", "change_accessories", list.get(position), 5, true);
				finish();
			}
		});
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择配件");
		adapter = new Phone_ChangeAccessoriesAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// The dialog is dismissed before parsing, so it closes for every reply, including an empty
		// one or one with another status.
		onCancelLoadingDialog();
		if (response != null && !response.equals("")) {
			JSONObject object = JSON.parseObject(response);
			// Only a status of "10001" fills list; a reply with any other status leaves the list
			// as it was.
			if (object.getString("status").equals("10001")) {
				String dataStr = object.getString("data");
				// The "data" field is read as a string and parsed again to reach its "info" array.
				// For example, info [{"name":"A"},{"name":"B"}] puts "A" at index 0 and "B" at
				// index 1.
				JSONObject dataobject = JSON.parseObject(dataStr);
				JSONArray array = dataobject.getJSONArray("info");
				for (int i = 0; i < array.size(); i++) {
					String nameStr = array.getJSONObject(i).getString("name");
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

	class Phone_ChangeAccessoriesAdapter extends BaseAdapter {
		/**
		 * Holds one inflated row per position for the adapter's whole life. getView ignores
		 * convertView and reuses the row stored for that position.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the name; the item click handler reads names from
			// list instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view;
			if (lmap.get(position) == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_ChangeMAccessoriesChoiceActivity.this).inflate(R.layout.adapter_singer_layout, null);
				viewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(viewHolder);
			} else {
				view = lmap.get(position);
				viewHolder = (ViewHolder) view.getTag();
			}
			// The text is set on every call, so a cached row always shows the current entry at its
			// position.
			viewHolder.brandname.setText(list.get(position));
			return view;
		}
	}

	class ViewHolder {
		TextView brandname;
	}

	@Override
	public void onClick(View v) {
		Utils.onback(this);
	}
}
