/*
 * Shows paged phone search results and starts a store price inquiry for a chosen result. Two kinds
 * of request share one AppsHttpRequest and one reply callback, told apart by UrlStyle. URLONE is
 * the list search, 8 rows a page, filtered either by keyWord or by filters read from local config.
 * URLTWO asks for a store-price key. List replies replace allrlist on page 1 and append to it on
 * later pages, and the adapter shows that list; pull-to-refresh and load-more on the
 * ReFlashListView move page. A successful key reply opens Phone_ShopImmediateCallPricesActivity
 * with values taken from the tapped row.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.phone_vo.ResultInfo;
import com.bralenix.phone_vo.SearchResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	手机询价平台首页搜索结果列表
 */
public class Phone_SearchResultActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Phone_SearchResultAdapter.PleaseShopCallPriceListener,
		ReFlashListView.IReflashListener, ReFlashListView.ILoadListener,
		AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {

	CustomProgress dialog;
	AppsHttpRequest request;
	/**
	 * The 1-based page number sent with the next list request.
	 */
	int page = 1;
	private TextView searchText;
	private EditText searchContentEdit;
	ReFlashListView mListView;
	ArrayList<ResultInfo> rlist;
	/**
	 * All rows loaded so far. The adapter holds this same list, and row clicks index into it.
	 */
	ArrayList<ResultInfo> allrlist; 
	Phone_SearchResultAdapter searchResultAdapter;
	ResultInfo mResultInfo;
	List<String> list = new ArrayList<String>();
	SearchResultInfo mSearchResultInfo;
	String keyWord = "";    // 全局变量记录搜索内容
	private TextView backText;
	private String brandName;
	private String styleName;
	private String colorName;
	private String prices_key;
	private String scale_key;
	private String system_key;
	private String operatorName;
	private String webmade;
	
	/**
	 * Set to URLONE or URLTWO just before each request and read in both reply callbacks, so it
	 * decides how a reply is parsed.
	 */
	String UrlStyle;
	private TextView content_null;
	/**
	 * The id of the row whose store-price key was asked for; it is passed on when the key arrives.
	 */
	String systemPriceId;
	private String city;
	String URLONE = "1";
	String URLTWO = "2";
	private String memo = "";     //每一条数据的详细信息
	private String callPBrand;
	String searchNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 实例化数据
		request = new AppsHttpRequest(this);
		
		setContentView(R.layout.activity_phone_search_result_layout);
		
		rlist = new ArrayList<ResultInfo>();
		allrlist = new ArrayList<ResultInfo>();
		
		// 取出首页传值参数
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras with searchNext. With "search", keyWord comes from the
		// extras. Otherwise keyWord stays "", and RefreshData sends the stored filters instead.
		searchNext = bundle.getString("searchNext");  //判断首页进入搜索结果列表界面还是控制器模块进入
		// 获取搜索框内容
		if(searchNext.equals("search")){
			keyWord = bundle.getString("searchContent"); 
		}
		initView();  		// 初始化View
		initListener();  	// 初始化Listener
		// The filters must be loaded here, before onResume sends the first list request.
		initGetLocation();
		
		for(int i = 0; i < 4; i++){
			list.add(i,"http://img1.example/uploadPic/2015/02/11/20150211111736cut.png");
		}
	}

	protected void onResume() {
		// Coming back with rows loaded rebinds them without a request; only an empty list loads
		// the current page.
		if(allrlist != null && allrlist.size() > 0 ){
			content_null.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			searchResultAdapter.setData(allrlist);
		}else{
			RefreshData(page);
		}
		super.onResume();
	}

	/**
	 * 数据请求
	 * @param page
	 */
	private void RefreshData(int page) {
		UrlStyle = URLONE;
		String SearchUrl;
		SearchUrl = APIConstants.Server + APIConstants.SearchPhoneListValidate; 
		Map<String, String> params = new HashMap<String, String>();
		// A keyword search sends keyWord with blank filter fields. Without a keyword it sends the
		// stored filters, with system_key under "ramName".
		if(!keyWord.equals("")){
			params.put("keyWord", keyWord);
			params.put("brandName", "");
			params.put("modelName", "");
			params.put("colorName", "");
			params.put("Prices", "");
			params.put("Sizes", "");
			params.put("systemCode", "");
			params.put("versionName", "");
			params.put("networkName", "");
			params.put("page", String.valueOf(page));
			// Eight rows a page; the page arithmetic in httpRequestDidFail depends on this size.
			params.put("row", "8");
		}else{
			params.put("brandName", brandName);
			params.put("modelName", styleName);
			params.put("colorName", colorName);
			params.put("Prices", prices_key);
			params.put("Sizes", scale_key);
			params.put("ramName", system_key);
			params.put("versionName", operatorName);
			params.put("networkName", webmade);
			params.put("page", String.valueOf(page));
			params.put("row", "8");
		}
		// Each request makes a new dialog in the field, and onCancelLoadingDialog dismisses
		// whichever one is current.
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		if(dialog != null){
			dialog.show("加载数据");
		}
		request.request(Phone_SearchResultActivity.this, SearchUrl, params);
	}

	/** 查找View控件和布局*/
	private void initView() {
		searchContentEdit = (EditText) findViewById(R.id.searchContent);
		mListView = (ReFlashListView) findViewById(R.id.searchResultListview);		
		content_null = (TextView) findViewById(R.id.content_null);
		searchResultAdapter = new Phone_SearchResultAdapter(allrlist,Phone_SearchResultActivity.this);
		mListView.setAdapter(searchResultAdapter);
		searchResultAdapter.notifyDataSetChanged();
		searchText = (TextView) findViewById(R.id.search);
		backText = (TextView)findViewById(R.id.back);
		searchResultAdapter.setPleaseShopCallPriceListener(this);

		searchContentEdit.setText(keyWord);
	}

	private void initListener() {
		searchText.setOnClickListener(this);
		backText.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setInterfaceRefresh(this);
		mListView.setInterfaceLoad(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
		case R.id.back :
			Utils.onback(this);
			break;
		case R.id.search :   //搜索数据
			// A new search starts again from page 1, so its reply clears allrlist before adding
			// rows.
			keyWord = searchContentEdit.getText().toString();
			page=1;
			RefreshData(page);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		// The clicked position is shifted down by one before indexing allrlist, so list position 1
		// opens the first result.
		mResultInfo = allrlist.get(position - 1);   //数据对象     (-1)数据异常
		Intent intent = new Intent();
		intent.putExtra("mResultInfo",mResultInfo);
		intent.setClass(Phone_SearchResultActivity.this, Phone_SearchResultDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void intentShopCallPrices(int position) {
		postGetShopCallPrivete(position);    //请求立即询价回调的key
		// The title and description of the same row are kept here and put into the intent when a
		// successful key reply arrives.
		callPBrand = allrlist.get(position).getKeyWord();   //源询价的品牌名称
		memo = allrlist.get(position).getMemo();    //询价品牌的描述
	}

	/**
	 * 请求店铺询价的key
	 * @param position
	 */
	private void postGetShopCallPrivete(int position) {
		String UserId = (String) AppsLocalConfig.readConfig(Phone_SearchResultActivity.this, "member", "id", "", 5);
		// With no stored member id, the user is sent to the login screen and no request is made.
		if(UserId == null || UserId.equals("")){
			Toast.makeText(Phone_SearchResultActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(Phone_SearchResultActivity.this, MemberCenterLoginActivity.class);
			startActivity(intent);
		}else{
			UrlStyle = URLTWO;
			String getShopCallPriUrl;
			getShopCallPriUrl = APIConstants.Server + APIConstants.SaveShopPriceValidate;
			Map<String, String> params = new HashMap<String, String>();
			systemPriceId = allrlist.get(position).getId();
			String brand = allrlist.get(position).getBrandName();
			String version = allrlist.get(position).getVersionName(); 
			// The city the user chose is preferred, and the located city is the fallback when that
			// is empty.
			city = (String) AppsLocalConfig.readConfig(Phone_SearchResultActivity.this, "choosecity", "choosecity", "", 5);
			if(city.equals("")){
				city = (String) AppsLocalConfig.readConfig(Phone_SearchResultActivity.this, "location", "city", "", 5);
			}
			params.put("userId", UserId);
			params.put("systemPriceId", systemPriceId);
			params.put("brand", brand);
			params.put("version", version);
			params.put("city", city);
			params.put("category", "2");
			dialog = new CustomProgress(Phone_SearchResultActivity.this, R.style.DialogTheme, this);
	        if (dialog != null) {
                dialog.show("处理中");
            }
			request.request(Phone_SearchResultActivity.this, getShopCallPriUrl, params);
		}
	}

	@Override
	public void onReflash() {
		// Page 1 makes the reply replace allrlist instead of appending to it.
		page = 1;
		// isLoading stays set until the response, or its failure, clears it.
		mListView.isLoading = true;
		RefreshData(page);
	}

	@Override
	public void onLoad() {
		// page is advanced before the request, and the response appends that page to allrlist;
		// a failure takes it back.
		page ++;
		RefreshData(page);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		mListView.reflashComplete();
        mListView.loadComplete();
        // isLoading is cleared for every reply, whichever request it answers.
        mListView.isLoading = false;
        if(response != null && !response.equals("")){
        	if(UrlStyle.equals(URLONE)){
        		mSearchResultInfo = JSON.parseObject(response,SearchResultInfo.class);
        		// Status "10001" means success; any other status shows the empty-content text and
        		// hides the list.
        		if(mSearchResultInfo.getStatus().equals("10001")){
        			rlist = mSearchResultInfo.getData().getInfo();
        			// Page 1 replaces and later pages append. For example, a page-3 reply of 8
        			// rows grows a 16-row allrlist to 24.
        			if(page == 1){
        				allrlist.clear();
        			}
        			allrlist.addAll(rlist);
        			// A successful reply with no rows at all shows the empty-content text in place
        			// of the list.
        			if(allrlist.size() > 0 && allrlist != null){
        				content_null.setVisibility(View.GONE);
        				mListView.setVisibility(View.VISIBLE);
        				searchResultAdapter.setData(allrlist);
        			}else{
        				content_null.setVisibility(View.VISIBLE);
        				mListView.setVisibility(View.GONE);
        			}
        			
        		}else{
        			content_null.setVisibility(View.VISIBLE);
        			mListView.setVisibility(View.GONE);
        		}
        	}
        	if(UrlStyle.equals(URLTWO)){
        		// The "data" field is parsed again as its own JSON object to read "key".
        		JSONObject jsonObject = JSON.parseObject(response);
        		String code = jsonObject.getString("status");   //服务器的状态
        		if(code.equals("10001")){
        			String jsonStr =jsonObject.getString("data");
        			JSONObject dataObject = JSON.parseObject(jsonStr);  //第二层
        			String key = dataObject.getString("key");         		
        			Intent intent = new Intent();
        			intent.putExtra("key", key);
        			intent.putExtra("systemPriceId",systemPriceId); //询价库记录id
        			intent.putExtra("memo", memo);
        			intent.putExtra("callPBrand", callPBrand);
        			intent.setClass(Phone_SearchResultActivity.this, Phone_ShopImmediateCallPricesActivity.class);
        			startActivity(intent);
        		}else{		//请求失败
        			// Any other status shows the server's "msg" text as a toast.
        			String msg = jsonObject.getString("msg");
        			Toast.makeText(Phone_SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
        		}
        	}
        }
	}

	@Override
	public void httpRequestDidFail(String response) {
		// The refresh and load indicators are reset as on success, and page goes back to the last
		// page shown (8 rows a page), so a failed refresh or load-more does not skip or repeat one.
		onCancelLoadingDialog();
		mListView.reflashComplete();
		mListView.loadComplete();
		if(UrlStyle.equals(URLONE)){
			// For example, 17 loaded rows give (17+7)/8 = 3. A failed load of page 4 with 24 rows
			// gives 3. No rows at all gives max(1, 0) = 1.
			page = Math.max(1, (allrlist.size() + 7) / 8);
		}
	}

	
	private void initGetLocation() {
		// Brand, style, color, operator and webmade come from the "phone" group. The price and
		// size keys come from "phone_key", where the choice screens write them.
		if(!AppsLocalConfig.readConfig(this, "phone", "brand", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone", "brand", "", 5) != null ){
			brandName = (String) AppsLocalConfig.readConfig(this, "phone", "brand", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone", "style", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone", "brand", "", 5) != null ){
			styleName = (String) AppsLocalConfig.readConfig(this, "phone", "style", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone", "color", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone", "color", "", 5) != null ){
			colorName = (String) AppsLocalConfig.readConfig(this, "phone", "color", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone_key", "prices_key", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone_key", "prices_key", "", 5) != null ){
			prices_key = (String) AppsLocalConfig.readConfig(this, "phone_key", "prices_key", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone_key", "scale_key", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone_key", "scale_key", "", 5) != null ){
			// This holds the key Phone_ScaleChoiceActivity saved on a row tap, or "" after 不限.
			scale_key = (String) AppsLocalConfig.readConfig(this, "phone_key", "scale_key", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone_key", "system", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone_key", "system", "", 5) != null ){
			// system_key takes its value from "phone"/"system".
			system_key = (String) AppsLocalConfig.readConfig(this, "phone", "system", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone", "operator", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone", "operator", "", 5) != null ){
			operatorName = (String) AppsLocalConfig.readConfig(this, "phone", "operator", "", 5);
		}
		if(!AppsLocalConfig.readConfig(this, "phone", "webmade", "", 5).equals("") || AppsLocalConfig.readConfig(this, "phone", "webmade", "", 5) != null ){
			webmade = (String) AppsLocalConfig.readConfig(this, "phone", "webmade", "", 5);
		}
	}
}
