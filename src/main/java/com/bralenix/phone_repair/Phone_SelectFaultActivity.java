/*
 * Shows twelve fault categories for a phone, each row opening its own repair screen, and turns the
 * chosen brand, style, color and fault labels into text for a repair-check screen. Brand, style
 * and color arrive as Intent extras in onCreate, while the fault labels are refilled from twelve
 * "repair" keys in the local config on every onResume. The price button checks for a stored member
 * id: with none it opens the login screen, otherwise it joins the values into two memo strings and
 * starts Phone_RepairOutCheckActivity. onDestroy writes an empty string to all twelve repair keys,
 * so a later visit starts with blank labels.
 */
package com.bralenix.phone_repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;

/**
 * 手机选择故障
 */
public class Phone_SelectFaultActivity extends Activity implements
		View.OnClickListener {
	/**
	 * backText runs the back action; getRepairCall starts the login-or-checkout branch in onClick.
	 */
	TextView backText,getRepairCall;
	/**
	 * Clickable rows, one per fault category; onClick maps each row id to its own repair activity.
	 */
	private RelativeLayout screen_rela;
	private RelativeLayout outshell_rela;
	private RelativeLayout screen_touch_rela;
	private RelativeLayout screen_show_rela;
	private RelativeLayout press_key_rela;
	private RelativeLayout sound_rela;
	private RelativeLayout camera_rela;
	private RelativeLayout lineconnect_rela;
	private RelativeLayout indution_rela;
	private RelativeLayout power_rela;
	private RelativeLayout inwater_rela;
	private RelativeLayout other_rela;

	/**
	 * Labels paired with the rows above; getRepairStr fills each from one "repair" key, and
	 * onClick reads them back when building the memo strings.
	 */
	private TextView screen_text;
	private TextView outshell_text;
	private TextView screen_touch_text;
	private TextView screen_show_text;
	private TextView press_key_text;
	private TextView sound_text;
	private TextView camera_text;
	private TextView lineconnect_text;
	private TextView indution_text;
	private TextView power_text;
	private TextView inwater_text;
	private TextView other_text;
	
	/**
	 * Values taken from the launching Intent's extras; any of them may be null, which the memo
	 * builder skips through TextUtils.isEmpty.
	 */
	private String out_brand_choose,out_style_choose,out_color_choose;
	/**
	 * Written only in the price-button branch, just before it is passed on as the "memo" extra.
	 */
	private String memo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_selectfault_layout);
		// getExtras() returns null when the launching Intent carries no extras, so this screen
		// must always be started with a bundle, even an empty one; absent keys simply yield null.
		out_brand_choose = getIntent().getExtras().getString(
		"out_brand_choose");
	    out_style_choose = getIntent().getExtras().getString(
		"out_style_choose");
		out_color_choose = getIntent().getExtras().getString(
		"out_color_choose");
		// initView must run first: initListener and getRepairStr both dereference the fields it
		// assigns.
		initView();
		initListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the labels here rather than in onCreate means they are refreshed each time the
		// screen comes back to the front, picking up whatever is stored under the repair keys at
		// that moment.
		getRepairStr();
	}
	/**
	 * Binds every field to its view in the layout; a missing id would leave a field null and fail
	 * later in initListener or getRepairStr.
	 */
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		getRepairCall = (TextView) findViewById(R.id.getRepairCallprices);
		screen_rela = (RelativeLayout) findViewById(R.id.screen_rela);
		outshell_rela = (RelativeLayout) findViewById(R.id.outshell_rela);
		screen_touch_rela = (RelativeLayout) findViewById(R.id.screen_touch_rela);
		screen_show_rela = (RelativeLayout) findViewById(R.id.screen_show_rela);
		press_key_rela = (RelativeLayout) findViewById(R.id.press_key_rela);
		sound_rela = (RelativeLayout) findViewById(R.id.sound_rela);
		camera_rela = (RelativeLayout) findViewById(R.id.camera_rela);
		lineconnect_rela = (RelativeLayout) findViewById(R.id.lineconnect_rela);
		indution_rela = (RelativeLayout) findViewById(R.id.indution_rela);
		power_rela = (RelativeLayout) findViewById(R.id.power_rela);
		inwater_rela = (RelativeLayout) findViewById(R.id.inwater_rela);
		other_rela = (RelativeLayout) findViewById(R.id.other_rela);

		screen_text = (TextView)findViewById(R.id.screen_text);
		outshell_text = (TextView)findViewById(R.id.outshell_text);
		screen_touch_text = (TextView) findViewById(R.id.screen_touch_text);
		screen_show_text = (TextView) findViewById(R.id.screen_show_text);
		press_key_text = (TextView) findViewById(R.id.press_key_text);
		sound_text  = (TextView) findViewById(R.id.sound_text);
		camera_text = (TextView) findViewById(R.id.camera_text);
		lineconnect_text= (TextView) findViewById(R.id.lineconnect_text);
		indution_text= (TextView) findViewById(R.id.indution_text);
		power_text = (TextView) findViewById(R.id.power_text);
		inwater_text = (TextView) findViewById(R.id.inwater_text);
		other_text = (TextView) findViewById(R.id.other_text);
		
		
	}

	/**
	 * The activity itself is the single listener for all fourteen views, and onClick tells them
	 * apart by view id.
	 */
	private void initListener() {
		backText.setOnClickListener(this);
		getRepairCall.setOnClickListener(this);
		screen_rela.setOnClickListener(this);
		outshell_rela.setOnClickListener(this);
		screen_touch_rela.setOnClickListener(this);
		screen_show_rela.setOnClickListener(this);
		press_key_rela.setOnClickListener(this);
		sound_rela.setOnClickListener(this);
		camera_rela.setOnClickListener(this);
		lineconnect_rela.setOnClickListener(this);
		indution_rela.setOnClickListener(this);
		power_rela.setOnClickListener(this);
		inwater_rela.setOnClickListener(this);
		other_rela.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The rows and the price button all lead to other screens; none of them finishes this
		// activity, so it stays on the back stack beneath them.
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		// Each fault row starts its repair screen with an empty Intent; no brand, style or color
		// is handed over.
		case R.id.screen_rela:
			Intent screenIntent = new Intent();
			screenIntent.setClass(this,  Phone_RepairScreenActivity.class);
			startActivity(screenIntent);
			break;
		case R.id.outshell_rela:
			Intent outshellIntent = new Intent();
			outshellIntent.setClass(this,  Phone_RepairOutShellActivity.class);
			startActivity(outshellIntent);
			break;
		case R.id.screen_touch_rela:
			Intent touchIntent = new Intent();
			touchIntent.setClass(this,  Phone_RepairScreenTouchActivity.class);
			startActivity(touchIntent);
			break;
		case R.id.screen_show_rela:
			Intent showIntent = new Intent();
			showIntent.setClass(this,  Phone_RepairScreenShowActivity.class);
			startActivity(showIntent);
			break;
		case R.id.press_key_rela:
			Intent keyIntent = new Intent();
			keyIntent.setClass(this,  Phone_RepairPressKeyActivity.class);
			startActivity(keyIntent);
			break;
		case R.id.sound_rela:
			Intent soundIntent = new Intent();
			soundIntent.setClass(this,  Phone_RepairSoundActivity.class);
			startActivity(soundIntent);
			break;
		case R.id.camera_rela:
			Intent cameraIntent = new Intent();
			cameraIntent.setClass(this,  Phone_RepairCameraActivity.class);
			startActivity(cameraIntent);
			break;
		case R.id.lineconnect_rela:
			Intent connectIntent = new Intent();
			connectIntent.setClass(this,  Phone_RepairLineConnetActivity.class);
			startActivity(connectIntent);
			break;
		case R.id.indution_rela:
			Intent indutionIntent = new Intent();
			indutionIntent.setClass(this,  Phone_RepairInductionActivity.class);
			startActivity(indutionIntent);
			break;
		case R.id.power_rela:
			Intent powerIntent = new Intent();
			powerIntent.setClass(this,  Phone_RepairPowerActivity.class);
			startActivity(powerIntent);
			break;
		case R.id.inwater_rela:
			Intent waterIntent = new Intent();
			waterIntent.setClass(this,  Phone_RepairInWaterActivity.class);
			startActivity(waterIntent);
			break;
		case R.id.other_rela:
			Intent otherIntent = new Intent();
			otherIntent.setClass(this,  Phone_RepairOtherActivity.class);
			startActivity(otherIntent);
			break;
		case R.id.getRepairCallprices:
			// The member id comes back as an Object and is cast to String, with "" as the default
			// when nothing is stored.
			String user_id = (String) AppsLocalConfig.readConfig(this, "member",
					"id", "", 5);
			// An empty id means nobody is logged in, so the login screen opens and no memo is
			// built; after login the user must press the button again.
			if (user_id.equals("")) {
				Intent loginintent = new Intent();
				loginintent.setClass(this,  MemberCenterLoginActivity.class);
				startActivity(loginintent);
			}else {
				// Two strings are built side by side: memoBuffer holds brand, style, color and
				// every non-empty fault label, and memoBuffer1 holds only color and the fault
				// labels.
				StringBuffer memoBuffer = new StringBuffer();
				StringBuffer memoBuffer1 = new StringBuffer();
				// Each piece is appended with a trailing space only if it is non-empty, so skipped
				// items leave no double spaces between words.
				if (!TextUtils.isEmpty(out_brand_choose)) {
					memoBuffer = memoBuffer.append(out_brand_choose+" ");
				}
				if (!TextUtils.isEmpty(out_style_choose)) {
					memoBuffer = memoBuffer.append(out_style_choose +" ");
				}
				// Color is the first value shared by both buffers; brand and style go only into
				// memoBuffer.
				if (!TextUtils.isEmpty(out_color_choose)) {
					memoBuffer = memoBuffer.append(out_color_choose+" ");
					memoBuffer1 = memoBuffer1.append(out_color_choose+" ");
				}
				// Fault labels are appended in the fixed row order from screen to other, whatever
				// order the user visited them in.
				if (!TextUtils.isEmpty(screen_text.getText())) {
					memoBuffer = memoBuffer.append(screen_text.getText().toString()+" ");
					memoBuffer1 =memoBuffer1.append(screen_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(outshell_text.getText())) {
					memoBuffer = memoBuffer.append(outshell_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(outshell_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(screen_touch_text.getText())) {
					memoBuffer = memoBuffer.append(screen_touch_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(screen_touch_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(screen_show_text.getText())) {
					memoBuffer = memoBuffer.append(screen_show_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(screen_show_text.getText().toString()+" ");
					}
				if (!TextUtils.isEmpty(press_key_text.getText())) {
					memoBuffer = memoBuffer.append(press_key_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(press_key_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(sound_text.getText())) {
					memoBuffer = memoBuffer.append(sound_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(sound_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(camera_text.getText())) {
					memoBuffer = memoBuffer.append(camera_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(camera_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(lineconnect_text.getText())) {
					memoBuffer = memoBuffer.append(lineconnect_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(lineconnect_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(indution_text.getText())) {
					memoBuffer = memoBuffer.append(indution_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(indution_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(power_text.getText())) {					
					memoBuffer = memoBuffer.append(power_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(power_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(inwater_text.getText())) {
					memoBuffer = memoBuffer.append(inwater_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(inwater_text.getText().toString()+" ");
				}
				if (!TextUtils.isEmpty(other_text.getText())) {
					memoBuffer = memoBuffer.append(other_text.getText().toString()+" ");
					memoBuffer1 = memoBuffer1.append(other_text.getText().toString()+" ");
				}
				// trim removes the single trailing space; for example brand "A", style "B", no
				// color and screen label "X" gives memo "A B X" and memo1 "X".
				memo = memoBuffer.toString().trim();
				// If every label and the color are empty, memo1 ends up as an empty string, which
				// is still passed on.
				String memo1 = memoBuffer1.toString().trim();
				// Only the two memo strings and the brand reach the check screen; style and color
				// travel only inside the memo text.
				Intent intent = new Intent();
				intent.putExtra("memo", memo);
				intent.putExtra("memo1", memo1);
				intent.putExtra("out_brand_choose", out_brand_choose);
				intent.setClass(Phone_SelectFaultActivity.this,  Phone_RepairOutCheckActivity.class);
				startActivity(intent);
				
			}

			
			break;
		default:
			break;
		}

	}
	/*
	 * 退出时清除之前选择的故障code清理*/
	@Override
	protected void onDestroy() {
		// Overwrites each of the twelve keys that getRepairStr reads with an empty string, which
		// clears the labels on the next visit because an empty value is still copied into its
		// label.
		super.onDestroy();
		AppsLocalConfig.saveConfig(this, "repair","screen", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","outshell", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","screentouch", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","screenshow", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","presskey", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","sound", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","camera", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","lineconnect", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","induction", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","power", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","inwater", "", 5, true);
		AppsLocalConfig.saveConfig(this, "repair","other", "", 5, true);
		
		
	}
	/**
	 * Reads each repair key and copies its value into the matching label; the key names here must
	 * match those cleared in onDestroy.
	 */
	private void getRepairStr() {
		// The condition holds for any stored value: a non-empty string passes the first test and
		// an empty one passes the second, so each label is set to the stored text and an empty
		// value blanks it.
		if (!AppsLocalConfig.readConfig(this, "repair","screen", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","screen", "", 5) != null) {
			// The value is read again here instead of reusing the result from the test, so each
			// label costs three reads of the same key.
			screen_text.setText(AppsLocalConfig.readConfig(this, "repair","screen", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this,"repair", "outshell", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","outshell", "", 5) != null) {
			outshell_text.setText(AppsLocalConfig.readConfig(this, "repair","outshell", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this,"repair", "screentouch", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","screentouch", "", 5) != null) {
			screen_touch_text.setText(AppsLocalConfig.readConfig(this, "repair","screentouch", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this, "repair","screenshow", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","screenshow", "", 5) != null) {
			screen_show_text.setText(AppsLocalConfig.readConfig(this, "repair","screenshow", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this, "repair","presskey", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","presskey", "", 5) != null) {
			press_key_text.setText(AppsLocalConfig.readConfig(this, "repair","presskey", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this, "repair","sound", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","sound", "", 5) != null) {
			sound_text.setText(AppsLocalConfig.readConfig(this, "repair","sound", "", 5)
					.toString());
		}	
		if (!AppsLocalConfig.readConfig(this, "repair","camera", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","camera", "", 5) != null) {
			camera_text.setText(AppsLocalConfig.readConfig(this, "repair","camera", "", 5)
					.toString());
	     }
		if (!AppsLocalConfig.readConfig(this, "repair","lineconnect", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","lineconnect", "", 5) != null) {
			lineconnect_text.setText(AppsLocalConfig.readConfig(this, "repair","lineconnect", "", 5)
					.toString());
		  }
		if (!AppsLocalConfig.readConfig(this, "repair","induction", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this,"repair","induction", "", 5) != null) {
			indution_text.setText(AppsLocalConfig.readConfig(this, "repair","induction", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this, "repair","power", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","power", "", 5) != null) {
			power_text.setText(AppsLocalConfig.readConfig(this, "repair","power", "", 5)
					.toString());
		}
		if (!AppsLocalConfig.readConfig(this, "repair","inwater", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","inwater", "", 5) != null) {
			inwater_text.setText(AppsLocalConfig.readConfig(this, "repair","inwater", "", 5)
					.toString());
		}
		// "other" is the last of the twelve keys; a new category needs a row, a label, a case in
		// onClick, a read here and a clearing line in onDestroy.
		if (!AppsLocalConfig.readConfig(this, "repair","other", "", 5)
				.equals("")
				|| AppsLocalConfig.readConfig(this, "repair","other", "", 5) != null) {
			other_text.setText(AppsLocalConfig.readConfig(this, "repair","other", "", 5)
					.toString());
		}
		
		
		
		
		
	}
}
