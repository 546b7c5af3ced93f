/*
 * Lists fault names returned by the server for the parameter "摄像". It saves the tapped name under
 * config group "repair", key "camera", or saves an empty string from buxian, and then closes. Each
 * onResume sends a new request. httpRequestDidFinish parses the reply by hand and refills the
 * activity's own list. The inner adapter reads that same list directly, so setData only has to
 * notify the ListView.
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

public class Phone_RepairCameraActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;

	/**
	 * Shared with the inner adapter, which reads it for counts and row text. The list object is
	 * cleared and refilled, never replaced.
	 */
	ArrayList<String> list = new ArrayList<String>();
	Phone_RepairCameraAdapter adapter;

	private TextView chooseTitleText, buxian;

	AppsHttpRequest request;
	CustomProgress dialog;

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
		super.onResume();
		// Unlike the brand and color screens, this fetches on every resume, not only while the
		// list is empty.
		postData();
	}

	private void postData() {
		String choiceUrl = APIConstants.Server
				+ APIConstants.SearchParamSecondValidate;
		Map<String, String> pmap = new HashMap<String, String>();
		pmap.put("paramName", "摄像");
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, choiceUrl, pmap);

	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		// Given its own listener because the activity's onClick treats every click as back.
		buxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsLocalConfig.saveConfig(Phone_RepairCameraActivity.this,
						"repair", "camera", "", 5,
						true);
				Phone_RepairCameraActivity.this.finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes list, the same list the inner adapter draws from.
				AppsLocalConfig.saveConfig(Phone_RepairCameraActivity.this,
						"repair", "camera", list.get(position),
						5, true);
				Phone_RepairCameraActivity.this.finish();
			}
		});
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择故障");
		adapter = new Phone_RepairCameraAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String reString) {
		onCancelLoadingDialog();
		if (reString != null && !reString.equals("")) {
			JSONObject object = JSON.parseObject(reString);
			// Only status "10001" fills the list. Any other status leaves the previous entries,
			// with the dialog already dismissed.
			if (object.getString("status").equals("10001")) {
				String data = object.getString("data");
				// The data field is read as text and parsed a second time to reach its info array.
				JSONObject json = JSON.parseObject(data);
				JSONArray array = json.getJSONArray("info");
				// onResume reloads each time, so drop the previous entries
				list.clear();
				for (int i = 0; i < array.size(); i++) {
					JSONObject item = array.getJSONObject(i);
					String name = item.getString("name");
					// Because the list was just cleared, add(i, name) appends the names in the
					// server's array order.
					list.add(i, name);
				}
				adapter.setData();
			}
		}

	}

	@Override
	public void httpRequestDidFail(String reason) {
		onCancelLoadingDialog();
	}

	/**
	 * Only backBtn is registered with this listener, so every click that reaches here is a back
	 * action.
	 */
	@Override
	public void onClick(View arg0) {
		Utils.onback(this);
	}

	class Phone_RepairCameraAdapter extends BaseAdapter {
		/**
		 * Keeps one inflated row per position and ignores the recycled convertView. A position
		 * reuses its first view for the adapter's lifetime.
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
		public Object getItem(int arg0) {
			// Returns the position as an Integer, not the name. Callers read names from list
			// directly.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			View view = null;
			ViewHolder mViewHolder = null;
			if (lmap.get(arg0) == null) {
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_RepairCameraActivity.this)
						.inflate(R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view
						.findViewById(R.id.brandname);
				lmap.put(arg0, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(arg0);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// Text is set on every call, so cached rows show the current names after each reload.
			mViewHolder.brandname.setText(list.get(arg0));
			return view;
		}
	}

	class ViewHolder {
		TextView brandname;
	}
}
