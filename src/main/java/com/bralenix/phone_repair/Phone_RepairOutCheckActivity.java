/*
 * Shows repair shops that have quoted a price for the chosen phone brand, either as markers on a
 * Baidu map or as a sortable list. Startup sends one request that registers the query (brand,
 * city, user id, memo) and gets back a key. Every later list request carries that key, the stored
 * location, a round counter and exactly one sort field. Once the key arrives, a handler ticks each
 * second and re-queries every seven seconds with a higher round. Each successful result replaces
 * ilist, the index-matched marker array, the adapter data and the bottom bar, and position_check
 * marks the entry that the info window and the navigation button act on; leaving through the back
 * path sends a delete request with the same key.
 */
package com.bralenix.phone_repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.BackDialog;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.phone_vo.OutCheckInfo;
import com.bralenix.phone_vo.RepairOutCheckInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方法功能说明:维修点 列表 、地图查看
 */
public class Phone_RepairOutCheckActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ReFlashListView.IReflashListener, ReFlashListView.ILoadListener, AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener, BackDialog.BackDialogListener {
	private TextView arraw_up_distanceText;//距离向上
	private TextView arraw_up_pricesText;//价格向上
	private TextView arraw_down_pricesText;//价格向下
	private TextView arraw_up_levelText;//满意度向上
	private TextView arraw_down_levelText;//满意度向下
	
	/**
	 * Loading dialog shown before each request and dismissed through onCancelLoadingDialog from
	 * the completion callbacks.
	 */
	CustomProgress dialog;
	/**
	 * One HTTP helper is shared by every request; each call passes its own listener, so the first
	 * request reports to this activity and list and delete requests report to anonymous listeners.
	 */
	AppsHttpRequest request;
	Double lat = 23.133673;
	Double lon = 113.331805;
	private TextView distance_text;//距离选项
	private TextView prices_text;//价格选项
	private TextView level_text;//满意度选项
	private TextView priceText;
	private TextView backText;
	private TextView mapcheckText;
	private TextView title_callpriceText;//维修点查看 title
	/**
	 * True while the map is on screen; map() flips it together with show_map_or_list, while
	 * showMap() reads only show_map_or_list.
	 */
	boolean mapInfo = true;
	/**
	 * Per-button sort toggles: true means the next click applies that button's first direction. A
	 * click on one button resets the other two to true, so coming back to a button starts again
	 * from its first direction.
	 */
	boolean distance_info = true;
	boolean prices_info = true;
	boolean level_info = true;
	/**
	 * Server-issued key from the first request; list queries and the delete request both send it,
	 * so it stays null until that first response succeeds.
	 */
	private String key;
	private TextView content_null;
	private ViewGroup.LayoutParams layoutParam;
	private LinearLayout distance_line;
	private LinearLayout prices_line;
	private LinearLayout level_line;
	private ListView mListView;
	private LinearLayout line_up;
	private TextView tv_address;
	private LinearLayout liner_address;
	private TextView tijiao;
	private TextView refresh_Text;
	/**
	 * Sent with the first request; memo1 is instead handed to the shop detail screen.
	 */
	String memo;
	private String memo1;
	private TextView qiehuan;
	private String out_brand_choose;
	private LinearLayout right_line;
	private TextView addressName;//地图上选择维修商家的名字
	RepairOutCheckInfo mRepairOutCheckInfo;
	Phone_RepairOutCheckAdapter mPhone_RepairOutCheckAdapter;
	OutCheckInfo mOutCheckInfo;
	private List<String> list = new ArrayList<String>();
	/**
	 * Current results. Each successful response replaces it rather than changing it in place, and
	 * its indices are shared with markers and position_check.
	 */
	ArrayList<OutCheckInfo> ilist = new ArrayList<OutCheckInfo>();
	private MapView mapView;
	BaiduMap mBaiduMap;
	LatLng mLatLng;
	/**
	 * Round number sent as "times"; starts at 1 and grows on each submit click and each countdown
	 * expiry, while sort clicks resend the current value.
	 */
	int times=1;
	/**
	 * An empty string means the field is left out of the request. The initial state has only
	 * orderPrice set ("1"), and each sort click clears the other two, so exactly one of the three
	 * is sent.
	 */
	String orderDistance = "";
	String orderPrice = "1";
	String orderScore = "";
	private String show_map_or_list = "1";//显示地图还是列表 1-地图  2-列表
	private RelativeLayout navti_rela;
	/**
	 * Seconds left in the refresh countdown that fHandler shows and decrements.
	 */
	int time = 7;
	/**
	 * The countdown starts only when this equals "1" at the time the key arrives.
	 */
	private String first = "1";//判断是否第一次
	/**
	 * Info-window layout inflated anew each time a marker is selected or a new first result is
	 * highlighted.
	 */
	private View view_top;//覆盖物的布局
	BackDialog mBackDialog;
	// 定位图层显示方式
	MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	/**
	 * Normal marker icon; bd is the highlighted icon for the selected shop.
	 */
	BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
			.fromResource(R.drawable.map);// 普通标记图标
	/**
	 * Holds one marker per ilist entry at the same index, which the click listener relies on to
	 * map a tapped marker back to its shop.
	 */
	Marker[] markers;
	OverlayOptions overlay;
	private InfoWindow mInfoWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_shop_immediate_callprices_layout);// 布局和维修企业拨打价格一样
		mBackDialog = new BackDialog(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// getExtras() is used without a check, so the activity has to be started with an extras
		// bundle holding these values.
		memo = getIntent().getExtras().getString("memo");
		memo1 = getIntent().getExtras().getString("memo1");
		out_brand_choose = getIntent().getExtras().getString("out_brand_choose");
		initView();
		initListener();
		// The adapter starts on the empty ilist; the list request refills it through setData.
		mPhone_RepairOutCheckAdapter = new Phone_RepairOutCheckAdapter(ilist,this);
		mListView.setAdapter(mPhone_RepairOutCheckAdapter);
		mPhone_RepairOutCheckAdapter.notifyDataSetChanged();
		// Starts the chain: this request yields the key, and its handler then triggers the first
		// list query and the countdown.
		postPhoneRepairData();
	}

	/**
	 * On return from a detail screen, markers are drawn again in place of the old ones, without
	 * reopening the info window (initOverlay(2)).
	 */
	@Override
	protected void onResume() {
		//刷新列表数据
		if (ilist != null && ilist.size() > 0) {
			content_null.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mPhone_RepairOutCheckAdapter.setData(ilist);
			initOverlay(2);
		}
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// Stops the self-reposting countdown; otherwise it would keep firing list requests after
		// the screen is gone.
		fHandler.removeMessages(1);
		super.onDestroy();
	}
	//手机 维修点报价
	private void postPhoneRepairData() {

		String userId = (String) AppsLocalConfig.readConfig(this, "member",
				"id", "", 5);
		String city = (String) AppsLocalConfig.readConfig(this, "choosecity",
				"choosecity", "", 5);
		// With no chosen city, the located city is used; if both are empty the request goes out
		// with an empty city.
		if (city.equals("")) {
			city = (String) AppsLocalConfig.readConfig(this, "location", "city",
					"", 5);
		}
		String url = APIConstants.Server + APIConstants.SsaveOverShopPriceValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("brand", out_brand_choose); // 型号
		params.put("type", "3"); // 维修点
		params.put("city", city); // 城市名称
		params.put("userId", userId); // 用户id
		params.put("memo", memo); // memo
		if (dialog != null) {
			dialog.show("加载中");
		}
		// Passing this sends the response to the activity's own httpRequestDidFinish, where the
		// key is taken and polling begins.
		request.request(Phone_RepairOutCheckActivity.this, url, params);
	}
	
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		mapcheckText = (TextView) findViewById(R.id.map_check);
		distance_line = (LinearLayout) findViewById(R.id.distance_line);
		prices_line = (LinearLayout) findViewById(R.id.prices_line);
		level_line = (LinearLayout) findViewById(R.id.level_line);
		mListView = (ListView) findViewById(R.id.immediate_callprices_listview);
		arraw_up_pricesText = (TextView) findViewById(R.id.arraw_up_prices);
		arraw_down_pricesText = (TextView) findViewById(R.id.arraw_down_prices);
		arraw_up_levelText = (TextView) findViewById(R.id.arraw_up_level);
		arraw_down_levelText = (TextView) findViewById(R.id.arraw_down_level);
		arraw_up_distanceText = (TextView) findViewById(R.id.arraw_up_distance);
		mapView = (MapView) findViewById(R.id.my_maps_view);
		mBaiduMap = mapView.getMap();
		navti_rela = (RelativeLayout) findViewById(R.id.navti_rela);
		line_up = (LinearLayout) findViewById(R.id.line_up);
		distance_text = (TextView) findViewById(R.id.distance_text);
		prices_text = (TextView) findViewById(R.id.prices_text);
		level_text = (TextView) findViewById(R.id.level_text);
		right_line = (LinearLayout) findViewById(R.id.right_line);
		title_callpriceText = (TextView) findViewById(R.id.title_callpriceText);
		content_null = (TextView) findViewById(R.id.content_null);
		tijiao = (TextView) findViewById(R.id.tijiao);
		refresh_Text = (TextView) findViewById(R.id.refresh_Text);
		qiehuan = (TextView) findViewById(R.id.qiehuan);
		// The map starts visible and the list hidden, which matches mapInfo true and
		// show_map_or_list "1".
		mapView.setVisibility(View.VISIBLE);
		addressName = (TextView) findViewById(R.id.addressName);
		priceText = (TextView) findViewById(R.id.price);
		mListView.setVisibility(View.GONE);
		title_callpriceText.setText("维修点查看");
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Walks every result so that, in one pass, the tapped marker gets the highlight
				// icon and all other markers are reset to the normal icon.
				for(int i=0;i<ilist.size();i++){
					if (markers[i]==marker){
						markers[i].setIcon(bd);
						view_top = LayoutInflater.from(Phone_RepairOutCheckActivity.this).inflate(R.layout.baidumap_dialog_layout, null);
						tv_address = (TextView) view_top.findViewById(R.id.address);
						tv_address.setText(ilist.get(i).getShopName()+" ￥"+ilist.get(i).getPrice());
						addressName.setText(ilist.get(i).getShopName());
						priceText.setText("报价：￥"+new DecimalFormat("0.00").format(Double.valueOf(ilist.get(i).getPrice())));
						liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
						// The listener reads position_check only when tapped, by which time the
						// line below has set it to this marker's index.
						liner_address.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent();
								OutCheckInfo mOutCheckInfo = ilist.get(position_check);
								intent.putExtra("mOutCheckInfo", mOutCheckInfo);
								intent.putExtra("memo", memo1);
								intent.setClass(Phone_RepairOutCheckActivity.this,Phone_RepairOutShopDetailActivity.class);
								startActivity(intent);
							}
						});
						position_check = i;
						LatLng ll = markers[i].getPosition();
						// The y offset of -130 lifts the window above the marker point so it does
						// not cover the icon.
						mInfoWindow = new InfoWindow(view_top, ll, -130);
						mBaiduMap.showInfoWindow(mInfoWindow);
					} else {
						markers[i].setIcon(mBitmapDescriptor);
					}
				}
				// Returning true consumes the tap.
				return true;
			}
		});
	}
	
	//初始化监听
	private void initListener() {
		backText.setOnClickListener(this);
		distance_line.setOnClickListener(this);
		prices_line.setOnClickListener(this);
		level_line.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mapcheckText.setOnClickListener(this);
		right_line.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}
	BitmapDescriptor bd = BitmapDescriptorFactory
			.fromResource(R.drawable.map_click);
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back://返回
			mBackDialog.show();
			break;
		case R.id.map_check:
			map();
			break;
		case R.id.distance_line://距离排序
			prices_info = true;
			level_info = true;
			orderScore = "";
			orderPrice = "";
			distance_text.setTextColor(getResources().getColor(R.color.wordbule));
			prices_text.setTextColor(getResources().getColor(R.color.word_black));
			level_text.setTextColor(getResources().getColor(R.color.word_black));
			// Both branches send orderDistance "1", so the distance sort has a single direction;
			// only the toggle flag alternates.
			if (distance_info) {
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderDistance = "1";
				// Re-queries with the current round; sorting does not advance times.
				postListData(times);
				distance_info = false;
			} else {
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderDistance = "1";
				postListData(times);
				distance_info = true;
			}
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
			break;
		case R.id.prices_line://价格排序
			distance_info = true;
			level_info = true;
			orderScore = "";
			orderDistance = "";
			distance_text.setTextColor(getResources().getColor(R.color.word_black));
			prices_text.setTextColor(getResources().getColor(R.color.wordbule));
			level_text.setTextColor(getResources().getColor(R.color.word_black));
			// From a reset state the first click sends "2" with the down arrow lit, and the next
			// click sends "1" with the up arrow lit; because orderPrice starts at "1", the initial
			// list already uses the "1" order.
			if (prices_info) {
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderPrice = "2";
				postListData(times);
				prices_info = false;
			} else {
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_blue);
				orderPrice = "1";
				postListData(times);
				prices_info = true;
			}
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
			break;
		case R.id.level_line://满意度排序
			distance_info = true;
			prices_info = true;
			orderPrice = "";
			orderDistance = "";
			distance_text.setTextColor(getResources().getColor(R.color.word_black));
			prices_text.setTextColor(getResources().getColor(R.color.word_black));
			level_text.setTextColor(getResources().getColor(R.color.wordbule));
			// From a reset state the first click sends "1" with the up arrow lit, and the next
			// click sends "2" with the down arrow lit.
			if (level_info) {
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_blue);
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
				orderScore = "1";
				postListData(times);
				level_info = false;
			} else {
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderScore = "2";
				postListData(times);
				level_info = true;
			}
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);
			break;
		case R.id.right_line://导航
			Intent	intent = new Intent();
			// Uses the shop currently selected on the map, which is index 0 after each new result
			// until a marker is tapped.
			mOutCheckInfo = ilist.get(position_check);
			intent.putExtra("mOutCheckInfo",mOutCheckInfo);
			intent.setClass(this, Phone_RepairShopOutDetailMapActivity.class);
			startActivity(intent);
			break;
		case R.id.tijiao://提交
			// Manual resubmit: advances the round exactly as the countdown does at expiry.
			times++;
			postListData(times);
			break;
		default:
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent	intent = new Intent();
		// The row position is used directly as the ilist index.
		mOutCheckInfo = ilist.get(position);
		intent.putExtra("mOutCheckInfo",mOutCheckInfo);
		intent.putExtra("memo",memo1);
		intent.setClass(this, Phone_RepairOutShopDetailActivity.class);
		startActivity(intent);
	}
	@Override
	public void onLoad() {
	}
	@Override
	public void onReflash() {
	}
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}
	/**
	 * Handles only the first (key) request; list and delete responses go to their own listeners.
	 */
	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// An empty response leaves key unset and starts no polling.
		if (response == null || response.equals("")) {
			return;
		}
		JSONObject object = JSON.parseObject(response);
		if (object.getString("status").equals("10001")) {
			String dataStr = object.getString("data");
			JSONObject dataObject = JSON.parseObject(dataStr);
			key = dataObject.getString("key");
			postListData(times);
			// The first tick is queued one second later; from then on the handler keeps itself
			// going.
			if (first.equals("1")) {
				fHandler.sendEmptyMessageDelayed(1, 1000);
			}
		} else {
			Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT)
					.show();
		}
	}

	Handler fHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Trace from time 7: ticks at 1–7 s show 7 down to 1, and the tick at 8 s finds 0,
			// re-queries, resets to 7 and shows 7. After that a re-query happens every 7 seconds.
			if (time == 0) {
				times++;
				postListData(times);
				time = 7;
			}
			refresh_Text.setText(time + "秒后重新筛选");
			time--;
			fHandler.sendEmptyMessageDelayed(1, 1000);
		}
	};
	
	
	/**
	 * The parameter shadows the field, so callers pass the round explicitly.
	 */
	private void postListData(final int times) {

		String url = APIConstants.Server + APIConstants.SearchOverShopPriceValidate;
		// Location is re-read on every call, so each round uses the latest stored position.
		String lat = (String) AppsLocalConfig.readConfig(this, "location",
				"lat", "", 5);
		String lng = (String) AppsLocalConfig.readConfig(this, "location",
				"lng", "", 5);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key); // key
		params.put("lat", lat); // 纬度
		params.put("lng", lng); // 经度
		params.put("times", String.valueOf(times)); // 次数
		if (!orderDistance.equals("")) {
			params.put("orderDistance", orderDistance);
		}
		if (!orderScore.equals("")) {
			params.put("orderScore", orderScore);
		}
		if (!orderPrice.equals("")) {
			params.put("orderPrice", orderPrice);
		}

		if (dialog != null) {
			dialog.show("加载中");
		}
		// A fresh listener per call keeps list responses away from the activity's key handler.
		AppsHttpRequest.AppsHttpRequestListener mRequestListener = new AppsHttpRequest.AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				mRepairOutCheckInfo = JSON.parseObject(response,RepairOutCheckInfo.class);
				if (mRepairOutCheckInfo.getStatus().equals("10001")) {
					ilist = mRepairOutCheckInfo.getData().getInfo();
					// The previous round's markers leave the map before this round draws its own.
					if (markers != null) {
						for (Marker marker : markers) {
							marker.remove();
						}
					}
					if (ilist != null && ilist.size() > 0) {
						// A new array sized to the results; its slots start null, so initOverlay's
						// removal step does nothing in this path.
						markers= new Marker[ilist.size()]; 
						// Each new result set reselects the first shop, matching the info window
						// that initOverlay(1) opens on marker 0.
						position_check = 0;
						initOverlay(1);
						content_null.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mPhone_RepairOutCheckAdapter.setData(ilist);
						navti_rela.setVisibility(View.VISIBLE);
						// Name and price are only written when present, so an entry without them
						// leaves the previous bottom-bar text in place.
						if (ilist.get(position_check).getShopName() != null && !ilist.get(position_check).getShopName().equals("")){
							addressName.setText(ilist.get(position_check).getShopName());
						}
						if (ilist.get(position_check).getPrice() != null && !ilist.get(position_check).getPrice().equals("")){
							double price = Double.valueOf(ilist.get(position_check).getPrice());
				            DecimalFormat   df   =   new   DecimalFormat("0.00");     
							priceText.setText("报价：￥"+df.format(price));
						}
						// Applies the current map/list mode and recentres the camera on the new
						// shops.
						showMap();
					} else {
						//显示空
						try{
						// With no results the camera centres on the user's stored position. A
						// non-numeric stored lat, lng or radius makes parsing throw, and the catch
						// then skips only this centring.
						mBaiduMap.setMyLocationEnabled(true);// 开启地图的定位图层
						double lat = Double.parseDouble((String) AppsLocalConfig.readConfig(Phone_RepairOutCheckActivity.this, "location", "lat", "", 5));
						double lng = Double.parseDouble((String) AppsLocalConfig.readConfig(Phone_RepairOutCheckActivity.this, "location", "lng", "", 5));
						float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius", "radius", "", 5));
						MyLocationData locData = new MyLocationData.Builder().accuracy(radius) // 设置定位数据的精度信息，单位：米
								.direction(100)// 设置定位数据的方向信息，0-360度顺时针方向
								.latitude(lat).longitude(lng).build();
						mBaiduMap.setMyLocationData(locData);
						LatLng cenpt = new LatLng(lat, lng);
						// 定义地图状态
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
						mBaiduMap.animateMapStatus(u);
						}catch (Exception e){
							e.printStackTrace();
						}
						content_null.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						// The sort bar shows only in list mode.
						if (show_map_or_list.equals("1")) {
							line_up.setVisibility(View.GONE);
						} else {
							line_up.setVisibility(View.VISIBLE);
						}
						navti_rela.setVisibility(View.GONE);
						// Closes the window left over from the previous round's markers.
						mBaiduMap.hideInfoWindow();
					}
					
				} else {
					// A non-success status shows the server message and leaves the previous ilist
					// in place.
					Toast.makeText(Phone_RepairOutCheckActivity.this, mRepairOutCheckInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void httpRequestDidFail(String response) {
				// Only the loader is dismissed; the countdown keeps issuing new rounds.
				onCancelLoadingDialog();
			}
		};
		request.request(mRequestListener, url, params);
	}
	
	@Override
	public void httpRequestDidFail(String response) {
		// If the key request fails, no key is stored and the countdown never starts.
		onCancelLoadingDialog();
	}
	//覆盖物
	private void initOverlay(int mode) {
        // Mode 1 (new results) also highlights marker 0 and opens its info window; mode 2
        // (onResume) only redraws the markers.
        for (int i=0;i<ilist.size();i++){
        	BitmapDescriptor mBitmapDescriptor= BitmapDescriptorFactory
					.fromResource(R.drawable.map);
        	double lat = Double.parseDouble(ilist.get(i).getLat());
        	double lng = Double.parseDouble(ilist.get(i).getLng());
    		mLatLng = new LatLng(lat, lng);
			overlay = new MarkerOptions().position(mLatLng)
					.icon(mBitmapDescriptor) // 设置Marker覆盖物的图标，相同图案的icon的marker最好使用同一个BitmapDescriptor对象，以节省内存空间
					.zIndex(5); // 设置marker覆盖物的Z轴顺序

			// In mode 2 this swaps out the marker already at this index so duplicates do not pile
			// up.
			if (markers[i] != null) {
				markers[i].remove();
			}
			markers[i]= (Marker) mBaiduMap.addOverlay(overlay);
			// The window is built only once, on the first entry, after its marker has been added.
			if (mode == 1 && i== 0) {
				view_top = LayoutInflater.from(this).inflate(R.layout.baidumap_dialog_layout, null);
				tv_address = (TextView) view_top.findViewById(R.id.address);
				tv_address.setText(ilist.get(0).getShopName() + " ￥"+ilist.get(0).getPrice());
				liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
				liner_address.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						OutCheckInfo mOutCheckInfo = ilist.get(position_check);
						intent.putExtra("mOutCheckInfo", mOutCheckInfo);
						intent.putExtra("memo", memo1);
						intent.setClass(Phone_RepairOutCheckActivity.this,Phone_RepairOutShopDetailActivity.class);
						startActivity(intent);
					}
				});
				markers[0].setIcon(bd);
				position_check = 0;
				LatLng ll = markers[0].getPosition();
				mInfoWindow = new InfoWindow(view_top, ll, -130);
				mBaiduMap.showInfoWindow(mInfoWindow);
			}
		}
	}
	/**
	 * Index into ilist of the selected shop; the info-window tap and the navigation button read
	 * it.
	 */
	private int position_check = 0;
	//模式切换
	public void map() {
		if (!mapInfo) {
			mapView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			qiehuan.setVisibility(View.VISIBLE);
			// The bottom bar for the selected shop only makes sense with results.
			if (ilist.size() > 0) {
				navti_rela.setVisibility(View.VISIBLE);
			} else{
				navti_rela.setVisibility(View.GONE);
			}
			mapInfo = true;
			line_up.setVisibility(View.GONE);
			// 修改按钮显示
			mapcheckText.setBackgroundResource(R.drawable.list);
			try{
				mBaiduMap.setMyLocationEnabled(true);// 开启地图的定位图层
				//当前位置
				double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lat", "", 5));
				double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5));
				//维修点位置范围
				double latmax = Double.parseDouble(ilist.get(0).getLat());
				double latmin = Double.parseDouble(ilist.get(0).getLat());
				for (int i=0;i<ilist.size();i++){
					// The negated test replaces latmax whenever a value is greater than or equal
					// to it.
					if (!(latmax > Double.parseDouble(ilist.get(i).getLat()))){
						latmax = Double.parseDouble(ilist.get(i).getLat());
					}
					if (latmin > Double.parseDouble(ilist.get(i).getLat())) {
						latmin = Double.parseDouble(ilist.get(i).getLat());
					}
				}
				double lngmax = Double.parseDouble(ilist.get(0).getLng());
				double lngmin = Double.parseDouble(ilist.get(0).getLng());
				for (int i=0;i<ilist.size();i++){
					if (!(lngmax > Double.parseDouble(ilist.get(i).getLng()))){
						lngmax = Double.parseDouble(ilist.get(i).getLng());
					}
					if (lngmin > Double.parseDouble(ilist.get(i).getLng())) {
						lngmin = Double.parseDouble(ilist.get(i).getLng());
					}
				}
				// Midpoint of the box, e.g. latitudes 23.10, 23.14 and 23.12 give min 23.10 and
				// max 23.14, so the centre is 0.02 + 23.10 = 23.12.
				double centerlat = ((latmax - latmin)/2) + latmin;
				double centerlng = ((lngmax - lngmin)/2) + lngmin;
				float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius", "radius", "", 5));
				MyLocationData locData = new MyLocationData.Builder().accuracy(radius) // 设置定位数据的精度信息，单位：米
						.latitude(locationLat).longitude(locationLng).build();
				mBaiduMap.setMyLocationData(locData);
				// 定义地图状态
				LatLng cenpt = new LatLng(centerlat, centerlng);
				// Zoom is fixed at 13 rather than fitted to the box, so widely spread shops can
				// fall outside the view.
				MapStatus mMapStatus = new MapStatus.Builder()
						.target(cenpt)
						.zoom(13)
						.build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}catch (Exception e){
				e.printStackTrace();
			}
			show_map_or_list = "1";
		} else {
			// An empty list still switches to list mode, with a prompt to wait for quotes.
			if (ilist.size() <= 0) {
				Toast.makeText(this, "请耐心等待商家报价！", Toast.LENGTH_SHORT).show();
			}
			mapView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			navti_rela.setVisibility(View.GONE);
			line_up.setVisibility(View.VISIBLE);
			qiehuan.setVisibility(View.GONE);
			mapView.removeView(view_top);
			mapcheckText.setBackgroundResource(R.drawable.location);
			mapInfo = false;
			show_map_or_list = "2";
		}

	}
	
	/**
	 * Brings the views in line with show_map_or_list without toggling it, then recentres as map()
	 * does; it runs after every non-empty result.
	 */
	public void showMap(){
		try{
			if (show_map_or_list.equals("1")) {
				mapView.setVisibility(View.VISIBLE);
				navti_rela.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				line_up.setVisibility(View.GONE);
			} else {
				mapView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				line_up.setVisibility(View.VISIBLE);
				navti_rela.setVisibility(View.GONE);
			}
			mBaiduMap.setMyLocationEnabled(true);// 开启地图的定位图层
			//当前位置
			double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lat", "", 5));
			double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5));
			//维修点位置范围
			double latmax = Double.parseDouble(ilist.get(0).getLat());
			double latmin = Double.parseDouble(ilist.get(0).getLat());
			for (int i=0;i<ilist.size();i++){
				if (!(latmax > Double.parseDouble(ilist.get(i).getLat()))){
					latmax = Double.parseDouble(ilist.get(i).getLat());
				}
				if (latmin > Double.parseDouble(ilist.get(i).getLat())) {
					latmin = Double.parseDouble(ilist.get(i).getLat());
				}
			}
			double lngmax = Double.parseDouble(ilist.get(0).getLng());
			double lngmin = Double.parseDouble(ilist.get(0).getLng());
			for (int i=0;i<ilist.size();i++){
				if (!(lngmax > Double.parseDouble(ilist.get(i).getLng()))){
					lngmax = Double.parseDouble(ilist.get(i).getLng());
				}
				if (lngmin > Double.parseDouble(ilist.get(i).getLng())) {
					lngmin = Double.parseDouble(ilist.get(i).getLng());
				}
			}
			double centerlat = ((latmax - latmin)/2) + latmin;
			double centerlng = ((lngmax - lngmin)/2) + lngmin;
			float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius", "radius", "", 5));
			MyLocationData locData = new MyLocationData.Builder().accuracy(radius) // 设置定位数据的精度信息，单位：米
					.latitude(locationLat).longitude(locationLng).build();
			mBaiduMap.setMyLocationData(locData);
			// 定义地图状态
			LatLng cenpt = new LatLng(centerlat, centerlng);
			MapStatus mMapStatus = new MapStatus.Builder()
					.target(cenpt)
					.zoom(13)
					.build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		postDelete();
		super.onBackPressed();
	}
	
	public void postDelete() {
		// Tells the server to drop the query tied to key, so shops stop quoting against it.
		String url = APIConstants.Server + APIConstants.DeleteShopPriceValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key); // 唯一key
		AppsHttpRequest.AppsHttpRequestListener mRequestListener = new AppsHttpRequest.AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String response) {
				// Dismisses the loader and finishes once the server answers; on failure nothing
				// happens here.
				onCancelLoadingDialog();
				finish();
			}

			@Override
			public void httpRequestDidFail(String response) {
			}
		};
		request.request(mRequestListener, url, params);
	}
	@Override
	public void onSure() {
		//通知服务器取消报价
		Utils.onback(this);
		onBackPressed();
	}
	@Override
	public void oncancel() {
		// Cancelling just closes the dialog and leaves polling running.
		mBackDialog.dismiss();
	}
}
