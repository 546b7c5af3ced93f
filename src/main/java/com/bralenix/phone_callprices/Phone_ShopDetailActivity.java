/*
 * Shows one shop's detail screen: a header with the shop's name, address, price, phone and star
 * score taken from the ImmediateInfo passed in the intent, an auto-advancing picture banner, and a
 * paged comment list below it. onCreate reads the intent extras and stored member and phone
 * settings, builds the views, then calls PostDataPic. The shared urlStyle field tells the
 * activity-level httpRequestDidFinish which kind of reply it is handling. A successful picture
 * reply fills the banner and starts the first comment request, and later comment pages come from
 * LoadListView's onLoad through the shared page counter. Buttons open chat, the map screen or the
 * dialer, or show a dialog whose confirm posts a visit request.
 */
package com.bralenix.phone_callprices;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.bralenix.R;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_config.APIConstants;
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
import com.bralenix.phone_vo.ImmediateInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance handles callbacks of several kinds: HTTP replies, both dialogs, clicks, banner
 * paging and list load-more.
 */
@SuppressLint("NewApi") public class Phone_ShopDetailActivity extends Activity  implements AppsHttpRequest.AppsHttpRequestListener,FaceTalkDialog.FaceDialogListener,CustomProgress.AppsLoadingDialogListener,View.OnClickListener,ViewPager.OnPageChangeListener, LoadListView.ILoadListener,DaoHangDialog.DaoHangDialogListener{
	private MyViewPager viewPager;
	private Phone_ShopDetailAdapter mPhone_ShopDetailAdapter;
	ImmediateInfo mImmediateInfo;
	DaoHangDialog daohangDialog;
	AppsHttpRequest request;
	AppsShowAdapter  appsShowAdapter;
	LinearLayout navi_Line;
	LinearLayout showfaceText; 
	CustomProgress dialog;
	FaceTalkDialog faceDialog;
	LinearLayout chat_line;
	TextView backText;
	private LoadListView mListView;;
	ArrayList<DetailPicInfo> alist;
	String shopId;
	/**
	 * Comment page number. It starts at 1 for the first request, onLoad raises it, and a failed
	 * page request lowers it again.
	 */
	int page=1;
	/**
	 * URLONE and URLTWO are the two values urlStyle takes. The first marks the detail and picture
	 * request and the second marks the visit submission.
	 */
	String URLONE="1";
	String URLTWO="2";
	String urlStyle;
	private LinearLayout star_line;
	private LinearLayout call_phone_line;
	private TextView introduce,Shopprice,shopPhone;
	ShopDetailPicInfo mShopDetailPicInfo;
	private TextView shopName;
	private AppsPageControl appsPageControl;
	List<ImageView> ilist = new ArrayList<ImageView>();
	private ViewGroup group;
	private ImageView[] tips;
	private int selectedItem = 0;
	private boolean isScrolling = false;
	ShopCommentInfo mShopCommentInfo;
	/**
	 * list holds only the latest page of comments. alllist collects every page, and the adapter
	 * shows alllist.
	 */
	ArrayList<CommentInfo> list=new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> alllist=new ArrayList<CommentInfo>();
	private String userId,brand,style,memo,callPBrand;
	/**
	 * Index of the last banner page selected. pageDeal restores the banner to this index.
	 */
	private int mSelectPosition = 0;
	private ArrayList<AppsImageView> AppsImageViewList=new ArrayList<AppsImageView>();
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// permitAll turns off every StrictMode thread check, so disk or network work on the main
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		faceDialog=new FaceTalkDialog(this, R.style.FaceDialog,this);
		request=new AppsHttpRequest(this);
		dialog=new CustomProgress(this, R.style.DialogTheme, this);
		daohangDialog=new  DaoHangDialog(this, R.style.LoadingDialog,this);
		setContentView(R.layout.activity_shop_detail_layout);
		// The caller must put a serializable ImmediateInfo under "mImmediateInfo". The header,
		// every request and every navigation intent read it.
		mImmediateInfo=(ImmediateInfo) this.getIntent().getExtras().getSerializable("mImmediateInfo");
		memo=this.getIntent().getExtras().getString("memo");
		callPBrand=this.getIntent().getExtras().getString("callPBrand");
		// readConfig returns the default "" when nothing is stored, so userId, brand and style may
		// be empty strings.
		userId=(String) AppsLocalConfig.readConfig(this, "member", "id", "", 5);
		brand=(String) AppsLocalConfig.readConfig(this, "phone", "brand", "", 5);
		style=(String) AppsLocalConfig.readConfig(this, "phone", "style", "", 5);
		// initView must run before PostDataPic, because the reply handler fills views and the
		// adapter that initView creates.
		initView();
		initListener();
		PostDataPic();
	}
	
	/**
	 * Uses its own anonymous listener, so comment replies never pass through the urlStyle dispatch
	 * in httpRequestDidFinish.
	 */
	private void PostDataPingLun(int page) {
		String pinglun=APIConstants.Server+APIConstants.SearchShopCommentValidate;
		Map<String,String> params = new HashMap<String,String>();
		params.put( "shopId", mImmediateInfo.getShopId());
		params.put( "page", String.valueOf(page));
		if(dialog!=null){
			dialog.show("加载中");
		}
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {
			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				if (response != null && !response.equals("")) {
					// Of the replies, only a non-empty one calls loadComplete; a failure calls it too.
					mListView.loadComplete();
					// Each reply replaces list with that page only. Appending it to alllist is
					// what keeps the earlier pages shown.
					mShopCommentInfo=JSON.parseObject(response,ShopCommentInfo.class);
					list = mShopCommentInfo.getData().getInfo();
					alllist.addAll(list);
					mPhone_ShopDetailAdapter.setData(alllist);
				}
			}
			@Override
			public void httpRequestDidFail(String response) {		
				onCancelLoadingDialog();
				mListView.loadComplete();
				// page goes back before the failed one, so the next load asks for it again.
				Phone_ShopDetailActivity.this.page = page - 1;
			}
			
		}, pinglun, params);
	}
	/**
	 * urlStyle is set before the request is sent so that the shared reply handler parses the reply
	 * as shop detail.
	 */
	private void PostDataPic() {
		urlStyle=URLONE;
		String picUrl=APIConstants.Server+APIConstants.SearchShopDetailValidate;
		Map<String,String> params = new HashMap<String,String>();
		params.put( "shopId", mImmediateInfo.getShopId());
		if(dialog!=null){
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
	private void initView() {
		View viewhead = LayoutInflater.from(this).inflate(
				R.layout.headview_shop_detail_layout, null);
		// The header layout is inflated without a parent and added to the list. The banner, name,
		// price and star views therefore scroll with the comments.
		mListView=(LoadListView) findViewById(R.id.shopdetail_listview);
		showfaceText=(LinearLayout) findViewById(R.id.showfaceDialog);
		chat_line=(LinearLayout) findViewById(R.id.chat_line);
		backText=(TextView) findViewById(R.id.back);
		viewPager = (MyViewPager)viewhead.findViewById(R.id.viewPager);	
		navi_Line=(LinearLayout) viewhead.findViewById(R.id.navi);
		call_phone_line=(LinearLayout) viewhead.findViewById(R.id.call_phone_line);
		shopName=(TextView) viewhead.findViewById(R.id.name);
		introduce=(TextView) viewhead.findViewById(R.id.introduce);
		Shopprice=(TextView) viewhead.findViewById(R.id.Shopprice);
		shopPhone=(TextView) viewhead.findViewById(R.id.shopPhone);
		star_line=(LinearLayout) viewhead.findViewById(R.id.star_line);
		appsPageControl=(AppsPageControl) viewhead.findViewById(R.id.layout14_indicate_linearlayou);
		mListView.addHeaderView(viewhead);
		// The adapter receives the same alllist object that the comment replies append to.
		mPhone_ShopDetailAdapter=new Phone_ShopDetailAdapter(alllist, this);
		mListView.setAdapter(mPhone_ShopDetailAdapter);
		shopName.setText(mImmediateInfo.getShopName());
		introduce.setText(mImmediateInfo.getAddress());
		// The price string is shown with two decimals, for example "12.5" becomes "￥12.50". A
		// value that is not a number throws here, outside the try below.
		double price = Double.valueOf(mImmediateInfo.getPrice());
		DecimalFormat df = new DecimalFormat("0.00");
		Shopprice.setText("￥"+df.format(price));
		shopPhone.setText(mImmediateInfo.getPhone());
		try {
			// The whole part of the score gives the star count, so "3.7" draws 3 stars and "0"
			// draws none. A score that cannot be parsed is caught and leaves the star row empty.
			if(Double.parseDouble(mImmediateInfo.getScore())>0){
				int size=(int) Double.parseDouble(mImmediateInfo.getScore());
				for (int i = 0; i < size; i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							Utils.dip2px(this, 17), Utils.dip2px(this, 17));
					ImageView imageview =new ImageView(this);
					imageview.setImageResource(R.drawable.star_01);
					star_line.addView(imageview, params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void initListener() {
		showfaceText.setOnClickListener(this);
		backText.setOnClickListener(this);
		chat_line.setOnClickListener(this);
		mListView.setInterface(this);
		navi_Line.setOnClickListener(this);
		call_phone_line.setOnClickListener(this);
	}
	
	
	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}
	@Override
	public void onCanceDialog() {
		faceDialog.dismiss();
	}
	@Override
	public void onSure() {
		// Switches urlStyle so that the reply is read as a plain status and msg JSON object, not
		// as shop detail.
		urlStyle=URLTWO;
		faceDialog.dismiss();
		String faceUrl=APIConstants.Server+APIConstants.SaveInterviewValidate;
		Map<String,String> params = new HashMap<String,String>();
		params.put( "shopId", mImmediateInfo.getShopId());
		params.put( "userId", userId);
		params.put( "detail", callPBrand);
		// Takes the price back from the displayed text by dropping its first character, the
		// currency sign, so "￥12.50" is sent as "12.50".
		params.put( "price", Shopprice.getText().toString().trim().substring(1,Shopprice.getText().toString().trim().length()));
		params.put( "remark", memo);
		request.request(this, faceUrl, params);
	}
	@Override
	public void onNavigation() {
		faceDialog.dismiss();
		Intent navIntent=new Intent();
    	navIntent.putExtra("mImmediateInfo", mImmediateInfo);
		navIntent.setClass(Phone_ShopDetailActivity.this, ShopDetailMapActivity.class);
		startActivity(navIntent);
	}
	
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}
	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if(response!=null&&!response.equals("")){
			// The picture branch acts only on status "10001". Any other status shows the server's
			// msg and loads no comments.
			if (urlStyle.equals(URLONE)) {
				mShopDetailPicInfo = JSON.parseObject(response,
						ShopDetailPicInfo.class);
				if (mShopDetailPicInfo.getStatus().equals("10001")) {
					alist = mShopDetailPicInfo.getData().getInfo();
					// With no pictures the banner gets a default background, and pageDeal is not
					// called, so no auto-scroll timer starts.
					if(alist.size()>0){
						for (int i = 0; i < alist.size(); i++) {
							AppsImageView appsImageView = new AppsImageView(this);
							// Relative picture paths get the server prefix. Paths already
							// starting with "http" are used as they are.
							if(!alist.get(i).getPath().startsWith("http")){
								appsImageView.startLoadImageBYUrl(APIConstants.Server + "/"+alist.get(i).getPath());
							}else{
								appsImageView.startLoadImageBYUrl(alist.get(i).getPath());
							}
							AppsImageViewList.add(appsImageView);
						}
						 appsShowAdapter = new AppsShowAdapter(this, AppsImageViewList);
						 viewPager.setAdapter(appsShowAdapter);
						viewPager.setOnPageChangeListener(this);
						appsShowAdapter.notifyDataSetChanged();
						pageDeal();
					}else{
						viewPager.setBackgroundResource(R.drawable.defaut_big);
					}
					// The first comment page is requested only after a successful detail reply,
					// whether or not there were pictures.
					PostDataPingLun(page);
				} else {
					Toast.makeText(Phone_ShopDetailActivity.this, mShopDetailPicInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// Kept as a separate if, but urlStyle holds one value at a time, so at most one branch
			// runs for each reply.
			if(urlStyle.equals(URLTWO)){
				com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(response);
				if(jsonObject.getString("status").equals("10001")){
					Toast.makeText(Phone_ShopDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(Phone_ShopDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}
	/**
	 * Shows the saved page, sizes the page dots to the picture count and starts the auto-scroll
	 * with a what=1 message after 3000 ms.
	 */
	private void pageDeal() {
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize((AppsImageViewList.size()));
		appsPageControl	.setCurrentPage(mSelectPosition);
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
	}
	private void initImageView() {
		for (int i = 0; i < mShopDetailPicInfo.getData().getInfo().size(); i++) {
			ImageView imageview = new ImageView(this);
			String imageUrl = mShopDetailPicInfo.getData().getInfo().get(i).getPath();
			Bitmap bitmap = Utils.getBitmapByWeb(imageUrl);
			imageview.setImageBitmap(bitmap);
			ilist.add(imageview);
		}
	}
	private void getpoint() {
		tips = new ImageView[mShopDetailPicInfo.getData().getInfo().size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(11, 11);
			params.setMargins(0,0, 5, 5);
			imageView.setLayoutParams(params);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.lunbo_01);
			} else {
				tips[i].setBackgroundResource(R.drawable.lunbo_02);
			}
			this.group.addView(imageView);
		}
	}
	@SuppressWarnings("unused") @Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.chat_line:
			Intent chatIntent=new Intent();
			chatIntent.putExtra("shop_user_id", mImmediateInfo.getUserId());
			chatIntent.putExtra("code", "1");
			chatIntent.putExtra("memo", memo);
			chatIntent.putExtra("callPBrand", callPBrand);
			chatIntent.putExtra("mImmediateInfo", mImmediateInfo);
			chatIntent.putExtra("price", mImmediateInfo.getPrice());
			chatIntent.setClass(this, ChatActivity.class);
			startActivity(chatIntent);
			break;
		case R.id.showfaceDialog:
			faceDialog.showDialog(mImmediateInfo.getAddress());
			break;
		case R.id.navi:
			Intent navintent=new Intent();
			navintent.putExtra("mImmediateInfo", mImmediateInfo);
			navintent.setClass(this, ShopDetailMapActivity.class);
			startActivity(navintent);
			break;
		case R.id.call_phone_line:
			Intent intent =  new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mImmediateInfo.getPhone()));
			// FLAG_ACTIVITY_NEW_TASK opens the dialer in its own task. ACTION_DIAL only fills in
			// the number and does not place the call.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// SETTLING restarts the 3-second wait so the banner does not jump right after a swipe.
		// DRAGGING cancels the pending tick while the finger is down. IDLE changes nothing.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1, 3000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handlerAdv.removeMessages(1);
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		appsPageControl.setCurrentPage(position);
		// Saved so that pageDeal can return to this page.
		mSelectPosition = position;
	}
	// Moves the banner to the next picture every 3 seconds, wrapping to the first
	public Handler handlerAdv = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 1:
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					int myposition = viewPager.getCurrentItem();
					// With 3 pictures, index 2 goes back to 0. Index 0 or 1 moves forward by one.
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					// A new tick is scheduled only while there are pictures, so an empty list
					// stops the loop.
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			}
		}
	};
	@Override
	public void onLoad() {
		// page is raised before the request, and httpRequestDidFail undoes this so a failed page
		// can be asked for again.
		page=page+1;
		PostDataPingLun(page);
	}
	@Override
	protected void onDestroy() {
		// Ends the banner's self-rescheduling tick with the screen.
		handlerAdv.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onCanceDialog_navi() {
		daohangDialog.dismiss();
	}
	@Override
	public void onSure_navi() {
		Intent navintent=new Intent();
		navintent.putExtra("mImmediateInfo", mImmediateInfo);
		navintent.setClass(this, ShopDetailMapActivity.class);
		startActivity(navintent);
		daohangDialog.dismiss();
	}
	
}
