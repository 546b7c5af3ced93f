/*
 * Drives the group-buy list screen into its two detail screens and their route maps, checking each
 * screen against the data the stub server is seeded with. list() logs a member in through the
 * local config and waits for the chosen tab's rows. open() clicks a row and waits until the detail
 * has loaded. routeEnd() follows a detail's navigation button into its map. StubServer.down is
 * shared state: paths added to it fail, so each test removes or clears them before it expects
 * success again. Countdowns, picture rotation and route searches only move when pass() advances
 * time.
 */
package com.bralenix.phone_groupbuy;

import static com.bralenix.phone_groupbuy.GroupShopActivityTest.assertCounted;
import static com.bralenix.phone_groupbuy.GroupShopActivityTest.rows;
import static com.bralenix.phone_groupbuy.GroupShopActivityTest.secs;
import static com.bralenix.phone_groupbuy.GroupShopActivityTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.InGroupShopDialog;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 24: a group buy's detail (countdown, join, dial, route) and a promotion's detail (pictures, dial, route). */
public class GroupShopDetailActivityTest extends AppTestBase {
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list's tab, with a member of its own logged in. */
	GroupShopActivity list(String user, int tab) {
		// Saved before start() so the list screen already has a logged-in member when it is
		// created.
		AppsLocalConfig.saveConfig(app, "member", "id", user, 5, true);
		GroupShopActivity a = start(GroupShopActivity.class, new Intent());
		// The group-buy list loads when the screen starts, whichever tab the caller wants, so it
		// is always awaited first.
		idleUntil(() -> rows(a.findViewById(R.id.groupbuyList)) > 0);
		a.findViewById(tab).performClick();
		// On the group-buy tab the condition holds at once, because that list is already filled;
		// only the promotion tab waits for its own rows.
		idleUntil(() -> rows(a.findViewById(R.id.promotionlist)) > 0 || tab == R.id.groud_buyText);
		return a;
	}

	/**
	 * Data row n is clicked at list position n + 1, so row 0 is position 1. The helper returns
	 * only once the detail's phone text is non-empty, which shows its detail request has been
	 * answered.
	 */
	static <T extends Activity> T open(GroupShopActivity list, int listId, int row, Class<T> type) {
		((ListView) list.findViewById(listId)).performItemClick(null, row + 1, row + 1);
		T d = next(list, type);
		idleUntil(() -> text(d, R.id.phone).length() > 0);
		return d;
	}

	/** The screen that the activity started last, built through onResume. */
	static <T extends Activity> ActivityController<T> built(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each call builds the newest
		// screen once. The controller is returned so the test can pause, stop and destroy the
		// screen itself.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
	}

	static BaiduMap map(Activity route) {
		return ((MapView) route.findViewById(R.id.my_maps_view)).getMap();
	}

	/** The route screen that the detail's navigation opens, once its route is drawn: the route's end. */
	static Marker routeEnd(Activity detail, Class<? extends Activity> type) {
		detail.findViewById(R.id.daohang).performClick();
		Activity map = next(detail, type);
		// Two seconds let the route search finish before the overlays are counted.
		pass(2);
		BaiduMap m = ((MapView) map.findViewById(R.id.my_maps_view)).getMap();
		// The drawn route must leave exactly two overlays, and the second one is taken as the
		// route's end marker.
		assertEquals(2, m.getOverlays().size());
		return (Marker) m.getOverlays().get(1);
	}

	@Test
	public void joiningARunningGroupBuyCountsTheMemberAndASecondJoinIsRefused() {
		// A fresh id per run, from nanoTime, keeps joins made in other runs from counting this
		// member as already joined.
		GroupShopActivity a = list("gb" + System.nanoTime(), R.id.groud_buyText);
		// The list row's remaining seconds are read before the detail opens, so the two can be
		// compared within one second below.
		long listed = secs(GroupShopActivityTest.row(a.findViewById(R.id.groupbuyList), 0));
		GroupShopDetailActivity d = open(a, R.id.groupbuyList, 0, GroupShopDetailActivity.class);
		// A second copy of the same detail, opened before the join, still holds the pre-join state
		// and is used later to try a second join.
		GroupShopDetailActivity stale = open(a, R.id.groupbuyList, 0, GroupShopDetailActivity.class);
		assertEquals("iPhone 6 团购", text(d, R.id.name));
		assertEquals("广州市天河路385号", text(d, R.id.address));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/street/html/gb/g1.html"));
		// One second of slack, because the countdown may tick between reading the list row and
		// reading the detail.
		assertTrue(listed - secs(text(d, R.id.time_Text)) <= 1);
		long shown = secs(text(d, R.id.time_Text));
		// Two seconds pass; assertCounted is given the earlier value, the new text and the two
		// seconds that should have elapsed.
		pass(2);
		assertCounted(shown, text(d, R.id.time_Text), 2);
		String before = text(d, R.id.tuanCount);
		// Strips every non-digit to get the count, then rebuilds the text on the next line so its
		// exact format is checked too.
		int joined = Integer.parseInt(before.replaceAll("\\D", ""));
		assertEquals("已参团" + joined + "人", before);
		assertEquals("参与团购", text(d, R.id.InGroupShop));

		d.findViewById(R.id.InGroupShop).performClick();
		idleUntil(() -> text(d, R.id.tuanCount).equals("已参团" + (joined + 1) + "人"));
		assertEquals("已参团", text(d, R.id.InGroupShop));
		assertFalse(d.findViewById(R.id.InGroupShop).isEnabled());
		Dialog joinedDialog = null;
		// Keeps the last InGroupShopDialog among all shown dialogs; if none was shown,
		// joinedDialog stays null and the next assertion fails with a NullPointerException.
		for (Dialog shown2 : ShadowDialog.getShownDialogs()) {
			joinedDialog = shown2 instanceof InGroupShopDialog ? shown2 : joinedDialog;
		}
		assertEquals("参团成功，请按时到店", ((TextView) joinedDialog.findViewById(R.id.info)).getText().toString());
		joinedDialog.findViewById(R.id.sure).performClick();
		assertFalse(joinedDialog.isShowing());

		// The stale copy loaded before the join, so its button is still enabled; only the server's
		// reply, shown as a toast, refuses the second join.
		assertTrue(stale.findViewById(R.id.InGroupShop).isEnabled());
		stale.findViewById(R.id.InGroupShop).performClick();
		idleUntil(() -> "已参团".equals(ShadowToast.getTextOfLatestToast()));

		assertDials(d, R.id.call_line, "020-88881234");
		Marker end = routeEnd(d, GroupShopDetailMapActivity.class);
		// The end marker must match the shop's seeded coordinates to within 1e-9 degrees.
		assertEquals(23.1291, end.getPosition().latitude, 1e-9);
		assertEquals(113.2644, end.getPosition().longitude, 1e-9);
	}

	@Test
	public void aGroupBuyNotYetStartedCannotBeJoined() {
		GroupShopActivity a = list("gb" + System.nanoTime(), R.id.groud_buyText);
		// Row 1 is a group buy that has not started yet, so its join button must show the
		// not-started text and stay disabled.
		GroupShopDetailActivity d = open(a, R.id.groupbuyList, 1, GroupShopDetailActivity.class);
		assertEquals("Galaxy S6 团购", text(d, R.id.name));
		assertEquals("未开始", text(d, R.id.InGroupShop));
		assertFalse(d.findViewById(R.id.InGroupShop).isEnabled());
	}

	@Test
	public void promotionShowsItsPicturesInTurnItsPageDialAndRoute() {
		GroupShopActivity a = list("gb" + System.nanoTime(), R.id.shopPromotionText);
		GroupPromotionDetailActivity d = open(a, R.id.promotionlist, 1, GroupPromotionDetailActivity.class);
		assertEquals("以旧换新 加价回收", text(d, R.id.threme));
		assertEquals("广州市江南大道中120号", text(d, R.id.address));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.groupwebview)).getLastLoadedUrl().endsWith("/street/html/gb/p2.html"));
		ViewPager pictures = d.findViewById(R.id.viewPager);
		// The promotion has two pictures and starts on the first; after three seconds the pager
		// must have turned to the second by itself.
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals(0, pictures.getCurrentItem());
		pass(3);
		assertEquals(1, pictures.getCurrentItem());

		assertDials(d, R.id.call_line, "020-88881238");
		assertEquals(23.1291, routeEnd(d, GroupPromotionShopDetailMapActivity.class).getPosition().latitude, 1e-9);
	}

	@Test
	public void aDetailThatFailsClosesItsDialogTapsDoNothingAndAnEndedCountdownStaysAtZero() {
		GroupShopActivity a = list("gb" + System.nanoTime(), R.id.groud_buyText);
		String detail = "/street" + APIConstants.SearchGroupBuyingDetailValidate;
		// Requests go to the server under the "/street" prefix, so that prefix is part of the
		// failing path.
		StubServer.down.add(detail);
		((ListView) a.findViewById(R.id.groupbuyList)).performItemClick(null, 3, 3);
		ActivityController<GroupShopDetailActivity> c = built(a, GroupShopDetailActivity.class);
		GroupShopDetailActivity d = c.get();
		idleUntil(() -> !d.cdialog.isShowing());
		// With the detail never loaded, tapping call and join must start nothing.
		d.findViewById(R.id.call_line).performClick();
		d.findViewById(R.id.InGroupShop).performClick();
		assertNull(shadowOf(d).getNextStartedActivity());
		pass(2);
		// The countdown has no valid end time here, and after two seconds it must read all zeros
		// rather than go negative.
		assertEquals("剩0天0小时0分0秒", text(d, R.id.time_Text));
		c.pause().stop().destroy();
		// Destroying the screen must remove the countdown's pending message 1, so no tick runs
		// after the screen is gone.
		assertFalse(d.countdownHandler.hasMessages(1));

		StubServer.down.remove(detail);
		StubServer.down.add("/street" + APIConstants.JoinGroupBuyingValidate);
		GroupShopDetailActivity j = open(a, R.id.groupbuyList, 0, GroupShopDetailActivity.class);
		j.findViewById(R.id.InGroupShop).performClick();
		// The join's progress dialog is showing straight after the tap, and the wait checks that
		// the failed join closes it.
		assertTrue(j.cdialog.isShowing());
		idleUntil(() -> !j.cdialog.isShowing());

		// The same detail path is put back down, and the promotion detail below is expected to
		// fail while it is.
		StubServer.down.add(detail);
		a.findViewById(R.id.shopPromotionText).performClick();
		idleUntil(() -> rows(a.findViewById(R.id.promotionlist)) > 0);
		((ListView) a.findViewById(R.id.promotionlist)).performItemClick(null, 2, 2);
		GroupPromotionDetailActivity p = next(a, GroupPromotionDetailActivity.class);
		idleUntil(() -> !p.dialog.isShowing());
		p.findViewById(R.id.call_line).performClick();
		assertNull(shadowOf(p).getNextStartedActivity());
		StubServer.down.clear();
		((ListView) a.findViewById(R.id.promotionlist)).performItemClick(null, 2, 2);
		ActivityController<GroupPromotionDetailActivity> pc = built(a, GroupPromotionDetailActivity.class);
		idleUntil(() -> pc.get().appsShowAdapter != null);
		pc.pause().stop().destroy();
		// After destroy, handlerAdv must hold no message 1, so the picture rotation stops with the
		// screen.
		assertFalse(pc.get().handlerAdv.hasMessages(1));
	}

	@Test
	public void routeMapsOpenWithoutAStoredPositionAndLeavingEndsTheirSearch() {
		GroupShopActivity a = list("gb" + System.nanoTime(), R.id.shopPromotionText);
		GroupPromotionDetailActivity p = open(a, R.id.promotionlist, 1, GroupPromotionDetailActivity.class);
		a.findViewById(R.id.groud_buyText).performClick();
		GroupShopDetailActivity d = open(a, R.id.groupbuyList, 0, GroupShopDetailActivity.class);
		// The first pass runs with whatever location the config holds when the test starts; the
		// second runs with lat and lng saved as empty strings.
		for (int noPosition = 0; noPosition < 2; noPosition++) {
			d.findViewById(R.id.daohang).performClick();
			ActivityController<GroupShopDetailMapActivity> m = built(d, GroupShopDetailMapActivity.class);
			p.findViewById(R.id.daohang).performClick();
			ActivityController<GroupPromotionShopDetailMapActivity> pm = built(p, GroupPromotionShopDetailMapActivity.class);
			// Both maps are destroyed before their route searches have had time to finish.
			m.pause().stop().destroy();
			pm.pause().stop().destroy();
			pass(2);
			// Two seconds later neither map has any overlay, so a search that ends after its
			// screen is destroyed draws nothing.
			assertEquals(0, map(m.get()).getOverlays().size() + map(pm.get()).getOverlays().size());
			AppsLocalConfig.saveConfig(app, "location", "lat", "", 5, true);
			AppsLocalConfig.saveConfig(app, "location", "lng", "", 5, true);
		}
	}
}
