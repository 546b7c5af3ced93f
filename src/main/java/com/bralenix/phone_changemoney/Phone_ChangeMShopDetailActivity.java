/*
 * Shows one shop's detail screen. A list header is filled from the CMCallPricesInfo passed in the
 * intent: name, price, address, phone and score stars. It also holds an image carousel, and a
 * paged comment list sits below it. The shared AppsHttpRequest reports picture and
 * interview-submit replies to this activity's httpRequestDidFinish, which tells them apart by
 * urlStyle, so urlStyle must be set before each such request. Comment pages use their own inline
 * listener. A successful picture reply starts comment page 1, and later pages come from the list's
 * onLoad. handlerAdv advances the carousel every 3 s until onDestroy clears it.
 */
package com.bralenix.phone_changemoney;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_callprices.Phone_ShopDetailAdapter;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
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
import com.bralenix.phone_vo.CMCallPricesInfo;
import com.bralenix.phone_vo.CommentInfo;
import com.bralenix.phone_vo.DetailPicInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Phone_ChangeMShopDetailActivity extends Activity implements AppsHttpRequest.AppsHttpRequestListener,FaceTalkDialog.FaceDialogListener,
CustomProgress.AppsLoadingDialogListener,View.OnClickListener,ViewPager.OnPageChangeListener,LoadListView.ILoadListener,DaoHangDialog.DaoHangDialogListener {

	/**
	 * Shop record taken from the "mCMCallPricesInfo" intent extra. The header, every request and
	 * every screen opened from here read it, so the extra must be present when the activity
	 * starts.
	 */
	CMCallPricesInfo mCMCallPricesInfo;

	LoadListView mListView;
	private LinearLayout star_line;
	private TextView shopName;
	private TextView introduce;
	private TextView Shopprice;
	private Phone_ShopDetailAdapter mPhone_ShopDetailAdapter;

	AppsHttpRequest request;
	String shopId;

	/**
	 * Comment page number, starting at 1. onLoad increments it before requesting, and a failed
	 * comment request sets it back to the page before.
	 */
	int page=1;

	AppsShowAdapter appsShowAdapter;

	private ImageView[] tips;
	private ViewGroup group;
	private TextView shopPhone;//电话号码
	LinearLayout navi_Line;
	ShopDetailPicInfo mShopDetailPicInfo;
	ArrayList<DetailPicInfo> alist;
	/**
	 * Values put in urlStyle so the shared httpRequestDidFinish can tell a picture reply ("1")
	 * from an interview-submit reply ("2").
	 */
	String URLONE="1";
	String URLTWO="2";
	String urlStyle;
	private AppsPageControl appsPageControl;
	List<ImageView> ilist=new ArrayList<ImageView>();
	private int selectedItem = 0;//当前选中
	private boolean isScrolling = false;//是否正在滚动

	ShopCommentInfo mShopCommentInfo;
	/**
	 * Holds only the most recent page of comments, while alllist collects every page and is the
	 * adapter's backing list.
	 */
	ArrayList<CommentInfo> list=new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> alllist=new ArrayList<CommentInfo>();

	CustomProgress dialog;

	FaceTalkDialog faceDialog;
	LinearLayout showfaceText;
	TextView backText;
	LinearLayout chat_line;

	private LinearLayout call_phone_line;//电话

	private String memo;
	private String userId;
	private String brand;
	private String style;

	private MyViewPager viewPager;

	private int mSelectPosition = 0;

	/**
	 * One image view per picture in the reply. Its size drives the indicator page count and the
	 * carousel's wrap-around.
	 */
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();

	@SuppressLint({ "NewApi"})
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Allows everything on the main thread, so network or disk work done on it is not flagged
		// by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		faceDialog=new FaceTalkDialog(this, R.style.FaceDialog, this);
		request=new AppsHttpRequest(this);
		dialog=new CustomProgress(this, R.style.DialogTheme, this);
		daohangDialog=new DaoHangDialog(this, R.style.LoadingDialog, this);
		setContentView(R.layout.activity_shop_detail_layout);
		// getExtras() must be non-null and carry this key, otherwise this line throws before the
		// screen is built.
		mCMCallPricesInfo = (CMCallPricesInfo) getIntent().getExtras().getSerializable("mCMCallPricesInfo");
		memo=this.getIntent().getExtras().getString("memo");
		// Reads with an empty-string default. onSure treats an empty id as not logged in and opens
		// the login screen instead.
		userId=(String) AppsLocalConfig.readConfig(this, "member", "id", "", 5);
		brand=(String) AppsLocalConfig.readConfig(this, "change", "change_brand", "", 5);
		style=(String) AppsLocalConfig.readConfig(this, "change", "change_style", "", 5);

		initView();
		initListener();
		PostDataPic();
	}

	/*******获取评论数据********/
	private void PostDataPingLun(final int page){
		// The page argument is final so the failure callback can roll the field back to page - 1.
		// The loading dialog is shown for every page, including later ones.
		String url=APIConstants.Server+APIConstants.SearchShopCommentValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId",mCMCallPricesInfo.getShopId() );
		params.put("page",String.valueOf(page));
		if(dialog!=null){
			dialog.show("加载中");
		}
		request.request(
				new AppsHttpRequest.AppsHttpRequestListener() {
					@Override
					public void httpRequestDidFinish(String content) {
						onCancelLoadingDialog();
						if(content!=null&&!content.equals("")){
							// Reached only for a non-empty reply. An empty reply leaves the
							// list's loading state as it was.
							mListView.loadComplete();
							// The parsed page is appended to alllist rather than replacing it, so
							// earlier pages stay on screen.
							mShopCommentInfo=JSON.parseObject(content,ShopCommentInfo.class);
							list= mShopCommentInfo.getData().getInfo();
							alllist.addAll(list);
							mPhone_ShopDetailAdapter.setData(alllist);
						}
					}

					@Override
					public void httpRequestDidFail(String content) {
						onCancelLoadingDialog();
						mListView.loadComplete();
						// The failed page is asked for again by the next onLoad.
						Phone_ChangeMShopDetailActivity.this.page = page - 1;
					}
				},url,params);
	}

	/**
	 * 获取商家图片
	 */
	private void PostDataPic(){
		// Set before the request because the reply arrives in httpRequestDidFinish, which branches
		// on this value.
		urlStyle=URLONE;
		String picUrl=APIConstants.Server+APIConstants.SearchShopDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId",mCMCallPricesInfo.getShopId() );
		if(dialog!=null){
			dialog.show("加载中");
		}
		request.request(this,picUrl,params);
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
		// Ends the carousel's self-reposting message 1 with the screen.
		handlerAdv.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 *初始化控件
	 */
	private void initView() {
		// Inflated without a parent and added as the list header, so the shop info and carousel
		// scroll together with the comments.
		View viewhead=LayoutInflater.from(this).inflate(R.layout.headview_shop_detail_layout, null);
		mListView=(LoadListView) findViewById(R.id.shopdetail_listview);
		showfaceText=(LinearLayout) findViewById(R.id.showfaceDialog);
		chat_line=(LinearLayout) findViewById(R.id.chat_line);
		backText=(TextView) findViewById(R.id.back);
		viewPager=(MyViewPager) viewhead.findViewById(R.id.viewPager);//轮播控件
		appsPageControl=(AppsPageControl) viewhead.findViewById(R.id.layout14_indicate_linearlayou);//小圆点
		navi_Line=(LinearLayout) viewhead.findViewById(R.id.navi);//导航
		call_phone_line=(LinearLayout)  viewhead.findViewById(R.id.call_phone_line);
		shopName=(TextView) viewhead.findViewById(R.id.name);
		introduce=(TextView) viewhead.findViewById(R.id.introduce);
		Shopprice=(TextView) viewhead.findViewById(R.id.Shopprice);
		shopPhone=(TextView) viewhead.findViewById(R.id.shopPhone);//电话
		star_line=(LinearLayout) viewhead.findViewById(R.id.star_line);
		// Added before setAdapter, since older Android versions reject header views added after an
		// adapter is set.
		mListView.addHeaderView(viewhead);
		mPhone_ShopDetailAdapter=new Phone_ShopDetailAdapter(alllist, this);
		mListView.setAdapter(mPhone_ShopDetailAdapter);
		shopName.setText(mCMCallPricesInfo.getShopName());
		Shopprice.setVisibility(View.VISIBLE);
		double price =Double.valueOf(mCMCallPricesInfo.getPrice());
		DecimalFormat df = new DecimalFormat("0.00");
		// The price is shown with two decimals after a currency sign, e.g. "1299" becomes
		// "￥1299.00". onSure later strips that sign back off.
		Shopprice.setText("￥"+df.format(price));
		introduce.setText(mCMCallPricesInfo. getAddress());
		shopPhone.setText(mCMCallPricesInfo.getPhone());

		try {
			if(Double.parseDouble(mCMCallPricesInfo.getScore())>0){
				// The score is truncated to whole stars, so "3.7" adds three 17dp star images.
				// Zero or negative scores add none, and a non-numeric score is caught and logged.
				int size= (int) Double.parseDouble(mCMCallPricesInfo.getScore());
				for(int i=0;i<size;i++){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(this, 17), Utils.dip2px(this, 17));
					ImageView imageview=new ImageView(this);
					imageview.setImageResource(R.drawable.star_01);
					star_line.addView(imageview, params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 *初始化监听
	 */
	private void initListener() {
		showfaceText.setOnClickListener(this);
		backText.setOnClickListener(this);
		chat_line.setOnClickListener(this);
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
		// Marks the coming reply as an interview submit before any request is sent.
		urlStyle=URLTWO;
		faceDialog.dismiss();
		String faceUrl=APIConstants.Server+APIConstants.SaveInterviewValidate;
		if(!userId.equals("")&&userId!=null){
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mCMCallPricesInfo.getShopId());
		params.put("userId", userId);
		// Takes the displayed price minus its first character, e.g. "￥1299.00" gives "1299.00".
		params.put("price", Shopprice.getText().toString().trim().substring(1, Shopprice.getText().toString().trim().length()));
		// "detail" is brand followed by style, just the brand when no style is stored, and left
		// out entirely when the brand is empty.
		if(!brand.equals("")){
			if(!style.equals("")){
				params.put("detail", brand+style);
			}else {
				params.put("detail", brand);
			}
		}	
		params.put("remark", memo);
		request.request(this,faceUrl,params);
		}else {
			Intent loginIntent=new Intent();
			loginIntent.setClass(this, MemberCenterLoginActivity.class);
			startActivity(loginIntent);
		}
	}

	@Override
	public void onNavigation() {
		faceDialog.dismiss();
		Intent navIntent=new Intent();
		navIntent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
		navIntent.setClass(this, Phone_ChangeShopDetailMapActivity.class);
		startActivity(navIntent);
	}


	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String content) {
		onCancelLoadingDialog();
		if(content!=null&&!content.equals("")){
			// Picture branch: status "10001" is read as success, and any other status shows the
			// server's msg without loading comments.
			if(urlStyle.equals(URLONE)){
				mShopDetailPicInfo=JSON.parseObject(content, ShopDetailPicInfo.class);
				if(mShopDetailPicInfo.getStatus().equals("10001")){
					alist=mShopDetailPicInfo.getData().getInfo();
					if(alist.size()>0){
						for(int i=0;i<alist.size();i++){
							AppsImageView appsImageView = new AppsImageView(this);
							// Absolute paths are loaded as they are, and relative ones get the
							// server address and "/" in front.
							if(alist.get(i).getPath().startsWith("http")){
								appsImageView.startLoadImageBYUrl(alist.get(i).getPath());
							}else {
								appsImageView.startLoadImageBYUrl(APIConstants.Server + "/"+alist.get(i).getPath());
							}
							AppsImageViewList.add(appsImageView);
						}
						appsShowAdapter = new AppsShowAdapter(this, AppsImageViewList);
						viewPager.setAdapter(appsShowAdapter);
						viewPager.setOnPageChangeListener(this);
						appsShowAdapter.notifyDataSetChanged();
						// Auto-scroll is only started here, so a shop with no pictures never
						// schedules message 1 and shows a placeholder instead.
						pageDeal();
					}else {
						viewPager.setBackgroundResource(R.drawable.picture_01);
					}
					// Comments are requested only after a successful picture reply, whether or not
					// any pictures came back.
					PostDataPingLun(page);
				}else {
					Toast.makeText(this, mShopDetailPicInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}

			}
			// A separate if rather than else, but urlStyle holds one value, so only one branch
			// runs per reply.
			if(urlStyle.equals(URLTWO)){
				JSONObject object =JSON.parseObject(content);
				if(object.getString("status").equals("10001")){
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Restores the last selected page, sizes the dot indicator to the image count, and schedules
	 * the first auto-advance 3 s later.
	 */
	private void pageDeal(){
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());// 重新设置页面
		appsPageControl.setCurrentPage(mSelectPosition);
		handlerAdv.sendEmptyMessageDelayed(1, 3000L); // 自动滚动图片
	}


	@Override
	public void httpRequestDidFail(String content) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.chat_line:
			Intent chatIntent=new Intent();
			chatIntent.putExtra("shop_user_id",mCMCallPricesInfo.getUserId());
			chatIntent.putExtra("code","4");
			chatIntent.putExtra("memo", memo);
			chatIntent.putExtra("mCMCallPricesInfo",mCMCallPricesInfo);
			chatIntent.putExtra("price",mCMCallPricesInfo.getPrice());
			chatIntent.setClass(this, ChatActivity.class);
			startActivity(chatIntent);
			break;
		case R.id.showfaceDialog:
			faceDialog.showDialog(mCMCallPricesInfo.getAddress());
			break;
		case R.id.navi:
			Intent navintent=new Intent();
			navintent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
			navintent.setClass(this, Phone_ChangeShopDetailMapActivity.class);
			startActivity(navintent);
			break;
		case R.id.call_phone_line://拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" +mCMCallPricesInfo.getPhone()));
			// Opens the dialer with the shop's number filled in rather than placing the call
			// directly.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		default:
			break;
		}
	}


	/**
	 * 翻页监听的手势监听
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Dragging cancels auto-scroll. Settling restarts the 3 s timer, and removing first keeps
		// only one message pending.
		if (arg0 == ViewPager.SCROLL_STATE_SETTLING)
		{ // 手势滑动
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1,
					3000L); // 自动滚动图片
		}
		else if (arg0 == ViewPager.SCROLL_STATE_DRAGGING)
		{ // 拖动滑动
			handlerAdv.removeMessages(1);
		}
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}



	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator and mSelectPosition in step with both swipes and auto-advances.
		appsPageControl.setCurrentPage(arg0);
		mSelectPosition = arg0;
	}


	/**
	 * 广告事件处理
	 */
	public Handler handlerAdv = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				if (AppsImageViewList != null
				&& AppsImageViewList.size() > 0)
				{
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1)
					{ // 一直向前滑动
						viewPager.setCurrentItem(0);
					}
					else
					{ // 一直向后滑动
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					// 延时3秒
					handlerAdv.sendEmptyMessageDelayed(1,
							3000L);
				}
				break;
			}
		}
	};


	@Override
	public void onLoad() {
		page++;
		PostDataPingLun(page);
	}

	/********导航dialog********/
	DaoHangDialog daohangDialog;

	@Override
	public void onCanceDialog_navi() {
		daohangDialog.dismiss();
	}

	@Override
	public void onSure_navi() {
		// Does the same as the navi click and onNavigation: opens the map screen with the shop
		// record, then closes this dialog.
		Intent navintent=new Intent();
		navintent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
		navintent.setClass(this, Phone_ChangeShopDetailMapActivity.class);
		startActivity(navintent);
		daohangDialog.dismiss();
	}

}
