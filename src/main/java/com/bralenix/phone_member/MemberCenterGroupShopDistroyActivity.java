/*
 * Shows the user's group-buy history as a paged pull-to-refresh list. onCreate reads userId from
 * the intent extras and requests page 1. onReflash goes back to page 1, while onLoad moves to the
 * next page before requesting it, and every reply arrives in httpRequestDidFinish. allList is the
 * one list shared with the adapter: page 1 replaces its contents and later pages are added to the
 * end. Tapping a row opens GroupShopDetailActivity for that entry.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_groupbuy.GroupShopDetailActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.phone_vo.DistroyInfo;
import com.bralenix.phone_vo.GroupDistroyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemberCenterGroupShopDistroyActivity extends Activity implements
		View.OnClickListener, ReFlashListView.IReflashListener,
		ReFlashListView.ILoadListener,
		AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {
	private ReFlashListView groupbuyList;
	/**
	 * The page last requested; it is moved forward before a load request and moved back if that
	 * request fails.
	 */
	private int page = 1;
	MemberCenterGroupShopDistroyAdapter mMemberCenterGroupShopDistroyAdapter;
	AppsHttpRequest request;
	ArrayList<DistroyInfo> list;
	GroupDistroyInfo mGroupDistroyInfo;
	/**
	 * Rows gathered from every page loaded so far; the adapter is built with this same list
	 * object.
	 */
	ArrayList<DistroyInfo> allList;
	private TextView back;
	private String userId;
	CustomProgress dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_shop_distroy_layout);
		request = new AppsHttpRequest(this);
		list = new ArrayList<DistroyInfo>();
		allList = new ArrayList<DistroyInfo>();
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		userId = getIntent().getExtras().getString("userId");
		mMemberCenterGroupShopDistroyAdapter = new MemberCenterGroupShopDistroyAdapter(
				this, allList);
		initView();
		postGroupDistroy(page);
	}

	/**
	 * 团购记录数据接口
	 * 
	 * @param page 页码
	 */
	private void postGroupDistroy(int page) {
		// Sends userId and page and shows the loading dialog, which either callback dismisses.
		String Url = APIConstants.Server
				+ APIConstants.SearchGroupBuyingHistoryValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", String.valueOf(page));
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, Url, params);
	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		groupbuyList = (ReFlashListView) findViewById(R.id.groupbuyList);
		groupbuyList.setInterfaceRefresh(this);
		groupbuyList.setInterfaceLoad(this);
		back.setOnClickListener(this);
		groupbuyList.setAdapter(mMemberCenterGroupShopDistroyAdapter);
		groupbuyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 列表带有头部，位置需减一
				Intent intent =new Intent();
				// The detail screen receives code "2", the entry id and the userId.
				intent.putExtra("code", "2");
				intent.putExtra("id", allList.get(position-1).getId());
				intent.putExtra("userId", userId);
				intent.setClass(MemberCenterGroupShopDistroyActivity.this, GroupShopDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();

	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// Both the refresh and load indicators are ended whatever the reply is, so the list never
		// stays busy after a response.
		groupbuyList.reflashComplete();
		groupbuyList.loadComplete();
		// Clears the busy flag set in onReflash.
		groupbuyList.isLoading = false;
		// A null or empty reply leaves allList unchanged.
		if (response == null || response.equals("")) {
			return;
		}
		mGroupDistroyInfo = JSON.parseObject(response, GroupDistroyInfo.class);
		// When the status is not "10001", the server message is shown and the rows already loaded
		// stay.
		if (!mGroupDistroyInfo.getStatus().equals("10001")) {
			Toast.makeText(this, mGroupDistroyInfo.getMsg(), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		list = mGroupDistroyInfo.getData().getInfo();
		// After three pages, a refresh clears all rows and then adds only page 1's rows; pages 2
		// and above are added to the end.
		if (page == 1) {
			allList.clear();
		}
		allList.addAll(list);
		// Passes the same list object the adapter already holds, so this mainly triggers a redraw.
		mMemberCenterGroupShopDistroyAdapter.setData(allList);
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
		groupbuyList.reflashComplete();
		groupbuyList.loadComplete();
		// 加载失败的页码退回，下次加载重新请求该页
		if (page > 1) {
			--page;
		}
	}

	@Override
	public void onLoad() {
		// From page 2 this requests page 3; if that fails, httpRequestDidFail sets it back to 2,
		// so the next load asks for page 3 again.
		++page;
		postGroupDistroy(page);
	}

	@Override
	public void onReflash() {
		// Marks the list busy until httpRequestDidFinish clears the flag.
		groupbuyList.isLoading = true;
		page = 1;
		postGroupDistroy(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		}

	}
}
