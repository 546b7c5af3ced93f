/*
 * Checks the launch path: the position stored during setup, a splash countdown that fires after
 * more than 2 s and within 4 s, the main screen opening the call area by itself and its tabs
 * opening each area, and a splash left early starting nothing.
 */
package com.bralenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralenix.phone_callprices.Phone_CallActivity;
import com.bralenix.phone_changemoney.Phone_ChangeMoneyActivity;
import com.bralenix.phone_groupbuy.GroupShopActivity;
import com.bralenix.phone_repair.Phone_RepairActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: the launcher's countdown opens the main screen, whose tabs open the four areas; the position is saved. */
public class SpleaActivityTest extends AppTestBase {
	@Test
	public void splashOpensMainScreenWhoseTabsOpenTheAreas() {
		// These values come from AppTestBase setup: the city from the geocoder, the coordinates as
		// String.valueOf of the doubles, and the radius from accuracy 30.
		assertEquals("广州市", config("location", "city"));
		assertEquals(String.valueOf(LAT), config("location", "lat"));
		assertEquals(String.valueOf(LNG), config("location", "lng"));
		assertEquals("30.0", config("radius", "radius"));

		SpleaActivity splash = start(SpleaActivity.class, new Intent());
		// Looper time advanced by 2 s is not enough, since nothing has started yet. Another 2 s (4
		// s in total) finishes the splash and starts the main screen, so the countdown lies
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		MainActivity main = next(splash, MainActivity.class);

		// No tab is tapped before this, so the main screen has already started Phone_CallActivity
		// on its own. Its static title shows 广州 even though the stored city is 广州市.
		next(main, Phone_CallActivity.class);
		assertEquals("广州", Phone_CallActivity.title.getText().toString());
		// Each tap starts one screen, and next consumes it before the following tap. The last tap
		// checks that the call tab also works when pressed, not only at start.
		main.findViewById(R.id.phone_repair).performClick();
		next(main, Phone_RepairActivity.class);
		main.findViewById(R.id.phone_changeline).performClick();
		next(main, Phone_ChangeMoneyActivity.class);
		main.findViewById(R.id.phone_groupshop).performClick();
		next(main, GroupShopActivity.class);
		main.findViewById(R.id.phone_call).performClick();
		next(main, Phone_CallActivity.class);
	}

	@Test
	public void leavingTheSplashBeforeItsCountdownEndsOpensNothing() {
		// Built without an intent and destroyed after 1 s, well inside the countdown.
		ActivityController<SpleaActivity> splash = Robolectric.buildActivity(SpleaActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		splash.pause().stop().destroy();
		// The 4 further seconds pass the point where the countdown would fire. An empty queue
		// shows that leaving the screen stops the pending start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
	}
}
