/*
 * Shows one repair shop's detail page: a header holding a photo carousel, the shop's name,
 * address, phone and score stars, followed by a paged list of comments. onCreate reads the shop
 * and a remark from the intent and the member id, brand and style from local config, builds the
 * views, then requests the shop photos. One shared callback handles both the photo request and the
 * interview request, and it tells them apart by urlStyle. A successful photo response starts the
 * first comment request, and scrolling to the end of the list asks for later pages. handlerAdv
 * moves the carousel every 3 seconds and pauses while the user drags it.
 */
package com.bralenix.phone.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_callprices.Phone_ShopDetailAdapter;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_repair.Phone_RepairShopDetailMapActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.AppsShowAdapter;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.DaoHangDialog;
import com.bralenix.phone_view.FaceTalkDialog;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.CommentInfo;
import com.bralenix.phone_vo.DetailPicInfo;
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家详情
 */
@SuppressLint("NewApi")
public class ToPhone_RepairShopDetailActivity extends Activity implements
		AppsHttpRequest.AppsHttpRequestListener, FaceTalkDialog.FaceDialogListener,
		CustomProgress.AppsLoadingDialogListener, View.OnClickListener,
		ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
		DaoHangDialog.DaoHangDialogListener{
	private LoadListView mListView;
	TextView backText;
	private MyViewPager viewPager;
    private LinearLayout line2;
	LinearLayout navi_Line;
	LinearLayout chat_line;
	private TextView shopName;
	private TextView introduce;
	private TextView shopPhone;
	private TextView Shopprice;
	private LinearLayout star_line,call_phone_line;
	private AppsPageControl appsPageControl;
	LinearLayout showfaceText;
	FaceTalkDialog faceDialog;
	AppsHttpRequest request;
	/**
	 * Current comment page. It starts at 1, onLoad raises it before each request, and a failed
	 * request sets it back one step.
	 */
	int page = 1 ;    
	/**
	 * URLONE and URLTWO are the tags stored in urlStyle, so the shared httpRequestDidFinish knows
	 * whether a response holds photos or an interview result.
	 */
	String URLONE = "1";
	String URLTWO = "2";
	ShopDetailPicInfo mShopDetailPicInfo;
	ShopCommentInfo mShopCommentInfo;
	InCheckInfo mInCheckInfo;
	CustomProgress dialog; // 自定义的加载框
	AppsShowAdapter appsShowAdapter;
	ArrayList<DetailPicInfo> alist;
	List<ImageView> ilist = new ArrayList<ImageView>();
	private int selectedItem = 0;
	private boolean isScrolling = false;
	private Phone_ShopDetailAdapter mPhone_ShopDetailAdapter;
	String shopId ;
	/**
	 * list holds the page that arrived last, while alllist keeps every page loaded so far and is
	 * the list the adapter shows.
	 */
	ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> alllist = new ArrayList<CommentInfo>();
	/**
	 * Carousel page selected last. onPageSelected updates it and pageDeal restores it.
	 */
	private int mSelectPosition = 0;
	private ImageView[] tips;
	/**
	 * One image view for each shop photo. The pager adapter and the wraparound in handlerAdv both
	 * read this list.
	 */
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();
	DaoHangDialog daohangDialog;
	/**
	 * Set just before each request that goes through the shared callback. Whichever request set it
	 * last decides how the next response is parsed.
	 */
	String urlStyle;
	private String userId,brand,style,remark,bottom; 
	
	@SuppressLint("NewApi")
@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Allows every kind of thread operation, network access included, on the main thread under
        // StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
        StrictMode.setThreadPolicy(policy);  
		faceDialog = new FaceTalkDialog(this, R.style.FaceDialog, this);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		daohangDialog = new DaoHangDialog(this,R.style.LoadingDialog,this);
		setContentView(R.layout.activity_shop_detail_layout_view);
		// The intent must carry extras with "remark" and a serialized "mInCheckInfo", because
		// mInCheckInfo is read without a null check all through this class.
		remark = this.getIntent().getExtras().getString("remark");
		mInCheckInfo = (InCheckInfo) this.getIntent().getExtras().getSerializable("mInCheckInfo");
		// readConfig falls back to "" when nothing is stored, so a member who is not logged in
		// gives an empty userId.
		userId = (String) AppsLocalConfig.readConfig(ToPhone_RepairShopDetailActivity.this,"member", "id","" ,5);
		brand = (String) AppsLocalConfig.readConfig(ToPhone_RepairShopDetailActivity.this,"phone", "repair_brand","" ,5);
		style = (String) AppsLocalConfig.readConfig(ToPhone_RepairShopDetailActivity.this,"phone", "repair_style","" ,5);
		// initView must run before PostDataPic, because the response handler fills viewPager,
		// appsPageControl and the list adapter that initView creates.
		initView();
		initListener();
		PostDataPic();
	}
	
	/**
	 * Asks for one page of comments. On success it appends that page to alllist and hands alllist
	 * to the adapter again. On failure it moves page back so the same page is asked for next time.
	 */
	private void PostDataPingLun(int page){
		String pinglun = APIConstants.Server
				+ APIConstants.SearchShopCommentValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mInCheckInfo.getId());
		params.put("page", String.valueOf(page));
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(String response) {
				ToPhone_RepairShopDetailActivity.this.onCancelLoadingDialog();
				if (response != null && !response.equals("")) {
					// Ends the list's loading state so that reaching the end again can fire
					// onLoad.
					mListView.loadComplete();
					mShopCommentInfo = JSON.parseObject(response,ShopCommentInfo.class);
					list = mShopCommentInfo.getData().getInfo();
					// Pages add up: if page 1 and page 2 bring 10 comments each, alllist then
					// holds 20.
					alllist.addAll(list);
					
					mPhone_ShopDetailAdapter.setData(alllist);
				}
			}
			
			@Override
			public void httpRequestDidFail(String response) {
				ToPhone_RepairShopDetailActivity.this.onCancelLoadingDialog();
				mListView.loadComplete();
				// The failed page is asked for again on the next scroll to the end.
				ToPhone_RepairShopDetailActivity.this.page = page - 1;
			}
		}, pinglun, params);
	}
	
	private void PostDataPic(){
		// Set before sending, so the shared callback takes the photo branch.
		urlStyle = URLONE;
		String picUrl = APIConstants.Server
				+ APIConstants.SearchShopDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mInCheckInfo.getId());
		if (dialog != null) {
			dialog.show("加载中");
		}
			request.request(this, picUrl, params);
	}
	
	@Override
	protected void onResume() {
		isScrolling = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isScrolling = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears pending carousel ticks so the handler does not move the pager after the activity
		// is gone.
		handlerAdv.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
    private void initView()
    {
    	// Inflated without a parent and added as a list header, so the shop details scroll
    	// together with the comments.
    	View viewhead = LayoutInflater.from(this).inflate(R.layout.headview_shop_detail_layout, null);
    	
    	mListView = (LoadListView) findViewById(R.id.shopdetail_listview);
    	backText = (TextView) findViewById(R.id.back);

    	viewPager = (MyViewPager) viewhead.findViewById(R.id.viewPager);
    	navi_Line = (LinearLayout) viewhead.findViewById(R.id.navi); 
    	call_phone_line = (LinearLayout) viewhead.findViewById(R.id.call_phone_line); 
		shopName = (TextView) viewhead.findViewById(R.id.name);
		introduce = (TextView) viewhead.findViewById(R.id.introduce);
		Shopprice = (TextView) viewhead.findViewById(R.id.Shopprice);
		shopPhone = (TextView) viewhead.findViewById(R.id.shopPhone);
    	star_line = (LinearLayout) viewhead.findViewById(R.id.star_line); 
	    line2 = (LinearLayout) findViewById(R.id.line2);
		appsPageControl = (AppsPageControl) viewhead.findViewById(R.id.layout14_indicate_linearlayou);
		
		// The header is added before the adapter is set on the list.
		mListView.addHeaderView(viewhead);
		// The adapter gets the alllist instance itself, the same list that PostDataPingLun fills.
		mPhone_ShopDetailAdapter = new Phone_ShopDetailAdapter(alllist, this);
		mListView.setAdapter(mPhone_ShopDetailAdapter);
		
		shopName.setText(mInCheckInfo.getShopName());
		Shopprice.setVisibility(View.GONE);
		introduce.setText(mInCheckInfo.getAddress());
		shopPhone.setText(mInCheckInfo.getPhone());
		try {
			// The score is cut down to a whole number of stars: "3.7" draws 3 stars, "0" draws
			// none. A score that is null or not numeric throws, the catch below handles it, and no
			// stars are drawn.
			if (Double.parseDouble(mInCheckInfo.getScore())>0) {
				int size = (int) Double.parseDouble(mInCheckInfo.getScore());
	    		for (int i = 0; i < size; i++) {
					// Each star is 17dp square, converted to pixels for the screen density.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							Utils.dip2px(this, 17.0F),
							Utils.dip2px(this, 17.0F));
					ImageView imageview = new ImageView(this);

					imageview.setImageResource(R.drawable.star_01);
					star_line.addView(imageview,params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
 
    private void initListener()
    {
    	backText.setOnClickListener(this);
    	// Registers this activity so the list calls onLoad when it reaches the end.
    	mListView.setInterface(this);
    	navi_Line.setOnClickListener(this);
    	call_phone_line.setOnClickListener(this);
    }

	@Override
	public void onCanceDialog() {
		faceDialog.dismiss();
	}

	@Override
	public void onSure() {
		// Switches the shared callback to the interview branch before the request goes out.
		urlStyle = URLTWO;
		faceDialog.dismiss();
		String faceUrl = APIConstants.Server+ APIConstants.SaveInterviewValidate;
		// With no member id the user goes to the login screen and nothing is sent.
		if (userId.equals("") || userId == null) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(this, MemberCenterLoginActivity.class);
			startActivity(loginIntent);
		}else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("shopId", mInCheckInfo.getId());
			params.put("userId", userId);
			// detail joins brand and style when both are set: brand "A" and style "B" give "AB".
			// It is brand alone when style is empty and is left out when brand is empty.
			if (!brand.equals("")) {
				if (!style.equals("")) {
					params.put("detail", brand + style);
				}else {
					params.put("detail", brand);
				}
			}
			params.put("remark", remark);
			request.request(this, faceUrl, params);
		}
	}

	@Override
	public void onNavigation() {
		faceDialog.dismiss();
		//到这里导航
		Intent navIntent = new Intent();
		navIntent.putExtra("mInCheckInfo", mInCheckInfo);
		navIntent.setClass(this, Phone_RepairShopDetailMapActivity.class);
		startActivity(navIntent);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// An empty response only closes the loading dialog.
		if (response == null || response.equals("")) {

		} else {
			if (urlStyle.equals(URLONE)) {
				mShopDetailPicInfo = JSON.parseObject(response,ShopDetailPicInfo.class);
				// Status "10001" means success. Any other status shows the server's msg.
				if (mShopDetailPicInfo.getStatus().equals("10001")) {
					alist = mShopDetailPicInfo.getData().getInfo();
					if (alist.size()>0) {
						for (int i = 0; i <alist.size(); i++) {
							AppsImageView appsImageView = new AppsImageView(this);
							// Photo paths that start with "http" are used as they are. Other paths
							// get the server address and "/" put in front.
							if (alist.get(i).getPath().startsWith("http")) {					
								appsImageView.startLoadImageBYUrl(alist.get(i).getPath());
							}else {
								appsImageView.startLoadImageBYUrl(APIConstants.Server + "/" + alist.get(i).getPath());
							}
							AppsImageViewList.add(appsImageView);
						}
						appsShowAdapter = new AppsShowAdapter(this, AppsImageViewList);
						viewPager.setAdapter(appsShowAdapter);
						viewPager.setOnPageChangeListener(this);
						appsShowAdapter.notifyDataSetChanged();
						pageDeal();
					} else {
						viewPager.setBackgroundResource(R.drawable.defaut_big);
					}
					// The first comment page is requested only after photo data comes back with a
					// success status, even when the shop has no photos.
					PostDataPingLun(page);
				}else {
					Toast.makeText(this, mShopDetailPicInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// The photo request does not change urlStyle, so only one of these two branches runs
			// for each response.
			if (urlStyle.equals(URLTWO)) {
				JSONObject object = JSON.parseObject(response);
				if (object.getString("status").equals("10001")) {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, object.getString("msg"),Toast.LENGTH_SHORT).show();
				}
			}
		}
	
	}
	
    private void pageDeal(){
    	viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition) ;
		// Sends the first carousel tick after 3000 ms. handlerAdv then posts the next one itself.
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
    }
	
	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.chat_line://聊天
			userId = (String) AppsLocalConfig.readConfig(ToPhone_RepairShopDetailActivity.this,"member", "id","" ,5);	
			// userId is read again on every tap, so a login made after onCreate is picked up here.
			if (userId.equals("") || userId == null) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(this, MemberCenterLoginActivity.class);
				startActivity(loginIntent);
			}else {
				Intent chatIntent = new Intent();
				chatIntent.putExtra("shop_user_id",mInCheckInfo.getUserId());
				chatIntent.putExtra("code", "2");
				chatIntent.putExtra("mInCheckInfo", mInCheckInfo);
				chatIntent.putExtra("remark", remark);
				chatIntent.setClass(this, ChatActivity.class);
				startActivity(chatIntent);
			}
			break;
		case R.id.showfaceDialog://面谈
			faceDialog.showDialog(mInCheckInfo.getAddress());
			break;
		case R.id.navi://导航
			Intent navintent = new Intent();
			navintent.putExtra("mInCheckInfo", mInCheckInfo);
			navintent.setClass(this, Phone_RepairShopDetailMapActivity.class);
			startActivity(navintent);
			break;
		case R.id.call_phone_line://电话
			// ACTION_DIAL opens the dialer with the shop's number filled in and does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mInCheckInfo.getPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public Handler handlerAdv = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (AppsImageViewList != null && AppsImageViewList.size()>0) {
					int myposition = viewPager.getCurrentItem();
					// Wraps around: with 4 photos, page 3 goes back to 0 and any other page moves
					// forward one. A new tick is posted only while there is at least one photo.
					if (myposition == AppsImageViewList.size()-1 ) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			default:
				break;
			}
		}
	};
	//ViewPager页面滑动监听 start
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// Once a swipe settles, the timer starts over, so the next automatic move comes a full
			// 3 seconds after the user's swipe.
			case ViewPager.SCROLL_STATE_SETTLING:
				 handlerAdv.removeMessages(1);
				 handlerAdv.sendEmptyMessageDelayed(1, 3000);
				break;
			// While the user drags, the pending tick is cancelled so the carousel does not jump in
			// the middle of the gesture.
			case ViewPager.SCROLL_STATE_DRAGGING:
				 handlerAdv.removeMessages(1);
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			 //设置哪个图片背景选中
			 appsPageControl.setCurrentPage(position);
			 // Remembered so pageDeal can reopen the carousel on this page.
			 mSelectPosition = position;
		}
		//ViewPager页面滑动监听 end

		@Override
		public void onLoad() {
			// page goes up before the request. If the request fails, the failure handler sets it
			// back one step.
			page ++ ;
			PostDataPingLun(page);
		}
		@Override
		public void onCanceDialog_navi() {
			daohangDialog.dismiss();
			
		}
		/**
		 * Opens the map screen for this shop, then closes the navigation dialog.
		 */
		@Override
		public void onSure_navi() {
			//到这里导航
			Intent navintent = new Intent();
			navintent.putExtra("mInCheckInfo", mInCheckInfo);
			navintent.setClass(ToPhone_RepairShopDetailActivity.this, Phone_RepairShopDetailMapActivity.class);
			startActivity(navintent);
			daohangDialog.dismiss();
		}
}
