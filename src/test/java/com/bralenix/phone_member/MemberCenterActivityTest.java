/*
 * Checks where each member-centre row leads, first logged out and then logged in, along with the
 * push switch, sharing and the update check. tap() clicks a row and takes the next started intent
 * off the queue, so each assertion sees only the screen that its own tap opened.
 */
package com.bralenix.phone_member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone.chat.MessageActivity;
import com.bralenix.phone_config.MyConfig;
import com.bralenix.phone_game.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: the member centre, logged out and logged in. */
public class MemberCenterActivityTest extends AppTestBase {
	private MemberCenterActivity center;

	private Intent tap(int id) {
		center.findViewById(id).performClick();
		return shadowOf(center).getNextStartedActivity();
	}

	@Test
	public void loggedOutRowsAskForLoginLoggedInRowsOpenTheirScreens() {
		center = start(MemberCenterActivity.class, new Intent());
		TextView gologin = (TextView) center.findViewById(R.id.gologin);
		assertEquals("登录/注册", gologin.getText().toString());
		assertEquals(MemberCenterLoginActivity.class.getName(), tap(R.id.face_distroy).getComponent().getClassName());
		assertEquals(MemberCenterLoginActivity.class.getName(), tap(R.id.gologin).getComponent().getClassName());

		loginAsSeedMember();
		// The "info" broadcast makes the centre reload the member, so the name replaces the login
		// text.
		center.sendBroadcast(new Intent("info"));
		idleUntil(() -> gologin.getText().toString().equals("小明"));
		// The seed member's id, "1", must be passed to the rows' screens as an extra.
		assertEquals("1", tap(R.id.personchangeInformation).getStringExtra("memberid"));
		assertEquals(MemberCenterFaceDistroyActivity.class.getName(), tap(R.id.face_distroy).getComponent().getClassName());
		assertEquals("1", tap(R.id.groupShop_destroy).getStringExtra("userId"));
		assertEquals(MessageActivity.class.getName(), tap(R.id.chat_destroy).getComponent().getClassName());
		assertEquals(GameActivity.class.getName(), tap(R.id.game).getComponent().getClassName());

		tap(R.id.outLogin);
		// Logging out saves the member id as an empty string and puts the login text back.
		assertEquals("", config("member", "id"));
		assertEquals("登录/注册", gologin.getText().toString());
	}

	@Test
	public void pushSwitchShareAndUpdateCheck() {
		center = start(MemberCenterActivity.class, new Intent());
		// MyConfig.canPush is static, so the second tap restores it for later tests.
		boolean push = MyConfig.canPush;
		tap(R.id.pushSet);
		assertEquals(!push, MyConfig.canPush);
		tap(R.id.pushSet);

		tap(R.id.share);
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin_line).performClick();
		Intent chooser = shadowOf(center).getNextStartedActivity();
		// The share dialog's row starts a chooser wrapping an ACTION_SEND intent, and the dialog
		// must close.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		tap(R.id.check);
		idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
