/*
 * Drives chat end to end against StubServer. A member opens a conversation with a shop from a
 * quote's detail or a nearby repair shop, sends text and pictures, books a visit, opens a route,
 * and comes back through MessageActivity. Each test uses a member id built from System.nanoTime,
 * so the conversation list holds only that test's conversation, which fromConversationList relies
 * on. The seed conversation c1 belongs to the seed member. ChatUntil is also called directly, to
 * read what the server holds and to send messages as shop user 9005.
 */
package com.bralenix.phone.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_callprices.Phone_ShopDetailActivity;
import com.bralenix.phone_callprices.ShopDetailMapActivity;
import com.bralenix.phone_chatvo.Msg_ListInfo;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.phone_repair.Phone_RepairInCheckActivity;
import com.bralenix.phone_repair.Phone_RepairShopDetailActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Save;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_vo.ImmediateInfo;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Jobs 26 and 27: a fresh member chats with shop 5 (荔湾通讯), opened from a quote's shop detail. */
public class ChatTest extends AppTestBase {
	/**
	 * The member id of the current test, set by openChat or by the test itself, and passed to
	 * ChatUntil to read the server's copy of a conversation.
	 */
	String member;

	/** Logs a fresh member in, opens shop 5's detail for a 小米4 quote and taps chat; waits for the conversation. */
	ChatActivity chatFromShop() {
		// Saves 小米 as the brand; routeOfAConversationBegunWithNoBrand passes "" instead.
		return chatFromShop("小米");
	}

	ChatActivity chatFromShop(String brand) {
		// Waits for both conditions because a failed open also closes the loading dialog but
		// leaves conversation_id null, as failedOrRefusedConversationClosesTheLoadingDialog shows.
		ChatActivity chat = openChat(brand, "m" + System.nanoTime());
		idleUntil(() -> chat.conversation_id != null && !chat.dialog.isShowing());
		return chat;
	}

	/** Opens the chat as chatFromShop does, as the member ("" when none is logged in), without waiting. */
	ChatActivity openChat(String brand, String member) {
		this.member = member;
		// Config is written before the shop screen starts, since the screens read member, brand
		// and style from it. An empty member id leads the server to refuse the conversation with
		// 参数错误.
		AppsLocalConfig.saveConfig(app, "member", "id", member, 5, true);
		AppsLocalConfig.saveConfig(app, "phone", "brand", brand, 5, true);
		AppsLocalConfig.saveConfig(app, "phone", "style", "小米4", 5, true);
		ImmediateInfo quote = new ImmediateInfo();
		// Later checks rely on these values: user 9005 is the sender used in ChatUntil.SendMsg,
		// and 上下九路56号 is the address the visit dialog and the shop detail must show.
		quote.setShopId("5");
		quote.setShopName("荔湾通讯");
		quote.setUserId("9005");
		quote.setPrice("1899");
		quote.setLat("23.1300");
		quote.setLng("113.2450");
		quote.setAddress("上下九路56号");
		quote.setScore("4");
		// ImmediateInfo is Serializable through InCheckInfo, so it goes in as a Serializable
		// extra. The keys must match what Phone_ShopDetailActivity reads.
		Intent intent = new Intent().putExtra("mImmediateInfo", quote).putExtra("memo", "5英寸 移动4G").putExtra("callPBrand", "小米");
		Phone_ShopDetailActivity shop = start(Phone_ShopDetailActivity.class, intent);
		shop.findViewById(R.id.chat_line).performClick();
		return next(shop, ChatActivity.class);
	}

	/** Opens 我的消息 and the member's only conversation in it. */
	static ChatActivity fromConversationList() {
		// Uses whichever member id is in config. It needs exactly one conversation in the list;
		// with none, or with two, the wait times out after 20 s.
		MessageActivity messages = start(MessageActivity.class, new Intent());
		ListView list = messages.findViewById(R.id.messageList);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		return next(messages, ChatActivity.class);
	}

	/** Opens the shop of the member's only conversation from 我的消息. */
	static ActivityController<ToPhone_RepairShopDetailActivity> shopFromConversationList() {
		MessageActivity messages = start(MessageActivity.class, new Intent());
		ListView list = messages.findViewById(R.id.messageList);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		// Taps the row's imageview rather than the row itself, which opens the shop instead of the
		// chat.
		row(list, 0).findViewById(R.id.imageview).performClick();
		// A controller is returned rather than a built screen, so a test can pause or destroy the
		// shop later. The started class is not asserted here.
		return Robolectric.buildActivity(ToPhone_RepairShopDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
	}

	/** Opens the seed member's conversation c1 as 我的消息 does, with the extra message stored with it. */
	ChatActivity seedConversation(String extra) {
		loginAsSeedMember();
		// Passes the extras 我的消息 would pass for c1, with shop user 9001 and name 天河数码. The seed
		// member must be logged in because the server refuses other members' messages in c1.
		return start(ChatActivity.class, new Intent().putExtra("code", "5").putExtra("shop_user_id", "9001")
				.putExtra("conversation_id", "c1").putExtra("extra_msg", extra).putExtra("name", "天河数码"));
	}

	static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.content)).setText(text);
		chat.findViewById(R.id.send).performClick();
	}

	/** Books the visit at 上下九路56号 from the chat's visit dialog. */
	static void bookVisit(ChatActivity chat) {
		bookVisit(chat, "上下九路56号");
	}

	/** Books the visit at the address from the chat's visit dialog. */
	static void bookVisit(ChatActivity chat, String address) {
		chat.findViewById(R.id.goface).performClick();
		// getLatestDialog returns the newest dialog, so nothing may open another dialog between
		// the tap and this line. The address shown comes from what the conversation was opened
		// with.
		Dialog visit = ShadowDialog.getLatestDialog();
		assertEquals(address, text(visit.getWindow().getDecorView(), R.id.address));
		visit.findViewById(R.id.sure).performClick();
		// The wait ends only on the 提交成功 toast, which shows the booking reached the server.
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the route from the chat's visit dialog. */
	static <T extends Activity> T route(ChatActivity chat, Class<T> type) {
		chat.findViewById(R.id.goface).performClick();
		// Which map screen starts depends on how the chat was opened: from a shop detail it is
		// ShopDetailMapActivity, and from the conversation list it is ChatMapActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.line_daohang).performClick();
		return next(chat, type);
	}

	static View row(ListView list, int position) {
		// Passing no recycled view makes the adapter build a fresh row from its current data,
		// whether or not the list has laid itself out.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Bitmap picture() {
		// A small 40 by 30 picture of one colour that tests compress to PNG, both for the camera
		// file and for the gallery stream.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		return bitmap;
	}

	@Test
	public void chatFromShopSendsTextsAndPictureBooksVisitAndOpensRoute() throws Exception {
		ChatActivity chat = chatFromShop();
		assertEquals("荔湾通讯", text(chat.getWindow().getDecorView(), R.id.head_title));
		ListView list = chat.findViewById(R.id.chat_listView);
		// A new conversation starts empty.
		assertEquals(0, list.getAdapter().getCount());

		// Empty text only shows 请输入发送内容 and adds no row.
		send(chat, "");
		assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		send(chat, "小米4还有货吗？");
		// The input box is cleared right after sending.
		assertEquals("", ((EditText) chat.findViewById(R.id.content)).getText().toString());
		send(chat, "今天下午到店");
		// Both texts are already in the list without waiting, because sent rows are added locally.
		// The member's own messages use the right-hand bubble.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.right_rela).getVisibility());
		assertEquals("今天下午到店", text(row(list, 1), R.id.rightcontent));

		chat.findViewById(R.id.photo).performClick();
		// The photo button shows the sendphoto panel; tack_phone_line then starts the camera for a
		// result.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.sendphoto).getVisibility());
		chat.findViewById(R.id.tack_phone_line).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The picture is written to Save.photoPhoto before the result arrives, and the result
		// carries no data intent, so the chat must read that file rather than the intent.
		try (FileOutputStream out = new FileOutputStream(Save.photoPhoto)) {
			picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		// Confirming the preview uploads the picture; the upload has succeeded once 上传成功 appears.
		preview.findViewById(R.id.sure).performClick();
		idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		// the picture message makes the chat reload what the server holds
		List<Msg_ListInfo> held = ChatUntil.getConversation(member, "", chat.conversation_id).getMsg_list();
		// The server holds both texts and the picture. The picture is the third message, with type
		// "2" and content ending in .jpg even though a PNG was written.
		assertEquals(3, held.size());
		assertEquals("小米4还有货吗？", held.get(0).getContent());
		assertEquals("2", held.get(2).getType());
		assertTrue(held.get(2).getContent().endsWith(".jpg"));
		// The reload replaces chatList, so the wait compares the third local entry with the
		// server's content instead of only counting rows.
		idleUntil(() -> chat.chatList != null && chat.chatList.size() == 3 && chat.chatList.get(2).getContent().equals(held.get(2).getContent()));
		ImageView image = row(list, 2).findViewById(R.id.right_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		// The image is loaded asynchronously. Tapping it opens a full-size dialog, and tapping the
		// image in that dialog closes it.
		idleUntil(() -> image.getDrawable() != null);
		image.performClick();
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full.isShowing());
		full.findViewById(R.id.imageview).performClick();
		assertFalse(full.isShowing());

		bookVisit(chat);
		route(chat, ShopDetailMapActivity.class);
	}

	@Test
	public void conversationListShowsLastMessageAndDotOpensChatShopAndRoute() throws Exception {
		ChatActivity started = chatFromShop();
		send(started, "请问换屏多少钱？");
		// Waits until the server holds the member's message, so the shop's reply sent next is
		// ordered second.
		idleUntil(() -> ChatUntil.getConversation(member, "", started.conversation_id).getMsg_list().size() == 1);
		// Sends as shop user 9005 to the member; it returns true once the server accepts.
		assertTrue(ChatUntil.SendMsg(started.conversation_id, "1", "9005", member, "换屏380元"));

		MemberCenterActivity center = start(MemberCenterActivity.class, new Intent());
		center.findViewById(R.id.chat_destroy).performClick();
		// Kept as a controller so the list can be paused and resumed later to refresh it.
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
				shadowOf(center).getNextStartedActivity()).setup();
		MessageActivity messages = controller.get();
		ListView list = messages.findViewById(R.id.messageList);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		View row = row(list, 0);
		assertEquals("荔湾通讯", text(row, R.id.name));
		assertEquals("换屏380元", text(row, R.id.content));
		// The list shows a four-digit year; the chat rows below use a two-digit form. The two
		// formats differ on purpose, as the assertions show.
		assertTrue(text(row, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// The red dot marks the shop's unread reply.
		assertEquals(View.VISIBLE, row.findViewById(R.id.rednoti).getVisibility());

		shadowOf(list).performItemClick(0);
		ChatActivity chat = next(messages, ChatActivity.class);
		ListView talk = chat.findViewById(R.id.chat_listView);
		idleUntil(() -> talk.getAdapter().getCount() == 2);
		assertEquals("荔湾通讯", text(chat.getWindow().getDecorView(), R.id.head_title));
		assertEquals("请问换屏多少钱？", text(row(talk, 0), R.id.rightcontent));
		// The shop's message is drawn in the left-hand bubble.
		assertEquals(View.VISIBLE, row(talk, 1).findViewById(R.id.left_rela).getVisibility());
		assertEquals("换屏380元", text(row(talk, 1), R.id.leftcontent));
		assertTrue(text(row(talk, 1), R.id.chat_msg_time).matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// a push of the shop's next message refreshes the open chat
		assertTrue(ChatUntil.SendMsg(chat.conversation_id, "1", "9005", member, "今天有现货"));
		// The open chat reloads on this broadcast action; without it the list would stay at 2
		// rows.
		chat.sendBroadcast(new Intent("com.bralenix.MSG_CHAT_MSG"));
		idleUntil(() -> talk.getAdapter().getCount() == 3);
		// the visit and the route come from the extra message stored with the conversation
		bookVisit(chat);
		ChatMapActivity map = route(chat, ChatMapActivity.class);
		// The 2 s of looper time let the map draw. The overlays come from the position stored with
		// the conversation's extra message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(((MapView) map.findViewById(R.id.my_maps_view)).getMap().getOverlays().isEmpty());

		// Resuming reloads the list: the dot disappears because the chat was opened, and the last
		// message becomes the newest reply.
		controller.pause().resume();
		idleUntil(() -> row(list, 0).findViewById(R.id.rednoti).getVisibility() == View.GONE);
		assertEquals("今天有现货", text(row(list, 0), R.id.content));
		row(list, 0).findViewById(R.id.imageview).performClick();
		ToPhone_RepairShopDetailActivity shop = next(messages, ToPhone_RepairShopDetailActivity.class);
		ListView comments = shop.findViewById(R.id.shopdetail_listview);
		// Row 0 is the header, with the shop's address and a pager of its 3 pictures; more than 3
		// rows means comments have loaded below it.
		idleUntil(() -> comments.getAdapter().getCount() > 3);
		View header = comments.getAdapter().getView(0, null, comments);
		assertEquals("上下九路56号", text(header, R.id.introduce));
		assertEquals(3, ((ViewPager) header.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void conversationBegunAtANearbyRepairShopBooksItsVisitWithoutAPrice() {
		member = "m" + System.nanoTime();
		// The repair path reads repair_brand rather than brand, so only that key is saved here.
		AppsLocalConfig.saveConfig(app, "member", "id", member, 5, true);
		AppsLocalConfig.saveConfig(app, "phone", "repair_brand", "苹果", 5, true);
		Phone_RepairInCheckActivity near = start(Phone_RepairInCheckActivity.class,
				new Intent().putExtra("repair_brand", "苹果").putExtra("remark", "屏幕有划痕"));
		// map_check lists nearby shops; the first one is shop 3 at 中山五路20号, as the checks below
		// confirm.
		near.findViewById(R.id.map_check).performClick();
		ListView shops = near.findViewById(R.id.immediate_callprices_listview);
		idleUntil(() -> shops.getAdapter().getCount() > 0);
		shops.performItemClick(null, 0, 0);
		Phone_RepairShopDetailActivity shop = next(near, Phone_RepairShopDetailActivity.class);
		shop.findViewById(R.id.chat_line).performClick();
		ChatActivity started = next(shop, ChatActivity.class);
		idleUntil(() -> started.conversation_id != null && !started.dialog.isShowing());

		ChatActivity chat = fromConversationList();
		bookVisit(chat, "中山五路20号");
		// Reads the member's status-1 visits straight from the server. The booking must name shop
		// 3 with an empty price, since this path carries no quote.
		JSONObject visit = JSON.parseObject(post("/interview/searchInterview-validate.aspf", "userId", member, "status", "1"))
				.getJSONObject("data").getJSONArray("info").getJSONObject(0);
		assertEquals("3", visit.getString("shopId"));
		assertEquals("", visit.getString("price"));
	}

	@Test
	public void routeOfAConversationBegunWithNoBrandOpensTheMapWithoutARoute() {
		// a keyword search clears the brand, so the conversation keeps no position
		ChatActivity started = chatFromShop("");
		// Gives the conversation a message before it is opened again from the list.
		send(started, "在吗？");
		ChatActivity chat = fromConversationList();
		// With no brand saved, the conversation keeps an empty extra message.
		assertEquals("", chat.getIntent().getStringExtra("extra_msg"));
		ChatMapActivity map = route(chat, ChatMapActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// No overlay is drawn, and the map centres on the device latitude LAT instead.
		assertTrue(((MapView) map.findViewById(R.id.my_maps_view)).getMap().getOverlays().isEmpty());
		assertEquals(LAT, ((MapView) map.findViewById(R.id.my_maps_view)).getMap().getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void galleryPictureCanBeCancelledAndARefusedSendIsTakenBack() throws Exception {
		AppsLocalConfig.saveConfig(app, "member", "id", "m" + System.nanoTime(), 5, true);
		// a conversation of another member: the server refuses this member's messages in it
		Intent intent = new Intent().putExtra("code", "5").putExtra("shop_user_id", "9001").putExtra("conversation_id", "c1")
				.putExtra("extra_msg", "").putExtra("name", "天河数码");
		// c1 belongs to the seed member, so this fresh member's sends are refused.
		ChatActivity chat = start(ChatActivity.class, intent);
		ListView list = chat.findViewById(R.id.chat_listView);
		// Waits for the loading dialog to close before tapping anything.
		idleUntil(() -> !chat.dialog.isShowing());

		chat.findViewById(R.id.photo).performClick();
		chat.findViewById(R.id.phone_line).performClick();
		Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri uri = Uri.parse("content://gallery/images/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture().compress(Bitmap.CompressFormat.PNG, 100, png);
		// The app reads the picked picture through the resolver. The stream returns the PNG bytes,
		// and the cursor answers every column with one file path.
		shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(chat.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return "/sdcard/DCIM/IMG_0007.JPEG";
			}
		});
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Cancelling the preview closes it and sends nothing, so the list stays empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, list.getAdapter().getCount());

		send(chat, "你好");
		// The text row appears at once. When the server refuses it, 消息发送失败 is shown and the row is
		// removed again.
		assertEquals(1, list.getAdapter().getCount());
		idleUntil(() -> "消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void failedOrRefusedConversationClosesTheLoadingDialog() {
		// Making the status check fail must still close the loading dialog and leave no
		// conversation.
		StubServer.down.add("/chatserver/checkUserShopCommentStatus.action");
		ChatActivity failed = openChat("小米", "m" + System.nanoTime());
		idleUntil(() -> !failed.dialog.isShowing());
		assertEquals(null, failed.conversation_id);
		// Cleared at once, since down stays in force until cleared.
		StubServer.down.clear();
		// not logged in: the server refuses the empty member id
		ChatActivity refused = openChat("小米", "");
		idleUntil(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()) && !refused.dialog.isShowing());

		// Creates one conversation so the list has a row. Then the message-list request is made to
		// fail, and the chat opened from the list must still close its dialog.
		chatFromShop();
		StubServer.down.add("/streetchat/getCurConversationAllChartMsgList.action");
		ChatActivity chat = fromConversationList();
		idleUntil(() -> !chat.dialog.isShowing());
	}

	@Test
	public void visitOfAConversationWhoseExtraMessageHasNoRemarkOrPriceIsBooked() {
		// The extra message has no remark or price key, yet the dialog still shows its address and
		// the booking succeeds.
		bookVisit(seedConversation("{\"address\":\"天河路1号\",\"memo\":\"全网通\",\"lat\":\"23.1362\",\"lng\":\"113.2710\",\"shopId\":\"1\",\"brandstyle\":\"苹果\"}"),
				"天河路1号");
	}

	@Test
	public void chatRowsReuseTheViewsTheListRecycles() {
		ChatActivity chat = seedConversation("");
		ListView list = chat.findViewById(R.id.chat_listView);
		// c1 holds at least 4 messages in the seed data.
		idleUntil(() -> list.getAdapter().getCount() >= 4);
		View recycled = row(list, 0);
		// Passing row 0 back as the recycled view for position 3 must return that same view, now
		// switched to the left bubble with message 3's text.
		assertSame(recycled, list.getAdapter().getView(3, recycled, list));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.left_rela).getVisibility());
		assertEquals("这是实拍图，欢迎来店", text(recycled, R.id.leftcontent));
	}

	@Test
	public void shopScreenClosesItsLoadingDialogWhenDetailOrCommentsFailAndStopsItsPagerAtDestroy() {
		chatFromShop();
		// Paths in down carry the /street prefix the server sees, followed by the APIConstants
		// name.
		StubServer.down.add("/street" + APIConstants.SearchShopDetailValidate);
		ToPhone_RepairShopDetailActivity failed = shopFromConversationList().get();
		// A failed detail request must still close the loading dialog.
		idleUntil(() -> !failed.dialog.isShowing());

		StubServer.down.clear();
		StubServer.down.add("/street" + APIConstants.SearchShopCommentValidate);
		ActivityController<ToPhone_RepairShopDetailActivity> controller = shopFromConversationList();
		ToPhone_RepairShopDetailActivity shop = controller.get();
		LoadListView comments = shop.findViewById(R.id.shopdetail_listview);
		// A failed comment request shows 服务器异常503 and closes the dialog.
		idleUntil(() -> "服务器异常503".equals(ShadowToast.getTextOfLatestToast()) && !shop.dialog.isShowing());
		// scrolled to the end: the failed first page is asked for again, and fails again
		comments.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// isLoading turns true as soon as the scroll ends, before any reply arrives.
		assertTrue(comments.isLoading);
		idleUntil(() -> !comments.isLoading && !shop.dialog.isShowing());
		StubServer.down.clear();
		// With the path working again, the same scroll loads the first page of comments.
		comments.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> comments.getAdapter().getCount() > 3 && !comments.isLoading);

		// The picture pager keeps a pending message with what 1 to advance itself; destroying the
		// screen must remove it.
		assertTrue(shop.handlerAdv.hasMessages(1));
		controller.pause().stop().destroy();
		assertFalse(shop.handlerAdv.hasMessages(1));
	}
}
