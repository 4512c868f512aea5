/*
 * Exercises the siren panel under Robolectric: power enables the sound buttons, taps and touches
 * start and stop sirens, rumble picks a vibration per siren, and each launch counts toward the
 * siren offer. setUp installs the player recorder before building the screen, so Players.made
 * indexes follow the order in which the panel creates its players. tap clicks a view, and touch
 * sends one MotionEvent with the given action.
 */
package com.belrilix.policeprankfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PoliceSirenProActivityTest {

	private ActivityController<PoliceSirenProActivity> controller;
	private PoliceSirenProActivity panel;

	@Before
	public void setUp() {
		Players.install();
		controller = Robolectric.buildActivity(PoliceSirenProActivity.class).setup();
		panel = controller.get();
	}

	private void tap(int id) {
		panel.findViewById(id).performClick();
	}

	private void touch(int id, int action) {
		panel.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) panel.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void buttonsDriveTheSirens() {
		View hiLo = panel.findViewById(R.id.PlaySound1);
		View phaser = panel.findViewById(R.id.PlaySound2);
		// Sound buttons stay disabled until power is on.
		assertFalse(hiLo.isEnabled());

		tap(R.id.PowerBtn);
		assertTrue(hiLo.isEnabled());
		assertTrue(panel.findViewById(R.id.RumbleBtn).isEnabled());

		tap(R.id.PlaySound1);
		assertEquals(Arrays.asList(R.raw.hilo), Players.playing());
		assertTrue(hiLo.isSelected());

		tap(R.id.PlaySound2);
		assertEquals(Arrays.asList(R.raw.phaser), Players.playing());
		assertFalse(hiLo.isSelected());
		assertTrue(phaser.isSelected());

		// Tapping the selected siren again stops it.
		tap(R.id.PlaySound2);
		assertEquals(Collections.emptyList(), Players.playing());

		// PlaySound5 plays phaser only while held: down starts it and up stops it.
		touch(R.id.PlaySound5, MotionEvent.ACTION_DOWN);
		assertEquals(Arrays.asList(R.raw.phaser), Players.playing());
		touch(R.id.PlaySound5, MotionEvent.ACTION_UP);
		assertEquals(Collections.emptyList(), Players.playing());

		tap(R.id.PlaySound7);
		assertEquals(Arrays.asList(R.raw.radiochatter1), Players.playing());
		tap(R.id.PlaySound7);
		assertEquals(Collections.emptyList(), Players.playing());

		tap(R.id.PlaySound4);
		// Turning power off stops the playing wail and disables the buttons again.
		tap(R.id.PowerBtn);
		assertEquals(Collections.emptyList(), Players.playing());
		assertFalse(hiLo.isEnabled());
	}

	@Test
	public void rumbleGivesEachSirenItsVibration() {
		tap(R.id.PowerBtn);
		tap(R.id.PlaySound1);
		// Before rumble is tapped, a siren tap gives a single 30 ms pulse.
		assertEquals(30, vibrator().getMilliseconds());

		tap(R.id.RumbleBtn);
		tap(R.id.PlaySound3);
		// With rumble on, each siren has its own off-on pattern repeated from index 0: yelp
		// 155/184 ms, phaser 30/50 ms and hilo 510/200 ms.
		assertArrayEquals(new long[] { 0, 155, 184 }, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());
		tap(R.id.PlaySound2);
		assertArrayEquals(new long[] { 0, 30, 50 }, vibrator().getPattern());
		tap(R.id.PlaySound1);
		assertArrayEquals(new long[] { 0, 510, 200 }, vibrator().getPattern());

		// wail after a switch keeps its 30 second pulse
		tap(R.id.PlaySound4);
		// Wail uses one 30000 ms vibration instead of a pattern, and tapping it off and on again
		// keeps that length.
		assertEquals(30000, vibrator().getMilliseconds());
		tap(R.id.PlaySound4);
		tap(R.id.PlaySound4);
		assertEquals(30000, vibrator().getMilliseconds());

		tap(R.id.PowerBtn);
		assertFalse(vibrator().isVibrating());
	}

	@Test
	public void hornLoopsWhileHeld() {
		touch(R.id.PlaySound6, MotionEvent.ACTION_DOWN);
		assertEquals(Arrays.asList(R.raw.horn), Players.playing());
		// Index 4 is the horn player in creation order; it loops while held, and on release it
		// stops looping but still plays.
		assertTrue(Players.made.get(4).isLooping());

		touch(R.id.PlaySound6, MotionEvent.ACTION_UP);
		assertFalse(Players.made.get(4).isLooping());
		assertEquals(Arrays.asList(R.raw.horn), Players.playing());
	}

	@Test
	public void launchesAreCountedAndTheAdCompletesTheOffer() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The launch in setUp already stored 2 in sirenOfferFreebie.
		assertEquals(2f, prefs.getFloat("sirenOfferFreebie", 0), 0);
		assertEquals(0, ShadowLog.getLogsForTag("Airpush").size());
		// An ad request is logged after 100 ms of main looper time, and another one when the
		// screen is destroyed.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
		controller.pause().stop().destroy();
		assertEquals(2, ShadowLog.getLogsForTag("Airpush").size());

		// sirenOfferCompleted is reset to 0 before the second launch, which raises the freebie
		// count to 3.
		prefs.edit().putFloat("sirenOfferCompleted", 0).commit();
		PoliceSirenProActivity again = Robolectric.buildActivity(PoliceSirenProActivity.class).setup().get();
		assertEquals(3f, prefs.getFloat("sirenOfferFreebie", 0), 0);
		assertEquals(0f, prefs.getFloat("sirenOfferCompleted", 1), 0);

		// Completing the ad sets sirenOfferCompleted to 1 and shows the Siren Unlocked dialog.
		again.onAdCompleted();
		assertEquals(1f, prefs.getFloat("sirenOfferCompleted", 0), 0);
		assertEquals("Siren Unlocked!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
