/*
 * Lets the user pick one fault entry for one repair category from a list the server sends, and
 * saves that pick locally. Each resume triggers postData, which shows a progress dialog and
 * requests the entries for a fixed parameter name. httpRequestDidFinish parses the reply into the
 * shared list and asks the adapter to redraw. A row tap stores the tapped name under the
 * "repair"/"other" key, a buxian tap stores an empty value under that key, and the screen finishes
 * after either one.
 */
package com.bralenix.phone_repair;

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

public class Phone_RepairOtherActivity extends Activity implements
		OnClickListener, AppsHttpRequestListener, AppsLoadingDialogListener {
	Phone_RepairOtherAdapter adapter;
	TextView backBtn;
	CustomProgress dialog;
	ListView mListView;

	AppsHttpRequest request;
	/**
	 * Names in the order the server sent them; the adapter shows them and the row click saves
	 * them, both by position.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private TextView buxian;
	private TextView chooseTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);

		// Built before the first request because postData shows it and both callbacks dismiss it.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);

		// Has to come before initListener, which needs the views found here.
		initView();

		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Placing the request in onResume reloads the entries each time the screen is shown again.
		postData();
	}

	private void postData() {

		String urlString = APIConstants.Server
				+ APIConstants.SearchParamSecondValidate;

		Map<String, String> appParams = new HashMap<String, String>();

		// This parameter value, together with the "other" key, is what makes this screen's
		// category.
		appParams.put("paramName", "其他");
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, urlString, appParams);
	}

	private void initListener() {

		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_RepairOtherActivity.this,
						"repair", "other", "", 5, true);
				finish();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The tapped name comes from list, as getItem returns just the position.
				AppsLocalConfig.saveConfig(Phone_RepairOtherActivity.this,
						"repair", "other", list.get(position), 5, true);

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
		adapter = new Phone_RepairOtherAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFail(String data) {
		// On failure the dialog is closed and the last loaded rows remain.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(String data) {
		// Closing before the checks below ensures the dialog goes away whatever the reply holds.
		onCancelLoadingDialog();

		if (data != null && !data.equals("")) {

			JSONObject object = JSON.parseObject(data);
			// Only the success status "10001" leads to a rebuild; otherwise the list is left as it
			// was.
			if (object.getString("status").equals("10001")) {
				String dataStr = object.getString("data");
				// data is text and is parsed once more to get the object carrying the info array.
				JSONObject json = JSON.parseObject(dataStr);
				JSONArray array = json.getJSONArray("info");
				// reloaded on every resume, so drop the previous entries
				list.clear();
				for (int i = 0; i < array.size(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					String name = jobj.getString("name");
					// Since the list was just cleared, i is always its size here, so this appends;
					// an empty info array leaves zero rows.
					list.add(i, name);
				}
				adapter.setData();
			}
		}
	}

	class Phone_RepairOtherAdapter extends BaseAdapter {

		/**
		 * Holds one row view per position for the adapter's whole life and never uses convertView.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		public void setData() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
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
			View mView;
			ViewHolder mViewHolder;
			// Inflates only on a position's first draw; afterwards the cached row and its holder
			// are reused.
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				mView = LayoutInflater.from(Phone_RepairOtherActivity.this)
						.inflate(R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) mView
						.findViewById(R.id.brandname);

				lmap.put(position, mView);
				mView.setTag(mViewHolder);
			} else {
				mView = lmap.get(position);
				mViewHolder = (ViewHolder) mView.getTag();
			}

			// Reset each time because a reused row may still show a name from a previous load.
			mViewHolder.brandname.setText(list.get(position));

			return mView;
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
