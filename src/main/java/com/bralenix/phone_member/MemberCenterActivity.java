/*
 * Member centre screen driven by the stored member id. showMember reads the id from local config,
 * resets the head image and title, and fetches the profile from the server when an id exists.
 * Back, the push switch, share and update check work for everyone; every other row first needs an
 * id and otherwise opens login. One AppsHttpRequest serves both the profile and the update check,
 * so UrlStyle records which request was sent last, and httpRequestDidFinish parses the response by
 * it. A broadcast with action info reruns showMember, and the share dialog's three choices all
 * open the system share chooser.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone.chat.MessageActivity;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_config.MyConfig;
import com.bralenix.phone_game.GameActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ShareFaceTalkDialog;
import com.bralenix.phone_vo.MemberInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心：未登录时各项都进入登录；登录后显示头像昵称，进入资料、面谈记录、团购记录、消息、抽奖
 */
public class MemberCenterActivity extends Activity implements View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener, ShareFaceTalkDialog.ShareDialogListener {
	/**
	 * Tags stored in UrlStyle; they tell httpRequestDidFinish which response shape to expect.
	 */
	private static final String POSTONE = "1";// 会员信息
	private static final String POSTTWO = "2";// 检查更新
	/**
	 * Holds the tag of the most recently sent request; a response is parsed by whatever tag this
	 * holds when it arrives.
	 */
	private String UrlStyle = POSTONE;
	private ImageView headImage;
	private TextView gologin, switchText, versionText;
	/**
	 * An empty string means not logged in; onClick checks it for every row except back, pushSet,
	 * share and check.
	 */
	private String memberid;
	private String versionName;
	private AppsHttpRequest request;
	private CustomProgress dialog;
	private ShareFaceTalkDialog shareDialog;
	/**
	 * Every id here gets this activity as its click listener. gologin has no case of its own, so
	 * when logged in, tapping it falls to the default branch and does nothing.
	 */
	private static final int[] rows = { R.id.back, R.id.gologin, R.id.personchangeInformation, R.id.face_distroy,
			R.id.groupShop_destroy, R.id.chat_destroy, R.id.game, R.id.pushSet, R.id.share, R.id.check, R.id.outLogin };

	/**
	 * Any broadcast with action info makes the screen reload the member from local config.
	 */
	private BroadcastReceiver infoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showMember();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_member_layout);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.LoadingDialog, this);
		shareDialog = new ShareFaceTalkDialog(this, R.style.FaceDialog, this);
		headImage = (ImageView) findViewById(R.id.headImage);
		gologin = (TextView) findViewById(R.id.gologin);
		switchText = (TextView) findViewById(R.id.switchText);
		versionText = (TextView) findViewById(R.id.version);
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		// If the package lookup throws, the version shows as empty and is compared as empty in the
		// update check.
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			versionName = "";
		}
		versionText.setText("当前版本：" + versionName);
		// The switch only mirrors MyConfig.canPush, a static flag; nothing in this screen stores
		// it.
		switchText.setBackgroundResource(MyConfig.canPush ? R.drawable.switch_on : R.drawable.switch_off);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(infoReceiver, new IntentFilter("info"));
		showMember();
	}

	private void showMember() {
		// Falls back to "" when no id was ever saved, and logout also stores "", so both cases
		// mean logged out.
		memberid = String.valueOf(AppsLocalConfig.readConfig(this, "member", "id", "", 5));
		// Defaults are set first, so a logout, an empty response or a failed request leaves the
		// logged-out look.
		headImage.setImageResource(R.drawable.man_default);
		gologin.setText("登录/注册");
		if (!TextUtils.isEmpty(memberid)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", memberid);
			UrlStyle = POSTONE;
			dialog.show("加载中");
			// The loading dialog opened above is closed in both the finish and the fail callback.
			request.request(this, APIConstants.Server + APIConstants.EditUserInfoValidate, params);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.back) {
			Utils.onback(this);
			return;
		}
		if (v.getId() == R.id.pushSet) {
			// Toggled in memory only, by flipping the static flag that other screens share.
			MyConfig.canPush = !MyConfig.canPush;
			switchText.setBackgroundResource(MyConfig.canPush ? R.drawable.switch_on : R.drawable.switch_off);
			return;
		}
		if (v.getId() == R.id.share) {
			shareDialog.show();
			return;
		}
		if (v.getId() == R.id.check) {
			UrlStyle = POSTTWO;
			dialog.show("查询更新信息");
			// Sends an empty parameter map, so the update check does not need a login.
			request.request(this, APIConstants.Server + APIConstants.findPublicDetail, new HashMap<String, String>());
			return;
		}
		// Guard: every row handled below needs a member id, so without one the user is sent to
		// login instead.
		if (TextUtils.isEmpty(memberid)) {
			intent.setClass(this, MemberCenterLoginActivity.class);
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
		case R.id.personchangeInformation:
			intent.putExtra("memberid", memberid);
			intent.setClass(this, MemberCenterInformationActivity.class);
			break;
		case R.id.face_distroy:
			intent.putExtra("userId", memberid);
			intent.setClass(this, MemberCenterFaceDistroyActivity.class);
			break;
		case R.id.groupShop_destroy:
			intent.putExtra("userId", memberid);
			intent.setClass(this, MemberCenterGroupShopDistroyActivity.class);
			break;
		case R.id.chat_destroy:
			intent.setClass(this, MessageActivity.class);
			break;
		case R.id.game:
			intent.putExtra("userId", memberid);
			intent.setClass(this, GameActivity.class);
			break;
		case R.id.outLogin:
			// Logout blanks the stored id with a synchronous commit, then redraws; the redraw now
			// skips the profile request.
			AppsLocalConfig.saveConfig(this, "member", "id", "", 5, true);
			showMember();
			return;
		// Ids with no case here, such as gologin when already logged in, do nothing.
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// An empty body is ignored, leaving the defaults that showMember set.
		if (TextUtils.isEmpty(response)) {
			return;
		}
		if (UrlStyle.equals(POSTTWO)) {
			JSONObject json = JSON.parseObject(response);
			// data.info is read only when status equals the string 10001; any other status shows
			// the server's msg instead.
			if (json.getString("status").equals("10001")) {
				String newest = json.getJSONObject("data").getJSONObject("info").getString("versionName");
				// This is plain string equality, so any difference from the installed versionName,
				// older or newer, is reported as a new version.
				Toast.makeText(this, versionName.equals(newest) ? "已是最新版本" : "发现新版本：" + newest, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Any response that arrives while UrlStyle is POSTONE is parsed as MemberInfo.
		MemberInfo mMemberInfo = JSON.parseObject(response, MemberInfo.class);
		// Checking memberid again keeps a profile that arrives after logout from being shown.
		if (mMemberInfo.getStatus().equals("10001") && !TextUtils.isEmpty(memberid)) {
			gologin.setText(mMemberInfo.getData().getInfo().getNickName());
			PhotoUntil.imageloadNoScaleType(this, headImage, mMemberInfo.getData().getInfo().getLogPath());
		}
	}

	@Override
	public void httpRequestDidFail(String message) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(infoReceiver);
		super.onDestroy();
	}

	@Override
	public void oncance() {
		shareDialog.dismiss();
	}

	/**
	 * The three share choices all call share(), so they behave the same way.
	 */
	@Override
	public void onweixin() {
		share();
	}

	@Override
	public void onweixinfd() {
		share();
	}

	@Override
	public void onsina() {
		share();
	}

	/**
	 * 交给系统分享
	 */
	private void share() {
		shareDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Only the app name is shared, as plain text.
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
		// The chooser lets the user pick any app that handles ACTION_SEND.
		startActivity(Intent.createChooser(intent, "分享"));
	}
}
