/*
 * Shows the choices the server returns for the parameter "声音" and stores the one the user picks.
 * Each onResume posts a request, and httpRequestDidFinish parses the JSON reply, refills list with
 * each entry's "name" and tells the inner adapter to redraw. Tapping a row saves that name under
 * "repair"/"sound" through AppsLocalConfig and closes the screen, while buxian saves an empty
 * string under the same key. The adapter reads the activity's list field directly, so the rows
 * shown and the positions in onItemClick come from the same list.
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

public class Phone_RepairSoundActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;
	/**
	 * Names from the last accepted reply, in server order. The inner adapter reads this list
	 * directly, and onItemClick indexes it by row position.
	 */
	ArrayList<String> list = new ArrayList<String>();
	Phone_RepairSoundAdapter adapter;
	CustomProgress dialog;
	AppsHttpRequest request;

	private TextView chooseTitleText;
	private TextView buxian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		// The activity is passed as the dialog's listener, so onCancelLoadingDialog is the
		// callback that dismisses it.
		dialog = new CustomProgress(Phone_RepairSoundActivity.this,
				R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		postData();
	}

	/**
	 * 发送请求，按参数名“声音”查询可选项
	 */
	private void postData() {
		String url = APIConstants.Server
				+ APIConstants.SearchParamSecondValidate;

		Map<String, String> params = new HashMap<String, String>();
		params.put("paramName", "声音");
		// The activity is the listener here, so the reply comes back through httpRequestDidFinish
		// or httpRequestDidFail.
		request.request(this, url, params);

	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// buxian writes an empty string to the same "repair"/"sound" key that a row tap
				// writes a name to, then closes the screen.
				AppsLocalConfig.saveConfig(Phone_RepairSoundActivity.this,
						"repair", "sound", "", 5, true);
				finish();

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position. It matches an index in list because getCount
				// returns list.size() and getView shows list.get(position).
				AppsLocalConfig.saveConfig(Phone_RepairSoundActivity.this,
						"repair", "sound", list.get(arg2), 5, true);
				finish();
			}
		});
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择故障");
		adapter = new Phone_RepairSoundAdapter();
		mListView.setAdapter(adapter);
	}

	class Phone_RepairSoundAdapter extends BaseAdapter {
		/**
		 * Holds one inflated row per position. The first request for a position inflates it, and
		 * later ones reuse it whatever arg1 holds.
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
			// Returns the position, not the string, so callers read the text from list instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			View view;
			ViewHolder mViewHolder;
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_RepairSoundActivity.this)
						.inflate(R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) view
						.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			// The text is set on every call, so a cached row still shows the current list entry
			// after a reload.
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}

	}

	class ViewHolder {
		TextView brandname;
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		// Dismissed before the result is checked, so the dialog also closes when the reply is
		// empty.
		onCancelLoadingDialog();
		if (result == null || result.equals("")) {
			return;
		} else {
			JSONObject object = JSON.parseObject(result);
			// Only a reply whose status is "10001" changes the rows. Any other status leaves the
			// previous list on screen.
			if (object.getString("status").equals("10001")) {

				String jsonData = object.getString("data");
				JSONObject jsonObject = JSON.parseObject(jsonData);
				JSONArray jArray = jsonObject.getJSONArray("info");
				// 每次回到页面都会重新请求，先清空旧数据
				list.clear();
				for (int i = 0; i < jArray.size(); i++) {
					JSONObject item = jArray.getJSONObject(i);
					String name = item.getString("name");
					// list was just cleared, so inserting at i appends in order: for three
					// entries, indices 0, 1 and 2 fill in turn.
					list.add(i, name);
				}
				// notifyDataSetChanged makes the ListView ask getCount and getView again against
				// the refilled list.
				adapter.setData();
			}

		}
	}

	@Override
	public void httpRequestDidFail(String result) {
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view sent to this handler; buxian and the rows have their
		// own listeners.
		Utils.onback(this);
	}

}
