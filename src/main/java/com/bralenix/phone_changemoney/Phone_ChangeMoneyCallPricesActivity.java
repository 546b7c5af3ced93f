/*
 * Shows the shop quotes for a phone trade-in request, either as markers on a Baidu map or as a
 * list, and keeps them refreshed. onCreate sends a first request with the brand, city, memo and
 * user id. Its response supplies a key, which every later list request and the delete request
 * send. postListData fetches the quotes for the current round counter and sort order, rebuilds the
 * markers through initOverlay, fills the adapter and the bottom bar, and lets showmap apply the
 * current view mode and recenter. After the first response a Handler ticks once a second and
 * refetches every seven ticks, while map() toggles between the two views.
 */
package com.bralenix.phone_changemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.BackDialog;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_vo.CMCallPricesInfo;
import com.bralenix.phone_vo.ChangeMCallPricesInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家报价列表（地图/列表两种显示）
 */
public class Phone_ChangeMoneyCallPricesActivity extends Activity implements OnClickListener, OnItemClickListener ,AppsHttpRequestListener,AppsLoadingDialogListener,BackDialog.BackDialogListener{
	private TextView backText,mapcheckText;
	private LinearLayout distance_line,prices_line,level_line,liner_address;
	private ListView mListView;
	private ViewGroup.LayoutParams layoutParam;
	private TextView arraw_up_pricesText,arraw_down_pricesText,arraw_up_levelText,arraw_down_levelText,arraw_up_distanceText,distance_text,prices_text,level_text;
	private MapView mapView;
	private RelativeLayout navti_rela,img_locaton;
	private TextView addressName,priceText,tijiao,tv_address,refresh_Text,qiehuan;
	Double lat = 23.133673,lon = 113.331805;
	private TextView content_null;//还未有商家报价
	private LinearLayout line_up,right_line;
	private View view_top;
	BaiduMap mBaiduMap;
	BackDialog mBackDialog;
	/**
	 * Toggle flags of the three sort columns; true means the next click on that column takes its
	 * first direction. Clicking one column resets the other two to true, so a column always starts
	 * over after another was used.
	 */
	boolean distance_info = true, prices_info = true, level_info = true;
	/**
	 * Round counter sent as the times parameter; it starts at 1 and is raised only by the submit
	 * button and by the countdown, never by a sort click.
	 */
	private int times=1;
	MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	private String change_brand,memo,memo1;
	CMCallPricesInfo mCMCallPricesInfo;
	ChangeMCallPricesInfo mChangeMCallPricesInfo;
	/**
	 * Sort parameters for postListData: an empty orderDistance or orderScore is left out of the
	 * request, while orderPrice is always sent, even when empty. The first list request uses price
	 * order "1".
	 */
	String orderDistance="",orderPrice="1",orderScore="";
	/**
	 * Current quotes; each successful list response replaces it as a whole, and its indices line
	 * up with markers and with the list rows.
	 */
	ArrayList<CMCallPricesInfo> alist = new ArrayList<CMCallPricesInfo>();
	/**
	 * View mode, "1" for map and "2" for list; written by map() and read by showmap and the
	 * empty-result branch, so a refresh keeps the chosen view.
	 */
	private String show_map_or_list="1";
	int time=7;
	/**
	 * Index in alist of the selected shop: the highlighted marker, the bottom bar, the info
	 * window's tap target and the shop handed over by right_line.
	 */
	private int position_check=0;
	AppsHttpRequest request;
	CustomProgress dialog;
	/**
	 * Private and never reassigned, so every successful first response starts the countdown.
	 */
	private String first="1";
	/**
	 * Token from the first response; the list and delete requests both send it.
	 */
	private String key;
	/**
	 * Highlighted icon for the selected marker; mBitmapDescriptor is the plain one.
	 */
	BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_click);
	BitmapDescriptor mBitmapDescriptor;
	/**
	 * One marker per entry of alist, at the same index; each non-empty list response re-creates
	 * the array at the list size.
	 */
	Marker []markers;
	OverlayOptions overlay;
	LatLng mLatLng;
	private InfoWindow mInfoWindow;
	Phone_ChangeMoneyCallPricesAdapter mPhone_ChangeMoneyCallPricesAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_shop_immediate_callprices_layout);
		mBackDialog = new BackDialog(this,R.style.DialogTheme,this);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this,R.style.DialogTheme,this);
		// Extras are read without a null check, so the starting Intent must carry them. memo goes
		// to the first request, while memo1 is passed on to the shop detail screen.
		change_brand = getIntent().getExtras().getString("change_brand");
		memo = getIntent().getExtras().getString("memo");
		memo1 = getIntent().getExtras().getString("memo1");
		initView();
		initListener();

		// The adapter starts on the empty list; rows appear only once postListData calls setData.
		mPhone_ChangeMoneyCallPricesAdapter = new Phone_ChangeMoneyCallPricesAdapter(alist, this);
		mListView.setAdapter(mPhone_ChangeMoneyCallPricesAdapter);
		mPhone_ChangeMoneyCallPricesAdapter.notifyDataSetChanged();

		mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map);
		// Starts the chain: this response yields the key, which triggers postListData and the
		// countdown.
		postPhoneChangeMoneyData();
	}

	@Override
	protected void onResume() {
		// On the first resume alist is still empty because the list request is asynchronous, so
		// this runs only when coming back to the screen. initOverlay(2) redraws every marker with
		// the plain icon without reopening the info window.
		if (alist != null && alist.size() > 0) {
			content_null.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mPhone_ChangeMoneyCallPricesAdapter.setData(alist);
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
		super.onDestroy();
		mapView.onDestroy();
		// Stops the refresh countdown; otherwise the handler would keep reposting itself after the
		// screen is gone.
		fHandler.removeMessages(1);
	}

	private void postPhoneChangeMoneyData() {

		// The city the user picked wins; the located city is used when that setting is empty.
		String city = (String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
		if (city.equals("")) {
			city = (String) AppsLocalConfig.readConfig(this, "location", "city", "", 5);
		}
		String userId = (String) AppsLocalConfig.readConfig(this, "member","id", "", 5);
		String url = APIConstants.Server + APIConstants.SsaveOverShopPriceValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("brand", change_brand);
		params.put("type", "2");
		params.put("city", city);
		params.put("memo", memo);
		params.put("userId", userId);
		if (dialog != null) {
			dialog.show("加载中");
		}
		// The activity itself is the listener, so this answer arrives in its own
		// httpRequestDidFinish and httpRequestDidFail. The list and delete requests use listeners
		// of their own.
		request.request(this,url,params);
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
		distance_text = (TextView) findViewById(R.id.distance_text);
		prices_text = (TextView) findViewById(R.id.prices_text);
		level_text = (TextView) findViewById(R.id.level_text);
		mapView = (MapView) findViewById(R.id.my_maps_view);
		mBaiduMap = mapView.getMap();
		navti_rela = (RelativeLayout) findViewById(R.id.navti_rela);
		line_up = (LinearLayout) findViewById(R.id.line_up);
		right_line = (LinearLayout) findViewById(R.id.right_line);
		content_null = (TextView) findViewById(R.id.content_null);
		addressName = (TextView) findViewById(R.id.addressName);
		priceText = (TextView) findViewById(R.id.price);
		tijiao = (TextView) findViewById(R.id.tijiao);
		refresh_Text = (TextView) findViewById(R.id.refresh_Text);
		qiehuan = (TextView) findViewById(R.id.qiehuan);
		// Starts in map mode, matching mapInfo = true and show_map_or_list = "1".
		mapView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

		// Markers are matched to alist by identity, so the loop relies on markers holding
		// alist.size() entries in list order. The tapped one gets bd and every other one the plain
		// icon. Returning true consumes the tap.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				for (int i = 0; i < alist.size(); i++) {
					if (markers[i] == marker) {
						markers[i].setIcon(bd);
						view_top = LayoutInflater.from(Phone_ChangeMoneyCallPricesActivity.this).inflate(R.layout.baidumap_dialog_layout, null);
						tv_address = (TextView) view_top.findViewById(R.id.address);
						tv_address.setText(alist.get(i).getShopName() + " ￥" + alist.get(i).getPrice());
						addressName.setText(alist.get(i).getShopName());
						// Two decimals, so a price of "12.5" shows as 报价：￥12.50; the bottom bar
						// follows the tapped shop.
						priceText.setText("报价：￥" + new DecimalFormat("0.00").format(Double.valueOf(alist.get(i).getPrice())));

						liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
						liner_address.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent();
								// Reads position_check when the info window is tapped, not i, so
								// it opens whichever shop is selected at that moment.
								CMCallPricesInfo mCMCallPricesInfo = alist.get(position_check);
								intent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
								intent.putExtra("memo", memo1);
								intent.setClass(Phone_ChangeMoneyCallPricesActivity.this, Phone_ChangeMShopDetailActivity.class);
								startActivity(intent);
							}
						});
						position_check = i;
						LatLng ll = markers[i].getPosition();
						// The window is anchored at the marker's position and offset by -130 so it
						// sits above the icon.
						mInfoWindow = new InfoWindow(view_top, ll, -130);
						mBaiduMap.showInfoWindow(mInfoWindow);
					} else {
						markers[i].setIcon(mBitmapDescriptor);
					}
				}
				return true;
			}
		});
	}

	private void initListener(){
		backText.setOnClickListener(this);
		distance_line.setOnClickListener(this);
		prices_line.setOnClickListener(this);
		level_line.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mapcheckText.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		right_line.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			mBackDialog.show();
			break;
		case R.id.map_check:
			map();
			break;
		// Distance sort: both branches send orderDistance "1" and show the same arrow; only the
		// toggle flag flips. Price and score orders are cleared, so orderScore is dropped and
		// orderPrice goes out empty.
		case R.id.distance_line:
			prices_info=true;
			level_info=true;
			orderScore="";
			orderPrice="";
			distance_text.setTextColor(getResources().getColor(R.color.wordbule));
			prices_text.setTextColor(getResources().getColor(R.color.word_black));
			level_text.setTextColor(getResources().getColor(R.color.word_black));
			if(distance_info){
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderDistance="1";
				postListData(times);
				distance_info=false;
			}else{
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderDistance="1";
				postListData(times);
				distance_info=true;
			}
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
			break;
		// Price sort alternates. The first click after another column (prices_info true) sends "2"
		// with the down arrow highlighted, and the next click sends "1" with the up arrow
		// highlighted.
		case R.id.prices_line:
			distance_info=true;
			level_info=true;
			orderScore="";
			orderDistance="";
			distance_text.setTextColor(getResources().getColor(R.color.word_black));
			prices_text.setTextColor(getResources().getColor(R.color.wordbule));
			level_text.setTextColor(getResources().getColor(R.color.word_black));
			if(prices_info){
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderPrice="2";
				postListData(times);
				prices_info=false;
			}else{
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_blue);
				orderPrice="1";
				postListData(times);
				prices_info=true;
			}
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
			break;
		// Score sort alternates the other way round: the first click sends "1" with the up arrow
		// highlighted, the next sends "2" with the down arrow.
		case R.id.level_line:
			distance_info=true;
			prices_info=true;
			orderPrice="";
			orderDistance="";
			distance_text.setTextColor(getResources().getColor(R.color.word_black));
			prices_text.setTextColor(getResources().getColor(R.color.word_black));
			level_text.setTextColor(getResources().getColor(R.color.wordbule));
			if(level_info){
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_blue);
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
				orderScore="1";
				postListData(times);
				level_info=false;
			}else{
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_blue);
				orderScore="2";
				postListData(times);
				level_info=true;
			}
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);
			break;
			// Opens the map detail screen for the selected shop; with an empty list it starts
			// without the shop extra.
			case R.id.right_line:
				Intent navIntent = new Intent();
				navIntent.setClass(Phone_ChangeMoneyCallPricesActivity.this, Phone_ChangeShopDetailMapActivity.class);
				if (alist.size() > 0) {
					navIntent.putExtra("mCMCallPricesInfo", alist.get(position_check));
				}
				startActivity(navIntent);
				break;
			// Submit moves to the next round and refetches with the current sort.
			case R.id.tijiao:
				times=times+1;
				postListData(times);
				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		// List rows share alist's indices, so position picks the shop directly; position_check is
		// not changed here.
		mCMCallPricesInfo=alist.get(position);
		intent.putExtra("mCMCallPricesInfo",mCMCallPricesInfo);
		intent.putExtra("memo", memo1);
		intent.setClass(this,Phone_ChangeMShopDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Mode 1 (fresh data) draws every marker and also selects the first shop with the highlighted
	 * icon and its info window. Any other mode only redraws. markers must already have at least
	 * alist.size() slots.
	 */
	private void initOverlay(int mode) {
		for (int i = 0; i < alist.size(); i++) {
			// A new plain descriptor per marker; this local shadows the field of the same name.
			BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map);
			// Coordinates arrive as strings; a value that is not a number throws
			// NumberFormatException here, with no catch in this method.
			double lat = Double.parseDouble(alist.get(i).getLat());
			double lng = Double.parseDouble(alist.get(i).getLng());
			mLatLng = new LatLng(lat, lng);
			overlay = new MarkerOptions().position(mLatLng).icon(mBitmapDescriptor).zIndex(5);
			// A redraw (mode 2) replaces the shop's marker instead of adding a second one.
			if (markers[i] != null) {
				markers[i].remove();
			}
			markers[i] = (Marker) (mBaiduMap.addOverlay(overlay));

			if (mode == 1) {
				// Only the first shop gets the info window, which is why position_check is reset
				// to 0 with it.
				if (i == 0) {
				view_top = LayoutInflater.from(this).inflate(R.layout.baidumap_dialog_layout,null);
				tv_address = (TextView) view_top.findViewById(R.id.address);
				tv_address.setText(alist.get(0).getShopName() + " ￥" + alist.get(i).getPrice());
				liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
				liner_address.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						CMCallPricesInfo mCMCallPricesInfo = alist.get(position_check);
						intent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
						intent.putExtra("memo", memo1);
						intent.setClass(Phone_ChangeMoneyCallPricesActivity.this, Phone_ChangeMShopDetailActivity.class);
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
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Handles only the first request. On status "10001" it keeps the key and fetches the first
		// list at once; any other status shows the server's msg. A null or empty response only
		// closes the loading dialog.
		onCancelLoadingDialog();
		if (response != null && !response.equals("")) {
			JSONObject object = JSON.parseObject(response);
			if (object.getString("status").equals("10001")) {
				String jsonStr = object.getString("data");
				key = JSON.parseObject(jsonStr).getString("key");
				postListData(times);
				if(first.equals("1")){
					fHandler.sendEmptyMessageDelayed(1, 1000);
				}
			} else {
				Toast.makeText(Phone_ChangeMoneyCallPricesActivity.this,
						object.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Countdown that refreshes the quotes. Trace from time = 7: each tick shows time and then
	 * decrements, so the label reads 7, 6, … 1. On the eighth tick time is 0, so times rises, the
	 * list is refetched, time returns to 7 and the label shows 7 again. A refetch thus happens
	 * every 7 seconds, the first one 8 seconds after the key arrives. Each tick reposts message 1,
	 * which onDestroy removes.
	 */
	Handler fHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(time==0){
				times=times+1;
				postListData(times);
				time=7;
			}
			refresh_Text.setText(String.valueOf(time)+"秒后重新筛选");
			time=time-1;
			fHandler.sendEmptyMessageDelayed(1,1000);
		};
	};

	/**
	 * The times argument shadows the field, so callers decide which round is requested. The answer
	 * is handled by its own listener rather than the activity's.
	 */
	private void postListData(int times) {
		String url = APIConstants.Server+ APIConstants.SearchOverShopPriceValidate;
		// The location is read from local config as strings and sent unchanged, so an empty
		// setting goes out empty.
		String lat = (String) AppsLocalConfig.readConfig(this,"location", "lat", "", 5);
		String lng = (String) AppsLocalConfig.readConfig(this,"location", "lng", "", 5);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("times", String.valueOf(times));
		if(!orderDistance.equals("")){
			params.put("orderDistance", orderDistance);
		}
		if(!orderScore.equals("")){
			params.put("orderScore", orderScore);
		}
		params.put("orderPrice", orderPrice);
		if (dialog != null) {
			dialog.show("加载中");
		}

		request.request(new AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				// A status other than "10001" shows the server msg and leaves the current list,
				// markers and bottom bar in place.
				mChangeMCallPricesInfo = JSON.parseObject(response,ChangeMCallPricesInfo.class);
				if (mChangeMCallPricesInfo.getStatus().equals("10001")) {
					// The list is replaced, not merged, so the markers, the adapter and
					// position_check are all rebuilt from it below.
					alist = mChangeMCallPricesInfo.getData().getInfo();
					if (alist!=null&&alist.size() > 0) {
							// initOverlay writes markers[i] for every shop, so the array must be
							// re-created at the new list size before it runs. position_check goes
							// back to 0 so the selection, the info window and the bottom bar all
							// point at the first shop. The former list's markers leave the map
							// first, so they do not pile up under the new ones.
							if (markers != null) {
								for (Marker marker : markers) {
									marker.remove();
								}
							}
							markers = new Marker[alist.size()];
							position_check = 0;
							initOverlay(1);
							content_null.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							mPhone_ChangeMoneyCallPricesAdapter.setData(alist);
							navti_rela.setVisibility(View.VISIBLE);
							// The bottom bar shows the first shop; an empty name or price leaves
							// the previous text in place.
							double price = 0.00;
							if(alist.get(position_check).getShopName()!=null&&!alist.get(position_check).getShopName().equals("")) {
								addressName.setText(alist.get(position_check).getShopName());
							}
							if(alist.get(position_check).getPrice()!=null && !alist.get(position_check).getPrice().equals("")) {
								price = Double.valueOf(alist.get(position_check).getPrice());
								DecimalFormat df = new DecimalFormat("0.00");
								priceText.setText("报价：￥" + df.format(price));
							}
							// showmap runs even in list mode, so the hidden map is still recentred
							// on the new shops.
							showmap();
					} else {
						// No quotes yet: the map is centred on the user's own position from
						// config, the empty-state text shows, and line_up follows the current view
						// mode.
						mBaiduMap.setMyLocationEnabled(true);
						double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(Phone_ChangeMoneyCallPricesActivity.this, "location", "lat", "",5));
						double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(Phone_ChangeMoneyCallPricesActivity.this, "location", "lng", "", 5));
						float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius","radius","",5));
						MyLocationData locData = new MyLocationData.Builder().accuracy(radius).direction(100).latitude(locationLat).longitude(locationLng).build();
						mBaiduMap.setMyLocationData(locData);
						LatLng cenpt = new LatLng(locationLat, locationLng);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
						mBaiduMap.animateMapStatus(u);
						content_null.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						if (show_map_or_list.equals("1")) {
							line_up.setVisibility(View.GONE);
						} else {
							line_up.setVisibility(View.VISIBLE);
						}
						navti_rela.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(Phone_ChangeMoneyCallPricesActivity.this, mChangeMCallPricesInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void httpRequestDidFail(String response) {
				onCancelLoadingDialog();
			}
		}, url, params);
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	/**
	 * True while the map is shown; map() flips it on every call.
	 */
	boolean mapInfo = true;
	/**
	 * Toggles between the views. From list to map it also recenters on the midpoint of the box
	 * spanning all shops and the user's own position, at zoom 13.
	 */
	public void map() {
		if (!mapInfo) {
			mapView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			qiehuan.setVisibility(View.VISIBLE);
			mapInfo = true;
			if (alist.size() > 0) {
				navti_rela.setVisibility(View.VISIBLE);
			} else {
				navti_rela.setVisibility(View.GONE);
			}
			line_up.setVisibility(View.GONE);
			mapcheckText.setBackgroundResource(R.drawable.list);
			// With an empty list get(0) throws; the catch then skips the recentering, while the
			// visibility changes above have already been applied.
			try {
				mBaiduMap.setMyLocationEnabled(true);
				double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lat", "",5));
				double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5));
				double latmax = Double.parseDouble(alist.get(0).getLat());
				double latmin = Double.parseDouble(alist.get(0).getLat());
				for (int i = 0; i < alist.size(); i++) {
					// !(a > b) takes the new value when it is greater than or equal, so this keeps
					// the maximum.
					if (!(latmax > Double.parseDouble(alist.get(i).getLat()))) {
						latmax = Double.parseDouble(alist.get(i).getLat());
					}
					if (latmin > Double.parseDouble(alist.get(i).getLat())) {
						latmin = Double.parseDouble(alist.get(i).getLat());
					}
				}
				//获取我的位置纬度最大值最小值用以比较
				if (!(latmax > locationLat)) {
					latmax = locationLat;
				}
				if (!(latmin < locationLat)) {
					latmin = locationLat;
				}
				double lngmax = Double.parseDouble(alist.get(0).getLng());
				double lngmin = Double.parseDouble(alist.get(0).getLng());
				for (int i = 0; i < alist.size(); i++) {
					if (!(lngmax > Double.parseDouble(alist.get(i).getLng()))) {
						lngmax = Double.parseDouble(alist.get(i).getLng());
					}
					if (lngmin > Double.parseDouble(alist.get(i).getLng())) {
						lngmin = Double.parseDouble(alist.get(i).getLng());
					}
				}
				//获取我的位置经度最大值最小值用以比较
				if (!(lngmax > locationLng)) {
					lngmax = locationLng;
				}
				if (!(lngmin < locationLng)) {
					lngmin = locationLng;
				}
				//比较得到经纬度最大值和最小值之后，再求出对应经纬度的中心点
				double centerlat = ((latmax - latmin) / 2) + latmin;
				double centerlng = ((lngmax - lngmin) / 2) + lngmin;
				float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius", "radius", "", 5));
				MyLocationData locData = new MyLocationData.Builder().accuracy(radius).latitude(locationLat).longitude(locationLng).build();
				mBaiduMap.setMyLocationData(locData);
				// 设置缩放中心点；缩放比例；
				LatLng cenpt = new LatLng(centerlat, centerlng);
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				// 改变地图状态
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			show_map_or_list = "1";
		} else {
			// Switching to the list still goes ahead with no quotes; the toast only asks the user
			// to wait.
			if(alist.size() <=0) {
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
	//按当前显示方式切换视图，并把地图中心移到商家位置
	public void showmap() {
		try {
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
			mBaiduMap.setMyLocationEnabled(true);
			double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lat", "",5));
			double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5));
			// Unlike map(), the box here covers the shops only, not the user, so at zoom 13 the
			// user's position may lie outside the view. The only caller in this class runs it
			// after a non-empty list arrives, so get(0) has an entry.
			double latmax = Double.parseDouble(alist.get(0).getLat());
			double latmin = Double.parseDouble(alist.get(0).getLat());
			for (int i = 0; i < alist.size(); i++) {
				if (!(latmax > Double.parseDouble(alist.get(i).getLat()))) {
					latmax = Double.parseDouble(alist.get(i).getLat());
				}
				if (latmin > Double.parseDouble(alist.get(i).getLat())) {
					latmin = Double.parseDouble(alist.get(i).getLat());
				}
			}
			//获取经度最大值最小值用以比较
			double lngmax = Double.parseDouble(alist.get(0).getLng());
			double lngmin = Double.parseDouble(alist.get(0).getLng());
			for (int i = 0; i < alist.size(); i++) {
				if (!(lngmax > Double.parseDouble(alist.get(i).getLng()))) {
					lngmax = Double.parseDouble(alist.get(i).getLng());
				}
				if (lngmin > Double.parseDouble(alist.get(i).getLng())) {
					lngmin = Double.parseDouble(alist.get(i).getLng());
				}
			}
			//比较得到经纬度最大值和最小值之后，再求出对应经纬度的中心点
			double centerlat = ((latmax - latmin) / 2) + latmin;
			double centerlng = ((lngmax - lngmin) / 2) + lngmin;
			float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(), "radius", "radius", "", 5));
			MyLocationData locData = new MyLocationData.Builder().accuracy(radius).latitude(locationLat).longitude(locationLng).build();
			mBaiduMap.setMyLocationData(locData);
			//设置缩放中心点；缩放比例；
			LatLng cenpt = new LatLng(centerlat, centerlng);
			MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			// 改变地图状态
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The delete request is sent with the key before the activity starts closing. Its listener
		// also calls finish() once the server answers, and a failed request is ignored.
		postDelete();
		super.onBackPressed();
	}

	public void postDelete(){
		String url=APIConstants.Server+"/shop/deleteShopPrice-validate.aspf";
		Map<String,String> param=new HashMap<String, String>();
		param.put("key", key);
		request.request(new AppsHttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				finish();
			}
			
			@Override
			public void httpRequestDidFail(String response) {
				
			}
		}, url, param);
	}

	@Override
	public void onSure() {
		Utils.onback(this);
		onBackPressed();
	}

	@Override
	public void oncancel() {
		mBackDialog.dismiss();
	}
}
