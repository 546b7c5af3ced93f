/*
 * Drives the trade-in flow under Robolectric: the form whose rows each open a picker screen, the
 * quotes screen with its list, map markers, sorts and repoll countdown, then the shop detail with
 * paged comments, meeting request and route map. The fields `form` and `quotes` are shared: pick
 * reads `form`, so its caller builds the form first, and askForQuotes replaces `quotes` each time
 * it runs. Picks are either made through the pickers or saved ahead into the "change" config so
 * the form opens already filled. Failures come from adding endpoint paths to StubServer.down, and
 * down.clear() removes them again.
 */
package com.bralenix.phone_changemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_vo.CMCallPricesInfo;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 10 and 11: describe a phone to sell, the trade-in quotes, the shop and the route. */
public class ChangeMoneyTest extends AppTestBase {
	/**
	 * Set by describePhoneThenAskForQuotes before it calls pick; pick cycles it through pause and
	 * resume so the form is back in the foreground after each picker closes.
	 */
	ActivityController<Phone_ChangeMoneyActivity> form;

	/**
	 * Goes through the window's decor view so that it finds ids anywhere in the activity's layout.
	 */
	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View a, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view has no such id.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the row's picker, checks its title, picks the option and comes back to the form. */
	void pick(int row, Class<? extends Activity> picker, String title, String option) {
		// The click only records the picker's intent; next returns that started activity as the
		// given class.
		form.get().findViewById(row).performClick();
		Activity p = next(form.get(), picker);
		assertEquals(title, text(p, R.id.chooseTitleText));
		ListView list = (ListView) p.findViewById(R.id.phone_brand_list);
		// Options arrive asynchronously, so clicking before the adapter fills would find no row to
		// match.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// This matches the first row whose text contains option, so a short option can hit an
		// earlier row that contains it.
		shadowOf(list).clickFirstItemContainingText(option);
		// Choosing an option finishes the picker itself; the test never closes it.
		assertTrue(p.isFinishing());
		// Pausing and resuming the form, as a return from the picker would, is what makes it show
		// the new pick.
		form.pause().resume();
	}

	@Test
	public void describePhoneThenAskForQuotes() {
		form = Robolectric.buildActivity(Phone_ChangeMoneyActivity.class, new Intent()).setup();
		Phone_ChangeMoneyActivity screen = form.get();
		// The tip is filled in after the screen starts, so the test waits for it before comparing.
		idleUntil(() -> !text(screen, R.id.tishitext).isEmpty());
		assertEquals("旧手机估价仅供参考，最终价格以到店验机为准。", text(screen, R.id.tishitext));
		assertEquals("广州", text(screen, R.id.title));

		screen.findViewById(R.id.getShopCallPrices).performClick();
		// While logged out, asking for quotes opens the login screen instead of the quotes screen.
		next(screen, MemberCenterLoginActivity.class);
		loginAsSeedMember();

		screen.findViewById(R.id.change_style_rela).performClick();
		// The style row depends on the brand: without one it shows this toast and opens no picker.
		assertEquals("请先选择手机品牌!", ShadowToast.getTextOfLatestToast());
		pick(R.id.change_brand_rela, Phone_ChangeMBrandChoiceActivity.class, "选择手机品牌", "三星");
		pick(R.id.change_style_rela, Phone_ChangeMStyleChoiceActivity.class, "选择手机型号", "Galaxy Note4");
		pick(R.id.change_version_rela, Phone_ChangeMVersionChoiceActivity.class, "选择版本/购买渠道", "港版");
		pick(R.id.chenge_openwhat_rela, Phone_ChangeMOpenWhatChoiceActivity.class, "选择开机情况", "正常开机");
		pick(R.id.change_repair_rela, Phone_ChangeMRepairChoiceActivity.class, "选择维修记录", "有维修");
		// Five picks are not enough, and color is required too; askForQuotes succeeds after saving
		// exactly brand through color.
		screen.findViewById(R.id.getShopCallPrices).performClick();
		assertEquals("必选项不能为空", ShadowToast.getTextOfLatestToast());
		// A refused request starts no activity at all, so the next started intent stays null.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		pick(R.id.change_color_rela, Phone_ChangeMColorChoiceActivity.class, "选择物品成色", "9成新");
		pick(R.id.change_memory_rela, Phone_ChangeMMemoryChoiceActivity.class, "选择机身内存", "64G");
		pick(R.id.change_funtion_rela, Phone_ChangeMFuntionChoiceActivity.class, "选择功能情况", "部分功能异常");
		pick(R.id.change_icloud_rela, Phone_ChangeMICloudChoiceActivity.class, "选择ICloud账号能否解除", "已解除");
		pick(R.id.change_display_rela, Phone_ChangeMDisplayChoiceActivity.class, "选择显示屏", "有亮点");
		pick(R.id.change_touchscreen_rela, Phone_ChangeMTouchScreenChoiceActivity.class, "选择触摸屏", "触摸正常");
		pick(R.id.change_bodycolor_rela, Phone_ChangeMBodyColorChoiceActivity.class, "选择机身颜色", "白色");
		pick(R.id.change_accessories_rela, Phone_ChangeMAccessoriesChoiceActivity.class, "选择配件", "无配件");

		screen.findViewById(R.id.getShopCallPrices).performClick();
		Intent quotes = shadowOf(screen).getNextStartedActivity();
		assertEquals(Phone_ChangeMoneyCallPricesActivity.class.getName(), quotes.getComponent().getClassName());
		// memo joins every pick with single spaces, with the brand first, and memo1 is the same
		// string without the brand.
		assertEquals("三星", quotes.getStringExtra("change_brand"));
		assertEquals("三星 Galaxy Note4 港版 正常开机 有维修 9成新 64G 部分功能异常 已解除 有亮点 触摸正常 白色 无配件", quotes.getStringExtra("memo"));
		assertEquals("Galaxy Note4 港版 正常开机 有维修 9成新 64G 部分功能异常 已解除 有亮点 触摸正常 白色 无配件", quotes.getStringExtra("memo1"));

		// another brand clears the picks that belong to the former one
		pick(R.id.change_brand_rela, Phone_ChangeMBrandChoiceActivity.class, "选择手机品牌", "小米");
		// Concatenating three texts and getting only "小米" proves that the style and accessories
		// texts were emptied.
		assertEquals("小米", text(screen, R.id.change_brand_text) + text(screen, R.id.change_style_text) + text(screen, R.id.change_accessories_text));
	}

	/**
	 * This is memo1 for askForQuotes' picks; the shop's chat and the stored meeting remark both
	 * receive it.
	 */
	static final String MEMO1 = "Galaxy S6 美版 正常开机 无维修 8成新";

	/** The quotes for a 三星 Galaxy S6 that the logged-in member describes with the required picks only. */
	Phone_ChangeMoneyCallPricesActivity quotes() {
		Phone_ChangeMoneyCallPricesActivity q = askForQuotes();
		// Three quotes arrive for the saved picks, and waiting for the dialog to close as well
		// keeps later taps from racing the first load.
		idleUntil(() -> q.alist.size() == 3 && !q.dialog.isShowing());
		return q;
	}

	/**
	 * This is the controller from the latest askForQuotes call, kept so a test can pause and
	 * resume that screen.
	 */
	ActivityController<Phone_ChangeMoneyCallPricesActivity> quotes;

	/** The quotes screen as the form opens it, before any reply. */
	Phone_ChangeMoneyCallPricesActivity askForQuotes() {
		// Logging in first makes the form's click open the quotes screen rather than the login
		// screen.
		loginAsSeedMember();
		String[] picks = { "brand", "三星", "style", "Galaxy S6", "version", "美版", "openwhat", "正常开机", "repair", "无维修", "color", "8成新" };
		// The array holds key and value pairs, so the loop steps by two and reads the value at i +
		// 1.
		for (int i = 0; i < picks.length; i += 2) {
			AppsLocalConfig.saveConfig(app, "change", "change_" + picks[i], picks[i + 1], 5, true);
		}
		Phone_ChangeMoneyActivity form = start(Phone_ChangeMoneyActivity.class, new Intent());
		form.findViewById(R.id.getShopCallPrices).performClick();
		// The form's click only records the intent, so the quotes screen is built from it and
		// receives the form's extras.
		quotes = Robolectric.buildActivity(Phone_ChangeMoneyCallPricesActivity.class, shadowOf(form).getNextStartedActivity()).setup();
		return quotes.get();
	}

	/** The quote rows as shown: shop, price. */
	static List<String> rows(Phone_ChangeMoneyCallPricesActivity q) {
		ListView list = (ListView) q.findViewById(R.id.immediate_callprices_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each position, so no
			// row view is reused.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.imm_title)).getText() + " " + ((TextView) row.findViewById(R.id.imm_prices)).getText());
		}
		return rows;
	}

	static void tap(Phone_ChangeMoneyCallPricesActivity q, int id) {
		q.findViewById(id).performClick();
		// The click starts a reload behind the loading dialog, and the rows are read only once it
		// closes.
		idleUntil(() -> !q.dialog.isShowing());
	}

	@Test
	public void quotesThenShopDetailMeetingAndRoute() {
		Phone_ChangeMoneyCallPricesActivity q = quotes();
		// By default the rows are in ascending price order: 2153, 2245, 2382.
		assertEquals(Arrays.asList("天河数码 报价：￥2153.00", "北京路手机城 报价：￥2245.00", "海珠回收站 报价：￥2382.00"), rows(q));
		// The summary above the map shows the first row's shop.
		assertEquals("天河数码", text(q, R.id.addressName));
		assertEquals("报价：￥2153.00", text(q, R.id.price));

		ListView list = (ListView) q.findViewById(R.id.immediate_callprices_listview);
		shadowOf(list).performItemClick(0);
		Phone_ChangeMShopDetailActivity shop = next(q, Phone_ChangeMShopDetailActivity.class);
		LoadListView comments = (LoadListView) shop.findViewById(R.id.shopdetail_listview);
		// After the first comment page, the adapter holds 12 entries; one load-more brings it to
		// 13.
		idleUntil(() -> comments.getAdapter().getCount() == 12);
		View head = shadowOf(comments).getHeaderViews().get(0);
		assertEquals("天河数码 ￥2153.00 天河路1号 020-88880001", text(head, R.id.name) + " " + text(head, R.id.Shopprice) + " "
				+ text(head, R.id.introduce) + " " + text(head, R.id.shopPhone));
		assertEquals(4, ((LinearLayout) head.findViewById(R.id.star_line)).getChildCount());
		assertEquals(3, ((ViewPager) head.findViewById(R.id.viewPager)).getAdapter().getCount());
		// Reporting 12 of 12 entries visible, followed by an idle scroll state, is what triggers
		// loading the next comment page.
		comments.onScroll(comments, 0, 12, 12);
		comments.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> comments.getAdapter().getCount() == 13);

		assertDials(shop, R.id.call_phone_line, "020-88880001");
		shop.findViewById(R.id.chat_line).performClick();
		Intent chat = shadowOf(shop).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the shop's user id, not the shop id.
		assertEquals("9001", chat.getStringExtra("shop_user_id"));
		assertEquals(MEMO1, chat.getStringExtra("memo"));

		shop.findViewById(R.id.showfaceDialog).performClick();
		Dialog meeting = ShadowDialog.getLatestDialog();
		assertEquals("天河路1号", ((TextView) meeting.findViewById(R.id.address)).getText().toString());
		meeting.findViewById(R.id.sure).performClick();
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stub's interview list for user 1 with status 1 must hold the booking: shop 1, brand
		// and style joined without a space, the quoted price and MEMO1 as remark.
		assertTrue(post("/interview/searchInterview-validate.aspf", "userId", "1", "status", "1")
				.contains("\"shopId\":\"1\",\"status\":\"1\",\"detail\":\"三星Galaxy S6\",\"price\":\"2153.00\",\"remark\":\"" + MEMO1 + "\""));

		shop.findViewById(R.id.navi).performClick();
		Phone_ChangeShopDetailMapActivity route = next(shop, Phone_ChangeShopDetailMapActivity.class);
		// The route map is drawn after a delay, so 1.5 s of main-looper time pass before the
		// overlays are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		BaiduMap map = route.mBaidumap;
		assertEquals(2, map.getOverlays().size());
		LatLng end = ((Marker) map.getOverlays().get(1)).getPosition();
		assertEquals(23.1362, end.latitude, 1e-9);
		assertEquals(113.2710, end.longitude, 1e-9);
		// Two overlays are drawn, and the second is the shop's marker; the camera centres on the
		// midpoint between the user's latitude LAT and the shop's.
		assertEquals((LAT + 23.1362) / 2, map.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void tappedMarkerStaysHighlightedAndTheMapCentresOnShopsAndUser() {
		Phone_ChangeMoneyCallPricesActivity q = quotes();
		BaiduMap map = q.mBaiduMap;
		// shops 1, 2, 4: latitudes 23.1362, 23.1250, 23.1180; longitudes 113.2710, 113.2690, 113.2700
		assertEquals((23.1362 + 23.1180) / 2, map.getMapStatus().target.latitude, 1e-9);
		// The centre is the midpoint of the shops' bounding box, not their mean: latitude (23.1362
		// + 23.1180) / 2 = 23.1271 and longitude (113.2710 + 113.2690) / 2 = 113.2700, with the
		// user's position left out.
		assertEquals((113.2710 + 113.2690) / 2, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(LAT, map.getLocationData().latitude, 1e-9);
		// The shared icon bd marks the highlighted marker, and it starts on markers[0], which
		// matches the first row.
		assertSame(q.bd, q.markers[0].getIcon());

		map.performMarkerClick(q.markers[2]);
		assertSame(q.bd, q.markers[2].getIcon());
		// The highlight moves: the tapped marker takes bd and the previous one loses it.
		assertNotSame(q.bd, q.markers[0].getIcon());
		assertEquals("海珠回收站", text(q, R.id.addressName));
		assertEquals("报价：￥2382.00", text(q, R.id.price));
		TextView popup = (TextView) q.findViewById(R.id.address);
		// The popup shows the price without decimals, unlike the summary.
		assertEquals("海珠回收站 ￥2382", popup.getText().toString());
		q.findViewById(R.id.line_address).performClick();
		Intent detail = shadowOf(q).getNextStartedActivity();
		// markers[2] opens shop 4, so the markers follow the rows' price order.
		assertEquals("4", ((CMCallPricesInfo) detail.getSerializableExtra("mCMCallPricesInfo")).getShopId());

		q.findViewById(R.id.map_check).performClick();
		assertEquals(View.GONE, q.findViewById(R.id.my_maps_view).getVisibility());
		q.findViewById(R.id.map_check).performClick();
		// Showing the map again recomputes the centre, and this time the user's position is
		// included.
		assertEquals(View.VISIBLE, q.findViewById(R.id.my_maps_view).getVisibility());
		// the user's position widens the span: west of every shop
		assertEquals((113.2710 + LNG) / 2, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(LAT, map.getLocationData().latitude, 1e-9);
		assertEquals(LNG, map.getLocationData().longitude, 1e-9);
	}

	@Test
	public void sortsRepollAndLeavingCancelsTheRequest() {
		Phone_ChangeMoneyCallPricesActivity q = quotes();
		tap(q, R.id.level_line);
		// Each sort tap reloads behind the dialog; tap waits for it to close before the rows are
		// read.
		assertEquals(Arrays.asList("天河数码 报价：￥2153.00", "海珠回收站 报价：￥2382.00", "北京路手机城 报价：￥2245.00"), rows(q));
		tap(q, R.id.prices_line);
		// Sorting by price runs from highest to lowest: 2382, 2245, 2153.
		assertEquals(Arrays.asList("海珠回收站 报价：￥2382.00", "北京路手机城 报价：￥2245.00", "天河数码 报价：￥2153.00"), rows(q));
		tap(q, R.id.distance_line);
		assertEquals(Arrays.asList("北京路手机城 报价：￥2245.00", "天河数码 报价：￥2153.00", "海珠回收站 报价：￥2382.00"), rows(q));

		List<CMCallPricesInfo> shown = q.alist;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals("1秒后重新筛选", text(q, R.id.refresh_Text));
		// Seven seconds in, the label reads one second left and alist is still the same instance,
		// so nothing has been refetched yet.
		assertSame(shown, q.alist);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// At the eighth second the label restarts at 7 and a fetch starts; idleUntil compares
		// identity, waiting for a new list instance.
		assertEquals("7秒后重新筛选", text(q, R.id.refresh_Text));
		idleUntil(() -> q.alist != shown);
		assertEquals("北京路手机城 报价：￥2245.00", rows(q).get(0));

		// The key of this request for quotes is read by reflection so the stub can be asked about
		// it after the screen closes.
		String key = ReflectionHelpers.getField(q, "key");
		q.findViewById(R.id.back).performClick();
		q.mBackDialog.findViewById(R.id.cancel).performClick();
		// Cancelling the back dialog closes it and keeps the screen open.
		assertTrue(!q.mBackDialog.isShowing() && !q.isFinishing());
		q.findViewById(R.id.back).performClick();
		q.mBackDialog.findViewById(R.id.queding).performClick();
		assertTrue(q.isFinishing());
		// Confirming finishes the screen and ends the request, after which the stub reports it as
		// ended.
		idleUntil(() -> post("/shop/searchOverShopPrice-validate.aspf", "key", key).contains("询价已结束"));
	}

	@Test
	public void pickersCloseTheirLoadingDialogWhenTheOptionsFail() throws Exception {
		// Every picker loads its options from one of these two endpoints, so all of them fail.
		StubServer.down.add("/street" + APIConstants.SearchPhoneParam1Validate);
		StubServer.down.add("/street" + APIConstants.SearchParamSecondValidate);
		// A saved brand lets the rows after it open their pickers instead of showing the brand
		// toast.
		AppsLocalConfig.saveConfig(app, "change", "change_brand", "三星", 5, true);
		Phone_ChangeMoneyActivity screen = start(Phone_ChangeMoneyActivity.class, new Intent());
		int[] rows = { R.id.change_brand_rela, R.id.change_style_rela, R.id.change_version_rela, R.id.chenge_openwhat_rela,
				R.id.change_repair_rela, R.id.change_color_rela, R.id.change_memory_rela, R.id.change_funtion_rela,
				R.id.change_icloud_rela, R.id.change_display_rela, R.id.change_touchscreen_rela, R.id.change_bodycolor_rela,
				R.id.change_accessories_rela };
		for (int row : rows) {
			screen.findViewById(row).performClick();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			// The picker's class is known only from the intent, so it is loaded by name and built
			// directly.
			Class<? extends Activity> picker = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity p = Robolectric.buildActivity(picker, intent).setup().get();
			Dialog loading = ReflectionHelpers.getField(p, "dialog");
			idleUntil(() -> !loading.isShowing());
			// The picker's class name is the assertion message, so a failure names the picker that
			// kept a row or its dialog.
			assertEquals(intent.getComponent().getClassName(), 0, ((ListView) p.findViewById(R.id.phone_brand_list)).getAdapter().getCount());
		}
	}

	@Test
	public void quotesKeepOneMarkerPerShopAndFailedRequestsCloseTheDialog() {
		Phone_ChangeMoneyCallPricesActivity q = quotes();
		List<Overlay> onMap = q.mBaiduMap.getOverlays();
		// Three shops give three markers; onMap is the map's own overlay list, read again after
		// each step.
		assertEquals(3, onMap.size());
		tap(q, R.id.tijiao);
		// A refresh replaces the markers, so the count stays at three instead of growing.
		assertEquals(3, onMap.size());
		quotes.pause().resume();
		// After a resume, the overlays are exactly the markers array, in the same order.
		assertEquals(Arrays.asList(q.markers), onMap);

		StubServer.down.add("/street" + APIConstants.SearchOverShopPriceValidate);
		tap(q, R.id.tijiao);
		// With the refresh endpoint down, the tap leaves the three shown quotes in place.
		assertEquals(3, q.alist.size());
		StubServer.down.add("/street" + APIConstants.SsaveOverShopPriceValidate);
		Phone_ChangeMoneyCallPricesActivity failed = askForQuotes();
		idleUntil(() -> !failed.dialog.isShowing());
		// With the save endpoint down, a new request gets no quotes, but its dialog still closes.
		assertEquals(0, failed.alist.size());
	}

	static void scrollToEnd(LoadListView list) {
		int n = list.getAdapter().getCount();
		// Reporting every entry as visible, then an idle scroll state, makes the list ask for its
		// next page.
		list.onScroll(list, 0, n, n);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void shopDetailFailuresCloseTheLoadingDialogAndItsCarouselEndsWithIt() {
		Phone_ChangeMoneyCallPricesActivity q = quotes();
		ListView list = (ListView) q.findViewById(R.id.immediate_callprices_listview);
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		shadowOf(list).performItemClick(0);
		Phone_ChangeMShopDetailActivity noPictures = next(q, Phone_ChangeMShopDetailActivity.class);
		// A failed shop detail load still closes the loading dialog.
		idleUntil(() -> !noPictures.dialog.isShowing());

		StubServer.down.clear();
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		shadowOf(list).performItemClick(0);
		ActivityController<Phone_ChangeMShopDetailActivity> c = Robolectric.buildActivity(Phone_ChangeMShopDetailActivity.class,
				shadowOf(q).getNextStartedActivity()).setup();
		Phone_ChangeMShopDetailActivity shop = c.get();
		LoadListView comments = shop.mListView;
		idleUntil(() -> shop.alist != null && !shop.dialog.isShowing());
		// With the comment endpoint down, the list holds only two entries and no comment page.
		assertEquals(2, comments.getAdapter().getCount());
		// each scroll to the end after a failed page asks for that page again
		StubServer.down.clear();
		scrollToEnd(comments);
		// Once the endpoint is back, a scroll to the end loads the page that failed.
		idleUntil(() -> comments.getAdapter().getCount() == 12);
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		scrollToEnd(comments);
		// A failed page closes the dialog without adding entries, and the next scroll asks for the
		// same page again.
		idleUntil(() -> !shop.dialog.isShowing());
		StubServer.down.clear();
		scrollToEnd(comments);
		idleUntil(() -> comments.getAdapter().getCount() == 13);

		assertTrue(shop.handlerAdv.hasMessages(1));
		c.pause().stop().destroy();
		// Destroying the screen removes the carousel's pending message 1.
		assertTrue(!shop.handlerAdv.hasMessages(1));
	}
}
