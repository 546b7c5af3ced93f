/*
 * Lets the user pick a phone model for the brand passed in "change_brand". The names come from the
 * server for that brand with type "2" and are shown in a simple list. A tap stores the chosen
 * name, and "buxian" stores an empty string, under config "change"/"change_style" and then
 * finishes, which is the value the shop detail screen later reads as style.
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

public class Phone_ChangeMStyleChoiceActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener {

	TextView backBtn;
	ListView mListView;
	private TextView chooseTitleText;//标题文字
	private String change_brand;//品牌名称
	Phone_ChangeVersionAdapter adapter;
	CustomProgress dialog;
	AppsHttpRequest request;

	ArrayList<String> list=new ArrayList<String>();
	private TextView buxian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_call_all_choice_layout);
		change_brand=this.getIntent().getExtras().getString("change_brand");
		dialog=new CustomProgress(this, R.style.DialogTheme, this);
		request=new AppsHttpRequest(this);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Fetches only while the list is empty. When names are already loaded, for example on
		// returning to this screen, the rows are just redrawn.
		if(list!=null&&list.size()>0){
			adapter.setData();
		}else {
			postData();
		}
		super.onResume();
	}
	/****拿取数据****/
	private void postData() {
		String choiceUrl=APIConstants.Server+APIConstants.SearchPhoneParam1Validate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandName",change_brand);
		params.put("type","2");
		if(dialog!=null){
			dialog.show("加载中");
		}
		request.request(this,choiceUrl,params);
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		buxian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty style makes the shop detail screen send the brand alone as "detail".
				AppsLocalConfig.saveConfig(Phone_ChangeMStyleChoiceActivity.this, "change", "change_style", "", 5, true);//返回上一页面
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 indexes list directly because this ListView has no header views.
				AppsLocalConfig.saveConfig(Phone_ChangeMStyleChoiceActivity.this, "change", "change_style", list.get(arg2), 5, true);//返回上一页面
				finish();
			}
		});
	}
	private void initView() {
		backBtn=(TextView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.phone_brand_list);
		chooseTitleText=(TextView) findViewById(R.id.chooseTitleText);
		buxian=(TextView) findViewById(R.id.buxian);
		chooseTitleText.setText("选择手机型号");
		adapter=new Phone_ChangeVersionAdapter();
		mListView.setAdapter(adapter);
	}


	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String content) {
		onCancelLoadingDialog();
		if(content!=null&&!content.equals("")){
			JSONObject object=JSON.parseObject(content);
			if(object.getString("status").equals("10001")){
				String dataStr=object.getString("data");
				JSONObject dataObject=JSON.parseObject(dataStr);
				JSONArray array = dataObject.getJSONArray("info");
				for(int i=0;i<array.size();i++){
					String nameStr=array.getJSONObject(i).getString("name");
					// Inserting at index i keeps the server order on a first load into an empty
					// list.
					list.add(i,nameStr);
				}
				// Refreshes the rows only after the whole "info" array has been added. A status
				// other than "10001" leaves the list unchanged.
				adapter.setData();
			}
		}
	}

	@Override
	public void httpRequestDidFail(String content) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View arg0) {
		Utils.onback(this);
	}

	class Phone_ChangeVersionAdapter extends BaseAdapter {
		/**
		 * Caches one inflated row per position and ignores convertView, so each row is built once
		 * and kept for the adapter's lifetime.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

        public void setData(){
        	notifyDataSetChanged();
        }
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the name, so callers read names from list, as the item
			// click does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder mViewHolder = null;
			if (lmap.get(position) == null) {
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(Phone_ChangeMStyleChoiceActivity.this).inflate(
						R.layout.adapter_singer_layout, null);
				mViewHolder.brandname=(TextView) view.findViewById(R.id.brandname);
				lmap.put(position, view);
				view.setTag(mViewHolder);
			} else {
				view = lmap.get(position);
				mViewHolder = (ViewHolder) view.getTag();
			}
			mViewHolder.brandname.setText(list.get(position));
			return view;
		}

	}

	class ViewHolder {
		TextView brandname;
	}

}
