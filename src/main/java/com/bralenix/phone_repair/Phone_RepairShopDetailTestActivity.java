/*
 * Shop detail screen: a list whose header holds a picture pager with a page indicator. onCreate
 * lifts StrictMode thread checks, builds the HTTP helper and the loading dialog, reads the
 * InCheckInfo extra, sets up the list, and posts the shop id to the server. httpRequestDidFinish
 * parses the reply, turns each picture path into a full URL, builds one AppsImageView per picture
 * and hands them to the pager. pageDeal then starts the auto-advance loop that handler message 1
 * runs. Dragging the pager pauses that loop, and settling restarts its 3000 ms wait.
 */
package com.bralenix.phone_repair;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.FaceTalkDialog;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_vo.DetailPicInfo;
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Phone_RepairShopDetailTestActivity extends Activity implements AppsHttpRequest.AppsHttpRequestListener,
CustomProgress.AppsLoadingDialogListener,LoadListView.ILoadListener,ViewPager.OnPageChangeListener
{
	CustomProgress dialog;
	AppsHttpRequest request;
	LinearLayout chat_line,navi_Line;
	TextView backText;
	LinearLayout showfaceText;
	FaceTalkDialog faceDialog;
	InCheckInfo mInCheckInfo;
	ShopCommentInfo mShopCommentInfo;
	String shopId;
	private ListView mListView;
	MyAdapter mMyAdapter;
	PhoneRepairPagerAdapter mPhoneRepairPagerAdapter;
	ShopDetailPicInfo mShopDetailPicInfo;
	ArrayList<DetailPicInfo> alist;
	private int mSelectPosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// permitAll turns off every StrictMode check for this thread. It is set before the request
		// below is sent.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		setContentView(R.layout.activity_shop_detail_test_layout);
		// The extra must be present, because PostDataPic reads its id straight away.
		mInCheckInfo = (InCheckInfo) getIntent().getExtras().getSerializable(
		"mInCheckInfo");
		initView();
		PostDataPic();
		// The list field is filled by its initializer before onCreate runs. These six identical
		// rows still show although no notifyDataSetChanged follows, because the ListView first
		// lays out after onCreate returns.
		for(int i=0;i<6;i++){
			list.add(i,"测试");
		}
	}

	int page = 1;
	String urlStyle;
	/**
	 * urlStyle tags the request in flight. PostDataPic sets URLONE before sending, and
	 * httpRequestDidFinish parses a reply only while urlStyle equals URLONE.
	 */
	String URLONE = "1";
	String URLTWO = "2";

	private void PostDataPic()
	{
		urlStyle = URLONE;
		String picUrl = APIConstants.Server
		+ APIConstants.SearchShopDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mInCheckInfo.getId());
		if (dialog != null)
		{
			// The loading text stays up until onCancelLoadingDialog runs from one of the request
			// callbacks.
			dialog.show("加载中");
		}
		request.request(this, picUrl, params);
	}
	@Override
	protected void onResume()
	{
		isScrolling=true;
		super.onResume();
	}
  
	@Override
	protected void onPause()
	{
		isScrolling=false;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private ViewPager viewPager;
	private AppsPageControl appsPageControl;
	private ImageView[] tips;
	private ViewGroup group;
	private void initView()
	{
		View viewhead = LayoutInflater.from(this).inflate(R.layout.headview_shop_detail_test_layout, null);
		mListView = (ListView) findViewById(R.id.shopdetail_listview);
		viewPager = (ViewPager) viewhead.findViewById(R.id.detailviewPager);
		appsPageControl = (AppsPageControl) viewhead
		.findViewById(R.id.layout14_indicate_linearlayou);
		// The header is added before setAdapter, which is the order older Android versions require
		// for header views.
		mListView.addHeaderView(viewhead);
		mMyAdapter = new MyAdapter();
		mListView.setAdapter(mMyAdapter);
	}

	@Override
	public void onCancelLoadingDialog()
	{
		// Both request callbacks also call this, so a request that finishes or fails clears the
		// loading dialog.
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response)
	{
		onCancelLoadingDialog();
		// A null or empty reply only closes the dialog.
		if ((response != null) && (!response.equals("")) && (this.urlStyle.equals(this.URLONE)))
		{
			mShopDetailPicInfo = JSON.parseObject(response,
					ShopDetailPicInfo.class);
			// Only the status "10001" leads on to pictures. Any other status shows the server's
			// msg in a toast.
			if (mShopDetailPicInfo.getStatus().equals("10001"))
			{
				alist = mShopDetailPicInfo.getData().getInfo();
				//判断是否有图片
				if(alist.size()>0){
					for(int i=0;i<alist.size();i++){
						// Turns each relative path into a full URL by prefixing
						// APIConstants.Server + "/". This must happen before initImageView loads the
						// images from getPath.
						mShopDetailPicInfo.getData().getInfo().get(i).setPath(APIConstants.Server+"/"+mShopDetailPicInfo.getData().getInfo().get(i).getPath());
					}
					initImageView();
					// initImageView has just filled ilist, which this adapter pages through.
					mPhoneRepairPagerAdapter = new PhoneRepairPagerAdapter(ilist, this);
					viewPager.setAdapter(mPhoneRepairPagerAdapter);
					viewPager.setOnPageChangeListener(this);
					mPhoneRepairPagerAdapter.notifyDataSetChanged();
					pageDeal();
				}else{
					// With no pictures the pager gets the picture_01 background, and no
					// auto-advance starts.
					viewPager.setBackgroundResource(R.drawable.picture_01);
				}
			}
			else
			{
				Toast.makeText(this, mShopDetailPicInfo.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 页面处理
	 */
	private void pageDeal()
	{
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(ilist.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		// Starts the loop in handler. From here on, message 1 re-posts itself every 3000 ms.
		handler.sendEmptyMessageDelayed(1, 3000);
	}
	List<AppsImageView> ilist = new ArrayList<AppsImageView>();
	private void initImageView()
	{
		// Makes one AppsImageView per picture, in server order, each loading from the full URL
		// built earlier, so pager page i shows picture i.
		for (int i = 0; i < mShopDetailPicInfo.getData().getInfo().size(); i++)
		{
			AppsImageView imageview = new AppsImageView(this);
			String imageUrl = (mShopDetailPicInfo.getData().getInfo().get(i))
			.getPath();
			imageview.startLoadImageBYUrl(imageUrl);
			ilist.add(imageview);
		}
	}

	@Override
	public void httpRequestDidFail(String response)
	{
		onCancelLoadingDialog();
	}

	@Override
	public void onLoad()
	{
		// Only increments the page counter.
		page++;
	}
	private int selectedItem = 0;
	private boolean isScrolling = false;
	 /**
	  * Message 1 moves the pager forward one page, wrapping from the last page to the first, then
	  * re-posts itself 3000 ms later. With 3 pictures the order is 0, 1, 2, 0. It stops only when
	  * ilist is empty or the screen is destroyed.
	  */
	 public Handler handler = new Handler()
	    {

	        public void handleMessage(Message msg)
	        {
	            switch (msg.what)
	            {
	                case 1:
	                    if(ilist != null && ilist.size() > 0){
	                        if(viewPager.getCurrentItem()==(ilist.size() -1)){
	                                viewPager.setCurrentItem(0);
	                        }else{
	                                int position = viewPager.getCurrentItem();
	                                position++;
	                                viewPager.setCurrentItem(position);
	                        }
	                        handler.sendEmptyMessageDelayed(1, 3000);
	                    }
	                    break;
	            }
	        }

	    };
	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Settling replaces any pending advance with a fresh 3000 ms wait, so the next automatic
		// move comes 3 s after a swipe ends. Dragging just cancels it, so the pager does not jump
		// under a finger.
		if (state == ViewPager.SCROLL_STATE_SETTLING)
		{
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		}
		else if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			handler.removeMessages(1);
		}
	             
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Keeps the indicator and mSelectPosition on the page now shown, whether a swipe or the
		// handler chose it.
		appsPageControl.setCurrentPage(position);
		mSelectPosition = position;
	}

	/**
	 * Rows of the list below the header. getCount follows list, and each row is a newly inflated
	 * textlayout view that shows list.get(position); convertView is not reused.
	 */
	class MyAdapter extends BaseAdapter{

		public int getCount() {
			return list == null ?  0 : list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(Phone_RepairShopDetailTestActivity.this).inflate(R.layout.textlayout, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(list.get(position));
			return view;
		}
		
	}

	ArrayList<String> list = new ArrayList<String>();
}
