/*
 * Lists group buys or promotions for the chosen city, or else the located one, and keeps a
 * per-second countdown on each group buy. onResume, tab clicks, pull-to-refresh and load-more all
 * go through postGroupShopData, and the reply comes back to httpRequestDidFinish or
 * httpRequestDidFail on this same listener. A successful group-buy page is appended to allbuyList
 * and passed to replace(), which turns the server's start, end and system times into remaining
 * milliseconds. replace() then starts the tick on handler, and each tick re-renders the adapter
 * once a second. Tapping a row opens a detail screen, or the login screen when no member id is
 * stored.
 */
package com.bralenix.phone_groupbuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.phone_vo.BuyInfo;
import com.bralenix.phone_vo.GroupBuyDataInfo;
import com.bralenix.phone_vo.GroupBuyInfo;
import com.bralenix.phone_vo.GroupSaleDataInfo;
import com.bralenix.phone_vo.GroupSaleInfo;
import com.bralenix.phone_vo.SaleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen with two tabs, group buys and promotions, that share one request path; type decides which
 * list a response fills and which list the next request asks for. page holds the shown tab's page
 * and otherPage the other tab's; a tab switch swaps them.
 */
public class GroupShopActivity extends Activity implements View.OnClickListener,ReFlashListView.IReflashListener,ReFlashListView.ILoadListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener,AdapterView.OnItemClickListener
{
	private TextView title;
	private TextView member_conentText;

	private ReFlashListView mGroupShopListView;
	private GroupShopAdapter mGroupShopAdapter;
	private GroupPromotionAdapter mGroupPromotionAdapter;
	private ReFlashListView mPromotionListView;
	
	private TextView groud_buyText;
	private TextView shopPromotionText;
	private LinearLayout city_line;
	private TextView content_null;
	
	/**
	 * Holds the chosen city in full, or the located city; the locationHandler cuts it to its first
	 * two characters.
	 */
	private String locationStr;//定位城市
	
	CustomProgress dialog;//数据加载状态
	AppsHttpRequest request;//数据请求
	
	GroupBuyInfo mGroupBuyInfo;
	GroupBuyDataInfo	mGroupBuyDataInfo;
	GroupSaleInfo mGroupSaleInfo;
	GroupSaleDataInfo mGroupSaleDataInfo;
	/**
	 * buyList and saleList hold only the latest response page, while allbuyList and allsaleList
	 * collect every page and are the lists the adapters draw.
	 */
	ArrayList<BuyInfo> buyList=new ArrayList<BuyInfo>();//团购保存数据
	ArrayList<BuyInfo> allbuyList=new ArrayList<BuyInfo>();//团购总数据
	ArrayList<SaleInfo> saleList=new ArrayList<SaleInfo>();//促销保存数据
	ArrayList<SaleInfo> allsaleList=new ArrayList<SaleInfo>();//促销总数据
	
	private String Info="1";//显示团购数据，还是促销数据 1 显示团购数据；2，显示促销数据
	
	/**
	 * The page for the tab that type names; onLoad raises it, and a refresh, a city change or an
	 * empty tab resets it to 1.
	 */
	int page=1;//分页
	int otherPage=1;//另一个标签的分页
	String type="1";//1，显示团购数据；2，显示促销数据
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_groupshop_layout);
		
		//初始化progress 风火轮
		dialog	=	new CustomProgress(this,R.style.DialogTheme,this); 
		
		//数据请求
		request=new AppsHttpRequest(this);
		
		//初始化控件
		initView();
		//添加监听事件
		initListener();
	}
	
	/**
	 * Re-reads the located city on each message; while it is still empty, the handler posts itself
	 * again with no delay, so polling goes on until a city is stored. substring(0, 2) needs at
	 * least two characters.
	 */
	Handler locationHandler=new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			locationStr=(String) AppsLocalConfig.readConfig(GroupShopActivity.this, "location", "city", "", 5);
			if(!locationStr.equals(""))
			{
				locationStr=locationStr.substring(0, 2);
				handler.removeMessages(0);
				title.setText(locationStr);
			}
			else {
				locationHandler.sendEmptyMessage(0);
			}
		};
	};
	
	//开始倒计时
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				// Values of 1000 ms or less are left as they are. For example, 2500 becomes 1500
				// and then 500, then stays at 500, which the adapter shows as 0 seconds.
				case 1:
					//剩余毫秒数，每隔一秒减一秒
					for(int i=0;i<allbuyList.size();i++)
					{
						long time=allbuyList.get(i).getTime();
						if(time>1000)
						{
							allbuyList.get(i).setTime(time-1000);
						}
					}
					mGroupShopAdapter.setData(allbuyList,mGroupBuyDataInfo);
					//延迟一秒
					handler.sendEmptyMessageDelayed(1, 1000);
				break;
			}
		};
	};
	
	/**
	 * The initGetLocation call below sets the title at once, while the locationHandler message
	 * posted here runs later and shortens it. The else branch fetches page 1 again after a city
	 * change, because that click empties allbuyList.
	 */
	@Override
	protected void onResume() 
	{
		// 判断是否选择城市，当前没有选择城市则读取定位城市
		locationStr=(String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
		if(locationStr.equals(""))
		{
			//开启handler
			locationHandler.sendEmptyMessage(0);
		}
		if(allbuyList!=null&&allbuyList.size()>0)
		{
			mGroupShopAdapter.setData(allbuyList,mGroupBuyDataInfo);
		}
		else {
			postGroupShopData(page);
		}
		//初始化定位城市
		initGetLocation();
		super.onResume();
	}

	/**
	 * 接口请求数据
	 * @param page
	 */
	private void postGroupShopData(int page) 
	{
		String url=APIConstants.Server+APIConstants.SearchGroupBuyingListValidate;
		//选择城市，还是定位城市
		String city=(String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
		if(city.equals(""))
		{
			city=(String) AppsLocalConfig.readConfig(this, "location", "city", "", 5);
		}
		Map<String,String> params=new HashMap<String,String>();
		params.put("city", city);
		params.put("page", String.valueOf(page));
		params.put("type", type);
		if(dialog!=null)
		{
			dialog.show("加载中");
		}
		request.request(this, url, params);
	}

	private void initView()
	{
		title=(TextView)findViewById(R.id.title);
		member_conentText=(TextView) findViewById(R.id.member_center);
		mGroupShopListView=(ReFlashListView) findViewById(R.id.groupbuyList);
		mPromotionListView=(ReFlashListView) findViewById(R.id.promotionlist);
		mGroupShopListView.setOnItemClickListener(this);
		mPromotionListView.setOnItemClickListener(this);
		groud_buyText=(TextView) findViewById(R.id.groud_buyText);
		shopPromotionText=(TextView) findViewById(R.id.shopPromotionText);
		city_line=(LinearLayout) findViewById(R.id.city_line);
		content_null=(TextView)findViewById(R.id.content_null);
	}
	
	/**
	 * Both list views report refresh and load-more to this activity, so type decides which tab
	 * those callbacks act on. The adapters are given the allbuyList and allsaleList objects
	 * themselves, and at this point the data-info fields are still null.
	 */
	private void initListener()
	{
		member_conentText.setOnClickListener(this);
		groud_buyText.setOnClickListener(this);
		shopPromotionText.setOnClickListener(this);
		//下拉刷新监听
		mGroupShopListView.setInterfaceRefresh(this);
		//上拉加载更多监听
		mGroupShopListView.setInterfaceLoad(this);
		//下拉刷新监听
		mPromotionListView.setInterfaceRefresh(this);
		//上拉加载更多监听
		mPromotionListView.setInterfaceLoad(this);
		//点击事件
		city_line.setOnClickListener(this);
		
		//团购数据
		mGroupShopAdapter=new GroupShopAdapter(this,allbuyList,mGroupBuyDataInfo);
		//促销数据
		mGroupPromotionAdapter=new GroupPromotionAdapter(this,allsaleList,mGroupSaleDataInfo);
		mGroupShopListView.setAdapter(mGroupShopAdapter);
		mPromotionListView.setAdapter(mGroupPromotionAdapter);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.city_line://选择城市
				
				// Emptying both lists here makes onResume fetch page 1 again for whichever city is
				// picked next; the tick stops, as replace() posts a new one after the response.
				handler.removeMessages(1);
				page=1;
				allbuyList.clear();
				allsaleList.clear();
				Intent intent=new Intent();
				intent.putExtra("cityCode", "1");
				intent.setClass(GroupShopActivity.this, ProvinceActivity.class);
				startActivity(intent);
				
				break;
			case R.id.member_center://个人中心
				Intent member_intent=new Intent();
				member_intent.setClass(this, MemberCenterActivity.class);
				startActivity(member_intent);
				break;
			case R.id.groud_buyText://团购
				// The pages swap only when the other tab was showing, so a second tap on the same
				// tab keeps its page. For example, with group buys at page 3 and promotions at 1,
				// tapping promotions sets page to 1 and otherPage to 3.
				if(type.equals("2"))
				{
					int shownPage=page;
					page=otherPage;
					otherPage=shownPage;
				}
				Info="1";
				type="1";
				groud_buyText.setTextColor(getResources().getColor(R.color.phone_detail_choice_white));
				shopPromotionText.setTextColor(getResources().getColor(R.color.phone_detail_choice_gray));
				
				mGroupShopListView.setVisibility(View.VISIBLE);
				mPromotionListView.setVisibility(View.GONE);
				if(allbuyList!=null&&allbuyList.size()>0)
				{
					mGroupShopAdapter.setData(allbuyList,mGroupBuyDataInfo);
					mGroupShopListView.setVisibility(View.VISIBLE);
					content_null.setVisibility(View.GONE);
				}
				else 
				{
					page=1;
					type="1";
					postGroupShopData(page);
				}
				break;
			case R.id.shopPromotionText://促销
				
				if(type.equals("1"))
				{
					int shownPage=page;
					page=otherPage;
					otherPage=shownPage;
				}
				Info="2";
				type="2";
				groud_buyText.setTextColor(getResources().getColor(R.color.phone_detail_choice_gray));
				shopPromotionText.setTextColor(getResources().getColor(R.color.phone_detail_choice_white));
				
				mGroupShopListView.setVisibility(View.GONE);
				mPromotionListView.setVisibility(View.VISIBLE);
				if(allsaleList!=null&&allsaleList.size()>0)
				{
					mPromotionListView.setVisibility(View.VISIBLE);
					content_null.setVisibility(View.GONE);
					mGroupPromotionAdapter.setData(allsaleList,mGroupSaleDataInfo);
				}
				else 
				{
					page=1;
					type="2";
					postGroupShopData(page);
				}
				break;
		}
	}

	/**
	 * This advances the shown tab's page; httpRequestDidFail takes it back if the request fails.
	 */
	@Override
	public void onLoad() 
	{
		page++;
		if(type.equals("1"))
		{
			// The pending tick is removed while the page loads; replace() posts a new one after the
			// response.
			handler.removeMessages(1);
		}
		postGroupShopData(page);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		locationHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Setting page to 1 makes httpRequestDidFinish clear the accumulated list before adding the
	 * fresh page.
	 */
	@Override
	public void onReflash() 
	{
		mPromotionListView.isLoading=true;
		mGroupShopListView.isLoading=true;
		page=1;
		if(type.equals("1"))
		{
			handler.removeMessages(1);
			postGroupShopData(page);
		}
		else 
		{
			postGroupShopData(page);
		}
	}

	@Override
	public void onCancelLoadingDialog() 
	{
		dialog.dismiss();
	}

	/**
	 * The refresh and load state of both lists ends first, whatever the outcome. An empty response
	 * returns before parsing and leaves page as it was.
	 */
	@Override
	public void httpRequestDidFinish(String response) 
	{
		onCancelLoadingDialog();
		mGroupShopListView.reflashComplete();//设置下拉刷新隐藏
		mGroupShopListView.loadComplete();
		mPromotionListView.reflashComplete();//设置下拉刷新隐藏
		mPromotionListView.loadComplete();
		mPromotionListView.isLoading=false;
		mGroupShopListView.isLoading=false;
		if(response==null||response.equals(""))
		{
			return; 
		} 
		// The parser is picked by type as it stands when the response arrives.
		if(type.equals("1"))
		{
			mPromotionListView.setVisibility(View.GONE);
			mGroupBuyInfo=JSON.parseObject(response, GroupBuyInfo.class);//解析团购数据
			buyList=mGroupBuyInfo.getData().getInfo();
			// Page 1 replaces the list, and later pages append to it. For example, 10 items on
			// page 2 added to 10 from page 1 make 20 rows.
			if(page==1)
			{
				allbuyList.clear();
			}
			allbuyList.addAll(buyList);
			
			if(allbuyList.size()>0&&allbuyList!=null)
			{
				mGroupShopListView.setVisibility(View.VISIBLE);
				content_null.setVisibility(View.GONE);
				mGroupBuyDataInfo=mGroupBuyInfo.getData();
				// Stores the data info for the adapter, then computes the countdowns and restarts
				// the tick.
				replace();
			}
			else 
			{
				// An empty result hides the list and shows the content_null text instead.
				content_null.setVisibility(View.VISIBLE);
				mGroupShopListView.setVisibility(View.GONE);
			}
		}
		if(type.equals("2"))
		{
			mGroupShopListView.setVisibility(View.GONE);
			mGroupSaleInfo=JSON.parseObject(response, GroupSaleInfo.class);//解析促销数据
			saleList=mGroupSaleInfo.getData().getInfo();
			if(page==1)
			{
				allsaleList.clear();
			}
			allsaleList.addAll(saleList);
			
			if(allsaleList.size()>0&& allsaleList!=null)
			{
				mPromotionListView.setVisibility(View.VISIBLE);
				content_null.setVisibility(View.GONE);
				mGroupSaleDataInfo=mGroupSaleInfo.getData();
				//促销数据显示在listView上
				mGroupPromotionAdapter.setData(allsaleList,mGroupSaleDataInfo);
			}
			else 
			{
				mPromotionListView.setVisibility(View.GONE);
				content_null.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 计算每条团购的倒计时毫秒数
	 */
	private void replace() 
	{
		long remainingTime=0;
		for(int i=0;i<allbuyList.size();i++)
		{
			remainingTime=0;
			try 
			{
				String startTime=allbuyList.get(i).getStartTime();//开始时间
				String endTime=allbuyList.get(i).getEndTime();//结束时间
				String sysTime=mGroupBuyInfo.getTime();//系统时间
				Calendar startCalendar=Calendar.getInstance();
				// A 16-character string is read as minutes only, and any other length as having
				// seconds.
				if(startTime.length()==16)
				{
					startCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTime));
				}
				else 
				{
					startCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime));
				}
			
				Calendar endCalendar=Calendar.getInstance();
				if(endTime.length()==16)
				{
					endCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime));
				}
				else 
				{
					endCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime));
				}
				Calendar sysCalendar=Calendar.getInstance();
				// The server time's format is chosen by startTime's length, not by the server
				// time's own length.
				if(startTime.length()==16)
				{
					sysCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sysTime));
				}
				else 
				{
					sysCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sysTime));
				}
				long startTimeMills=startCalendar.getTimeInMillis();
				long endTimeMills=endCalendar.getTimeInMillis();
				long sysTimeMills=sysCalendar.getTimeInMillis();
				//还未开始，开始时间-系统时间
				if(startTimeMills>sysTimeMills)
				{
					remainingTime=startTimeMills-sysTimeMills;
				}
				//在开始时间和结束时间中间,结束时间-系统时间
				else if(startTimeMills<sysTimeMills&&sysTimeMills<endTimeMills)
				{
					remainingTime=endTimeMills-sysTimeMills;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			allbuyList.get(i).setTime(remainingTime);
		}
		// Removing message 1 before sending it keeps a single tick chain running after repeated
		// responses.
		mGroupShopAdapter.setData(allbuyList,mGroupBuyDataInfo);
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void httpRequestDidFail(String response) 
	{
		// Both lists are made ready for the next pull or scroll, the page that onLoad advanced is
		// taken back, and the tick that onLoad or onReflash removed starts again.
		onCancelLoadingDialog();
		mGroupShopListView.reflashComplete();
		mGroupShopListView.loadComplete();
		mPromotionListView.reflashComplete();
		mPromotionListView.loadComplete();
		// The page never drops below 1, so a failed first page or refresh stays at 1.
		if(page>1)
		{
			page--;
		}
		// hasMessages keeps this from starting a second chain when a tick is already pending.
		if(allbuyList.size()>0&&!handler.hasMessages(1))
		{
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 初始化定位地址
	 */
	private void initGetLocation()
	{
		String city=(String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
		if(city.equals("")||city==null)
		{
			//得到定位城市
			locationStr=(String) AppsLocalConfig.readConfig(this, "location", "city", "", 5);
			title.setText(locationStr);
		}
		else 
		{
			locationStr=(String) AppsLocalConfig.readConfig(this, "choosecity", "choosecity", "", 5);
			title.setText(locationStr);
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) 
	{
		//减1，去掉listview的头部
		int newPosition=position-1;
		if(type.equals("1"))
		{
			String userId=(String) AppsLocalConfig.readConfig(this, "member", "id", "", 5);
			if(userId.equals(""))
			{
				//请求登录显示
				Intent loginIntent=new Intent();
				loginIntent.setClass(this, MemberCenterLoginActivity.class);
				startActivity(loginIntent);
			}
			else
			{
				//得到团购数据
				String id=allbuyList.get(newPosition).getId();
				long time=allbuyList.get(newPosition).getTime();
				Intent detailIntent=new Intent();
				detailIntent.putExtra("userId", userId);
				detailIntent.putExtra("id", id);
				detailIntent.putExtra("time", time);
				detailIntent.putExtra("code", "1");
				detailIntent.setClass(this, GroupShopDetailActivity.class);
				startActivity(detailIntent);
			}
		}
		else
		{
			String userId=(String) AppsLocalConfig.readConfig(this, "member", "id", "", 5);
			if(userId.equals(""))
			{
				//请求登录显示
				Intent loginIntent=new Intent();
				loginIntent.setClass(this, MemberCenterLoginActivity.class);
				startActivity(loginIntent);
			}
			else 
			{
				Intent porotionintent=new Intent();
				String id=allsaleList.get(newPosition).getId();
				porotionintent.putExtra("id", id);
				porotionintent.putExtra("userId", userId);
				porotionintent.setClass(this, GroupPromotionDetailActivity.class);
				startActivity(porotionintent);
			}
			
		}
	}

}
