/*
 * Home screen where the user picks phone attributes through separate chooser screens and browses
 * an advert carousel for a city. On resume the city comes from the stored chosen city; if that is
 * empty, `handler` polls the stored location instead. Either way `post_Data` requests the advert
 * list, `httpRequestDidFinish` rebuilds the image views, and `pageDeal` starts `handlerAdv`, which
 * advances a page every 3000 ms. Selections live in the "phone" and "phone_key" config groups:
 * choosing a brand or model clears the values that depend on it, and a search or `onDestroy`
 * clears all of them. Both the search button and the next button open the search result screen,
 * told apart by the "searchNext" extra.
 */
package com.bralenix.phone_callprices;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.AppsShowAdapter;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.AdvertDataInfo;
import com.bralenix.phone_vo.AdvertInfo;
import com.bralenix.phone_vo.AdvertListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for clicks, HTTP results, pager page changes, loading-dialog
 * cancellation and carousel taps, so every listener in this screen routes back into this one
 * instance.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Phone_CallActivity extends Activity implements View.OnClickListener,
		AppsHttpRequest.AppsHttpRequestListener, ViewPager.OnPageChangeListener,
		CustomProgress.AppsLoadingDialogListener, AppsShowAdapter.AppsShowHomePageAdapterListener {
	/**
	 * City sent as the "city" parameter and shown in the title; set from the chosen city, from the
	 * polled location (cut to two characters) or by `initGetLocation`.
	 */
	private String locationStr;
	private AppsHttpRequest request;
	public static TextView title;
	private LinearLayout phone_brand, phone_stylenum, phone_color,
			phone_prices, phone_scale, phone_system, phone_operator,
			phone_webmade;
	private TextView phone_brand_text, phone_stylenum_text, phone_color_text,
			phone_prices_text, phone_scale_text, phone_system_text,
			phone_operator_text, phone_webmade_text, mNext;
	private EditText searchContentEdit;
	private TextView search;
	LinearLayout city_line;
	CustomProgress dialog;
	private TextView member_center;

	private MyViewPager viewPager;
	private AppsPageControl appsPageControl;
	List<ImageView> list = new ArrayList<ImageView>();

	private ImageView[] tips;

	private int selectedItem = 0;
	private boolean isScrolling = false;
	/**
	 * Mirrors of the attribute values read from the "phone" config group in `initGetLocation`.
	 */
	private String brandName, colorName, operatorName, pricesName, scaleName,
			systemName, styleName, webmade;
	private String msg;
	AdvertDataInfo mAdvertDataInfo;
	private AdvertInfo mAdvertInfo;
	/**
	 * Last page reported by `onPageSelected`; `pageDeal` moves pager and indicator back to it
	 * after a reload, so with page 2 shown a reload of four images starts again at page 2.
	 */
	private int mSelectPosition = 0;
	AppsShowAdapter appsShowAdapter;
	/**
	 * Advert entries from the last successful response; `didClick` indexes it by carousel
	 * position, so it must stay in the same order as `AppsImageViewList`.
	 */
	ArrayList<AdvertListInfo> alist;
	/**
	 * One image view per advert, shared with the adapter both at construction and through
	 * `setData`; cleared before each refill and when the city picker opens.
	 */
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();

	@SuppressLint("NewApi")
   @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before `setContentView`, or the framework rejects
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Lifts all StrictMode thread checks for the UI thread, so disk or network work done on it
		// is neither flagged nor rejected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
		StrictMode.setThreadPolicy(policy);  
		setContentView(R.layout.activity_phone_callprices_layout);
		// Passing this activity as the dialog listener routes a cancelled dialog into
		// `onCancelLoadingDialog`.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		
		request = new AppsHttpRequest(this);
		// `initOnlistener` depends on the views and the adapter that `initView` creates, so the
		// two calls must stay in this order.
		initView();
		initOnlistener();
		// When a "msg" extra is present, the same text is forwarded straight to the member center,
		// which opens on top of this screen.
		msg = getIntent().getStringExtra("msg");
		if (msg != null) {
			Intent cintent = new Intent();
			cintent.putExtra("msg", msg);
			cintent.setClass(Phone_CallActivity.this, MemberCenterActivity.class);
			startActivity(cintent);
		}

	}

	private void initView() {
		title = (TextView) this.findViewById(R.id.title);

		// 找到相应的容器
		phone_brand = (LinearLayout) this.findViewById(R.id.phone_brand);
		phone_stylenum = (LinearLayout) this.findViewById(R.id.phone_stylenum);
		phone_color = (LinearLayout) this.findViewById(R.id.phone_color);
		phone_prices = (LinearLayout) this.findViewById(R.id.phone_prices);
		phone_scale = (LinearLayout) this.findViewById(R.id.phone_scale);
		phone_system = (LinearLayout) this.findViewById(R.id.phone_system);
		phone_operator = (LinearLayout) this.findViewById(R.id.phone_operator);
		phone_webmade = (LinearLayout) this.findViewById(R.id.phone_webmade);

		// 找到相应的文本控件
		phone_brand_text = (TextView) this.findViewById(R.id.phone_brand_text);
		phone_stylenum_text = (TextView) this
				.findViewById(R.id.phone_stylenum_text);
		phone_color_text = (TextView) this.findViewById(R.id.phone_color_text);
		phone_prices_text = (TextView) this
				.findViewById(R.id.phone_prices_text);
		phone_scale_text = (TextView) this.findViewById(R.id.phone_scale_text);
		phone_system_text = (TextView) this
				.findViewById(R.id.phone_system_text);
		phone_operator_text = (TextView) this
				.findViewById(R.id.phone_operator_text);
		phone_webmade_text = (TextView) this
				.findViewById(R.id.phone_webmade_text);
		searchContentEdit = (EditText) this.findViewById(R.id.searchContent);
		mNext = (TextView) this.findViewById(R.id.next);
		search = (TextView) this.findViewById(R.id.search);
		member_center = (TextView) this.findViewById(R.id.member_center);
		viewPager = (MyViewPager) this.findViewById(R.id.viewPager);
		city_line = (LinearLayout) this.findViewById(R.id.city_line);
		appsPageControl = (AppsPageControl) this
				.findViewById(R.id.layout14_indicate_linearlayou);
		// The adapter starts out with the shared, still empty list; `httpRequestDidFinish` fills
		// it later.
		appsShowAdapter = new AppsShowAdapter(this, AppsImageViewList);
		viewPager.setAdapter(appsShowAdapter);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty chosen city starts the location poll; any other value requests adverts at once.
		locationStr = (String) AppsLocalConfig.readConfig(this, "choosecity",
				"choosecity", "", 5);
		// 判断缓存中的城市是否为空
		if (locationStr.equals("")) {
			// 如是空设置城市为定位城市
			handler.sendEmptyMessage(0);
		} else {
			post_Data();
		}
		isScrolling = true;
		// `sendEmptyMessage` only queues, so this runs before the first poll and sets the full
		// location city; a successful poll then replaces `locationStr` with its two-character
		// form.
		initGetLocation();

	}

	@Override
	protected void onPause() {
		super.onPause();
		isScrolling = false;
	}

	/**
	 * All clickable rows and buttons share the single `onClick` switch; the pager and adapter
	 * listeners drive the indicator, the auto-advance pauses and advert taps.
	 */
	private void initOnlistener() {
		phone_brand.setOnClickListener(this);
		phone_stylenum.setOnClickListener(this);
		phone_color.setOnClickListener(this);
		phone_prices.setOnClickListener(this);
		phone_scale.setOnClickListener(this);
		phone_system.setOnClickListener(this);
		phone_operator.setOnClickListener(this);
		phone_webmade.setOnClickListener(this);

		search.setOnClickListener(this);
		mNext.setOnClickListener(this);
		member_center.setOnClickListener(this);
		city_line.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		appsShowAdapter.setAppsShowHomePageAdapterListener(this);
	}
	
	/**
	 * Sends the current city to the advert list endpoint and shows it as the title straight away.
	 * The loading dialog stays up until httpRequestDidFinish or httpRequestDidFail dismisses it.
	 */
	private void post_Data() {
		Map<String, String> params = new HashMap<String, String>();
		String url = APIConstants.Server + APIConstants.AdvertList;
		params.put("city", locationStr);
		if (dialog != null) {
			dialog.show("加载中");
		}
		// The title is set right after the request is sent, whatever the request's outcome.
		request.request(this, url, params);
		title.setText(locationStr);
	}

	// 轮询直到定位城市可用
	Handler handler = new Handler() {
		// Each message rereads the stored location city. While it is empty, message 0 is re-sent
		// at once with no delay, so polling continues on the main looper until a value appears.
		public void handleMessage(Message msg) {
			locationStr = (String) AppsLocalConfig.readConfig(
					Phone_CallActivity.this, "location", "city", "", 5);
			if (!locationStr.equals("")) {
				// Keeps only the first two characters, so a stored value "ABCDE" is sent as "AB".
				locationStr = locationStr.substring(0, 2); 
				post_Data();
				// Drops any message 0 still queued, so the poll ends once a city is found.
				handler.removeMessages(0);
			} else {
				handler.sendEmptyMessage(0);
			}
		};
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 选择城市
		case R.id.city_line:
			// Stops auto-advance and empties the carousel before the province picker opens;
			// `onResume` reloads the adverts for whatever city is stored on return.
			handlerAdv.removeMessages(1);
			AppsImageViewList.clear();
			appsShowAdapter.notifyDataSetChanged();
			Intent cityintent = new Intent();
			cityintent.putExtra("cityCode", "1");
			cityintent.setClass(this, ProvinceActivity.class);
			startActivity(cityintent);
			break;
		case R.id.member_center:
			Intent intent = new Intent();
			intent.setClass(Phone_CallActivity.this, MemberCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.search:
			// Only an exactly empty field is rejected; a field of spaces passes, because the text
			// is not trimmed.
			if (searchContentEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_search = new Intent();
				intent_search.putExtra("searchNext", "search");
				intent_search.putExtra("searchContent", searchContentEdit
						.getText().toString());
				intent_search.setClass(this, Phone_SearchResultActivity.class);
				startActivity(intent_search);
				// After the search starts, the field and all twelve stored selections across both
				// groups are cleared, so the next visit starts blank.
				searchContentEdit.setText("");
				AppsLocalConfig.saveConfig(this, "phone", "brand", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "style", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "color", "", 5, true);
				AppsLocalConfig
						.saveConfig(this, "phone", "prices", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "scale", "", 5, true);
				AppsLocalConfig
						.saveConfig(this, "phone", "system", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "operator", "", 5,
						true);
				AppsLocalConfig
						.saveConfig(this, "phone", "webmade", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "system_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "operator_key",
						"", 5, true);
			}
			break;
		// 选中品牌页
		case R.id.phone_brand:
			Intent intent_brand = new Intent();
			intent_brand.setClass(this, Phone_BrandChoiceActivity.class);
			startActivity(intent_brand);
			// Every stored selection except the brand itself is cleared (eleven keys), because the
			// values below depend on the brand about to be chosen.
			AppsLocalConfig.saveConfig(this, "phone", "style", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "color", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "prices", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "scale", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "system", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "operator", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone", "webmade", "", 5, true);
			AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", "", 5,
					true);
			AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", "", 5,
					true);
			AppsLocalConfig.saveConfig(this, "phone_key", "system_key", "", 5,
					true);
			AppsLocalConfig.saveConfig(this, "phone_key", "operator_key", "",
					5, true);
			break;
		// 选中手机型号
		case R.id.phone_stylenum:
			// A model can only be picked once a brand is shown; brand and style are kept, while
			// color and everything after it, plus the four "phone_key" entries, are cleared.
			if (phone_brand_text.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请先选择手机品牌!", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_stylenum = new Intent();
				intent_stylenum
						.setClass(this, Phone_StyleChoiceActivity.class);
				startActivity(intent_stylenum);
				AppsLocalConfig.saveConfig(this, "phone", "color", "", 5, true);
				AppsLocalConfig
						.saveConfig(this, "phone", "prices", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "scale", "", 5, true);
				AppsLocalConfig
						.saveConfig(this, "phone", "system", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone", "operator", "", 5,
						true);
				AppsLocalConfig
						.saveConfig(this, "phone", "webmade", "", 5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "system_key", "",
						5, true);
				AppsLocalConfig.saveConfig(this, "phone_key", "operator_key",
						"", 5, true);
			}
			break;
		// 选中手机颜色
		case R.id.phone_color:
			// Color needs both a brand and a model shown, and clears nothing.
			if (phone_brand_text.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请先选择手机品牌!", Toast.LENGTH_SHORT).show();
			} else if (phone_stylenum_text.getText().toString().trim()
					.equals("")) {
				Toast.makeText(this, "请先选择手机型号!", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_color = new Intent();
				intent_color.setClass(this, Phone_ColorChoiceActivity.class);
				startActivity(intent_color);
			}
			break;
		// 选中手机价格
		case R.id.phone_prices:
			// Price, size, system, operator and webmade open without any precondition and clear
			// nothing.
			Intent intent_prices = new Intent();
			intent_prices.setClass(this, Phone_PricesChoiceActivity.class);
			startActivity(intent_prices);
			break;
		// 选中手机尺寸
		case R.id.phone_scale:
			Intent intent_scale = new Intent();
			intent_scale.setClass(this, Phone_ScaleChoiceActivity.class);
			startActivity(intent_scale);
			break;
		// 选中手机系统
		case R.id.phone_system:
			Intent intent_system = new Intent();
			intent_system.setClass(this, Phone_SystemChoiceActivity.class);
			startActivity(intent_system);
			break;
		// 选中手机运营商
		case R.id.phone_operator:
			Intent intent_operator = new Intent();
			intent_operator
					.setClass(this, Phone_OperatorChoiceActivity.class);
			startActivity(intent_operator);
			break;
		// 选中机主属性
		case R.id.phone_webmade:
			Intent intent_webmade = new Intent();
			intent_webmade.setClass(this, Phone_WebMadeChoiceActivity.class);
			startActivity(intent_webmade);
			break;
		// Opens the same results screen as search, but with "next" and no search text.
		case R.id.next:
			Intent intent_next = new Intent();
			intent_next.putExtra("searchNext", "next");
			intent_next.setClass(this, Phone_SearchResultActivity.class);
			startActivity(intent_next);
			break;
		
			
		}
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// The dialog is dismissed first, so it closes even when parsing fails below.
		onCancelLoadingDialog();
		if (response != null || !TextUtils.isEmpty(response)) {
			try {
				// Status "10001" is handled as success; any other status shows the server's
				// message. Exceptions from parsing or missing fields are only printed, and the
				// carousel is left as it was.
				mAdvertInfo = JSON.parseObject(response, AdvertInfo.class);
				if (mAdvertInfo.getStatus().equals("10001")) {
					mAdvertDataInfo = mAdvertInfo.getData();
					alist = mAdvertDataInfo.getAdvertList();
					if(alist.size()>0){
						AppsImageViewList.clear();
						// Each image loads from `Server` + "/" + path, so a path "a.png" becomes
						// Server/a.png.
						for (int i = 0; i < alist.size(); i++) {
							AppsImageView appsImageView = new AppsImageView(this);
		                       		appsImageView.startLoadImageBYUrl(APIConstants.Server+ "/"+alist.get(i).getPath());
		                       		AppsImageViewList.add(appsImageView);
						}

						appsShowAdapter.setData(AppsImageViewList);
						appsShowAdapter.notifyDataSetChanged();
						// Restores the saved page and schedules the first auto-advance.
						pageDeal();
					}else{
						// With no adverts, the indicator is emptied and the pager disabled; the
						// adapter gets the current list unchanged.
						appsPageControl.removeAllViews();
						appsShowAdapter.setData(AppsImageViewList);
						appsShowAdapter.notifyDataSetChanged();
						viewPager.setEnabled(false);
					}
				}else{
					Toast.makeText(this, mAdvertInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Moves pager and indicator to `mSelectPosition`, sizes the indicator to the image count and
	 * queues the first advance 3000 ms later.
	 */
	private void pageDeal() {
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
	}

	// 广告自动轮播
	public Handler handlerAdv = new Handler() {
		// Message 1 moves one page forward and wraps from the last page to the first: with three
		// images, index 2 goes to 0 and index 0 goes to 1. It then requeues itself, so the chain
		// runs until the list is empty.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;

			}

		};
	};

	@Override
	public void httpRequestDidFail(String response) {
		// A failed request only closes the dialog; the carousel keeps its previous images.
		onCancelLoadingDialog();
	}

	/**
	 * Copies each stored attribute into its field and text view, so choices made in the chooser
	 * screens show when this screen resumes, then sets the title from the stored city.
	 */
	private void initGetLocation() {
		if (!AppsLocalConfig.readConfig(this, "phone", "brand", "", 5).equals(
				"")
				|| AppsLocalConfig
						.readConfig(this, "phone", "brand", "", 5) != null) {
			brandName = (String) AppsLocalConfig.readConfig(this, "phone",
					"brand", "", 5);
			phone_brand_text.setText(brandName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "style", "", 5).equals(
				"")
				|| AppsLocalConfig
						.readConfig(this, "phone", "brand", "", 5) != null) {
			styleName = (String) AppsLocalConfig.readConfig(this, "phone",
					"style", "", 5);
			phone_stylenum_text.setText(styleName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "color", "", 5).equals(
				"")
				|| AppsLocalConfig
						.readConfig(this, "phone", "color", "", 5) != null) {
			colorName = (String) AppsLocalConfig.readConfig(this, "phone",
					"color", "", 5);
			phone_color_text.setText(colorName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "prices", "", 5).equals(
				"")
				|| AppsLocalConfig.readConfig(this, "phone", "prices", "", 5) != null) {
			pricesName = (String) AppsLocalConfig.readConfig(this, "phone",
					"prices", "", 5);
			phone_prices_text.setText(pricesName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "scale", "", 5).equals(
				"")
				|| AppsLocalConfig.readConfig(this, "phone", "scale", "", 5) != null) {
			scaleName = (String) AppsLocalConfig.readConfig(this, "phone",
					"scale", "", 5);
			phone_scale_text.setText(scaleName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "system", "", 5).equals(
				"")
				|| AppsLocalConfig.readConfig(this, "phone", "system", "", 5) != null) {
			systemName = (String) AppsLocalConfig.readConfig(this, "phone",
					"system", "", 5);
			phone_system_text.setText(systemName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "operator", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "phone", "operator", "", 5) != null) {
			operatorName = (String) AppsLocalConfig.readConfig(this, "phone",
					"operator", "", 5);
			phone_operator_text.setText(operatorName);
		}
		if (!AppsLocalConfig.readConfig(this, "phone", "webmade", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "phone", "webmade", "", 5) != null) {
			webmade = (String) AppsLocalConfig.readConfig(this, "phone",
					"webmade", "", 5);
			phone_webmade_text.setText(webmade);
		}
		// A chosen city takes priority; otherwise the full stored location city is used,
		// untrimmed, unlike the two-character value the poll produces.
		if (!AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "",
				5).equals("")
				&& AppsLocalConfig.readConfig(this, "choosecity", "choosecity",
						"", 5) != null) {
			locationStr = (String) AppsLocalConfig.readConfig(this,
					"choosecity", "choosecity", "", 5);
			title.setText(locationStr);
		} else {
			

			locationStr = (String) AppsLocalConfig.readConfig(this, "location",
					"city", "", 5);
			title.setText(locationStr);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Reached both from a cancelled dialog and from both HTTP callbacks.
		dialog.dismiss();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Settling restarts the 3000 ms countdown, and removing first keeps a settle from leaving
		// two advances pending; dragging cancels the countdown so auto-advance does not move the
		// page under the user's finger.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1, 3000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handlerAdv.removeMessages(1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
			
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator and the saved position in step with every page change, whether made
		// by the user or by auto-advance.
		appsPageControl.setCurrentPage(position);
		mSelectPosition = position;
	}

	@Override
	public void didClick(View view, int position) {
		// The carousel position indexes `alist`, and the advert's id goes to the detail screen;
		// taps are ignored while no adverts are loaded.
		if (alist != null && alist.size() > 0) {
			String id = alist.get(position).getId();
			Intent advDetailIntent = new Intent();
			advDetailIntent.putExtra("id", id);
			advDetailIntent.setClass(this, Phone_AdvertisDetailActivity.class);
			startActivity(advDetailIntent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location poll and the carousel reschedule themselves; both end with the screen.
		handler.removeCallbacksAndMessages(null);
		handlerAdv.removeCallbacksAndMessages(null);
		// Clears the same twelve keys as a search, so no attribute choice outlives this screen.
		AppsLocalConfig.saveConfig(this, "phone", "brand", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "style", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "color", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "prices", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "scale", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "system", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "operator", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "webmade", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone_key", "prices_key", "", 5,
				true);
		AppsLocalConfig.saveConfig(this, "phone_key", "scale_key", "", 5,
				true);
		AppsLocalConfig.saveConfig(this, "phone_key", "system_key", "", 5,
				true);
		AppsLocalConfig.saveConfig(this, "phone_key", "operator_key", "",
				5, true);
	}
}
