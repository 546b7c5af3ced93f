/*
 * Lets the user pick a shell or frame fault option and stores the choice locally before closing.
 * Each onResume sends a request with paramName "外壳/边框", and httpRequestDidFinish fills the shared
 * list of names that the inner adapter reads directly. Tapping a row saves that name under
 * "repair"/"outshell" through AppsLocalConfig, and the buxian view saves an empty string instead;
 * both then finish the activity.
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

/**
 * 邮寄-选择故障
 */
public class Phone_RepairOutShellActivity extends Activity implements
		OnClickListener, AppsHttpRequestListener, AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;
	Phone_RepairOutShellAdapter adapter;
	private TextView chooseTitleText;
	private TextView buxian;

	/**
	 * Option names in server order, owned by the activity and read by the adapter, so it must be
	 * refilled before adapter.setData is called.
	 */
	ArrayList<String> list = new ArrayList<String>();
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
		super.onResume();
		// Requesting here rather than in onCreate refetches the options each time the screen
		// returns to the foreground.
		postData();
	}

	/**
	 * 请求外壳/边框选项
	 */
	private void postData() {
		String url = APIConstants.Server
				+ APIConstants.SearchParamSecondValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("paramName", "外壳/边框");
		// The activity is passed as listener, so the reply comes back through httpRequestDidFinish
		// or httpRequestDidFail.
		request.request(this, url, params);
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppsLocalConfig.saveConfig(Phone_RepairOutShellActivity.this,
						"repair", "outshell", "", 5, true);
				Phone_RepairOutShellActivity.this.finish();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				AppsLocalConfig.saveConfig(Phone_RepairOutShellActivity.this,
						"repair", "outshell", list.get(arg2), 5, true);
				Phone_RepairOutShellActivity.this.finish();
			}

		});
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText = (TextView) findViewById(R.id.chooseTitleText);
		buxian = (TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择故障");
		adapter = new Phone_RepairOutShellAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		if (result != null && !result.equals("")) {
			JSONObject jsonObject = JSON.parseObject(result);
			// Only status "10001" is handled; data is read as text and parsed again to reach info,
			// so an info array of [{name:"A"},{name:"B"}] yields the list ["A","B"].
			if (jsonObject.getString("status").equals("10001")) {
				String dataStr = jsonObject.getString("data");
				JSONObject dataObject = JSON.parseObject(dataStr);
				JSONArray infoArray = dataObject.getJSONArray("info");
				// 每次onResume都会重新请求，先清空旧数据
				list.clear();
				for (int i = 0; i < infoArray.size(); i++) {
					JSONObject item = infoArray.getJSONObject(i);
					String name = item.getString("name");
					// Since the list was just cleared, add(i, name) appends and keeps server
					// order.
					list.add(i, name);
				}
				adapter.setData();
			}
		}
	}

	@Override
	public void httpRequestDidFail(String error) {
		// On failure the list keeps its previous contents, so rows shown before stay visible.
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		Utils.onback(this);
	}

	class Phone_RepairOutShellAdapter extends BaseAdapter {

		/**
		 * Caches one inflated row per position and ignores convertView; the text is reset from
		 * list on every getView call.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		/**
		 * The adapter holds no copy of the data, so this only notifies the ListView after the
		 * activity's list changed.
		 */
		public void setData() {
			notifyDataSetChanged();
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
			ViewHolder mViewHolder;
			View mView;
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				mView = LayoutInflater.from(
						Phone_RepairOutShellActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname = (TextView) mView
						.findViewById(R.id.brandname);
				lmap.put(position, mView);
                mView.setTag(mViewHolder);
			} else {
				mView = lmap.get(position);
				mViewHolder = (ViewHolder) mView.getTag();
			}
			mViewHolder.brandname.setText(list.get(position));
			return mView;
		}

	}

	/**
	 * Holds the row's text view so a cached row can be rebound without another findViewById.
	 */
	class ViewHolder {
		TextView brandname;
	}
}
