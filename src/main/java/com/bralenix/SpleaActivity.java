/*
 * Shows a full-screen, title-less start screen, then replaces itself with MainActivity after a
 * short countdown driven by delayed handler messages. Its handler queue is cleared on destroy, so
 * leaving early never opens the main screen.
 */
package com.bralenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

public class SpleaActivity extends Activity{
	private ImageView image_qidong;
	/**
	 * Remaining countdown in milliseconds. Each message subtracts 1000, so 3000 passes through
	 * 2000, 1000 and 0, and the switch to MainActivity happens on the fourth message, about four
	 * seconds after onCreate.
	 */
	private int time = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		setContentView(R.layout.splea_view_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除上面的状态栏 全屏
		image_qidong = (ImageView) findViewById(R.id.image_qidong);
		image_qidong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// Starts the countdown; each later message is scheduled by the handler itself.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	// 每秒倒计时一次，时间到后进入主界面
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			time -= 1000;
			if (time < 0) {
				finish();
				Intent intent = new Intent();
				intent.setClass(SpleaActivity.this, MainActivity.class);
				startActivity(intent);
			} else {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};
	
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
	@Override
	protected void onDestroy() {
		// 离开启动页后不再进入主界面
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
