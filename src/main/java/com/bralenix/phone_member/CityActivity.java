/*
 * Lists the cities of one province from the parsed region tree and acts on the tapped city in one
 * of two ways, chosen by the "cityCode" extra. onCreate reads the province name and index, shows a
 * loading dialog and parses the region data on a background thread. Once the data is set, mHandler
 * closes the dialog on the main thread and fills the list through reFreshUI. With cityCode "1" the
 * city name is saved to local config. Otherwise a "city" broadcast carries the address text and
 * both indexes. Either way the screen then finishes.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.ChinaInfo;
import com.bralenix.phone_vo.CityListInfo;

import java.util.ArrayList;

public class CityActivity extends Activity implements CustomProgress.AppsLoadingDialogListener {
	CustomProgress dialog;
	CityAdapter adapter;
	ListView mlistview;
	ArrayList<CityListInfo> list = new ArrayList<CityListInfo>();
	int provinceposition;
	int cityposition;
	ChinaInfo mChinaInfo;
	String provinceStr;
	private String cityCode;
	private TextView backText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		backText = (TextView)findViewById(R.id.back);
		provinceStr=(String) getIntent().getExtras().get("provinceName");
		// The "position" extra must be an int, because it is cast to Integer and then unboxed into
		// provinceposition.
		provinceposition = (Integer) getIntent().getExtras().get("position");
		// cityCode must not be null, because the click handler calls equals on it.
		cityCode = getIntent().getExtras().getString("cityCode");
		mlistview = (ListView) findViewById(R.id.provinceList);
		dialog.show("加载中");
		new Thread() {
			public void run() {
				mChinaInfo = Utils.startParse(CityActivity.this);
				mHandler.sendEmptyMessage(0);
			}
		}.start();
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(cityCode.equals("1")){
					String  city=  list.get(position).getArea_name();
					AppsLocalConfig.saveConfig(CityActivity.this, "choosecity", "choosecity",
							city, 5, true);
				}else{
				// For a province "广东" and a city "广州" this gives "广东省广州市", the prefix that
				// AreaActivity later extends with a district name.
				String allstr =provinceStr+"省"+ list.get(position).getArea_name()+"市";
				Intent intent = new Intent("city");
				intent.putExtra("allstr", allstr);
				// The two indexes are put as ints under the same keys that AreaActivity reads back
				// as Integer.
				intent.putExtra("cityposition", position);
				intent.putExtra("provinceposition", provinceposition);
				String cityStr = list.get(position).getArea_name();
				intent.putExtra("cityName",cityStr);
				sendBroadcast(intent);
				}
				finish();
			}
		});
       backText.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
		 finish();
		}
	});
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	// Polls until the background parse has produced the data, then fills the list
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mChinaInfo == null) {
				mHandler.sendEmptyMessage(0);
			} else {
				// Clears leftover poll messages so reFreshUI builds the adapter once.
				mHandler.removeMessages(0);
				onCancelLoadingDialog();
				reFreshUI();
			}
		};
	};

	private void reFreshUI() {
		// provinceposition must index an existing province in the parsed tree.
		list = mChinaInfo.getProvince().get(provinceposition).getCityList();
		adapter = new CityAdapter(CityActivity.this, list);
		mlistview.setAdapter(adapter);
	}

}
