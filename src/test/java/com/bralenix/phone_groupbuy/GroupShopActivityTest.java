/*
 * Tests the group-buy tab and its promotions tab: per-city lists with start and end countdowns,
 * pull-down reload, load-more paging and city changes. The helpers count rows without the entries
 * the lists hold around them, convert countdown text to seconds, and send the touch and scroll
 * events that trigger a reload or the next page. A city change is simulated by saving the
 * "choosecity" config and then pausing and resuming the screen. Most tests end by checking that
 * the countdown still falls by one each second, with no stalled or doubled tick after reloads and
 * failures.
 */
package com.bralenix.phone_groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 23: the group-buy tab's list of group buys with countdowns and of promotions, by city, paged. */
public class GroupShopActivityTest extends AppTestBase {
	static int rows(ListView list) {
		// The adapter holds two entries that are not rows, one of them before the rows; row
		// offsets by one for the same reason.
		return list.getAdapter().getCount() - 2;
	}

	/** The text of the row, as the list shows it under its header. */
	static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.timeText)).getText().toString();
	}

	/** "剩D天H时M分S秒" in seconds. */
	static long secs(String countdown) {
		String[] n = countdown.split("\\D+");
		// Splitting on runs of non-digits leaves an empty n[0] for the leading text, so
		// "剩1天2时3分4秒" gives ((1 * 24 + 2) * 60 + 3) * 60 + 4 = 93784.
		return ((Long.parseLong(n[1]) * 24 + Long.parseLong(n[2])) * 60 + Long.parseLong(n[3])) * 60 + Long.parseLong(n[4]);
	}

	static void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Asserts that a countdown fell by one a second over the seconds passed; Robolectric runs each tick
	 * up to a frame late, so the span's last tick may fall just after it.
	 */
	static void assertCounted(long before, String countdown, int seconds) {
		long fell = before - secs(countdown);
		// For a 3 s span, a fall of 3 or 2 passes; a fall of 6 would mean a doubled tick.
		assertTrue(fell + " in " + seconds + " s", fell == seconds || fell == seconds - 1);
	}

	static void pull(ReFlashListView list) {
		long t = SystemClock.uptimeMillis();
		// The three events share one timestamp; the 590 px downward drag from y 10 to 600 is what
		// counts as a pull.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	static void scrollToEnd(ReFlashListView list) {
		// Reporting 5 of 5 entries visible tells the list that its end is on screen, whatever it
		// really holds.
		list.onScroll(list, 0, 5, 5);
		list.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String text(GroupShopActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsCountdownsToStartOrEndAndPromotionsAndAsksForLogin() {
		GroupShopActivity a = start(GroupShopActivity.class, new Intent());
		ListView buys = a.findViewById(R.id.groupbuyList);
		idleUntil(() -> rows(buys) == 3);
		assertEquals("广州", text(a, R.id.title));
		long running = secs(row(buys, 0)), upcoming = secs(row(buys, 1));
		// The running buy's countdown is exactly 22 hours longer than the upcoming one's.
		assertEquals(22 * 3600, running - upcoming);
		// The third buy's countdown stays at zero even after time passes.
		assertEquals(0, secs(row(buys, 2)));
		pass(3);
		assertCounted(upcoming, row(buys, 1), 3);
		assertEquals(0, secs(row(buys, 2)));

		a.findViewById(R.id.shopPromotionText).performClick();
		ListView sales = a.findViewById(R.id.promotionlist);
		idleUntil(() -> rows(sales) == 2);
		assertEquals(View.GONE, buys.getVisibility());
		assertEquals("以旧换新 加价回收", row(sales, 1));
		// Position 2 is the second promotion, after the one entry before the rows; while logged
		// out it leads to login.
		sales.performItemClick(null, 2, 2);
		assertEquals(MemberCenterLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullDownReplacesTheListAndLoadingMoreAppendsWithOneTickASecondUntilACityIsPicked() {
		ActivityController<GroupShopActivity> c = Robolectric.buildActivity(GroupShopActivity.class, new Intent()).setup();
		GroupShopActivity a = c.get();
		ReFlashListView buys = a.findViewById(R.id.groupbuyList);
		idleUntil(() -> rows(buys) == 3);
		pull(buys);
		// The pull shows the dialog synchronously, and the reload replaces the list, so the count
		// stays at 3.
		assertTrue(a.dialog.isShowing());
		idleUntil(() -> !a.dialog.isShowing());
		assertEquals(3, rows(buys));
		scrollToEnd(buys);
		assertTrue(a.dialog.isShowing());
		idleUntil(() -> !a.dialog.isShowing());
		assertEquals(3, rows(buys));
		long upcoming = secs(row(buys, 1));
		pass(2);
		// After a reload and a load-more, the countdown still falls by one each second.
		assertCounted(upcoming, row(buys, 1), 2);

		a.findViewById(R.id.city_line).performClick();
		AppsLocalConfig.saveConfig(app, "choosecity", "choosecity", "广州", 5, true);
		c.pause().resume();
		idleUntil(() -> !a.dialog.isShowing());
		// Resuming after a city has been saved refetches the list under the dialog.
		assertEquals(3, rows(buys));
	}

	@Test
	public void afterACityChangeBothTabsFetchForTheNewCityAndTickOnce() {
		ActivityController<GroupShopActivity> c = Robolectric.buildActivity(GroupShopActivity.class, new Intent()).setup();
		GroupShopActivity a = c.get();
		ListView buys = a.findViewById(R.id.groupbuyList), sales = a.findViewById(R.id.promotionlist);
		View none = a.findViewById(R.id.content_null);
		idleUntil(() -> rows(buys) == 3);
		a.findViewById(R.id.shopPromotionText).performClick();
		idleUntil(() -> rows(sales) == 2);

		a.findViewById(R.id.city_line).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ProvinceActivity.class.getName(), pick.getComponent().getClassName());
		// The city picker is started with cityCode "1".
		assertEquals("1", pick.getStringExtra("cityCode"));
		AppsLocalConfig.saveConfig(app, "choosecity", "choosecity", "深圳", 5, true);
		c.pause().resume();
		// The other city has no buys, so the empty view shows on the tab that is open.
		idleUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("深圳", text(a, R.id.title));
		a.findViewById(R.id.groud_buyText).performClick();
		idleUntil(() -> !a.dialog.isShowing());
		// Switching tabs keeps the empty state, and the buy list stays hidden.
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(View.GONE, buys.getVisibility());

		a.findViewById(R.id.city_line).performClick();
		AppsLocalConfig.saveConfig(app, "choosecity", "choosecity", "广州", 5, true);
		c.pause().resume();
		idleUntil(() -> rows(buys) == 3);
		long upcoming = secs(row(buys, 1));
		pass(2);
		// Returning to the first city restores the three buys with one tick a second.
		assertCounted(upcoming, row(buys, 1), 2);
	}

	@Test
	public void titleTakesAPositionThatArrivesLate() throws Exception {
		// The city starts empty, and a thread saves one a second later while the screen is
		// starting.
		AppsLocalConfig.saveConfig(app, "location", "city", "", 5, true);
		Thread located = new Thread(() -> {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			AppsLocalConfig.saveConfig(app, "location", "city", "深圳市", 5, true);
		});
		located.start();
		GroupShopActivity a = start(GroupShopActivity.class, new Intent());
		located.join();
		// The city that arrives late is shown without its trailing 市.
		assertEquals("深圳", text(a, R.id.title));
	}

	@Test
	public void tappingTheGroupBuyTabWhileItLoadsStillTicksOnceASecondAndLeavingStopsTheTick() throws Exception {
		// Building the screen without visible() lets the tab click land while the first load is
		// still running.
		ActivityController<GroupShopActivity> c = Robolectric.buildActivity(GroupShopActivity.class, new Intent()).create().start().resume();
		GroupShopActivity a = c.get();
		ListView buys = a.findViewById(R.id.groupbuyList);
		a.findViewById(R.id.groud_buyText).performClick();
		c.visible();
		// A real-time sleep gives the background load time to finish before the looper is idled.
		Thread.sleep(2000);
		idleUntil(() -> rows(buys) == 3);
		long upcoming = secs(row(buys, 1));
		pass(2);
		assertCounted(upcoming, row(buys, 1), 2);
		c.pause().stop().destroy();
		// Destroying the screen removes the countdown handler's pending message 1.
		assertFalse(a.handler.hasMessages(1));
	}

	@Test
	public void eachTabLoadsItsOwnNextPageAndAFailedPullOrLoadLeavesTheListReadyAndTicking() {
		GroupShopActivity a = start(GroupShopActivity.class, new Intent());
		ReFlashListView buys = a.findViewById(R.id.groupbuyList), sales = a.findViewById(R.id.promotionlist);
		idleUntil(() -> rows(buys) == 3);
		a.findViewById(R.id.shopPromotionText).performClick();
		idleUntil(() -> rows(sales) == 2);
		scrollToEnd(sales);
		idleUntil(() -> !a.dialog.isShowing());
		a.findViewById(R.id.groud_buyText).performClick();
		scrollToEnd(buys);
		idleUntil(() -> !a.dialog.isShowing());
		// Loading the promotions' next page leaves the buy tab's page alone, so one load-more on
		// buys gives page 2.
		assertEquals(2, a.page);

		StubServer.down.add("/street" + APIConstants.SearchGroupBuyingListValidate);
		scrollToEnd(buys);
		idleUntil(() -> !a.dialog.isShowing());
		// A failed load-more keeps page at 2, so the next try asks for the same page.
		assertEquals(2, a.page);
		pull(buys);
		idleUntil(() -> !a.dialog.isShowing());
		long upcoming = secs(row(buys, 1));
		pass(2);
		// After a failed pull, the list still ticks once a second.
		assertCounted(upcoming, row(buys, 1), 2);
		StubServer.down.clear();
		pull(buys);
		assertTrue(a.dialog.isShowing());
		idleUntil(() -> !a.dialog.isShowing());
		scrollToEnd(buys);
		// Once the endpoint is back, both the pull and the load-more show the dialog again, so
		// neither was left blocked by the failures.
		assertTrue(a.dialog.isShowing());
		idleUntil(() -> !a.dialog.isShowing());
	}
}
