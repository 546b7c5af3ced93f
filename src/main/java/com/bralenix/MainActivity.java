/*
 * Host screen with a bottom RadioGroup of tabs. Every tab child is wired to onClick, which maps
 * the view id to a target activity and starts it with reorder-to-front, so an existing instance is
 * brought back instead of a new one being stacked. On create the phone_call tab is checked and
 * opened at once. Resume and pause are forwarded to JPushInterface.
 */
package com.bralenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.bralenix.phone_callprices.Phone_CallActivity;
import com.bralenix.phone_changemoney.Phone_ChangeMoneyActivity;
import com.bralenix.phone_groupbuy.GroupShopActivity;
import com.bralenix.phone_repair.Phone_RepairActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 主界面：底部标签栏，每个标签打开自己的界面
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private RadioGroup main_tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		main_tab = (RadioGroup) findViewById(R.id.main_tab);
		// Listeners sit on each child rather than on the group, so tapping an already checked tab
		// still reopens its screen.
		for (int i = 0; i < main_tab.getChildCount(); i++) {
			main_tab.getChildAt(i).setOnClickListener(this);
		}
		main_tab.check(R.id.phone_call);
		// Calling onClick directly opens the default tab's activity without waiting for a tap.
		onClick(main_tab.findViewById(R.id.phone_call));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.phone_call:
			intent.setClass(this, Phone_CallActivity.class);
			break;
		case R.id.phone_repair:
			intent.setClass(this, Phone_RepairActivity.class);
			break;
		case R.id.phone_changeline:
			intent.setClass(this, Phone_ChangeMoneyActivity.class);
			break;
		case R.id.phone_groupshop:
			intent.setClass(this, GroupShopActivity.class);
			break;
		}
		// REORDER_TO_FRONT brings an already running instance of the target activity to the top
		// instead of creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
