/*
 * Robolectric tests drive the phone_call tab against the stub server, from the located city and
 * its adverts through the filter pickers and keyword search to a phone's detail pages. home()
 * launches MainActivity, builds Phone_CallActivity from the intent it started, and waits for the
 * loading dialog to close. The helpers read row texts straight from adapters, tap an option in a
 * picker activity, and pick up the results screen, so each test can chain home, picker or search,
 * and detail screens. Paths added to StubServer.down make those requests fail, and
 * pause().resume() on the kept controller stands in for coming back to the home screen.
 */
package com.bralenix.phone_callprices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.MainActivity;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.CityActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2 to 6: the phone_call tab's city, adverts, filters and search, and a phone's detail pages. */
public class Phone_CallActivityTest extends AppTestBase {
	/**
	 * Controller of the last tab built by home(); pick() and the tests call pause/resume on it, so
	 * home() must run first in every test that uses it.
	 */
	ActivityController<Phone_CallActivity> home;

	/** The phone_call tab as MainActivity opens it, its adverts loaded. */
	Phone_CallActivity home() {
		MainActivity main = start(MainActivity.class, new Intent());
		// The tab is built from the intent MainActivity actually started, not from a bare intent,
		// so it gets the extras MainActivity puts on it.
		home = Robolectric.buildActivity(Phone_CallActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// The dialog hides once the advert request has returned, so callers see the title and
		// carousel already filled.
		idleUntil(() -> !home.get().dialog.isShowing());
		return home.get();
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if id names a view that is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (the view with textId in each). */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Header and footer views are skipped: with one header, eight phones and one footer the
		// count is 10 and i runs 1 to 8. Each row is built with a null convertView, so it reflects
		// adapter data even when the row is not laid out.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Opens a picker from its home row, taps its option at row and comes back; returns the options it listed. */
	List<String> pick(int rowId, Class<? extends Activity> picker, int row) {
		home.get().findViewById(rowId).performClick();
		Activity p = next(home.get(), picker);
		ListView list = p.findViewById(R.id.phone_brand_list);
		// The picker asks the server for its options, so the adapter is empty until that reply
		// arrives.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		List<String> options = rows(list, R.id.brandname);
		// row is passed as both position and id; a picker is expected to finish itself once an
		// option is tapped.
		list.performItemClick(null, row, row);
		assertTrue(p.isFinishing());
		// Pause and resume stand in for coming back to the home screen, which is when the tests
		// expect it to show the saved pick.
		home.pause().resume();
		return options;
	}

	/** Search results as the home screen's search box or "next" opens them, after the first page came. */
	static Phone_SearchResultActivity results(Activity from) {
		Phone_SearchResultActivity r = next(from, Phone_SearchResultActivity.class);
		// Waits for the first page of results to arrive, signalled by the dialog hiding.
		idleUntil(() -> !r.dialog.isShowing());
		return r;
	}

	@Test
	public void homeShowsLocatedCityAndItsAdvertsWhichOpenTheirPages() {
		Phone_CallActivity a = home();
		assertEquals("广州", text(a, R.id.title));
		MyViewPager adverts = a.findViewById(R.id.viewPager);
		assertEquals(3, adverts.getAdapter().getCount());
		adverts.setCurrentItem(1);
		adverts.getChildAt(1).performClick();
		Phone_AdvertisDetailActivity d = next(a, Phone_AdvertisDetailActivity.class);
		// Page 1 of the carousel opens the advert whose id is 2 in the stub data, and its page is
		// loaded in the detail's WebView.
		assertEquals("http://streetapp.example:8088/street/advert/searchDetail-validate.aspf?id=2",
				shadowOf(d.webview_adv).getLastLoadedUrl());
		d.findViewById(R.id.back).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void cityPickedThroughProvinceIsSavedAndItsAdvertsShown() {
		Phone_CallActivity a = home();
		a.findViewById(R.id.city_line).performClick();
		// the carousel's pages go with the images that the city row drops
		assertEquals(0, ((MyViewPager) a.findViewById(R.id.viewPager)).getChildCount());
		ProvinceActivity p = next(a, ProvinceActivity.class);
		ListView provinces = p.findViewById(R.id.provinceList);
		idleUntil(() -> provinces.getAdapter() != null);
		provinces.performItemClick(null, 0, 0);
		CityActivity c = next(p, CityActivity.class);
		ListView cities = c.findViewById(R.id.provinceList);
		idleUntil(() -> cities.getAdapter() != null);
		cities.performItemClick(null, 1, 1);
		assertTrue(c.isFinishing());
		// The picked city is persisted under the choosecity key before the home screen resumes.
		assertEquals("深圳", config("choosecity", "choosecity"));
		home.pause().resume();
		idleUntil(() -> !a.dialog.isShowing());
		assertEquals("深圳", text(a, R.id.title));
		// 深圳 has no adverts in the stub data, so the carousel adapter is empty after the reload.
		assertEquals(0, ((MyViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void leavingHomeEndsItsCarousel() {
		Phone_CallActivity a = home();
		// Message 1 on handlerAdv drives the carousel; destroying the activity must remove it, or
		// the handler would keep a destroyed screen alive.
		assertTrue(a.handlerAdv.hasMessages(1));
		home.pause().stop().destroy();
		assertFalse(a.handlerAdv.hasMessages(1));
	}

	@Test
	public void pickersCloseTheirLoadingDialogWhenTheOptionsRequestFails() {
		// Both option endpoints fail here, which covers every picker below.
		StubServer.down.add("/street" + APIConstants.SearchPhoneParam1Validate);
		StubServer.down.add("/street" + APIConstants.SearchPhoneParam2Validate);
		// Brand and style are saved first, because the style and colour rows refuse to open until
		// these are set.
		AppsLocalConfig.saveConfig(app, "phone", "brand", "三星", 5, true);
		AppsLocalConfig.saveConfig(app, "phone", "style", "Galaxy S6", 5, true);
		Phone_CallActivity a = home();
		int[] rows = { R.id.phone_color, R.id.phone_prices, R.id.phone_scale, R.id.phone_system, R.id.phone_operator,
				R.id.phone_webmade, R.id.phone_stylenum };
		List<Class<? extends Activity>> pickers = Arrays.asList(Phone_ColorChoiceActivity.class, Phone_PricesChoiceActivity.class,
				Phone_ScaleChoiceActivity.class, Phone_SystemChoiceActivity.class, Phone_OperatorChoiceActivity.class,
				Phone_WebMadeChoiceActivity.class, Phone_StyleChoiceActivity.class);
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			next(a, pickers.get(i));
			// Each failed options request must close its picker's loading dialog and toast the 503
			// message.
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("服务器异常503", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void cityPickedForTheProfileIsBroadcastNotSaved() {
		// With a cityCode extra, the province picker works for the profile: the chosen city is
		// broadcast with action "city" and choosecity stays empty.
		Intent intent = new Intent().putExtra("cityCode", "2");
		ProvinceActivity p = start(ProvinceActivity.class, intent);
		ListView provinces = p.findViewById(R.id.provinceList);
		idleUntil(() -> provinces.getAdapter() != null);
		provinces.performItemClick(null, 3, 3);
		CityActivity c = next(p, CityActivity.class);
		ListView cities = c.findViewById(R.id.provinceList);
		idleUntil(() -> cities.getAdapter() != null);
		cities.performItemClick(null, 1, 1);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent city = sent.get(sent.size() - 1);
		assertEquals("city", city.getAction());
		assertEquals("浙江省宁波市", city.getStringExtra("allstr"));
		assertEquals("宁波", city.getStringExtra("cityName"));
		assertEquals("", config("choosecity", "choosecity"));
	}

	@Test
	public void filterPickersListServerOptionsAndNextSearchesWithThePicks() {
		Phone_CallActivity a = home();
		a.findViewById(R.id.phone_stylenum).performClick();
		// Style before brand is refused with a toast, and so is colour before style below.
		assertEquals("请先选择手机品牌!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("苹果", "三星", "小米"), pick(R.id.phone_brand, Phone_BrandChoiceActivity.class, 1));
		a.findViewById(R.id.phone_color).performClick();
		assertEquals("请先选择手机型号!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Galaxy S6", "Galaxy Note4"), pick(R.id.phone_stylenum, Phone_StyleChoiceActivity.class, 1));
		assertEquals(Arrays.asList("白色", "黑色"), pick(R.id.phone_color, Phone_ColorChoiceActivity.class, 1));
		// Rows 3, 3, 2, 3 and 0 of these pickers yield the texts asserted next, from "3000-4000元"
		// to "FDD-LTE".
		pick(R.id.phone_prices, Phone_PricesChoiceActivity.class, 3);
		pick(R.id.phone_scale, Phone_ScaleChoiceActivity.class, 3);
		pick(R.id.phone_system, Phone_SystemChoiceActivity.class, 2);
		pick(R.id.phone_operator, Phone_OperatorChoiceActivity.class, 3);
		pick(R.id.phone_webmade, Phone_WebMadeChoiceActivity.class, 0);
		assertEquals(Arrays.asList("三星", "Galaxy Note4", "黑色", "3000-4000元", "5.5英寸以上", "32G", "电信版", "FDD-LTE"),
				Arrays.asList(text(a, R.id.phone_brand_text), text(a, R.id.phone_stylenum_text), text(a, R.id.phone_color_text),
						text(a, R.id.phone_prices_text), text(a, R.id.phone_scale_text), text(a, R.id.phone_system_text),
						text(a, R.id.phone_operator_text), text(a, R.id.phone_webmade_text)));

		a.findViewById(R.id.next).performClick();
		Phone_SearchResultActivity r = results(a);
		// Only one phone in the stub data matches all eight picks.
		assertEquals(Arrays.asList("三星 Galaxy Note4 32G 黑色"), rows(r.mListView, R.id.title));

		// a new brand clears the picks that hang on it
		pick(R.id.phone_brand, Phone_BrandChoiceActivity.class, 2);
		assertEquals("小米", text(a, R.id.phone_brand_text));
		// The style and storage picks both depend on the brand, so they are cleared as well.
		assertEquals("", text(a, R.id.phone_stylenum_text));
		assertEquals("", text(a, R.id.phone_system_text));
	}

	@Test
	public void keywordSearchListsMatchesAndSearchesAgainFromTheResults() {
		Phone_CallActivity a = home();
		a.findViewById(R.id.search).performClick();
		// An empty search box is refused before any request is sent.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.searchContent)).setText("note");
		a.findViewById(R.id.search).performClick();
		Phone_SearchResultActivity r = results(a);
		assertEquals(Arrays.asList("三星 Galaxy Note4 32G 白色", "三星 Galaxy Note4 32G 黑色", "小米 红米Note 8G 白色",
				"小米 红米Note 8G 黄色", "小米 小米Note 16G 白色", "小米 小米Note 64G 黑色"), rows(r.mListView, R.id.title));
		// Row 3 is "小米 红米Note 8G 黄色", whose price is shown with the "参考价：￥" prefix and two
		// decimals.
		assertEquals("参考价：￥899.00", rows(r.mListView, R.id.prices).get(3));

		((EditText) r.findViewById(R.id.searchContent)).setText("诺基亚");
		r.findViewById(R.id.search).performClick();
		idleUntil(() -> !r.dialog.isShowing());
		// With no match the empty-content view replaces the list.
		assertEquals(View.VISIBLE, r.findViewById(R.id.content_null).getVisibility());
		assertEquals(View.GONE, r.mListView.getVisibility());
	}

	@Test
	public void searchWithoutFiltersPagesEightAtATimeAndPullRefreshes() {
		Phone_CallActivity a = home();
		a.findViewById(R.id.next).performClick();
		Phone_SearchResultActivity r = results(a);
		ReFlashListView list = r.mListView;
		assertEquals(8, rows(list, R.id.title).size());
		// Pages hold 8 phones: loads give 16, then 20; a third load adds nothing, so 20 is the
		// whole set.
		for (int shown : new int[] { 16, 20, 20 }) {
			loadMore(list);
			idleUntil(() -> !list.isLoading);
			assertEquals(shown, rows(list, R.id.title).size());
		}
		pull(list);
		idleUntil(() -> !list.isLoading);
		// A pull refresh reloads the first page only, dropping back to 8 rows.
		assertEquals(8, rows(list, R.id.title).size());
	}

	static void loadMore(ReFlashListView list) {
		// Reporting the last visible row as the final adapter item, then an idle scroll state, is
		// what makes the list ask for its next page.
		int total = list.getAdapter().getCount();
		list.onScroll(list, 0, total, total);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void pull(ReFlashListView list) {
		// The first visible row is 0, so the list is at its top; the drag from y=10 to y=400 is a
		// 390-pixel pull down, released at its lowest point.
		list.onScroll(list, 0, 3, list.getAdapter().getCount());
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void failedLoadMoreOrRefreshFreesTheListAndTheNextPageFollowsTheRowsShown() {
		Phone_CallActivity a = home();
		a.findViewById(R.id.next).performClick();
		Phone_SearchResultActivity r = results(a);
		ReFlashListView list = r.mListView;
		Runnable more = () -> {
			loadMore(list);
			// Waiting on isLoading as well as the dialog means a failed load must reset that flag,
			// or this wait never ends.
			idleUntil(() -> !list.isLoading && !r.dialog.isShowing());
		};
		String down = "/street" + APIConstants.SearchPhoneListValidate;
		StubServer.down.add(down);
		more.run();
		StubServer.down.clear();
		more.run();
		// The failed load added nothing and the retry brought page 2, so a failure does not
		// advance the page counter.
		assertEquals(16, rows(list, R.id.title).size());
		StubServer.down.add(down);
		pull(list);
		idleUntil(() -> !list.isLoading && !r.dialog.isShowing());
		StubServer.down.clear();
		more.run();
		// After the failed refresh 16 rows remain, and the next load brings page 3 for 20 rows:
		// the page follows the rows shown.
		assertEquals(20, rows(list, R.id.title).size());
	}

	@Test
	public void phoneDetailShowsParameterAndPicturePages() {
		// "searchNext" set to "search" opens the results as a keyword search for searchContent.
		Intent intent = new Intent().putExtra("searchNext", "search").putExtra("searchContent", "iPhone 6 Plus");
		Phone_SearchResultActivity r = start(Phone_SearchResultActivity.class, intent);
		idleUntil(() -> !r.dialog.isShowing());
		r.mListView.performItemClick(null, 2, 2);
		Phone_SearchResultDetailActivity d = next(r, Phone_SearchResultDetailActivity.class);
		String page = "http://streetapp.example:8088/street/phone/showPhotos-validate.aspf?id=5&type=";
		// Position 2 is the phone with id 5; type=1 is the parameter page and type=2 the picture
		// page, toggled by the two tabs.
		assertEquals(page + "1", shadowOf(d.webView).getLastLoadedUrl());
		d.findViewById(R.id.pic_show).performClick();
		assertEquals(page + "2", shadowOf(d.webView).getLastLoadedUrl());
		d.findViewById(R.id.product_params).performClick();
		assertEquals(page + "1", shadowOf(d.webView).getLastLoadedUrl());
	}
}
