/*
 * Shows the districts of one city from the parsed region tree and reports the picked district by
 * broadcast. onCreate reads the province and city indexes and the address prefix from the
 * launching intent. It then shows a loading dialog and parses the region data on a background
 * thread. mHandler runs on the main thread, closes the dialog and fills the list through
 * reFreshUI. A tap appends the district name to the prefix, broadcasts it under the action "area"
 * and closes the screen.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.ChinaInfo;
import com.bralenix.phone_vo.DistinctListInfo;

import java.util.ArrayList;

public class AreaActivity extends Activity implements CustomProgress.AppsLoadingDialogListener {
	CustomProgress dialog;
	AreaAdapter adapter;
	ListView mlistview;
	ArrayList<DistinctListInfo> list = new ArrayList<DistinctListInfo>();
	int proviceposition;
	int cityposition;
	ChinaInfo mChinaInfo;
	private String allstr;
	private Integer provinceposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_layout);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// The extras "allstr", "cityposition" and "provinceposition" must all be present. Both
		// positions are cast to Integer, so they must have been put as int values, as
		// CityActivity's "city" broadcast does.
		allstr = getIntent().getExtras().getString("allstr");
	    cityposition=	(Integer) getIntent().getExtras().get("cityposition");
	    provinceposition = (Integer) getIntent().getExtras().get("provinceposition");
		mlistview = (ListView) findViewById(R.id.provinceList);
		dialog.show("加载中");
		new Thread() {
			public void run() {
				// mChinaInfo is written here, off the main thread, and read by mHandler after this
				// message arrives.
				mChinaInfo = Utils.startParse(AreaActivity.this);
				mHandler.sendEmptyMessage(0);
			}
		}.start();
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, a prefix of "广东省广州市" and a district named "天河区" give the full path
				// "广东省广州市天河区".
				String fullPath = allstr + list.get(position).getArea_name();
				String areaStr = list.get(position).getArea_name();
				Intent intent = new Intent("area");
				intent.putExtra("allstr", fullPath);
				intent.putExtra("areaName", areaStr);
				sendBroadcast(intent);
				finish();
			}
		});
	}

	// Polls until the background parse has produced the data, then fills the list
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mChinaInfo == null) {
				mHandler.sendEmptyMessage(0);
			} else {
				// Drops any poll messages still queued, so the list is built once the data is
				// there.
				mHandler.removeMessages(0);
				onCancelLoadingDialog();
				reFreshUI();
			}
		};
	};

	private void reFreshUI() {
		// Both indexes come from the intent and must be in range for the parsed tree, or the get
		// calls throw.
		list = mChinaInfo.getProvince().get(provinceposition).getCityList()
				.get(cityposition).getDistinctList();
		adapter = new AreaAdapter(AreaActivity.this, list);
		mlistview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}
}
