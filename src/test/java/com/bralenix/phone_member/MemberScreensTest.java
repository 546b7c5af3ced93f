/*
 * Drives the member centre's profile editor, face-to-face records, group-buy history and district
 * list against the stub server. Each test registers a fresh member with newMember, seeds its
 * records with direct post() calls, and opens the centre logged in as that member through
 * centreOf. StubServer.down fails chosen paths to show that each failure closes its dialog, clears
 * the list's loading flag and allows the same page to be asked for again. Lists page ten records
 * at a time, so eleven records test paging.
 */
package com.bralenix.phone_member;

import static com.bralenix.phone_member.MemberAccountTest.newMember;
import static com.bralenix.phone_member.MemberAccountTest.pickCity;
import static com.bralenix.phone_member.MemberAccountTest.pickFromGallery;
import static com.bralenix.phone_member.MemberAccountTest.text;
import static com.bralenix.phone_member.MemberAccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_groupbuy.GroupShopDetailActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Save;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 20-22 and 28: the member centre's profile, face-to-face and group-buy records; the district list. */
public class MemberScreensTest extends AppTestBase {

	@Test
	public void editProfileWithCameraAvatarAndCity() throws Exception {
		String[] m = newMember("pw1234");
		MemberCenterActivity centre = centreOf(m[1]);
		centre.findViewById(R.id.personchangeInformation).performClick();
		MemberCenterInformationActivity info = next(centre, MemberCenterInformationActivity.class);
		idleUntil(() -> text(info, R.id.phone).equals(m[0]));
		info.findViewById(R.id.save).performClick();
		// Saving with an empty nickname is refused first; a ten-digit phone is refused next,
		// before any request.
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		type(info, R.id.name, "老王");
		type(info, R.id.phone, m[0].substring(1));
		info.findViewById(R.id.save).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(info, R.id.phone, m[0]);

		info.findViewById(R.id.head_line).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		Intent camera = shadowOf(info).getNextStartedActivity();
		// The camera result carries no data, so the screen reads the photo from Save.photoPhoto,
		// which must be written before the result arrives.
		try (FileOutputStream out = new FileOutputStream(Save.photoPhoto)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(info.Totallpath, info.Totallpath.startsWith("http://upload.example:8088/chat/files/"));
		// The uploaded file must match byte for byte what the screen left at Save.upImagePath.
		assertArrayEquals(Files.readAllBytes(Paths.get(Save.upImagePath)), new URL(info.Totallpath).openStream().readAllBytes());
		// A gallery pick with a file path and one with null must each upload and change the
		// picture path.
		for (String path : new String[] { "/sdcard/DCIM/IMG_2.JPEG", null }) {
			String before = info.Totallpath;
			pickFromGallery(info, path);
			idleUntil(() -> !before.equals(info.Totallpath));
		}

		info.findViewById(R.id.city_line).performClick();
		pickCity(info, 0, 1);
		assertEquals("广东省深圳市", text(info, R.id.city));
		info.findViewById(R.id.save).performClick();
		idleUntil(info::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> text(centre, R.id.gologin).equals("老王"));
		JSONObject user = JSON.parseObject(post(APIConstants.EditUserInfoValidate, "id", m[1])).getJSONObject("data").getJSONObject("info");
		// Reads the saved profile back from the server to check province, city and picture path.
		assertEquals("广东 深圳 " + info.Totallpath, user.getString("province") + " " + user.getString("city") + " " + user.getString("logPath"));
	}

	@Test
	public void faceToFaceRecordsPageMarkDoneAndRateTheShop() throws Exception {
		String[] m = newMember("pw1234");
		post(APIConstants.SaveUserInfoValidate, "id", m[1], "nickName", "阿伟", "phone", m[0]);
		// Eleven records spread over shops 2 to 5 (i % 4 + 2, so i = 1 gives shop 3), priced "100"
		// to "1100".
		for (int i = 1; i <= 11; i++) {
			post(APIConstants.SaveInterviewValidate, "userId", m[1], "shopId", String.valueOf(i % 4 + 2), "detail", "机型" + i, "price", i + "00",
					"remark", "备注" + i);
		}
		MemberCenterActivity centre = centreOf(m[1]);
		centre.findViewById(R.id.face_distroy).performClick();
		MemberCenterFaceDistroyActivity face = next(centre, MemberCenterFaceDistroyActivity.class);
		// The dialog is null until the first request starts, so the wait checks for that before
		// reading isShowing.
		idleUntil(() -> face.dialog != null && !face.dialog.isShowing());
		// No record has been marked done, so the finished tab is empty.
		assertEquals(0, face.mMemberCenterFaceDestroyFinishAdapter.getCount());
		face.findViewById(R.id.infinish).performClick();
		// The pending tab shows the first page of ten, and onLoad fetches page two to reach
		// eleven.
		idleUntil(() -> face.mMemberCenterFaceDestroyInFinishAdapter.getCount() == 10);
		face.onLoad();
		idleUntil(() -> face.mMemberCenterFaceDestroyInFinishAdapter.getCount() == 11);
		// Position 10 is the oldest record, price "100" shown as ￥100.00, so the list runs newest
		// first.
		View row = face.mMemberCenterFaceDestroyInFinishAdapter.getView(10, null, face.face_destroyunfinishList);
		assertEquals("手机型号：机型1 ￥100.00 备注：备注1", text(row, R.id.style) + " " + text(row, R.id.prices) + " " + text(row, R.id.remark));
		row.findViewById(R.id.finishText).performClick();
		// Marking it done leaves ten pending records, with the second-oldest now last.
		idleUntil(() -> "已完成".equals(ShadowToast.getTextOfLatestToast()) && face.pendingList.size() == 10);
		assertEquals("机型2", face.pendingList.get(9).getDetail());

		face.findViewById(R.id.finish).performClick();
		idleUntil(() -> face.mMemberCenterFaceDestroyFinishAdapter.getCount() == 1);
		row = face.mMemberCenterFaceDestroyFinishAdapter.getView(0, null, face.face_destroyfinishList);
		assertEquals("评价", text(row, R.id.pingjiaBtn));
		row.findViewById(R.id.pingjiaBtn).performClick();
		EvaluationActivity rate = next(face, EvaluationActivity.class);
		rate.findViewById(R.id.sure).performClick();
		// Sure is refused with no star chosen, then again with stars but no comment text.
		assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
		rate.findViewById(R.id.star4).performClick();
		rate.findViewById(R.id.sure).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		type(rate, R.id.content, "屏幕换得很快");
		rate.findViewById(R.id.sure).performClick();
		idleUntil(rate::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Reopening the rating screen with the same intent must be refused by the server, because
		// this record is already rated.
		EvaluationActivity again = start(EvaluationActivity.class, rate.getIntent());
		type(again, R.id.content, "再评一次");
		again.findViewById(R.id.star5).performClick();
		again.findViewById(R.id.sure).performClick();
		idleUntil(() -> "您已评价，不能再评价了！！亲".equals(ShadowToast.getTextOfLatestToast()));

		face.findViewById(R.id.finish).performClick();
		// Reloads the finished tab until the rated record's status changes.
		idleUntil(() -> "3".equals(face.finishedList.get(0).getStatus()));
		row = face.mMemberCenterFaceDestroyFinishAdapter.getView(0, null, face.face_destroyfinishList);
		assertEquals("已完成 评价：屏幕换得很快", text(row, R.id.pingjiaBtn) + " " + text(row, R.id.pingjia));
		// The star row holds four children, matching the fourth star tapped.
		assertEquals(4, ((LinearLayout) row.findViewById(R.id.star_line)).getChildCount());
		String shopId = rate.getIntent().getStringExtra("shopId");
		// The comment must appear in the shop's comment list under the member's nickname.
		assertTrue(post(APIConstants.SearchShopCommentValidate, "shopId", shopId, "page", "1").contains("{\"nickName\":\"阿伟\",\"memo\":\"屏幕换得很快\""));
	}

	@Test
	public void faceToFaceFailuresCloseTheDialogsAndTheReturnReloadsTheFirstPage() throws Exception {
		String[] m = newMember("pw1234");
		for (int i = 1; i <= 11; i++) {
			doneInterview(m[1], i + "00");
		}
		MemberCenterActivity centre = centreOf(m[1]);
		centre.findViewById(R.id.face_distroy).performClick();
		// Built through a controller so the screen can be restarted later to show the reload.
		ActivityController<MemberCenterFaceDistroyActivity> c = Robolectric.buildActivity(MemberCenterFaceDistroyActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup();
		MemberCenterFaceDistroyActivity face = c.get();
		idleUntil(() -> face.finishedList.size() == 10 && !face.dialog.isShowing());
		// With the search path down, both refresh and load must close the dialog and leave neither
		// list marked as loading, so a later load is not blocked.
		StubServer.down.add("/street" + APIConstants.SearchInterviewValidate);
		face.onReflash();
		idleUntil(() -> !face.dialog.isShowing());
		assertFalse(face.face_destroyfinishList.isLoading || face.face_destroyunfinishList.isLoading);
		face.onLoad();
		idleUntil(() -> !face.dialog.isShowing());
		StubServer.down.clear();
		// Once the failure is cleared, onLoad asks for the failed page again and the list reaches
		// eleven; the newest, priced "1100", is first.
		face.onLoad();
		idleUntil(() -> face.finishedList.size() == 11);
		assertEquals("￥1100.00", text(face.mMemberCenterFaceDestroyFinishAdapter.getView(0, null, null), R.id.prices));

		face.mMemberCenterFaceDestroyFinishAdapter.getView(0, null, null).findViewById(R.id.pingjiaBtn).performClick();
		EvaluationActivity rate = next(face, EvaluationActivity.class);
		// With the rating path down, the dialog closes, the error toast shows and the rating
		// screen stays open.
		StubServer.down.add("/street" + APIConstants.SaveEvaluateValidate);
		rate.findViewById(R.id.star3).performClick();
		type(rate, R.id.content, "还行");
		rate.findViewById(R.id.sure).performClick();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("服务器异常503", ShadowToast.getTextOfLatestToast());
		assertFalse(rate.isFinishing());

		// A twelfth done record with an empty price; restarting the screen reloads page one, so
		// the list drops back to ten with the new record first and its price text empty.
		doneInterview(m[1], "");
		c.pause().stop().restart().resume();
		idleUntil(() -> !face.dialog.isShowing());
		assertEquals(10, face.finishedList.size());
		assertEquals("", text(face.mMemberCenterFaceDestroyFinishAdapter.getView(0, null, null), R.id.prices));
	}

	@Test
	public void groupBuyHistoryFailuresCloseTheDialogAndTheFailedPageIsAskedForAgain() throws Exception {
		String[] m = newMember("pw1234");
		// Joining the same group buy eleven times gives eleven history rows, one more than a page.
		for (int i = 0; i < 11; i++) {
			post(APIConstants.JoinGroupBuyingValidate, "userId", m[1], "id", "p1");
		}
		MemberCenterActivity centre = centreOf(m[1]);
		centre.findViewById(R.id.groupShop_destroy).performClick();
		MemberCenterGroupShopDistroyActivity history = next(centre, MemberCenterGroupShopDistroyActivity.class);
		idleUntil(() -> history.allList.size() == 10 && !history.dialog.isShowing());
		// Refresh and load fail in turn, and the failed page is then asked for again until all
		// eleven rows are there.
		StubServer.down.add("/street" + APIConstants.SearchGroupBuyingHistoryValidate);
		history.onReflash();
		idleUntil(() -> !history.dialog.isShowing());
		assertFalse(((ReFlashListView) history.findViewById(R.id.groupbuyList)).isLoading);
		history.onLoad();
		idleUntil(() -> !history.dialog.isShowing());
		StubServer.down.clear();
		history.onLoad();
		idleUntil(() -> history.allList.size() == 11);
	}

	@Test
	public void groupBuyHistoryOpensTheGroupBuy() throws Exception {
		String[] m = newMember("pw1234");
		post(APIConstants.JoinGroupBuyingValidate, "userId", m[1], "id", "g1");
		MemberCenterActivity centre = centreOf(m[1]);
		centre.findViewById(R.id.groupShop_destroy).performClick();
		MemberCenterGroupShopDistroyActivity history = next(centre, MemberCenterGroupShopDistroyActivity.class);
		idleUntil(() -> history.allList.size() == 1);
		View row = history.mMemberCenterGroupShopDistroyAdapter.getView(0, null, null);
		assertTrue(text(row, R.id.timeText).matches("团购时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// With one record there is no second page, so loading more leaves the list at one.
		history.onLoad();
		idleUntil(() -> !history.dialog.isShowing());
		assertEquals(1, history.allList.size());
		ListView list = history.findViewById(R.id.groupbuyList);
		// Position 1 is history row 0.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(GroupShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The history row opens the group-buy detail with its id, code and the member's id as
		// extras.
		assertEquals("g1 2 " + m[1], detail.getStringExtra("id") + " " + detail.getStringExtra("code") + " " + detail.getStringExtra("userId"));
	}

	@Test
	public void districtsOfTheCityGivenByIntent() {
		// Row 3 of the provinces and row 0 of its cities select the city whose districts are
		// listed.
		Intent intent = new Intent().putExtra("allstr", "浙江省杭州市").putExtra("cityposition", 0).putExtra("provinceposition", 3);
		AreaActivity area = start(AreaActivity.class, intent);
		idleUntil(() -> area.adapter != null);
		assertEquals(3, area.adapter.getCount());
		assertEquals("滨江区", text(area.adapter.getView(2, null, null), R.id.brandname));
		// Row 2 is clicked at position 2 with no offset; the screen finishes and broadcasts "area"
		// with the full place text and the district name.
		area.mlistview.performItemClick(null, 2, 2);
		assertTrue(area.isFinishing());
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("area 浙江省杭州市滨江区 滨江区", sent.getAction() + " " + sent.getStringExtra("allstr") + " " + sent.getStringExtra("areaName"));
	}

	/** Saves a face-to-face record of the member at a shop and marks it done, as the shop would. */
	static void doneInterview(String userId, String price) {
		post(APIConstants.SaveInterviewValidate, "userId", userId, "shopId", "2", "detail", "", "price", price, "remark", "");
		String pending = post(APIConstants.SearchInterviewValidate, "userId", userId, "status", "1", "page", "1");
		// Each earlier call has already marked its own record, so the first pending record on page
		// one is the one just saved.
		post(APIConstants.UpdateInterviewValidate, "id", JSON.parseObject(pending).getJSONObject("data").getJSONArray("info").getJSONObject(0).getString("id"), "status", "1");
	}

	/** The member centre with the member logged in. */
	MemberCenterActivity centreOf(String id) {
		// Saved before start() so the centre opens already logged in as this member.
		AppsLocalConfig.saveConfig(app, "member", "id", id, 5, true);
		return start(MemberCenterActivity.class, new Intent());
	}
}
