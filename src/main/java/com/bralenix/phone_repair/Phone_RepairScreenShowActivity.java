/*
 * Lists fault names returned by the server for one fixed paramName and saves the picked entry
 * under the "repair"/"screenshow" config key. onResume calls postData each time, which posts the
 * request without showing the dialog. The success callback parses the reply into list and notifies
 * the adapter, and both callbacks dismiss the dialog. A row tap records that row's name, the
 * buxian view records an empty string, and both close the activity with finish; because the
 * adapter reads list directly, any change to it has to be followed by setData.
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

public class Phone_RepairScreenShowActivity extends Activity implements View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {  
	CustomProgress dialog;
	AppsHttpRequest request;
	ListView mListView;
	TextView backBtn;
	ArrayList<String> list = new ArrayList<String>();
	Phone_RepairScreenShowAdapter adapter;
    private TextView chooseTitleText;
    private TextView buxian;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        setContentView(R.layout.activity_phone_call_all_choice_layout);  
        // The dialog is built with this activity as its listener, so cancelling it ends in
        // onCancelLoadingDialog.
        dialog = new CustomProgress(this,R.style.DialogTheme,this);
        request = new AppsHttpRequest(this);
        initView();
        // Order matters here: initListener uses backBtn, buxian and mListView, which initView
        // assigns.
        initListener();
    }  
	@Override
	protected void onResume() {
		super.onResume();
		postData();
	}
	private void postData() {
		String url = APIConstants.Server + APIConstants.SearchParamSecondValidate;
		Map<String,String> params = new HashMap<String,String>();
		params.put("paramName", "屏幕显示");
		request.request(this,url, params);
	}
	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty value under "screenshow" replaces any previous selection instead of
				// leaving it in place.
				AppsLocalConfig.saveConfig(Phone_RepairScreenShowActivity.this, "repair", "screenshow", "", 5, true);
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				AppsLocalConfig.saveConfig(Phone_RepairScreenShowActivity.this, "repair", "screenshow", list.get(position), 5, true);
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
		adapter = new Phone_RepairScreenShowAdapter();
        mListView.setAdapter(adapter);
	}
	 class Phone_RepairScreenShowAdapter extends BaseAdapter{
	    	/**
	    	 * Row cache keyed by position; entries are never removed, so it holds one view for
	    	 * every distinct position rendered so far.
	    	 */
	    	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	        public void setData() {
				notifyDataSetChanged();
			}
			@Override
	        public int getCount() {
	            return  list == null?0:list.size();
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
	        public View getView(final int position, View convertView,
	                ViewGroup parent) {
	        	ViewHolder mViewHolder = null;
	        	View view;
	        	if (lmap.get(position) == null) {
	        		mViewHolder = new ViewHolder();
	                view = LayoutInflater.from(Phone_RepairScreenShowActivity.this).inflate(
	                        R.layout.adapter_singer_layout, null);
	                mViewHolder.brandname = (TextView)view.findViewById(R.id.brandname);
	                lmap.put(position, view);
	                view.setTag(mViewHolder);
				} else {
					view = lmap.get(position);
					mViewHolder =(ViewHolder) view.getTag();
				}
	        	// Setting the text on every call lets cached rows follow list after a reload.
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
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// A null or empty body ends here, after the dialog is already closed, and keeps the
		// current list.
		if (response == null || response.equals("")) {
			return;
		}
		JSONObject object = JSON.parseObject(response);
		if (object.getString("status").equals("10001")) {
			String dataStr = object.getString("data");
			JSONObject dataObject = JSON.parseObject(dataStr);
			JSONArray infoArray = dataObject.getJSONArray("info");
			// onResume reloads the list each time, so drop the previous entries
			list.clear();
			for (int i = 0; i < infoArray.size(); i++) {
				String name = infoArray.getJSONObject(i).getString("name");
				// Because list was cleared, add(i, name) appends; a three-item info array fills
				// indices 0 to 2 in server order.
				list.add(i, name);
			}
			adapter.setData();
		}
	}
	@Override
	public void httpRequestDidFail(String response) {
		// Dismisses the dialog on failure and leaves list as it was.
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View arg0) {
		Utils.onback(Phone_RepairScreenShowActivity.this);
	}  
}
