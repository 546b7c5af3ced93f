/*
 * Map screen that reuses ShopDetailMapActivity. It builds an ImmediateInfo from the lat and lng
 * string extras and puts it back into the same intent before the parent's onCreate runs.
 */
package com.bralenix.phone.chat;

import android.os.Bundle;

import com.bralenix.phone_callprices.ShopDetailMapActivity;
import com.bralenix.phone_vo.ImmediateInfo;

/**
 * 会话列表进入的聊天：从定位到 lat、lng 的驾车路线；没有 lat、lng 时只显示定位，不规划路线
 */
public class ChatMapActivity extends ShopDetailMapActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ImmediateInfo mImmediateInfo = new ImmediateInfo();
		mImmediateInfo.setLat(getIntent().getStringExtra("lat"));
		mImmediateInfo.setLng(getIntent().getStringExtra("lng"));
		// This must happen before super.onCreate so the extra is already on the intent when the
		// parent starts.
		getIntent().putExtra("mImmediateInfo", mImmediateInfo);
		super.onCreate(savedInstanceState);
		if (mImmediateInfo.getLat() == null || mImmediateInfo.getLng() == null) {
			// When either coordinate is missing, any pending message 0 on the inherited handler is
			// removed.
			handler.removeMessages(0);
		}
	}
}
