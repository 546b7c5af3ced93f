/*
 * Tests the prize round opened from the member centre: its earlier winners list, the countdown,
 * joining, and the draw shared by two members. The draw test sleeps in real time until the round's
 * opening time, because that time is wall-clock, then idles the main looper so the countdown and
 * the draw can run. The other tests cover a failed load, which must close the dialog, and leaving
 * the screen, which must clear both handlers.
 */
package com.bralenix.phone_game;

import static com.bralenix.phone_member.MemberAccountTest.newMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

/** Job 25: the prize round from the member centre, its countdown, entering, and the draw at its opening time. */
public class GameActivityTest extends AppTestBase {
	@Test
	public void enterTheRoundAndTheDrawAtItsOpeningTimePicksOneEntrant() throws Exception {
		loginAsSeedMember();
		MemberCenterActivity centre = start(MemberCenterActivity.class, new Intent());
		centre.findViewById(R.id.game).performClick();
		GameActivity game = next(centre, GameActivity.class);
		// mPrizeInfo stays null until the round has loaded, so it serves as the load signal.
		idleUntil(() -> game.mPrizeInfo != null);
		assertEquals("第2期：139****1111", ((TextView) game.myAdapter.getView(0, null, null).findViewById(R.id.text)).getText());
		assertEquals("参与抽奖", text(game, R.id.joinText));
		// With hours and minutes both at zero, the round opens within the minute, which keeps the
		// draw test's real-time sleep short.
		assertTrue(text(game, R.id.timeText), text(game, R.id.timeText).matches("00时00分\\d\\d秒"));
		game.findViewById(R.id.joinText).performClick();
		idleUntil(() -> "已参与".equals(ShadowToast.getTextOfLatestToast()));
		// Reopening with the same intent shows that the member has already joined.
		GameActivity again = start(GameActivity.class, game.getIntent());
		idleUntil(() -> again.mPrizeInfo != null);
		assertEquals("等待开奖", text(again, R.id.joinText));
		String[] m = newMember("pw1234");
		// newMember returns the phone number in m[0] and the user id in m[1].
		GameActivity other = start(GameActivity.class, new Intent().putExtra("userId", m[1]));
		idleUntil(() -> other.mPrizeInfo != null);
		ShadowToast.reset();
		other.findViewById(R.id.joinText).performClick();
		idleUntil(() -> "已参与".equals(ShadowToast.getTextOfLatestToast()));

		long open = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(game.mPrizeInfo.getOpenTime()).getTime();
		// max keeps the sleep at zero or more if the opening time has already passed.
		Thread.sleep(Math.max(0, open - System.currentTimeMillis()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		idleUntil(() -> drawn(game) && drawn(other));
		boolean won = game.findViewById(R.id.yes_prize).getVisibility() == View.VISIBLE;
		// Exactly one of the two members wins: if one shows the prize view, the other shows the
		// no-prize view.
		assertEquals(won, other.findViewById(R.id.no_prize).getVisibility() == View.VISIBLE);
		assertEquals("奖品iPhone 6 16G，请您联系客服领取奖品", text(won ? game : other, R.id.yes_goods));
		// A phone number is masked as its first three digits, four stars, then everything from
		// index 7 onward.
		String winner = won ? "138****8000" : m[0].substring(0, 3) + "****" + m[0].substring(7);
		assertEquals(winner + " " + winner, text(game, R.id.num) + " " + text(other, R.id.num));
		// After the draw, the countdown text gains a day field and reads all zeros.
		assertEquals("00天00时00分00秒", text(game, R.id.timeText));
		assertEquals(2, game.appsShowAdapter.getCount());
	}

	@Test
	public void aFailedLoadClosesTheDialogAndJoinWaitsForTheRound() {
		loginAsSeedMember();
		StubServer.down.add("/street" + APIConstants.SearchPrizeDetailValidate);
		MemberCenterActivity centre = start(MemberCenterActivity.class, new Intent());
		centre.findViewById(R.id.game).performClick();
		GameActivity game = next(centre, GameActivity.class);
		idleUntil(() -> "服务器异常503".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(game.dialog.isShowing());
		// With no round loaded, the join click has no assertion; the test passes as long as the
		// click does not throw.
		game.findViewById(R.id.joinText).performClick();
	}

	@Test
	public void leavingTheScreenEndsItsCarouselAndCountdown() {
		loginAsSeedMember();
		MemberCenterActivity centre = start(MemberCenterActivity.class, new Intent());
		centre.findViewById(R.id.game).performClick();
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
		GameActivity game = c.get();
		idleUntil(() -> game.mPrizeInfo != null);
		// The carousel has a pending message 1 while the screen is alive.
		assertTrue(game.handlerAdv.hasMessages(1));
		game.findViewById(R.id.back).performClick();
		c.pause().stop().destroy();
		// After back and destroy, neither the carousel handler nor the countdown handler keeps
		// message 1.
		assertFalse(game.handlerAdv.hasMessages(1) || game.handler.hasMessages(1));
	}

	static boolean drawn(GameActivity game) {
		// A round counts as drawn once its join row is hidden.
		return game.findViewById(R.id.join_line).getVisibility() == View.GONE;
	}

	static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}
}
