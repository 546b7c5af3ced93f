/*
 * Runs a form screen where a phone is described field by field before asking for prices. Each of
 * the thirteen rows opens its own choice screen, and the choices are read back from the local
 * config group "change" into the row texts by initGetLocation on every resume. Tapping the brand
 * or style row clears the stored choices that follow it, and onDestroy clears all of them, so the
 * next visit starts with an empty form. The title shows a chosen city if one is stored, otherwise
 * the located city, which the handler polls for. On start a notice is fetched from the server into
 * tishitext, and the price button folds the filled rows into two memo strings for the prices
 * screen.
 */
package com.bralenix.phone_changemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity registers itself as the click listener for every row and button. It also implements
 * the HTTP listener, but its own callbacks are empty; the notice request passes a separate
 * anonymous listener instead.
 */
public class Phone_ChangeMoneyActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener {

	/**
	 * The member-center and price-request buttons, handled in onClick by their view ids.
	 */
	TextView member_contentText, getShopCallPrices;
	private TextView title;
	private AppsHttpRequest request;
	/**
	 * Tappable rows, one per phone attribute; each opens the matching choice screen from onClick.
	 */
	private RelativeLayout change_brand_rela, change_style_rela,
			change_version_rela, chenge_openwhat_rela, change_repair_rela,
			change_color_rela, change_memory_rela, change_funtion_rela,
			change_icloud_rela, change_display_rela, change_touchscreen_rela,
			change_bodycolor_rela, change_accessories_rela;
	/**
	 * Row labels that show the stored choice for the row of the same name; onClick reads them to
	 * check required fields and to build the memo strings.
	 */
	private TextView change_brand_text, change_style_text, change_version_text,
			chenge_openwhat_text, change_repair_text, change_color_text,
			change_memory_text, change_funtion_text, change_icloud_text,
			change_display_text, change_touchscreen_text,
			change_bodycolor_text, change_accessories_text;
	private LinearLayout city_line;
	private TextView tishitext;
	/**
	 * memo keeps the last brand-led summary built for the price request. locationStr is shared by
	 * onCreate, the handler and initGetLocation, and holds whichever city string was read last.
	 */
	private String memo,locationStr;

	// Polls the stored location until a city is available
	Handler handler = new Handler() {
		// Runs on the main thread. It reads the located city, and while that is empty it posts
		// message 0 again at once, so it keeps re-reading until a value is stored. Once a value is
		// present, the handler stops posting and writes the value into the title.
		public void handleMessage(Message msg) {
			locationStr = (String) AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this,
					"location", "city", "", 5);
			if (locationStr.equals("")) {
				handler.sendEmptyMessage(0);
			} else {
				// Only the first two characters are shown; a four-character city name, for
				// example, is cut to its first two.
				locationStr = locationStr.substring(0, 2);
				// Drops any message 0 still queued, so no further polling pass overwrites the
				// title.
				handler.removeMessages(0);
				title.setText(locationStr);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_changeline_layout);
		// The request object must exist before postNotidata runs at the end of onCreate.
		request = new AppsHttpRequest(this);

		// Views must be looked up before initListener attaches the click handlers to them.
		initView();
		initListener();
		// Polling for the located city starts only when no city has been chosen. The title itself
		// is filled later by initGetLocation in onResume.
		locationStr = (String) AppsLocalConfig.readConfig(this,
				"choosecity", "choosecity", "", 5);
		if (locationStr.equals("")) {
			handler.sendEmptyMessage(0);
		}
		postNotidata();
	}

	/**
	 * Asks the notice endpoint for the notice belonging to this screen's fixed title and shows it
	 * in tishitext. The reply is read on the listener callback.
	 */
	private void postNotidata() {
		String url = APIConstants.Server + APIConstants.FindNotic;
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", "手机换钱");
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {
			@Override
			public void httpRequestDidFinish(String response) {
				JSONObject object = JSON.parseObject(response);
				// Only status "10001" counts as success; any other status shows the server's msg
				// field as a toast.
				if (object.getString("status").equals("10001")) {
					String dataStr = object.getString("data");
					// The data field holds a JSON object of its own, so it is parsed a second time
					// before its info field is read.
					JSONObject jsonObject = JSON.parseObject(dataStr);
					tishitext.setText(jsonObject.getString("info"));
				} else {
					Toast.makeText(Phone_ChangeMoneyActivity.this,
							object.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			// A failed request is ignored, and tishitext keeps whatever text the layout gave it.
			@Override
			public void httpRequestDidFail(String response) {

			}
		}, url, params);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, including when a choice screen closes, so the rows
		// and the title reflect the latest stored values.
		initGetLocation();
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Clears all thirteen stored choices when the screen is destroyed. The display row uses
		// the key change_diaplayscreen, the same spelling that onClick and initGetLocation use.
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_brand", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_style", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_version", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_openwhat", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_repair", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_color", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_memory", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_funtion", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_icloud", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_diaplayscreen", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_touchscreen", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_bodycolor", "",
						5, true);
		AppsLocalConfig
				.saveConfig(Phone_ChangeMoneyActivity.this, "change",
						"change_accessories", "",
						5, true);
		// Ends the location polling, which reposts itself until a city is stored.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sends taps on the thirteen rows, the member button, the price button and the city row to
	 * onClick. The row label TextViews get no listener of their own.
	 */
	private void initListener() {
		member_contentText.setOnClickListener(this);
		getShopCallPrices.setOnClickListener(this);
		change_brand_rela.setOnClickListener(this);
		change_style_rela.setOnClickListener(this);
		change_version_rela.setOnClickListener(this);
		chenge_openwhat_rela.setOnClickListener(this);
		change_repair_rela.setOnClickListener(this);
		change_color_rela.setOnClickListener(this);
		change_memory_rela.setOnClickListener(this);
		change_funtion_rela.setOnClickListener(this);
		change_icloud_rela.setOnClickListener(this);
		change_display_rela.setOnClickListener(this);
		change_touchscreen_rela.setOnClickListener(this);
		change_bodycolor_rela.setOnClickListener(this);
		change_accessories_rela.setOnClickListener(this);
		city_line.setOnClickListener(this);
	}

	/**
	 * Binds every field to its view in the layout. This must run before initListener and before
	 * any read of the labels.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		member_contentText = (TextView) findViewById(R.id.member_center);
		getShopCallPrices = (TextView) findViewById(R.id.getShopCallPrices);

		change_brand_rela = (RelativeLayout) findViewById(R.id.change_brand_rela);
		change_style_rela = (RelativeLayout) findViewById(R.id.change_style_rela);
		change_version_rela = (RelativeLayout) findViewById(R.id.change_version_rela);
		chenge_openwhat_rela = (RelativeLayout) findViewById(R.id.chenge_openwhat_rela);
		change_repair_rela = (RelativeLayout) findViewById(R.id.change_repair_rela);
		change_color_rela = (RelativeLayout) findViewById(R.id.change_color_rela);
		change_memory_rela = (RelativeLayout) findViewById(R.id.change_memory_rela);
		change_funtion_rela = (RelativeLayout) findViewById(R.id.change_funtion_rela);
		change_icloud_rela = (RelativeLayout) findViewById(R.id.change_icloud_rela);
		change_display_rela = (RelativeLayout) findViewById(R.id.change_display_rela);
		change_touchscreen_rela = (RelativeLayout) findViewById(R.id.change_touchscreen_rela);
		change_bodycolor_rela = (RelativeLayout) findViewById(R.id.change_bodycolor_rela);
		change_accessories_rela = (RelativeLayout) findViewById(R.id.change_accessories_rela);
		change_brand_text = (TextView) findViewById(R.id.change_brand_text);
		change_style_text = (TextView) findViewById(R.id.change_style_text);
		change_version_text = (TextView) findViewById(R.id.change_version_text);
		chenge_openwhat_text = (TextView) findViewById(R.id.chenge_openwhat_text);
		change_repair_text = (TextView) findViewById(R.id.change_repair_text);
		change_color_text = (TextView) findViewById(R.id.change_color_text);
		change_memory_text = (TextView) findViewById(R.id.change_memory_text);
		change_funtion_text = (TextView) findViewById(R.id.change_funtion_text);
		change_icloud_text = (TextView) findViewById(R.id.change_icloud_text);
		change_display_text = (TextView) findViewById(R.id.change_display_text);
		change_touchscreen_text = (TextView) findViewById(R.id.change_touchscreen_text);
		change_bodycolor_text = (TextView) findViewById(R.id.change_bodycolor_text);
		change_accessories_text = (TextView) findViewById(R.id.change_accessories_text);
		city_line = (LinearLayout) findViewById(R.id.city_line);
		tishitext = (TextView) findViewById(R.id.tishitext);
	}

	@Override
	public void onClick(View v) {
		// Each case keys on the tapped view's id. Only the brand, style and price cases do more
		// than start an activity.
		int id = v.getId();
		String change_brand;
		switch (id) {
		case R.id.city_line:
			// Opens the province picker with cityCode "1". The result is not read here; onResume
			// picks up any city stored under "choosecity".
			Intent intent = new Intent();
			intent.putExtra("cityCode", "1");
			intent.setClass(Phone_ChangeMoneyActivity.this,
					ProvinceActivity.class);
			startActivity(intent);
			break;
		case R.id.member_center:
			Intent member_intent = new Intent();
			member_intent.setClass(Phone_ChangeMoneyActivity.this,
					MemberCenterActivity.class);
			startActivity(member_intent);
			break;
		case R.id.change_brand_rela:
			Intent brandIntent = new Intent();
			brandIntent
					.setClass(Phone_ChangeMoneyActivity.this,
							Phone_ChangeMBrandChoiceActivity.class);
			startActivity(brandIntent);
			// Clears the twelve choices after brand, but not brand itself, so the old brand stays
			// until a new one is stored. When the screen resumes, initGetLocation shows those
			// twelve rows as empty.
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_style", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_version", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_openwhat", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_repair", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_color", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_memory", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_funtion", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_icloud", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_diaplayscreen", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_touchscreen", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_bodycolor", "",
					5, true);
			AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
					"change", "change_accessories", "",
					5, true);
			break;
		case R.id.change_style_rela:

			// A style can only be picked after a brand. The test uses the trimmed brand label, not
			// the stored value, so a label of spaces counts as empty.
			if (change_brand_text.getText().toString().trim().equals("")) {
				Toast.makeText(Phone_ChangeMoneyActivity.this, "请先选择手机品牌!",
						Toast.LENGTH_SHORT).show();
			} else {
				// The stored brand, not the label, is passed on to the style picker.
				change_brand = (String) AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_brand", "", 5);
				Intent styleIntent = new Intent();
				styleIntent.putExtra("change_brand", change_brand);
				styleIntent
						.setClass(Phone_ChangeMoneyActivity.this,
								Phone_ChangeMStyleChoiceActivity.class);
				startActivity(styleIntent);
				// Clears the eleven choices that follow style; brand and style themselves are
				// kept.
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_version", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_openwhat", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_repair", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_color", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_memory", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_funtion", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_icloud", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_diaplayscreen", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_touchscreen", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_bodycolor", "",
						5, true);
				AppsLocalConfig.saveConfig(Phone_ChangeMoneyActivity.this,
						"change", "change_accessories", "",
						5, true);
			}
			break;
		case R.id.change_version_rela:
			// This row and the rows below it open their picker with no precondition and clear no
			// other choice.
			Intent versionIntent = new Intent();
			versionIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMVersionChoiceActivity.class);
			startActivity(versionIntent);
			break;
		case R.id.chenge_openwhat_rela:
			Intent openIntent = new Intent();
			openIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMOpenWhatChoiceActivity.class);
			startActivity(openIntent);
			break;
		case R.id.change_repair_rela:
			Intent repairIntent = new Intent();
			repairIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMRepairChoiceActivity.class);
			startActivity(repairIntent);
			break;
		case R.id.change_color_rela:
			Intent colorIntent = new Intent();
			colorIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMColorChoiceActivity.class);
			startActivity(colorIntent);
			break;
		case R.id.change_memory_rela:
			Intent memoryIntent = new Intent();
			memoryIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMMemoryChoiceActivity.class);
			startActivity(memoryIntent);
			break;
		case R.id.change_funtion_rela:
			Intent funtionIntent = new Intent();
			funtionIntent
					.setClass(Phone_ChangeMoneyActivity.this,
							Phone_ChangeMFuntionChoiceActivity.class);
			startActivity(funtionIntent);
			break;
		case R.id.change_icloud_rela:
			Intent icloudIntent = new Intent();
			icloudIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMICloudChoiceActivity.class);
			startActivity(icloudIntent);
			break;
		case R.id.change_display_rela:
			Intent displayIntent = new Intent();
			displayIntent
					.setClass(Phone_ChangeMoneyActivity.this,
							Phone_ChangeMDisplayChoiceActivity.class);
			startActivity(displayIntent);
			break;
		case R.id.change_touchscreen_rela:
			Intent touchscreenIntent = new Intent();
			touchscreenIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMTouchScreenChoiceActivity.class);
			startActivity(touchscreenIntent);
			break;
		case R.id.change_bodycolor_rela:
			Intent bodycolorIntent = new Intent();
			bodycolorIntent.setClass(Phone_ChangeMoneyActivity.this,
					Phone_ChangeMBodyColorChoiceActivity.class);
			startActivity(bodycolorIntent);
			break;
		case R.id.change_accessories_rela:
			Intent accessoriesIntent = new Intent();
			accessoriesIntent
					.setClass(Phone_ChangeMoneyActivity.this,
							Phone_ChangeMAccessoriesChoiceActivity.class);
			startActivity(accessoriesIntent);
			break;
		case R.id.getShopCallPrices:
			// An empty member id means no one is logged in, so the login screen opens instead of
			// the price request.
			String userId = (String) AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "member", "id", "",
					5);
			if (userId.equals("")) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(Phone_ChangeMoneyActivity.this,
						MemberCenterLoginActivity.class);
				startActivity(loginIntent);
			} else {
				// Brand, version, openwhat, repair and color are the required rows; style and the
				// later rows are optional. These tests do not trim, so a label made only of spaces
				// passes.
				if (change_brand_text.getText().toString().equals("")
						|| change_version_text.getText().toString().equals("")
						|| chenge_openwhat_text.getText().toString().equals("")
						|| change_repair_text.getText().toString()
								.equals("")
						|| change_color_text.getText().toString()
								.equals("")) {
					Toast.makeText(Phone_ChangeMoneyActivity.this, "必选项不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// memoBuffer collects every filled field starting with the brand. memoBuffer1
					// collects the same fields without the brand. The order is fixed: brand, style,
					// version, openwhat, repair, color, memory, funtion, icloud, display,
					// touchscreen, bodycolor, accessories.
					StringBuffer memoBuffer = new StringBuffer();
					StringBuffer memoBuffer1 = new StringBuffer();
					if (!TextUtils.isEmpty(change_brand_text.getText())) {
						memoBuffer.append(change_brand_text.getText().toString()
								+ " ");
					}
					if (!TextUtils.isEmpty(change_style_text.getText())) {
						memoBuffer.append(change_style_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_style_text.getText().toString()
								+ " ");
					}
					if (!TextUtils.isEmpty(change_version_text.getText())) {
						memoBuffer.append(change_version_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_version_text.getText().toString()
								+ " ");

					}
					if (!TextUtils.isEmpty(chenge_openwhat_text.getText())) {
						memoBuffer.append(chenge_openwhat_text.getText().toString()
								+ " ");
						memoBuffer1.append(chenge_openwhat_text.getText()
								.toString() + " ");

					}
					if (!TextUtils.isEmpty(change_repair_text.getText())) {
						memoBuffer.append(change_repair_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_repair_text.getText().toString()
								+ " ");

					}
					if (!TextUtils.isEmpty(change_color_text.getText())) {
						memoBuffer.append(change_color_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_color_text.getText().toString()
								+ " ");

					}
					if (!TextUtils.isEmpty(change_memory_text.getText())) {
						memoBuffer.append(change_memory_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_memory_text.getText().toString()
								+ " ");

					}
					if (!TextUtils.isEmpty(change_funtion_text.getText())) {
						memoBuffer.append(change_funtion_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_funtion_text.getText().toString()
								+ " ");
					}
					if (!TextUtils.isEmpty(change_icloud_text.getText())) {
						memoBuffer.append(change_icloud_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_icloud_text.getText().toString()
								+ " ");
					}
					if (!TextUtils.isEmpty(change_display_text.getText())) {
						memoBuffer.append(change_display_text.getText().toString()
								+ " ");
						memoBuffer1.append(change_display_text.getText().toString()
								+ " ");
					}
					if (!TextUtils.isEmpty(change_touchscreen_text.getText())) {
						memoBuffer.append(change_touchscreen_text.getText()
								.toString() + " ");
						memoBuffer1.append(change_touchscreen_text.getText()
								.toString() + " ");
					}
					if (!TextUtils.isEmpty(change_bodycolor_text.getText())) {
						memoBuffer.append(change_bodycolor_text.getText()
								.toString() + " ");
						memoBuffer1.append(change_bodycolor_text.getText()
								.toString() + " ");
					}
					if (!TextUtils.isEmpty(change_accessories_text.getText())) {
						memoBuffer.append(change_accessories_text.getText()
								.toString() + " ");
						memoBuffer1.append(change_accessories_text.getText()
								.toString() + " ");

					}
					// Trimming removes the trailing space added after the last field. Suppose
					// brand "X", version "V1", openwhat "O", repair "R" and color "C" are filled
					// and the rest are empty. Then memo is "X V1 O R C" and memo1 is "V1 O R C".
					memo = memoBuffer.toString().trim();
					String memo1 = memoBuffer1.toString().trim();
					Intent getcallintent = new Intent();
					// The brand label is sent on its own as well, so the prices screen gets it
					// apart from memo1, which leaves it out.
					change_brand = change_brand_text.getText().toString();
					getcallintent.putExtra("change_brand", change_brand);
					getcallintent.putExtra("memo", memo);
					getcallintent.putExtra("memo1", memo1);
					getcallintent.setClass(Phone_ChangeMoneyActivity.this,
							Phone_ChangeMoneyCallPricesActivity.class);
					startActivity(getcallintent);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Copies each stored choice into its row label and then chooses the title city. Each value is
	 * read from config again for every test and assignment.
	 */
	private void initGetLocation() {
		// The first test passes for any non-null value, so the label is always overwritten. An
		// empty stored value empties the label, which is how the clears in onClick and onDestroy
		// show up on screen.
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_brand", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_brand", "", 5)
						.equals("")) {
			change_brand_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_brand",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_style", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_style", "", 5)
						.equals("")) {
			change_style_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_style",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_version", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_version", "",
						5).equals("")) {
			change_version_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_version",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_openwhat", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_openwhat", "",
						5).equals("")) {
			chenge_openwhat_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_openwhat",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_repair", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_repair", "",
						5).equals("")) {
			change_repair_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_repair",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_color", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_color", "",
						5).equals("")) {
			change_color_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_color",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_memory", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_memory", "",
						5).equals("")) {
			change_memory_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_memory",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_funtion", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_funtion", "",
						5).equals("")) {
			change_funtion_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_funtion",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_icloud", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_icloud", "",
						5).equals("")) {
			change_icloud_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change", "change_icloud",
					"", 5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_diaplayscreen", "",
				5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_diaplayscreen", "",
						5).equals("")) {
			// Reads the display choice from change_diaplayscreen, the same key the clearing code
			// writes.
			change_display_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change",
					"change_diaplayscreen", "",
					5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_touchscreen", "",
				5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_touchscreen", "",
						5).equals("")) {
			change_touchscreen_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change",
					"change_touchscreen", "",
					5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_bodycolor", "", 5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_bodycolor", "",
						5).equals("")) {
			change_bodycolor_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change",
					"change_bodycolor", "",
					5).toString());
		}
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this, "change",
				"change_accessories", "",
				5) != null
				|| !AppsLocalConfig.readConfig(
						Phone_ChangeMoneyActivity.this, "change",
						"change_accessories", "",
						5).equals("")) {
			change_accessories_text.setText(AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "change",
					"change_accessories", "",
					5).toString());
		}
		// A chosen city takes priority over the located one. If no city has been chosen, the
		// located city is shown as stored, which may be empty until the handler's polling finds a
		// value and shortens it.
		if (AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this,
				"choosecity", "choosecity", "",
				5).equals("")
				|| AppsLocalConfig.readConfig(Phone_ChangeMoneyActivity.this,
						"choosecity", "choosecity", "",
						5) == null) {
			// Unlike the handler, this branch shows the located city without cutting it to two
			// characters.
			locationStr = (String) AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "location", "city", "",
					5);
			title.setText(locationStr);
		} else {
			locationStr = (String) AppsLocalConfig.readConfig(
					Phone_ChangeMoneyActivity.this, "choosecity", "choosecity", "",
					5);
			title.setText(locationStr);
		}
	}

	/**
	 * Unused callbacks of the listener interface the activity declares; the notice request reports
	 * to its own anonymous listener.
	 */
	@Override
	public void httpRequestDidFinish(String response) {

	}

	@Override
	public void httpRequestDidFail(String response) {

	}

}
