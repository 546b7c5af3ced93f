/*
 * Drives the login, register and reset-password screens against the stub server, typing into
 * fields and clicking buttons the way a user would. post() sets up data directly on the server,
 * lastCode() reads the verification code it last issued for a phone, and StubServer.down makes
 * chosen paths fail so the error branches run. newMember, type, text, pickCity and pickFromGallery
 * are static so the other member tests can reuse them. Each flow checks the toast or screen state
 * after every step, so a refused step is caught before the next one runs.
 */
package com.bralenix.phone_member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.Utils;
import com.bralenix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Random;

import cn.jpush.android.api.JPushInterface;

/** Jobs 16-18: log in, register (and complete the profile), reset the password. */
public class MemberAccountTest extends AppTestBase {
	/**
	 * Shared by the phone numbers and gallery uris; two draws can collide, and nothing here guards
	 * against that.
	 */
	static final Random random = new Random();

	@Test
	public void loginChecksThePhoneSavesTheMemberAndRegistersThePushAlias() throws Exception {
		String[] m = newMember("abc12345");
		// The nickname is saved first so the centre can be checked below for showing it after
		// login.
		post(APIConstants.SaveUserInfoValidate, "id", m[1], "nickName", "阿强", "phone", m[0]);
		MemberCenterActivity centre = start(MemberCenterActivity.class, new Intent());
		centre.findViewById(R.id.gologin).performClick();
		MemberCenterLoginActivity login = next(centre, MemberCenterLoginActivity.class);
		// Swapping the leading 1 for a 2 fails the phone-format check on the device, so the toast
		// is there at once with no wait.
		type(login, R.id.loginName, "2" + m[0].substring(1));
		type(login, R.id.loginPass, "abc12345");
		login.findViewById(R.id.login).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(login, R.id.loginName, m[0]);
		// One character short of the real password, so the server rejects the login.
		type(login, R.id.loginPass, "abc1234");
		login.findViewById(R.id.login).performClick();
		idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.loginPass, "abc12345");
		// With the login path down the dialog closes but the screen stays open; the same click
		// succeeds once the failure is cleared.
		StubServer.down.add("/street" + APIConstants.Userlogin);
		login.findViewById(R.id.login).performClick();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		StubServer.down.clear();
		login.findViewById(R.id.login).performClick();
		idleUntil(login::isFinishing);
		assertEquals(m[1], config("member", "id"));
		// After a successful login the push alias must be the fixed prefix followed by the member
		// id.
		assertEquals("shoujijie" + m[1], JPushInterface.getAlias());
		idleUntil(() -> text(centre, R.id.gologin).equals("阿强"));
	}

	@Test
	public void registerWithCodeAndAgreementThenCompleteTheProfile() throws Exception {
		// Random eight-digit suffix, zero-padded: a draw of 42 gives "13700000042".
		String phone = "137" + String.format("%08d", random.nextInt(100000000));
		MemberCenterLoginActivity login = start(MemberCenterLoginActivity.class, new Intent());
		login.findViewById(R.id.register).performClick();
		MemberCenterRegisterActivity register = next(login, MemberCenterRegisterActivity.class);
		// Ten digits fails the format check before any request is made.
		type(register, R.id.register_num, "1234567890");
		register.findViewById(R.id.get).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_num, phone);
		register.findViewById(R.id.get).performClick();
		// The resend button counts down from 60. After 50 seconds it still shows seconds and is
		// disabled; after 65 in all it has reset and is enabled again.
		idleUntil(() -> text(register, R.id.get).equals("60秒"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		assertTrue(text(register, R.id.get).matches("\\d+秒"));
		assertFalse(register.findViewById(R.id.get).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("重新获取", text(register, R.id.get));
		assertTrue(register.findViewById(R.id.get).isEnabled());
		String code = lastCode(phone);
		// Chooses a code sure to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(register, R.id.vCode, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.setpass, "pass9876");
		type(register, R.id.real_pass, "pass9876");
		register.findViewById(R.id.check_agree).performClick();
		MemberCenterAgreeActivity agree = next(register, MemberCenterAgreeActivity.class);
		assertEquals(APIConstants.Server + "/public/agreement.html", shadowOf(agree.webView).getLastLoadedUrl());
		// The agreement starts ticked, so this first click unticks it and the register below is
		// refused; the second click ticks it again.
		register.findViewById(R.id.choose).performClick();
		register.findViewById(R.id.member_register).performClick();
		assertEquals("请勾选协议!", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.choose).performClick();
		StubServer.down.add("/street" + APIConstants.UserRegiste);
		register.findViewById(R.id.member_register).performClick();
		idleUntil(() -> !register.dialog.isShowing());
		// The failing register path must close the dialog and show the server-error toast.
		assertEquals("服务器异常503", ShadowToast.getTextOfLatestToast());
		StubServer.down.clear();
		register.findViewById(R.id.member_register).performClick();
		idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.vCode, code);
		register.findViewById(R.id.member_register).performClick();
		idleUntil(register::isFinishing);
		String id = config("member", "id");
		assertEquals("shoujijie" + id, JPushInterface.getAlias());
		// Registering opens the profile screen with the new member's id, and the screen fills in
		// the phone that was registered.
		MemberCenterWhiterInformationActivity profile = next(register, MemberCenterWhiterInformationActivity.class);
		assertEquals(id, profile.memberid);
		idleUntil(() -> text(profile, R.id.phone).equals(phone));
		type(profile, R.id.name, "小红");
		profile.findViewById(R.id.save).performClick();
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.city_line).performClick();
		// Row 3 then row 1 are picked through pickCity, and the city field must show the province
		// and city joined.
		pickCity(profile, 3, 1);
		assertEquals("浙江省宁波市", text(profile, R.id.city));
		pickFromGallery(profile, "/sdcard/DCIM/a.png");
		idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		profile.findViewById(R.id.save).performClick();
		idleUntil(profile::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Reads the profile back from the server and checks nickname, province, city and uploaded
		// picture path in one string.
		JSONObject user = JSON.parseObject(post(APIConstants.EditUserInfoValidate, "id", id)).getJSONObject("data").getJSONObject("info");
		assertEquals("小红 浙江 宁波 " + profile.Totallpath, user.getString("nickName") + " " + user.getString("province") + " "
				+ user.getString("city") + " " + user.getString("logPath"));
		assertTrue(profile.Totallpath.matches("http://upload.example:8088/chat/files/u\\d+.jpg"));
	}

	@Test
	public void resetPasswordWithCode() throws Exception {
		String phone = newMember("old111")[0];
		MemberCenterLoginActivity login = start(MemberCenterLoginActivity.class, new Intent());
		login.findViewById(R.id.forgetPass).performClick();
		MemberCenterForgetPassActivity forget = next(login, MemberCenterForgetPassActivity.class);
		// newMember always uses a 139 prefix, so swapping it for 136 gives a number no test has
		// registered.
		type(forget, R.id.register_num, "136" + phone.substring(3));
		forget.findViewById(R.id.get).performClick();
		idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.register_num, phone);
		forget.findViewById(R.id.get).performClick();
		idleUntil(() -> text(forget, R.id.get).equals("60秒"));
		type(forget, R.id.vCode, lastCode(phone));
		type(forget, R.id.setpass, "new222");
		// One character short of the first password, so the mismatch is caught on the device.
		type(forget, R.id.real_pass, "new22");
		forget.findViewById(R.id.member_change).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.real_pass, "new222");
		// Keeps the real code typed above so it can be swapped for a wrong one and then restored.
		String code = text(forget, R.id.vCode);
		type(forget, R.id.vCode, code.equals("000000") ? "111111" : "000000");
		forget.findViewById(R.id.member_change).performClick();
		idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		type(forget, R.id.vCode, code);
		forget.findViewById(R.id.member_change).performClick();
		idleUntil(forget::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Logs in straight against the server with the MD5 of each password, and each reply must
		// carry the code expected for the new and the old password.
		assertTrue(post(APIConstants.Userlogin, "phone", phone, "password", Utils.MD5("new222")).contains("10001"));
		assertTrue(post(APIConstants.Userlogin, "phone", phone, "password", Utils.MD5("old111")).contains("10002"));
	}

	/** Picks the province and city at these rows on the screens that the activity's city row opened. */
	static void pickCity(Activity from, int province, int city) {
		// Rows are clicked at their plain positions here with no offset. Each list is awaited
		// because it fills only after the screen starts. The final idle() lets the picked city
		// reach the calling screen.
		ProvinceActivity provinces = next(from, ProvinceActivity.class);
		idleUntil(() -> provinces.mlistview.getAdapter() != null);
		provinces.mlistview.performItemClick(null, province, province);
		CityActivity cities = next(provinces, CityActivity.class);
		idleUntil(() -> cities.mlistview.getAdapter() != null);
		cities.mlistview.performItemClick(null, city, city);
		idle();
	}

	/** Picks a 50x50 picture from the gallery on the screen's avatar row; path is its file as the gallery gives it (or null). */
	static void pickFromGallery(Activity a, String path) {
		// A fresh uri for each call, so repeated picks on the same screen never share a cursor or
		// a stream.
		Uri uri = Uri.parse("content://gallery/" + random.nextInt(1000000));
		// A cursor that answers any column with index 0 and returns the given path, so passing
		// null covers a gallery that gives no file path.
		shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return path;
			}
		});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 50x50 PNG is registered as the uri's stream, so the screen can read the picture
		// through the content resolver whatever path the cursor gives.
		Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		a.findViewById(R.id.head_line).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		// Looks the view up through the window's decor view and hands off to the View overload,
		// which also serves adapter rows.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Registers a new member with the password as the register screen would; returns its phone and id. */
	public static String[] newMember(String password) throws Exception {
		// Requests a code of type "1" for a new 139 number, then registers with the password's MD5
		// and that code. Returns the phone and the id from the register reply.
		String phone = "139" + String.format("%08d", random.nextInt(100000000));
		post(APIConstants.GetvCode, "phone", phone, "type", "1");
		String reply = post(APIConstants.UserRegiste, "phone", phone, "password", Utils.MD5(password), "validCode", lastCode(phone));
		return new String[] { phone, JSON.parseObject(reply).getJSONObject("data").getString("id") };
	}
}
