/*
 * Before every test it starts StubServer, clears the list of request paths marked as failing,
 * gives the geocoder one 广州市 address, and simulates a network location at LAT and LNG. It then
 * drains the main looper so the application has stored that position before the test body runs.
 * The helpers drive screens: start and next build activities, idle and idleUntil pump the main
 * looper while replies arrive on worker threads, and post and lastCode talk to the server
 * directly. Tests and app share state through AppsLocalConfig, which loginAsSeedMember and config
 * write and read.
 */
package com.bralenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Shared start of the app's job tests: the stand-in server runs, and the device is in 广州 (Robolectric's
 * location and geocoder shadows), so LocationApplication saves the position as the app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * This is the simulated position. SpleaActivityTest expects the stored strings
	 * String.valueOf(LAT) and String.valueOf(LNG), giving 23.1291 and 113.2644, so changing these
	 * values changes the expected config.
	 */
	public static final double LAT = 23.1291, LNG = 113.2644;
	/** The member that the seed data holds: phone 13800138000, password 123456. */
	public static final String SEED_MEMBER_ID = "1";
	/**
	 * Cast from RuntimeEnvironment.getApplication in setup; the cast fails with ClassCastException
	 * unless the test application is a LocationApplication.
	 */
	protected LocationApplication app;

	@Before
	public void startServerAndLocate() {
		StubServer.start();
		// down persists across tests in StubServer, so clearing it here stops a path that an
		// earlier test made fail from breaking this one. Tests add paths to it to force failures.
		StubServer.down.clear();
		app = (LocationApplication) RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setLocality("广州市");
		// The address is set before the location is simulated, so anything the location triggers
		// already finds 广州市. Calling setFromLocation after simulateLocation would leave the city
		// unset.
		shadowOf(app.geocoder).setFromLocation(Arrays.asList(address));
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(LAT);
		location.setLongitude(LNG);
		// SpleaActivityTest expects the radius entry to be 30.0, which is this accuracy written as
		// a float: 30 becomes "30.0".
		location.setAccuracy(30);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs the callbacks that the simulated location posted, so the location and radius
		// entries are written before the test starts.
		idle();
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		// Runs only tasks that are already due; tasks delayed into the future need idleFor, as the
		// splash countdown does.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as replies from the server arrive on worker threads. */
	public static void idleUntil(BooleanSupplier condition) {
		// The deadline is wall-clock time, 20 s from now, and does not depend on looper time. Each
		// round first pumps the main looper and then tests the condition, so a condition that
		// holds on the last round still passes.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails with "timed out waiting" once 20 s have passed; otherwise the loop sleeps 20
			// ms so worker threads waiting on the server can make progress.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked, so callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity with the intent, through onResume. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start and resume. The controller is dropped, so a test that must
		// later pause or destroy the screen builds its own controller instead, as ChatTest does.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that the activity started last, built through onResume; fails if there is none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue. Each call therefore sees
		// the next started screen, and asking twice for one start fails the second time.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", intent != null);
		// The assertion message is the actual class name, so a failure shows which screen was
		// started instead.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return start(type, intent);
	}

	/** Taps the screen's dial button and checks that the dialler opens with the phone number. */
	public static void assertDials(Activity screen, int button, String phone) {
		screen.findViewById(button).performClick();
		// Consumes the next started intent. It must use ACTION_DIAL, not a direct call, with data
		// "tel:" plus the number.
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
	}

	/** Logs the seed member in as the login screen would leave it. */
	public void loginAsSeedMember() {
		// Writes the member id, then a code entry made of a fixed prefix and the id, which for the
		// seed member "1" gives "shoujijie1". This is the state screens read as logged in.
		AppsLocalConfig.saveConfig(app, "member", "id", SEED_MEMBER_ID, 5, true);
		AppsLocalConfig.saveConfig(app, "code", "code", "shoujijie" + SEED_MEMBER_ID, 5, true);
	}

	public String config(String file, String key) {
		// Reads the value saved under file and key and casts it to String, with the same trailing
		// 5 used when saving.
		return (String) AppsLocalConfig.readConfig(app, file, key, "", 5);
	}

	/** Posts the form (key, value, ...) to the stand-in server as the app does; returns the reply. */
	public static String post(String path, String... kv) {
		// Builds key=value pairs joined by &. Only the values are URL-encoded; keys are used as
		// given. For example, "userId", "m1", "status", "1" gives userId=m1&status=1. kv must have
		// an even length, or kv[i + 1] throws.
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			// Posts to APIConstants.Server plus the path. Enabling output and writing the body
			// turns the default GET into a POST.
			HttpURLConnection c = (HttpURLConnection) new URL(APIConstants.Server + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			// Reads the whole reply as UTF-8. An HTTP error status makes getInputStream throw an
			// IOException, which is rethrown unchecked.
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The newest verification code that the server wrote to its log for the phone, in place of a text message. */
	public static String lastCode(String phone) throws Exception {
		// The log path comes from the stubserver.log system property, defaulting to
		// target/stub-server.log. Every line starting with "code", the phone and a space is kept,
		// so the last one wins, and the code is the text after the final space. The result is null
		// when no line matches.
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stubserver.log", "target/stub-server.log")));
		String code = null;
		for (String line : lines) {
			if (line.startsWith("code " + phone + " ")) {
				code = line.substring(line.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}
}
