/*
 * Shows the details of one search result, passed in the launching Intent as a serialized
 * ResultInfo, with a logo image and a WebView that two tab labels switch between server pages of
 * type 1 and type 2. onCreate builds the request helper and the progress dialog, reads the
 * ResultInfo, then runs initView, initListener and reFreshUI, which all read mResultInfo. Tapping
 * the call-prices row checks the stored member id and posts a validation request; status "10001"
 * opens Phone_ShopImmediateCallPricesActivity with the returned key, and any other status shows
 * the server message. Both HTTP callbacks dismiss the loading dialog.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.ResultInfo;

import java.util.HashMap;
import java.util.Map;

public class Phone_SearchResultDetailActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {
	ImageView advImage;
	TextView backText;

	LinearLayout line_productPramas;
	TextView product_paramsText;

	LinearLayout line_pic;
	TextView pic_showText;

	LinearLayout pls_shop_call_prices_line;
	// 基本参数其他的
	TextView show_phonebrandText;
	TextView show_phonestyleText;
	TextView show_shangshi_dateText;
	TextView show_phone_colorText;
	TextView show_kuanshiText;
	TextView show_sizeText;
	TextView show_webstyleText;
	TextView show_vidoegeshiText;
	TextView show_jianpanstyleText;
	TextView show_diancistyleText;

	AppsHttpRequest request;
	ResultInfo mResultInfo;
	/**
	 * Replaced with a fresh instance on each postKeyget call, so onCancelLoadingDialog dismisses
	 * whichever instance was created last.
	 */
	CustomProgress dialog;

	/**
	 * Filled from the validation response's data object and forwarded as the "key" extra.
	 */
	private String key;
	private String systemPriceId;
	private String city;
	private boolean info = false;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_search_result_detail_layout);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// The "mResultInfo" extra must be present, because every later method dereferences it
		// without a null check.
		mResultInfo = (ResultInfo) getIntent().getSerializableExtra(
				"mResultInfo");
		initView();
		initListener();
		reFreshUI();
	}
	 /**
	  * Needs a logged-in member: a null or empty stored id shows a toast, opens the login screen
	  * and returns before any request is sent.
	  */
	 private void postKeyget() {
	 String userId = (String) AppsLocalConfig.readConfig(this, "member",
	 "id", "", 5);
	 if (userId == null || userId.equals("")) {
	 Toast.makeText(Phone_SearchResultDetailActivity.this, "请先登录",
	 Toast.LENGTH_SHORT).show();
	 Intent loginIntent = new Intent();
	 loginIntent.setClass(Phone_SearchResultDetailActivity.this,
	 MemberCenterLoginActivity.class);
	 startActivity(loginIntent);
	 return;
	 }
	 String getShopCallPriUrl = APIConstants.Server + APIConstants.SaveShopPriceValidate;
	 Map<String, String> params = new HashMap<String, String>();
	 systemPriceId = mResultInfo.getId();
	 String brand = mResultInfo.getBrandName();
	 String version = mResultInfo.getVersionName();
	 // The city comes from the "choosecity" config first, then from the "location" config.
	 city= (String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
	 // fall back to the located city when none was chosen
	 if(city==null||city.equals("")){
		 city= (String) AppsLocalConfig.readConfig(this, "location", "city", "", 5);
	 }
	 params.put("userId", userId);
	 params.put("systemPriceId", systemPriceId);
	 params.put("brand", brand);
	 params.put("version", version);
	 params.put("city", city);
	 // The category is always sent as the fixed string "2".
	 params.put("category", "2");
	 dialog = new CustomProgress(
	 Phone_SearchResultDetailActivity.this, R.style.DialogTheme, this);
	 if (dialog != null) {
	 dialog.show("处理中");
	 }
	 // An anonymous listener handles this response, so the activity's own httpRequestDidFinish,
	 // which renders HTML, is not called for it.
	 request.request(
	 new AppsHttpRequest.AppsHttpRequestListener() {
	
	 @Override
	 public void httpRequestDidFinish(String response) {
	 onCancelLoadingDialog();
	 JSONObject jsonObject = JSON.parseObject(response);
	 // A response without a "status" field makes getString return null, so equals throws here.
	 if (jsonObject.getString("status").equals("10001")) {
	 String jsonStr = jsonObject.getString("data");
	 JSONObject dataObject = JSON.parseObject(jsonStr);
	 key = dataObject.getString("key");
	 systemPriceId=mResultInfo.getId();
	 // Re-enables the row in case an earlier failed validation disabled it.
	 pls_shop_call_prices_line.setEnabled(true);
	 Intent intent = new Intent();
	 intent.putExtra("key", key);
	 intent.putExtra("systemPriceId", systemPriceId);
	 intent.putExtra("memo", mResultInfo.getMemo());
	 intent.putExtra("callPBrand", mResultInfo.getKeyWord());
	 intent.setClass(
	 Phone_SearchResultDetailActivity.this,
	 Phone_ShopImmediateCallPricesActivity.class);
	 startActivity(intent);
	 
	 } else {
	 Toast.makeText(
	 Phone_SearchResultDetailActivity.this,
	 jsonObject.getString("msg"),
	 Toast.LENGTH_SHORT).show();
	 // A disabled row stops receiving clicks, and only the success branch re-enables it.
	 pls_shop_call_prices_line.setEnabled(false);
	 }
	 }
	
	 @Override
	 public void httpRequestDidFail(String response) {
	 onCancelLoadingDialog();
	 }
	 }, getShopCallPriUrl, params);
	 }

	private void reFreshUI() {
		// The logo path is relative: for example, a path "a.png" loads from Server + "/a.png". A
		// null or empty path shows the default drawable instead.
		if (!TextUtils.isEmpty(mResultInfo.getLogPath())) {
			PhotoUntil.imageload(this, advImage, APIConstants.Server
					+ "/" + mResultInfo.getLogPath());
		} else {
			advImage.setBackgroundResource(R.drawable.defaut_big);
		}

	}

	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		advImage = (ImageView) findViewById(R.id.adv);
		product_paramsText = (TextView) findViewById(R.id.product_params);

		pic_showText = (TextView) findViewById(R.id.pic_show);

		pls_shop_call_prices_line = (LinearLayout) findViewById(R.id.pls_shop_call_prices_line);

		webView = (WebView) findViewById(R.id.webview);
		// Loads the type=1 page on creation, matching the product-params tab that onClick
		// highlights for the same URL.
		String url=APIConstants.Server+APIConstants.ShowPhotosValidate+"?id="+mResultInfo.getId()+"&type=1";
		webView.loadUrl(url);
	}

	private void initListener() {
		backText.setOnClickListener(this);
		product_paramsText.setOnClickListener(this);
		pic_showText.setOnClickListener(this);
		pls_shop_call_prices_line.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;

		case R.id.product_params:
			// Each tab highlights itself in white and greys the other tab before loading its page
			// into the WebView.
			product_paramsText.setTextColor(getResources().getColor(
					R.color.phone_detail_choice_white));
			pic_showText.setTextColor(getResources().getColor(
					R.color.phone_detail_choice_gray));
			String url=APIConstants.Server+APIConstants.ShowPhotosValidate+"?id="+mResultInfo.getId()+"&type=1";
			webView.loadUrl(url);

			break;
		case R.id.pic_show:
			product_paramsText.setTextColor(getResources().getColor(
					R.color.phone_detail_choice_gray));
			pic_showText.setTextColor(getResources().getColor(
					R.color.phone_detail_choice_white));
			String picUrl=APIConstants.Server+APIConstants.ShowPhotosValidate+"?id="+mResultInfo.getId()+"&type=2";
			webView.loadUrl(picUrl);
			break;
		case R.id.pls_shop_call_prices_line:
			postKeyget();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts the id and type to the same endpoint that the tab URLs use, with this activity as the
	 * listener, so the response arrives in httpRequestDidFinish below.
	 */
	private void postData(String type) {
		String phoneUrl = APIConstants.Server
				+ APIConstants.ShowPhotosValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", mResultInfo.getId());
		params.put("type", type);
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, phoneUrl, params);
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// An empty or null response leaves the WebView unchanged; the dialog has already been
		// dismissed either way.
		if (response != null && !response.equals("")) {
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The HTML is loaded with a null base URL, using the UTF-8 and single-column settings
			// applied just above.
			webView.loadDataWithBaseURL(null, response, "text/html", "UTF-8",
					null);
		}

	}
}
