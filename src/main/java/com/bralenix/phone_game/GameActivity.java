/*
 * Shows one prize draw. It posts the user id to the prize-detail endpoint and parses the nested
 * JSON reply into the prize, the user's result and the list of past draws. It then fills an
 * auto-scrolling image pager, a countdown, and a full-height list inside a scroll view. Two
 * Handlers drive the timing: handlerAdv advances the pager every 3 seconds, and handler ticks the
 * countdown every second, fetching the detail again once it reaches zero. The join button posts to
 * the save-prize endpoint through a separate listener, and both Handlers are cleared in onDestroy.
 */
package com.bralenix.phone_game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.AppsShowAdapter;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.PrizeHistoryInfo;
import com.bralenix.phone_vo.PrizeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener,ViewPager.OnPageChangeListener{

	TextView backTex;
	CustomProgress dialog;
	AppsHttpRequest request;
	private LinearLayout join_line;
	private TextView no_prize;
	private LinearLayout yes_prize;
	private TextView yes_goods;
	private TextView joinText;
	private TextView timeText;
	private ListView listview;
	private MyViewPager viewPager;
	private TextView num;
	private AppsPageControl appsPageControl;
	private LinearLayout line_distroy;
	private ScrollView scrollview;
	/**
	 * Last pager page the user selected, reapplied by pageDeal after each refresh.
	 */
	private int mSelectPosition = 0;
	/**
	 * Past draws shown by MyAdapter. Each successful detail reply replaces the whole list.
	 */
	List<PrizeHistoryInfo> alist;
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();
	AppsShowAdapter appsShowAdapter;
	PrizeInfo mPrizeInfo;
	/**
	 * These three come from the reply's info object: the phone shown after the draw, the user's
	 * result ("0" means not won), and the server's current time used as the countdown base.
	 */
	private String prizePhone;
	private String status;
	private String systemTime;
	/**
	 * Milliseconds left until the draw, computed from the server's times and then reduced by 1000
	 * on each handler tick.
	 */
	private long remainingTime;
	private String userId;
	MyAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_game_layout);
		request = new AppsHttpRequest(this);
		alist = new ArrayList<PrizeHistoryInfo>();
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		// The launching Intent must carry extras with userId, because getExtras is dereferenced
		// directly.
		userId = getIntent().getExtras().getString("userId");
		myAdapter = new MyAdapter();
		// Views are looked up before postGameData, because the reply handler writes to them.
		initView();
		initListenet();
		postGameData();
	}
	private void postGameData() {
		String gameUrl = APIConstants.Server+APIConstants.SearchPrizeDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		if(dialog != null)
		{
			dialog.show("加载中");
		}
		// Passes the activity as listener, so the reply lands in httpRequestDidFinish or
		// httpRequestDidFail below.
		request.request(this, gameUrl, params);
	}
	private void initListenet(){
		backTex.setOnClickListener(this);
		joinText.setOnClickListener(this);
	}
	private void initView(){
		backTex =(TextView) findViewById(R.id.back);
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		appsPageControl = (AppsPageControl) findViewById(R.id.layout14_indicate_linearlayou);
		num = (TextView) findViewById(R.id.num);
		join_line = (LinearLayout) findViewById(R.id.join_line);
		no_prize = (TextView) findViewById(R.id.no_prize);
		yes_prize = (LinearLayout) findViewById(R.id.yes_prize);
		yes_goods = (TextView) findViewById(R.id.yes_goods);
		joinText = (TextView) findViewById(R.id.joinText);
		timeText = (TextView) findViewById(R.id.timeText);
		listview = (ListView) findViewById(R.id.listview);
		line_distroy = (LinearLayout) findViewById(R.id.line_distroy);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		listview.setAdapter(myAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping both Handlers' pending messages stops the pager loop and the countdown from
		// touching views or starting a new fetch after the activity is gone.
		handlerAdv.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.joinText:
			postJoinData();
			break;
		}
	}
	private void postJoinData() {
		// Does nothing until a detail reply has set mPrizeInfo.
		if(mPrizeInfo == null) return;
		String joinUrl = APIConstants.Server+APIConstants.SavePrizeValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("id", mPrizeInfo.getId());
		// Uses its own listener so the join reply is not parsed as a detail reply. On status 10001
		// it only shows a toast.
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String responseString) {
				onCancelLoadingDialog();
				if(responseString != null && !responseString.equals(""))
				{
					JSONObject replyObject = JSON.parseObject(responseString);
					 String replyStatus = replyObject.getString("status");
					 if (replyStatus.equals("10001")) {
					    Toast.makeText(GameActivity.this, "已参与", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void httpRequestDidFail(String response) {
				
			}
		}, joinUrl, params);
	}
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}
	@Override
	public void httpRequestDidFinish(String responseString) {
		// The dialog is dismissed first, so it closes on every reply, including empty ones and
		// error statuses.
		onCancelLoadingDialog();
		if(responseString != null && !responseString.equals(""))
		{
			// The reply nests JSON inside strings: data holds a string whose info field holds
			// another string. Each level is therefore parsed again before prize, prizePhone,
			// status, systemTime and prizeHistory are read.
			JSONObject replyObject = JSON.parseObject(responseString);
			 String replyStatus = replyObject.getString("status");
			 if (replyStatus.equals("10001")) {
				 String dataStr = replyObject.getString("data");
				 String infoStr = JSON.parseObject(dataStr).getString("info");
				 JSONObject infoObject = JSON.parseObject(infoStr);
				 String prizeStr = infoObject.getString("prize");
				 prizePhone = infoObject.getString("prizePhone");
				 status = infoObject.getString("status");
				 systemTime = infoObject.getString("systemTime");
				 String prizeHistoryStr = infoObject.getString("prizeHistory");
				 mPrizeInfo = JSON.parseObject(prizeStr,PrizeInfo.class);
				 alist = JSON.parseArray(prizeHistoryStr, PrizeHistoryInfo.class);
				 // Both refreshes read mPrizeInfo, which is set just above.
				 reFreshAdv();
				 reFreshUI();
			}else {
				// Any status other than 10001 shows the server's msg field.
				Toast.makeText(GameActivity.this, replyObject.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void reFreshAdv() {
		// Builds absolute image URLs by joining Server, a slash and each non-empty log path. Empty
		// paths are skipped, so with only paths 1 and 3 set, the pager gets two pages.
		List<String> list = new ArrayList<String>();
		// Clearing before rebuilding stops a repeated refresh from stacking old images.
		AppsImageViewList.clear();
		if(!mPrizeInfo.getLogPath1().equals("")) list.add(APIConstants.Server+"/"+mPrizeInfo.getLogPath1());
		if(!mPrizeInfo.getLogPath2().equals("")) list.add(APIConstants.Server+"/"+mPrizeInfo.getLogPath2());
		if(!mPrizeInfo.getLogPath3().equals("")) list.add(APIConstants.Server+"/"+mPrizeInfo.getLogPath3());
		if(!mPrizeInfo.getLogPath4().equals("")) list.add(APIConstants.Server+"/"+mPrizeInfo.getLogPath4());
		if(!mPrizeInfo.getLogPath5().equals("")) list.add(APIConstants.Server+"/"+mPrizeInfo.getLogPath5());
		for (int i = 0; i < list.size(); i++) {
			AppsImageView imageview = new AppsImageView(this);
			imageview.startLoadImageBYUrl(list.get(i));
			AppsImageViewList.add(imageview);
		}
		appsShowAdapter = new AppsShowAdapter(this,AppsImageViewList);
		viewPager.setAdapter(appsShowAdapter);
		viewPager.setOnPageChangeListener(this);
		appsShowAdapter.notifyDataSetChanged();
		pageDeal();
	}
	/**
	 * Reapplies the saved page to the pager and the indicator, then restarts the 3-second
	 * auto-advance. Removing message 1 first leaves only one pending tick, so repeated refreshes
	 * do not speed up the rotation.
	 */
	private void pageDeal(){
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		handlerAdv.removeMessages(1);
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
	}
	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}
	/**
	 * Each tick moves one page forward, wraps from the last page to the first, and schedules the
	 * next tick. With three images the sequence is 0, 1, 2, 0. When the list is empty it stops
	 * rescheduling, which ends the loop.
	 */
	public Handler handlerAdv = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					// 滑到下一页，最后一页后回到第一页
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem();
						position++;
						viewPager.setCurrentItem(position);
					}
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Countdown tick: subtracts one second, then splits the remainder into days, hours, minutes
	 * and seconds. For 90061000 ms left after the subtraction, that is 1 day, 1 hour, 1 minute and
	 * 1 second. When days are positive, only the day count is zero-padded, giving 01天1时1分1秒.
	 * Otherwise hours, minutes and seconds are padded to two digits.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			remainingTime = remainingTime -1000;
			if (remainingTime > 0) {
				long days = remainingTime / (1000 * 60 * 60 * 24);
				long hours = (remainingTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				long minutes = (remainingTime % (1000 * 60 * 60)) / (1000 * 60);
				long seconds = (remainingTime % (1000 * 60)) / 1000;
				
				String daystr = String.valueOf(days);
				String hourstr = String.valueOf(hours);
				String minutestr = String.valueOf(minutes);
				String secondstr = String.valueOf(seconds);
				if (days > 0) {
					if(days<10){
						daystr = "0"+String.valueOf(days);
					}
					timeText.setText(daystr+"天"+hourstr+"时"+minutestr+"分"+secondstr+"秒");
				}else {
					if(hours<10){
						hourstr = "0"+String.valueOf(hours);
					}
					if(minutes<10){
						minutestr = "0"+String.valueOf(minutes);
					}
					if(seconds<10){
						secondstr = "0"+String.valueOf(seconds);
					}
					timeText.setText(hourstr+"时"+minutestr+"分"+secondstr+"秒");
				}
				handler.sendEmptyMessageDelayed(1, 1000);
			}else {
				timeText.setText("00天00时00分00秒");
				postGameData();
			}
		};
	};
	private void reFreshUI() {
		// An isEnroll of "0" shows the red entry button. Any other value shows the grey waiting
		// button, though a click still calls postJoinData.
		if(mPrizeInfo.getIsEnroll().equals("0"))
		{
			joinText.setBackgroundResource(R.drawable.buttom_red);
			joinText.setText("参与抽奖");
		}else {
			joinText.setBackgroundResource(R.drawable.buttom_grey);
			joinText.setText("等待开奖");
		}
		myAdapter.notifyDataSetChanged();
		// The ListView sits inside a ScrollView, so its height is set to the summed measured
		// height of every row. The scroll view then scrolls the whole list instead of the list
		// scrolling itself.
		int totalHeight = 0;
	    for (int i = 0, len = myAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	        View listItem = myAdapter.getView(i, null, listview);
	        listItem.measure(0, 0); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	    }
	    ViewGroup.LayoutParams params = listview.getLayoutParams();
	    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    params.height = totalHeight;
	    listview.setLayoutParams(params);
	    // Scrolls back near the top after the list height changes.
	    scrollview.smoothScrollTo(0, 20);
	    String openTime = mPrizeInfo.getOpenTime();
	    // Both times must match the year-month-day hour:minute:second pattern. A parse failure, or
	    // a null openTime or systemTime, lands in the catch and leaves the countdown unstarted.
	    try {
	    	Calendar openCalendar = Calendar.getInstance();
	    	openCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(openTime));
	    	Calendar systemCalendar = Calendar.getInstance();
	    	systemCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(systemTime));

			long openMillis = openCalendar.getTimeInMillis();
			long systemMillis = systemCalendar.getTimeInMillis();
			// A future open time starts the countdown with the server-side difference. The first
			// tick runs immediately, so one second is subtracted at once.
			if (openMillis>systemMillis) {
				remainingTime = openMillis - systemMillis;
				handler.sendEmptyMessage(1);
			}else {
				//开奖
				timeText.setText("00天00时00分00秒");
				// The draw has already been held: the entry row is hidden and the winning phone is
				// shown. A status of "0" shows the no-prize view; any other value shows the prize
				// view with the prize name.
				num.setText(prizePhone);
				join_line.setVisibility(View.GONE);
				if (status.equals("0")) {//未中奖
					join_line.setVisibility(View.GONE);
					yes_prize.setVisibility(View.GONE);
					no_prize.setVisibility(View.VISIBLE);
				}else {//中奖
					join_line.setVisibility(View.GONE);
					yes_prize.setVisibility(View.VISIBLE);
					yes_goods.setText("奖品"+mPrizeInfo.getPrizeName()+"，请您联系客服领取奖品");
					no_prize.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging cancels auto-advance so it cannot fight the user's finger. When the pager
		// settles, the 3-second delay starts over.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handlerAdv.removeMessages(1);
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1, 3000);
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Records the page so pageDeal restores it after the next refresh.
		appsPageControl.setCurrentPage(position);
		mSelectPosition = position;
	}
	/**
	 * Lists past draws as a round number and a phone, reading alist on each call. getCount returns
	 * 0 while alist is null, for example when the reply lacks prizeHistory. getView inflates a
	 * fresh row every time, which also serves reFreshUI's measuring pass with a null convertView.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alist==null?0:alist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(GameActivity.this).inflate(R.layout.adapter_line_layout, null);
			TextView textview = (TextView) view.findViewById(R.id.text);
			textview.setText("第"+alist.get(position).getId()+"期："+alist.get(position).getPhone());
			return view;
		}
		
	}
}
