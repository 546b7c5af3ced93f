/*
 * Drives the phone-repair screens under Robolectric against StubServer. Each test builds an
 * activity, taps its views, follows the intent it starts into the next screen, and asserts texts,
 * toasts, dialogs, map overlays and handler messages. A server failure is forced by adding the
 * request's path to StubServer.down, and most tests clear that set before the next request so
 * later calls to that path succeed again. Replies come back later than the tap, so results are
 * awaited with idleUntil, and timed behaviour is moved on with the main looper's idleFor. ROWS,
 * PICKERS and FAULTS are parallel arrays read by index, and the static helpers at the end open
 * pickers, choose an option, or open and quickly leave a started screen.
 */
package com.bralenix.phone_repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.stubserver.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 12 to 15: repair home, repair quotes and their shops, nearby repair shops, the shop pictures screen. */
public class PhoneRepairTest extends AppTestBase {

	/** Job 12: notice, the in-shop notice dialog, "next" refused until brand and model are picked, then the faults. */
	@Test
	public void repairHomePicksBrandModelColourAndOpensFaults() {
		// setup() takes the screen through create, start, post-create, resume and visible, so it
		// is showing before the first tap. The notice text fills in after that, so the test waits
		// until noti is non-empty before comparing it.
		ActivityController<Phone_RepairActivity> home = Robolectric.buildActivity(Phone_RepairActivity.class, new Intent()).setup();
		Phone_RepairActivity a = home.get();
		idleUntil(() -> text(a, R.id.noti).length() > 0);
		assertEquals("维修报价仅供参考，请携带手机到店检测后确认。", text(a, R.id.noti));
		assertEquals("广州", text(a, R.id.title));
		// The in-shop button opens a notice dialog, and its queding button must close it again.
		a.findViewById(R.id.repairIn).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.queding).performClick();
		assertFalse(notice.isShowing());

		// With no brand picked, "next" only shows a toast, and the model row also refuses until a
		// brand is chosen. The screen therefore enforces the order brand, then model, then colour.
		a.findViewById(R.id.check_repairBtn).performClick();
		assertEquals("请选择手机品牌", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.out_style_choose_rela).performClick();
		assertEquals("请先选择手机品牌", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.out_brand_choose_rela, Phone_RepairBrandOutChoiceActivity.class, "选择手机品牌", "小米");
		// The picks are checked only after a pause and a resume, which gives the home screen a
		// fresh onResume pass before its fields are read.
		home.pause().resume();
		a.findViewById(R.id.check_repairBtn).performClick();
		assertEquals("请选择手机型号", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the intent it returns, so null here proves that the
		// refused tap started no screen.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		pick(a, R.id.out_style_choose_rela, Phone_RepairStyleOutChoiceActivity.class, "选择手机型号", "红米Note");
		pick(a, R.id.out_color_choose_rela, Phone_RepairColorChoiceActivity.class, "选择颜色", "黄色");
		home.pause().resume();
		// The three fields are joined with spaces, so the expected string is brand, model and
		// colour in that order.
		assertEquals("小米 红米Note 黄色", text(a, R.id.out_brand_choose) + " " + text(a, R.id.out_style_choose) + " " + text(a, R.id.out_color_choose));

		a.findViewById(R.id.check_repairBtn).performClick();
		// The faults screen receives the picks as intent extras, checked here through
		// out_style_choose.
		Phone_SelectFaultActivity faults = next(a, Phone_SelectFaultActivity.class);
		assertEquals("红米Note", faults.getIntent().getStringExtra("out_style_choose"));
		// A new brand clears the model and colour picked for the old one.
		pick(a, R.id.out_brand_choose_rela, Phone_RepairBrandOutChoiceActivity.class, "选择手机品牌", "三星");
		home.pause().resume();
		// The three texts are joined with nothing between them, so a result of just "三星" proves
		// that the model and colour fields are now empty strings.
		assertEquals("三星", text(a, R.id.out_brand_choose) + text(a, R.id.out_style_choose) + text(a, R.id.out_color_choose));
	}

	/**
	 * Entry i of ROWS, PICKERS and FAULTS names a fault row, the picker it opens, and the option
	 * chosen there. All three arrays must keep 12 entries in the same order. The order of FAULTS
	 * is also the order expected in the memo checked later.
	 */
	static final int[] ROWS = { R.id.screen_rela, R.id.outshell_rela, R.id.screen_touch_rela, R.id.screen_show_rela, R.id.press_key_rela,
			R.id.sound_rela, R.id.camera_rela, R.id.lineconnect_rela, R.id.indution_rela, R.id.power_rela, R.id.inwater_rela, R.id.other_rela };
	static final Class<?>[] PICKERS = { Phone_RepairScreenActivity.class, Phone_RepairOutShellActivity.class, Phone_RepairScreenTouchActivity.class,
			Phone_RepairScreenShowActivity.class, Phone_RepairPressKeyActivity.class, Phone_RepairSoundActivity.class, Phone_RepairCameraActivity.class,
			Phone_RepairLineConnetActivity.class, Phone_RepairInductionActivity.class, Phone_RepairPowerActivity.class,
			Phone_RepairInWaterActivity.class, Phone_RepairOtherActivity.class };
	static final String[] FAULTS = { "内屏损坏", "边框变形", "局部失灵", "黑屏", "Home键失灵", "扬声器无声", "后置摄像头故障", "充电接口故障",
			"指纹识别失灵", "不开机", "严重进水", "其他故障" };

	/** Job 13: the 12 fault pickers, login asked first, then repair quotes on map and list, a shop's detail and its route. */
	@Test
	@SuppressWarnings("unchecked")
	public void faultsGetRepairQuotesThenShopDetailAndRoute() {
		Intent in = new Intent().putExtra("out_brand_choose", "小米").putExtra("out_style_choose", "红米Note").putExtra("out_color_choose", "黄色");
		ActivityController<Phone_SelectFaultActivity> c = Robolectric.buildActivity(Phone_SelectFaultActivity.class, in).setup();
		Phone_SelectFaultActivity faults = c.get();
		for (int i = 0; i < ROWS.length; i++) {
			// The cast is unchecked because PICKERS holds Class<?>. Every entry is an Activity
			// subclass, so it holds at run time.
			pick(faults, ROWS[i], (Class<Activity>) PICKERS[i], "选择故障", FAULTS[i]);
		}
		c.pause().resume();
		assertEquals("严重进水", text(faults, R.id.inwater_text));
		faults.findViewById(R.id.getRepairCallprices).performClick();
		// Before login, the quote button leads to the login screen instead of the quotes. The tap
		// after loginAsSeedMember goes through.
		next(faults, MemberCenterLoginActivity.class);
		loginAsSeedMember();
		// A failed quote request closes the loading dialog.
		StubServer.down.add("/street" + APIConstants.SsaveOverShopPriceValidate);
		faults.findViewById(R.id.getRepairCallprices).performClick();
		// Even a failing request opens the quote screen. The test only waits for its loading
		// dialog to close, so a dialog left up would make this wait fail.
		Phone_RepairOutCheckActivity failed = next(faults, Phone_RepairOutCheckActivity.class);
		idleUntil(() -> !failed.dialog.isShowing());
		StubServer.down.clear();
		faults.findViewById(R.id.getRepairCallprices).performClick();
		Phone_RepairOutCheckActivity quotes = next(faults, Phone_RepairOutCheckActivity.class);
		// The memo is "小米 红米Note 黄色 内屏损坏 边框变形 … 其他故障": brand, model and colour, then the twelve
		// faults in FAULTS order, all separated by spaces.
		assertEquals("小米 红米Note 黄色 " + String.join(" ", FAULTS), quotes.getIntent().getStringExtra("memo"));

		// Repair shops for 小米: 1, 3, 4, 5; the faults cost 2510, times each shop's rate; cheapest first.
		idleUntil(() -> quotes.ilist.size() > 0);
		assertEquals(4, quotes.ilist.size());
		assertEquals("荔湾通讯", text(quotes, R.id.addressName));
		// ￥2008.00 is 2510 at a rate of 0.8. Since the list is cheapest first, 荔湾通讯 is first and
		// is the shop shown in the window.
		assertEquals("报价：￥2008.00", text(quotes, R.id.price));
		// bd is the highlighted marker icon. It sits on the marker of the shop the window
		// describes, here the first one.
		assertSame(quotes.bd, quotes.markers[0].getIcon());
		// The countdown, a tick a second, asks again after 8 s, for the next round.
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(2, quotes.times);
		idleUntil(() -> !quotes.dialog.isShowing());
		// Each round's markers replace the last round's; a failed round closes the loading dialog.
		assertEquals(4, quotes.mBaiduMap.getOverlays().size());
		StubServer.down.add("/street" + APIConstants.SearchOverShopPriceValidate);
		// tijiao asks for a round at once. With the search path down, that round fails.
		quotes.findViewById(R.id.tijiao).performClick();
		idleUntil(() -> !quotes.dialog.isShowing());
		StubServer.down.clear();
		// markers[2] is the third shop in price order: 天河数码 at 2510 × 1.0 = ￥2510.00.
		quotes.mBaiduMap.performMarkerClick(quotes.markers[2]);
		assertEquals("天河数码", text(quotes, R.id.addressName));
		assertEquals("报价：￥2510.00", text(quotes, R.id.price));
		assertSame(quotes.bd, quotes.markers[2].getIcon());
		// Selecting another marker moves bd, so the first marker is no longer highlighted.
		assertFalse(quotes.bd == quotes.markers[0].getIcon());
		quotes.findViewById(R.id.right_line).performClick();
		// The route screen receives the selected shop as mOutCheckInfo, and 天河数码's shop id is "1".
		Phone_RepairShopOutDetailMapActivity route = next(quotes, Phone_RepairShopOutDetailMapActivity.class);
		assertEquals("1", route.mOutCheckInfo.getShopId());
		// 1600 ms of looper time passes the route screen's 1.5 s wait, after which two overlays
		// are drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(2, route.mBaidumap.getOverlays().size());
		// A route left before its search starts draws nothing.
		quotes.findViewById(R.id.right_line).performClick();
		assertEquals(0, leftAtOnce(quotes, Phone_RepairShopOutDetailMapActivity.class).mBaidumap.getOverlays().size());

		// The price row reorders the quotes. The reply comes later, so the test waits for the new
		// first shop rather than checking at once.
		quotes.findViewById(R.id.prices_line).performClick();
		idleUntil(() -> quotes.ilist.get(0).getShopName().equals("海珠回收站"));
		// map_check switches the screen from the map to the list.
		quotes.findViewById(R.id.map_check).performClick();
		ListView list = quotes.findViewById(R.id.immediate_callprices_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		// getView builds row 0 straight from the adapter, because the ListView need not have
		// laid-out children here. ￥3012.00 is 2510 at a rate of 1.2.
		assertEquals("报价：￥3012.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.imm_prices)).getText().toString());
		// A failed shop request closes the loading dialog.
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		// With a null view and id 0, only the position (0) reaches the list's click listener.
		list.performItemClick(null, 0, 0);
		Phone_RepairOutShopDetailActivity blank = next(quotes, Phone_RepairOutShopDetailActivity.class);
		idleUntil(() -> !blank.dialog.isShowing());
		StubServer.down.clear();
		list.performItemClick(null, 0, 0);
		// opened() takes the intent off the queue and builds the screen through setup. The
		// controller is kept so the screen can be destroyed later.
		ActivityController<Phone_RepairOutShopDetailActivity> shown = opened(quotes, Phone_RepairOutShopDetailActivity.class);
		Phone_RepairOutShopDetailActivity shop = shown.get();
		// The memo passed on drops brand and model: "黄色 内屏损坏 … 其他故障".
		assertEquals("黄色 " + String.join(" ", FAULTS), shop.getIntent().getStringExtra("memo"));
		idleUntil(() -> shop.alllist.size() > 0);
		assertEquals(2, shop.alist.size());
		// A failed comment page closes the loading dialog and is asked for again next time.
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		shop.onLoad();
		idleUntil(() -> !shop.dialog.isShowing());
		// page is still 1 after the failure: the failed page is not counted as loaded, so the next
		// onLoad asks for it again.
		assertEquals(1, shop.page);
		StubServer.down.clear();
		assertEquals("￥3012.00", text(shop, R.id.Shopprice));
		// The face dialog's sure button submits a meeting request, and success shows the toast
		// 提交成功.
		shop.findViewById(R.id.showfaceDialog).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		shop.findViewById(R.id.call_phone_line).performClick();
		// The call row starts a dial intent whose data is the shop's tel: URI.
		assertEquals("tel:020-88880004", shadowOf(shop).getNextStartedActivity().getData().toString());
		shop.findViewById(R.id.chat_line).performClick();
		assertEquals("9004", shadowOf(shop).getNextStartedActivity().getStringExtra("shop_user_id"));
		// Leaving stops the pictures' carousel.
		shown.pause().stop().destroy();
		assertFalse(shop.handlerAdv.hasMessages(1));

		// Leaving cancels the request: a re-poll is then refused.
		quotes.findViewById(R.id.back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
		assertTrue(quotes.isFinishing());
		// The cancel travels over HTTP in real time, not looper time, so the test waits 300 ms of
		// wall clock before polling again.
		long left = System.currentTimeMillis();
		idleUntil(() -> System.currentTimeMillis() - left > 300);
		// tijiao now polls with the cancelled key, and the server's "inquiry ended" message comes
		// back as a toast.
		quotes.findViewById(R.id.tijiao).performClick();
		idleUntil(() -> "询价已结束，请重新询价".equals(ShadowToast.getTextOfLatestToast()));

		// No quote in the city and no position stored yet: the map shows the empty note.
		AppsLocalConfig.saveConfig(app, "choosecity", "choosecity", "北京", 5, true);
		AppsLocalConfig.saveConfig(app, "location", "lat", "", 5, true);
		faults.findViewById(R.id.getRepairCallprices).performClick();
		Phone_RepairOutCheckActivity none = next(faults, Phone_RepairOutCheckActivity.class);
		idleUntil(() -> none.findViewById(R.id.content_null).getVisibility() == View.VISIBLE);
	}

	/** Job 14: nearby repair shops for a brand on map and list, sorted, then a shop's detail, its route, meeting and chat. */
	@Test
	public void nearbyRepairShopsThenShopDetailAndRoute() {
		loginAsSeedMember();
		// The remark travels with the chosen shop all the way to the chat intent checked below.
		Intent in = new Intent().putExtra("repair_brand", "苹果").putExtra("remark", "屏幕有划痕");
		Phone_RepairInCheckActivity near = start(Phone_RepairInCheckActivity.class, in);
		// Repair shops for 苹果: 1, 3, 4 (5 repairs 小米 and 三星 only), nearest first.
		idleUntil(() -> near.ilist.size() > 0);
		// names() joins the shop names in list order, so this one string checks the whole order.
		assertEquals("越秀维修中心 天河数码 海珠回收站", names(near));
		assertEquals("越秀维修中心", text(near, R.id.addressName));
		// Clicking marker 1 moves both the window and bd to 天河数码.
		near.mBaiduMap.performMarkerClick(near.markers[1]);
		assertEquals("天河数码", text(near, R.id.addressName));
		assertSame(near.bd, near.markers[1].getIcon());
		assertFalse(near.bd == near.markers[0].getIcon());
		near.findViewById(R.id.right_line).performClick();
		Phone_RepairShopDetailMapActivity route = next(near, Phone_RepairShopDetailMapActivity.class);
		// The route screen receives the shop as mInCheckInfo, and for this screen the shop's id is
		// read with getId.
		assertEquals("1", route.mInCheckInfo.getId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(2, route.mBaidumap.getOverlays().size());
		// A route left before its search starts draws nothing.
		near.findViewById(R.id.right_line).performClick();
		assertEquals(0, leftAtOnce(near, Phone_RepairShopDetailMapActivity.class).mBaidumap.getOverlays().size());

		near.findViewById(R.id.prices_line).performClick();
		// Nearby shops carry no price, so the price row only shows 无价格排序 and changes nothing.
		assertEquals("无价格排序", ShadowToast.getTextOfLatestToast());
		near.findViewById(R.id.level_line).performClick();
		// Waiting for the first sort's dialog to close keeps the second tap from overlapping the
		// first request. Only the order after the second tap is checked.
		idleUntil(() -> !near.dialog.isShowing());
		near.findViewById(R.id.level_line).performClick();
		idleUntil(() -> names(near).equals("天河数码 海珠回收站 越秀维修中心"));
		// Three overlays remain after the re-sort, one per shop.
		assertEquals(3, near.mBaiduMap.getOverlays().size());
		near.findViewById(R.id.map_check).performClick();
		ListView list = near.findViewById(R.id.immediate_callprices_listview);
		View row = list.getAdapter().getView(0, null, list);
		// The image loader keys a view by the image URI followed by "_" and the target size, so
		// only the prefix is compared.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) row.findViewById(R.id.head_imageview))
				.startsWith(APIConstants.Server + "/upload/shop/1.png_"));
		// A failed shop request closes the loading dialog.
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		list.performItemClick(null, 0, 0);
		Phone_RepairShopDetailActivity blank = next(near, Phone_RepairShopDetailActivity.class);
		idleUntil(() -> !blank.dialog.isShowing());
		StubServer.down.clear();
		list.performItemClick(null, 0, 0);
		ActivityController<Phone_RepairShopDetailActivity> shown = opened(near, Phone_RepairShopDetailActivity.class);
		Phone_RepairShopDetailActivity shop = shown.get();
		// The first comment page holds 10 entries. After a failed load, the next onLoad still
		// brings the 11th, so no page is skipped.
		idleUntil(() -> shop.alllist.size() == 10);
		assertEquals(3, shop.alist.size());
		// A failed comment page closes the loading dialog and is asked for again next time.
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		shop.onLoad();
		idleUntil(() -> !shop.dialog.isShowing());
		StubServer.down.clear();
		shop.onLoad();
		idleUntil(() -> shop.alllist.size() == 11);
		shop.findViewById(R.id.showfaceDialog).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		shop.findViewById(R.id.chat_line).performClick();
		// The chat row starts ChatActivity with the shop's user id and the remark from the start
		// intent.
		Intent chat = shadowOf(shop).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("9001", chat.getStringExtra("shop_user_id"));
		assertEquals("屏幕有划痕", chat.getStringExtra("remark"));
		// Leaving stops the pictures' carousel.
		shown.pause().stop().destroy();
		assertFalse(shop.handlerAdv.hasMessages(1));

		// No repair shop in a city chosen elsewhere: the map centres on the user and the list is empty.
		AppsLocalConfig.saveConfig(app, "choosecity", "choosecity", "北京", 5, true);
		// Sorted again there, the open map finds none: its route row, markers and shop window go.
		near.findViewById(R.id.map_check).performClick();
		near.findViewById(R.id.level_line).performClick();
		idleUntil(() -> near.ilist.isEmpty());
		assertEquals(View.GONE, near.findViewById(R.id.navti_rela).getVisibility());
		assertEquals(0, near.mBaiduMap.getOverlays().size());
		assertEquals(null, near.mBaiduMap.getInfoWindow());
		// A new screen is started from the same intent, now with 北京 as the city.
		Phone_RepairInCheckActivity none = start(Phone_RepairInCheckActivity.class, in);
		idleUntil(() -> !none.dialog.isShowing());
		assertEquals(View.VISIBLE, none.findViewById(R.id.content_null).getVisibility());
		// With no shop, the map's location is the stored position LAT, compared exactly (delta 0).
		assertEquals(LAT, none.mBaiduMap.getLocationData().latitude, 0);
		// Two taps switch to the list and back again, and the route row stays hidden because there
		// is no shop.
		none.findViewById(R.id.map_check).performClick();
		none.findViewById(R.id.map_check).performClick();
		assertEquals(View.GONE, none.findViewById(R.id.navti_rela).getVisibility());
		// Nor with no position stored yet; and a failed search closes the loading dialog.
		AppsLocalConfig.saveConfig(app, "location", "lat", "", 5, true);
		Phone_RepairInCheckActivity unplaced = start(Phone_RepairInCheckActivity.class, in);
		idleUntil(() -> !unplaced.dialog.isShowing());
		assertEquals(View.VISIBLE, unplaced.findViewById(R.id.content_null).getVisibility());
		StubServer.down.add("/street" + APIConstants.SearchMaintenanceShopValidate);
		Phone_RepairInCheckActivity failed = start(Phone_RepairInCheckActivity.class, in);
		idleUntil(() -> !failed.dialog.isShowing());
	}

	/** Job 15: the shop's pictures in a pager that turns by itself until the screen is left; an unknown shop only shows the server's message. */
	@Test
	public void shopPicturesInPager() {
		InCheckInfo shopInfo = new InCheckInfo();
		shopInfo.setId("5");
		ActivityController<Phone_RepairShopDetailTestActivity> c = Robolectric.buildActivity(Phone_RepairShopDetailTestActivity.class,
				new Intent().putExtra("mInCheckInfo", shopInfo)).setup();
		Phone_RepairShopDetailTestActivity a = c.get();
		// The adapter is set only when the reply arrives, so the test waits for it to be non-null.
		idleUntil(() -> a.mPhoneRepairPagerAdapter != null);
		assertEquals(3, a.mPhoneRepairPagerAdapter.getCount());
		// The picture path comes back as a full URL: Server + "/upload/shop/5_1.jpg".
		assertEquals(APIConstants.Server + "/upload/shop/5_1.jpg", a.alist.get(0).getPath());
		ViewPager pager = a.findViewById(R.id.detailviewPager);
		// After 3 s of looper time, the pager has turned once, from item 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		// Leaving stops the pager.
		c.pause().stop().destroy();
		// Message 1, the pager's next turn, must be gone from handler after destroy.
		assertFalse(a.handler.hasMessages(1));

		// An unknown id only gets the server's message as a toast, and alist is never filled.
		shopInfo.setId("99");
		Phone_RepairShopDetailTestActivity unknown = start(Phone_RepairShopDetailTestActivity.class, new Intent().putExtra("mInCheckInfo", shopInfo));
		idleUntil(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, unknown.alist);
		// A failed request closes the loading dialog.
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		Phone_RepairShopDetailTestActivity failed = start(Phone_RepairShopDetailTestActivity.class, new Intent().putExtra("mInCheckInfo", shopInfo));
		idleUntil(() -> !failed.dialog.isShowing());
	}

	/** Jobs 12 and 13: with the option requests failing, each picker closes its loading dialog (the request shows the error). */
	@Test
	public void pickersCloseTheirDialogWhenTheOptionRequestFails() {
		// Both option paths stay down for the whole test, so every picker opened afterwards gets a
		// failing request.
		StubServer.down.add("/street" + APIConstants.SearchPhoneParam1Validate);
		StubServer.down.add("/street" + APIConstants.SearchParamSecondValidate);
		Phone_RepairActivity home = start(Phone_RepairActivity.class, new Intent());
		failing(home, R.id.repair_brand_rela, Phone_RepairBrandInChoiceActivity.class);
		failing(home, R.id.out_brand_choose_rela, Phone_RepairBrandOutChoiceActivity.class);
		failing(home, R.id.out_color_choose_rela, Phone_RepairColorChoiceActivity.class);
		Phone_SelectFaultActivity faults = start(Phone_SelectFaultActivity.class, new Intent().putExtra("out_brand_choose", "小米"));
		for (int i = 0; i < ROWS.length; i++) {
			failing(faults, ROWS[i], PICKERS[i].asSubclass(Activity.class));
		}
		// getShownDialogs lists every dialog shown in the test. Each one must be closed, so no
		// picker left its loading dialog up.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	/** Job 12: a model or colour picker left and shown again while its options load keeps one loading dialog, which the reply closes. */
	@Test
	public void pickerShownAgainWhileLoadingClosesItsDialog() {
		ActivityController<Phone_RepairActivity> home = Robolectric.buildActivity(Phone_RepairActivity.class, new Intent()).setup();
		Phone_RepairActivity a = home.get();
		// Both sides get a brand first, so the model and colour pickers opened below have a brand
		// to ask with.
		pick(a, R.id.repair_brand_rela, Phone_RepairBrandInChoiceActivity.class, "选择手机品牌", "小米");
		pick(a, R.id.out_brand_choose_rela, Phone_RepairBrandOutChoiceActivity.class, "选择手机品牌", "小米");
		home.pause().resume();
		shownAgainWhileLoading(a, R.id.repair_style_rela, Phone_RepairStyleChoiceActivity.class);
		shownAgainWhileLoading(a, R.id.out_style_choose_rela, Phone_RepairStyleOutChoiceActivity.class);
		shownAgainWhileLoading(a, R.id.out_color_choose_rela, Phone_RepairColorChoiceActivity.class);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	/** Job 12: the repair home closed before the position's city is known stops waiting for it. */
	@Test
	public void repairHomeClosedBeforeTheCityIsKnownStopsWaiting() {
		AppsLocalConfig.saveConfig(app, "location", "city", "", 5, true);
		// create, start and resume run without setup's later steps, and the screen is destroyed
		// before the looper runs any posted work.
		ActivityController<Phone_RepairActivity> home = Robolectric.buildActivity(Phone_RepairActivity.class, new Intent()).create().start().resume();
		home.pause().stop().destroy();
		// No message 0 may stay queued on handler once the screen is gone.
		assertFalse(home.get().handler.hasMessages(0));
	}

	/** The screen that the activity started last, built through onResume, with its controller. */
	static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent, so each started screen can be opened only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Opens the route screen that the activity started and leaves it at once; then the route's 1.5 s wait passes. */
	static <T extends Activity> T leftAtOnce(Activity from, Class<T> type) {
		ActivityController<T> c = opened(from, type);
		// The screen is destroyed before the 1600 ms of looper time pass, so its delayed route
		// search comes after it has left.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return c.get();
	}

	/** Opens a picker from the row while its options request fails; waits for the request's error. */
	static void failing(Activity from, int row, Class<? extends Activity> type) {
		// The toast count is taken before the tap. Waiting for it to grow means the error toast
		// arrived, whatever its text.
		int toasts = ShadowToast.shownToastCount();
		from.findViewById(row).performClick();
		next(from, type);
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
	}

	/** Opens a picker from the row, leaves it and comes back before its options arrive (the looper runs after), then waits for them. */
	static <T extends Activity> void shownAgainWhileLoading(Activity from, int row, Class<T> type) {
		from.findViewById(row).performClick();
		// The picker is created, started and resumed without idling the looper, so its options
		// reply is still pending. The pause and resume then run onResume a second time while that
		// request is outstanding.
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).create().start().resume();
		c.pause().resume();
		ListView list = c.get().findViewById(R.id.phone_brand_list);
		idleUntil(() -> list.getAdapter().getCount() > 0);
	}

	static String names(Phone_RepairInCheckActivity a) {
		StringBuilder b = new StringBuilder();
		for (InCheckInfo i : a.ilist) {
			// The separator is added only between names, so there is never a leading space.
			b.append(b.length() > 0 ? " " : "").append(i.getShopName());
		}
		return b.toString();
	}

	/**
	 * The view with this id must be a TextView, or the cast throws.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a picker from the row, waits for its options and taps the one named; the picker closes. */
	static <T extends Activity> void pick(Activity from, int row, Class<T> type, String title, String name) {
		from.findViewById(row).performClick();
		T picker = next(from, type);
		assertEquals(title, text(picker, R.id.chooseTitleText));
		ListView list = picker.findViewById(R.id.phone_brand_list);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// The loop has no bound: the name must be among the options, otherwise it runs past the
		// adapter's count.
		for (int i = 0; ; i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.brandname)).getText().toString().equals(name)) {
				// The item click passes position i and id i.
				list.performItemClick(null, i, i);
				break;
			}
		}
		// Tapping an option must close the picker.
		assertTrue(picker.isFinishing());
	}
}
