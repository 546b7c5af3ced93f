package com.bralenix.phone_changemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.AppTestBase;
import com.bralenix.R;
import com.bralenix.phone_member.MemberCenterLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: describe a phone to sell, the trade-in quotes, the shop and the route. */
public class ChangeMoneyTest extends AppTestBase {
	ActivityController<Phone_ChangeMoneyActivity> form;

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the row's picker, checks its title, picks the option and comes back to the form. */
	void pick(int row, Class<? extends Activity> picker, String title, String option) {
		form.get().findViewById(row).performClick();
		Activity p = next(form.get(), picker);
		assertEquals(title, text(p, R.id.chooseTitleText));
		ListView list = (ListView) p.findViewById(R.id.phone_brand_list);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).clickFirstItemContainingText(option);
		assertTrue(p.isFinishing());
		form.pause().resume();
	}

	@Test
	public void describePhoneThenAskForQuotes() {
		form = Robolectric.buildActivity(Phone_ChangeMoneyActivity.class, new Intent()).setup();
		Phone_ChangeMoneyActivity screen = form.get();
		idleUntil(() -> !text(screen, R.id.tishitext).isEmpty());
		assertEquals("旧手机估价仅供参考，最终价格以到店验机为准。", text(screen, R.id.tishitext));
		assertEquals("广州", text(screen, R.id.title));

		screen.findViewById(R.id.getShopCallPrices).performClick();
		next(screen, MemberCenterLoginActivity.class);
		loginAsSeedMember();

		pick(R.id.change_brand_rela, Phone_ChangeMBrandChoiceActivity.class, "选择手机品牌", "三星");
		pick(R.id.change_style_rela, Phone_ChangeMStyleChoiceActivity.class, "选择手机型号", "Galaxy Note4");
		pick(R.id.change_version_rela, Phone_ChangeMVersionChoiceActivity.class, "选择版本/购买渠道", "港版");
		pick(R.id.chenge_openwhat_rela, Phone_ChangeMOpenWhatChoiceActivity.class, "选择开机情况", "正常开机");
		pick(R.id.change_repair_rela, Phone_ChangeMRepairChoiceActivity.class, "选择维修记录", "有维修");
		screen.findViewById(R.id.getShopCallPrices).performClick();
		assertEquals("必选项不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		pick(R.id.change_color_rela, Phone_ChangeMColorChoiceActivity.class, "选择物品成色", "9成新");
		pick(R.id.change_memory_rela, Phone_ChangeMMemoryChoiceActivity.class, "选择机身内存", "64G");
		pick(R.id.change_funtion_rela, Phone_ChangeMFuntionChoiceActivity.class, "选择功能情况", "部分功能异常");
		pick(R.id.change_icloud_rela, Phone_ChangeMICloudChoiceActivity.class, "选择ICloud账号能否解除", "已解除");
		pick(R.id.change_display_rela, Phone_ChangeMDisplayChoiceActivity.class, "选择显示屏", "有亮点");
		pick(R.id.change_touchscreen_rela, Phone_ChangeMTouchScreenChoiceActivity.class, "选择触摸屏", "触摸正常");
		pick(R.id.change_bodycolor_rela, Phone_ChangeMBodyColorChoiceActivity.class, "选择机身颜色", "白色");
		pick(R.id.change_accessories_rela, Phone_ChangeMAccessoriesChoiceActivity.class, "选择配件", "无配件");
		assertEquals("有亮点", text(screen, R.id.change_display_text));

		screen.findViewById(R.id.getShopCallPrices).performClick();
		Intent quotes = shadowOf(screen).getNextStartedActivity();
		assertEquals(Phone_ChangeMoneyCallPricesActivity.class.getName(), quotes.getComponent().getClassName());
		assertEquals("三星", quotes.getStringExtra("change_brand"));
		assertEquals("三星 Galaxy Note4 港版 正常开机 有维修 9成新 64G 部分功能异常 已解除 有亮点 触摸正常 白色 无配件", quotes.getStringExtra("memo"));
		assertEquals("Galaxy Note4 港版 正常开机 有维修 9成新 64G 部分功能异常 已解除 有亮点 触摸正常 白色 无配件", quotes.getStringExtra("memo1"));
	}
}
