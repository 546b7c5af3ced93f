/*
 * Robolectric tests follow a phone from the search results into shops' quotes, a shop's detail
 * page with comments and meeting, and the route map to a shop. results() opens a keyword search,
 * ask() taps a result's quote button, quotes() waits for the quote screen started once the request
 * returns, and sortBy() taps a list header and reads the reordered shop names. A logged-out user
 * gets a toast and the login screen, so loginAsSeedMember must run before a quote can be
 * requested. The re-poll countdown and route drawing depend on main-looper time, which the tests
 * advance by hand. StubServer.down forces failures, and post() asks the stub server directly for
 * the state a screen left behind.
 */
package com.bralenix.phone_callprices;

import static com.bralenix.phone_callprices.Phone_CallActivityTest.rows;
import static com.bralenix.phone_callprices.Phone_CallActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.ImmediateInfo;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 7 to 9: shops' quotes on a phone, a shop's detail with the meeting, and the route to a shop. */
public class Phone_ShopImmediateCallPricesActivityTest extends AppTestBase {

	/** Search results for the keyword, as the home screen's search box opens them. */
	static Phone_SearchResultActivity results(String keyword) {
		// "searchNext" set to "search" marks a keyword search, as the home screen's search box
		// sends it.
		Intent intent = new Intent().putExtra("searchNext", "search").putExtra("searchContent", keyword);
		Phone_SearchResultActivity r = start(Phone_SearchResultActivity.class, intent);
		idleUntil(() -> !r.dialog.isShowing());
		return r;
	}

	/** Taps "立即询价" on the row'th result. */
	static void ask(Phone_SearchResultActivity r, int row) {
		// row counts results from zero; the +1 steps over the adapter's first position, so ask(r,
		// 2) taps the view at position 3.
		r.mListView.getAdapter().getView(row + 1, null, r.mListView).findViewById(R.id.pls_shop_call_line).performClick();
	}

	/** The quote screen that the screen opens once the request is made, with its first quotes. */
	static Phone_ShopImmediateCallPricesActivity quotes(Activity from) {
		// The screen that asks for quotes starts the quote screen only after its request returns,
		// so the wait is for a started intent before next() builds it.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Phone_ShopImmediateCallPricesActivity q = next(from, Phone_ShopImmediateCallPricesActivity.class);
		idleUntil(() -> !q.dialog.isShowing());
		return q;
	}

	static List<String> sortBy(Phone_ShopImmediateCallPricesActivity q, int header) {
		q.findViewById(header).performClick();
		idleUntil(() -> !q.dialog.isShowing());
		// Each header tap sends a new request; the list is read after its dialog closes.
		return rows(q.findViewById(R.id.immediate_callprices_listview), R.id.imm_title);
	}

	@Test
	public void quoteRequestShowsShopsQuotesOnMapAndListSortedAndRepolled() {
		Phone_SearchResultActivity r = results("Galaxy S6");
		ask(r, 2);
		// Logged out, the quote button toasts and opens the login screen instead of sending a
		// request.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MemberCenterLoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		loginAsSeedMember();
		ask(r, 2);
		Phone_ShopImmediateCallPricesActivity q = quotes(r);
		// One marker per quoting shop: four quotes give four markers.
		assertEquals(4, q.markers.length);
		// The banner shows the first shop with the price rounded to whole yuan, 4538.00 becoming
		// ￥4538.
		assertEquals("北京路手机城 ￥4538", text(q, R.id.address));
		assertEquals("报价：￥4538.00", text(q, R.id.price));

		// map_check switches from the map to the list.
		q.findViewById(R.id.map_check).performClick();
		ListView list = q.findViewById(R.id.immediate_callprices_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(Arrays.asList("北京路手机城", "天河数码", "越秀维修中心", "荔湾通讯"), rows(list, R.id.imm_title));
		assertEquals(Arrays.asList("报价：￥4538.00", "报价：￥4588.00", "报价：￥4638.00", "报价：￥4718.00"), rows(list, R.id.imm_prices));
		assertEquals("1.0千米内", rows(list, R.id.imm_distance).get(1));
		// Sorting by price puts the dearest first, 4718 ahead of 4538.
		assertEquals(Arrays.asList("荔湾通讯", "越秀维修中心", "天河数码", "北京路手机城"), sortBy(q, R.id.prices_line));
		assertEquals("越秀维修中心", sortBy(q, R.id.level_line).get(0));
		// Sorting by distance puts the nearest shop first.
		assertEquals(Arrays.asList("北京路手机城", "越秀维修中心", "天河数码", "荔湾通讯"), sortBy(q, R.id.distance_line));

		// Looper time is advanced by hand: at 7 s times is 1 and the label shows 1 s left; one
		// more second makes times 2 and restarts the label at 7 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(1, q.times);
		assertEquals("1秒后重新筛选", text(q, R.id.refresh_Text));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, q.times);
		assertEquals("7秒后重新筛选", text(q, R.id.refresh_Text));
		// tijiao re-polls at once, raising times to 3, and the refreshed list still holds the four
		// shops.
		q.findViewById(R.id.tijiao).performClick();
		assertEquals(3, q.times);
		idleUntil(() -> !q.dialog.isShowing());
		assertEquals(4, rows(list, R.id.imm_title).size());
	}

	@Test
	public void leavingThroughTheBackDialogCancelsTheRequest() {
		loginAsSeedMember();
		Phone_SearchResultActivity r = results("红米");
		ask(r, 1);
		Phone_ShopImmediateCallPricesActivity q = quotes(r);
		// The key names this quote request at the stub server; it is read back below to check its
		// status.
		String key = q.getIntent().getStringExtra("key");
		q.findViewById(R.id.back).performClick();
		Dialog back = ShadowDialog.getLatestDialog();
		assertTrue(back.isShowing());
		back.findViewById(R.id.cancel).performClick();
		assertFalse(back.isShowing());
		assertFalse(q.isFinishing());
		// Cancel in the back dialog keeps the screen and leaves the request open, which the stub
		// reports as status 10001.
		assertEquals("10001", JSON.parseObject(post("/shop/searchShopPrice-validate.aspf", "key", key)).getString("status"));

		q.findViewById(R.id.back).performClick();
		back.findViewById(R.id.queding).performClick();
		assertTrue(q.isFinishing());
		// Confirming finishes the screen and cancels the request; the wait covers the cancel call
		// until the stub reports 10002.
		idleUntil(() -> JSON.parseObject(post("/shop/searchShopPrice-validate.aspf", "key", key)).getString("status").equals("10002"));
	}

	@Test
	public void shopDetailShowsPicturesAndCommentsPageByPageDialsChatsAndSavesTheMeeting() {
		loginAsSeedMember();
		Phone_SearchResultActivity r = results("Galaxy S6");
		ask(r, 2);
		Phone_ShopImmediateCallPricesActivity q = quotes(r);
		q.findViewById(R.id.map_check).performClick();
		((ListView) q.findViewById(R.id.immediate_callprices_listview)).performItemClick(null, 1, 1);
		Phone_ShopDetailActivity s = next(q, Phone_ShopDetailActivity.class);
		LoadListView comments = s.findViewById(R.id.shopdetail_listview);
		// More than two adapter items means comment rows have arrived alongside the list's extra
		// items.
		idleUntil(() -> !s.dialog.isShowing() && comments.getAdapter().getCount() > 2);
		assertEquals(Arrays.asList("天河数码", "天河路1号", "￥4588.00", "020-88880001"),
				Arrays.asList(text(s, R.id.name), text(s, R.id.introduce), text(s, R.id.Shopprice), text(s, R.id.shopPhone)));
		assertEquals(3, ((MyViewPager) s.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals(10, rows(comments, R.id.title).size());
		int total = comments.getAdapter().getCount();
		comments.onScroll(comments, 0, total, total);
		comments.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> !comments.isLoading);
		// The first comment page holds 10 rows; loading more adds the one remaining comment, for
		// 11.
		assertEquals(11, rows(comments, R.id.title).size());

		assertDials(s, R.id.call_phone_line, "020-88880001");
		s.findViewById(R.id.chat_line).performClick();
		Intent chat = shadowOf(s).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with the shop owner's user id from the shop data.
		assertEquals("9001", chat.getStringExtra("shop_user_id"));

		s.findViewById(R.id.showfaceDialog).performClick();
		Dialog face = ShadowDialog.getLatestDialog();
		assertEquals("天河路1号", ((TextView) face.findViewById(R.id.address)).getText().toString());
		// sure closes the meeting dialog and saves the meeting, which the stub then lists for user
		// 1 with status 1.
		face.findViewById(R.id.sure).performClick();
		assertFalse(face.isShowing());
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject meeting = JSON.parseObject(post("/interview/searchInterview-validate.aspf", "userId", "1", "status", "1")).getJSONObject("data")
				.getJSONArray("info").getJSONObject(0);
		assertEquals(Arrays.asList("天河数码", "三星 Galaxy S6 32G 金色", "4588.00", "5.1英寸 FDD-LTE 联通版"), Arrays.asList(
				meeting.getString("shopName"), meeting.getString("detail"), meeting.getString("price"), meeting.getString("remark")));

		s.findViewById(R.id.showfaceDialog).performClick();
		// line_daohang closes the dialog and opens the route map with the shop's ImmediateInfo.
		face.findViewById(R.id.line_daohang).performClick();
		assertFalse(face.isShowing());
		Intent nav = shadowOf(s).getNextStartedActivity();
		assertEquals(ShopDetailMapActivity.class.getName(), nav.getComponent().getClassName());
		assertEquals("1", ((ImmediateInfo) nav.getSerializableExtra("mImmediateInfo")).getShopId());
	}

	@Test
	public void markedShopOpensItsDetailAndTheRouteToItFromThePosition() {
		loginAsSeedMember();
		Phone_SearchResultActivity r = results("小米4");
		ask(r, 1);
		Phone_ShopImmediateCallPricesActivity q = quotes(r);
		BaiduMap map = ((MapView) q.findViewById(R.id.my_maps_view)).getMap();
		// Tapping marker 2 selects 荔湾通讯 and fills the banner with its name and rounded price.
		assertTrue(map.performMarkerClick(q.markers[2]));
		assertEquals("荔湾通讯 ￥2029", text(q, R.id.address));
		assertEquals("荔湾通讯", text(q, R.id.addressName));
		// The selected marker takes the bd icon, while the others keep mBitmapDescriptor.
		assertEquals(q.bd, q.markers[2].getIcon());
		assertEquals(q.mBitmapDescriptor, q.markers[0].getIcon());

		q.findViewById(R.id.line_address).performClick();
		Phone_ShopDetailActivity s = next(q, Phone_ShopDetailActivity.class);
		assertEquals("荔湾通讯", text(s, R.id.name));
		s.findViewById(R.id.chat_line).performClick();
		Intent chat = shadowOf(s).getNextStartedActivity();
		// The phone's description and memo are handed on through the shop detail to the chat.
		assertEquals("小米 小米4 64G 黑色", chat.getStringExtra("callPBrand"));
		assertEquals("5.0英寸 WCDMA 联通版", chat.getStringExtra("memo"));

		q.findViewById(R.id.right_line).performClick();
		ShopDetailMapActivity m = next(q, ShopDetailMapActivity.class);
		BaiduMap route = ((MapView) m.findViewById(R.id.my_maps_view)).getMap();
		// The route map draws nothing until its delay passes, then adds the start and shop
		// markers.
		assertEquals(0, route.getOverlays().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(2, route.getOverlays().size());
		assertEquals(LAT, ((Marker) route.getOverlays().get(0)).getPosition().latitude, 1e-9);
		assertEquals(113.2450, ((Marker) route.getOverlays().get(1)).getPosition().longitude, 1e-9);
		// The map centres halfway between the position (LAT) and the shop's latitude of 23.1300.
		assertEquals((LAT + 23.1300) / 2, route.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void quoteFromThePhoneDetailHandsThePhoneOnToTheShop() {
		Phone_SearchResultActivity r = results("iPhone 5s");
		// Position 3 is the iPhone 5s result, whose detail screen has its own quote button.
		r.mListView.performItemClick(null, 3, 3);
		Phone_SearchResultDetailActivity d = next(r, Phone_SearchResultDetailActivity.class);
		d.findViewById(R.id.pls_shop_call_prices_line).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MemberCenterLoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		loginAsSeedMember();
		d.findViewById(R.id.pls_shop_call_prices_line).performClick();
		Phone_ShopImmediateCallPricesActivity q = quotes(d);
		assertEquals("北京路手机城 ￥2949", text(q, R.id.address));
		q.findViewById(R.id.line_address).performClick();
		Phone_ShopDetailActivity s = next(q, Phone_ShopDetailActivity.class);
		s.findViewById(R.id.chat_line).performClick();
		Intent chat = shadowOf(s).getNextStartedActivity();
		assertEquals("苹果 iPhone 5s 16G 深空灰", chat.getStringExtra("callPBrand"));
		assertEquals("4.0英寸 FDD-LTE 全网通", chat.getStringExtra("memo"));
	}

	@Test
	public void quoteFromThePhoneDetailAsksTheShopsOfTheLocatedCity() {
		loginAsSeedMember();
		// Quotes are asked of the located city's shops; 深圳市 has none in the stub data.
		AppsLocalConfig.saveConfig(app, "location", "city", "深圳市", 5, true);
		Phone_SearchResultActivity r = results("Galaxy Note4");
		r.mListView.performItemClick(null, 2, 2);
		Phone_SearchResultDetailActivity d = next(r, Phone_SearchResultDetailActivity.class);
		d.findViewById(R.id.pls_shop_call_prices_line).performClick();
		Phone_ShopImmediateCallPricesActivity q = quotes(d);
		// With no quotes the empty view shows and the map centres on the current position.
		assertEquals(View.VISIBLE, q.findViewById(R.id.content_null).getVisibility());
		assertEquals(LAT, ((MapView) q.findViewById(R.id.my_maps_view)).getMap().getMapStatus().target.latitude, 1e-9);
		// with no quote yet, list then map leaves no navigation to a shop
		q.findViewById(R.id.map_check).performClick();
		q.findViewById(R.id.map_check).performClick();
		assertEquals(View.GONE, q.findViewById(R.id.navti_rela).getVisibility());
	}

	@Test
	public void failedQuoteRequestsCloseTheDialogAndRedrawsKeepOneMarkerAShop() {
		loginAsSeedMember();
		Phone_SearchResultActivity r = results("iPhone 5s");
		r.mListView.performItemClick(null, 3, 3);
		Phone_SearchResultDetailActivity d = next(r, Phone_SearchResultDetailActivity.class);
		// The quote request fails first, so its dialog must close without starting the quote
		// screen.
		StubServer.down.add("/street" + APIConstants.SaveShopPriceValidate);
		d.findViewById(R.id.pls_shop_call_prices_line).performClick();
		idleUntil(() -> !d.dialog.isShowing());
		StubServer.down.clear();
		d.findViewById(R.id.pls_shop_call_prices_line).performClick();
		idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		// Built through a controller so that pause and resume can be driven below.
		ActivityController<Phone_ShopImmediateCallPricesActivity> c = Robolectric.buildActivity(
				Phone_ShopImmediateCallPricesActivity.class, shadowOf(d).getNextStartedActivity()).setup();
		Phone_ShopImmediateCallPricesActivity q = c.get();
		idleUntil(() -> !q.dialog.isShowing());
		List<?> overlays = ((MapView) q.findViewById(R.id.my_maps_view)).getMap().getOverlays();
		int shops = q.markers.length;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // the re-poll, its ticks a frame late
		assertEquals(2, q.times);
		idleUntil(() -> !q.dialog.isShowing());
		c.pause().resume();
		// After a re-poll and a resume the map still holds exactly one overlay per shop.
		assertEquals(shops, overlays.size());

		StubServer.down.add("/street" + APIConstants.SearchShopPriceValidate);
		q.findViewById(R.id.tijiao).performClick();
		// A failing re-poll must still close the dialog.
		idleUntil(() -> !q.dialog.isShowing());
	}

	@Test
	public void shopDetailFailuresCloseTheDialogAndAFailedCommentPageIsAskedAgain() {
		loginAsSeedMember();
		Phone_SearchResultActivity r = results("Galaxy S6");
		ask(r, 2);
		Phone_ShopImmediateCallPricesActivity q = quotes(r);
		// A failed detail request must close the shop detail's loading dialog.
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		q.findViewById(R.id.line_address).performClick();
		Phone_ShopDetailActivity s = next(q, Phone_ShopDetailActivity.class);
		idleUntil(() -> !s.dialog.isShowing());

		StubServer.down.clear();
		// Only comments fail here: the detail itself loads and starts its carousel.
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		q.findViewById(R.id.line_address).performClick();
		ActivityController<Phone_ShopDetailActivity> c = Robolectric.buildActivity(Phone_ShopDetailActivity.class,
				shadowOf(q).getNextStartedActivity()).setup();
		LoadListView comments = c.get().findViewById(R.id.shopdetail_listview);
		idleUntil(() -> c.get().handlerAdv.hasMessages(1) && !c.get().dialog.isShowing());
		StubServer.down.clear();
		int total = comments.getAdapter().getCount();
		comments.onScroll(comments, 0, total, total);
		comments.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The failed comment page is asked for again on the next load-more, so the rows appear.
		idleUntil(() -> !comments.isLoading && !c.get().dialog.isShowing());
		assertEquals(3, rows(comments, R.id.title).size()); // 北京路手机城's first page: all its comments
		c.pause().stop().destroy();
		// Destroying the detail screen removes its pending carousel message.
		assertFalse(c.get().handlerAdv.hasMessages(1));
	}
}
