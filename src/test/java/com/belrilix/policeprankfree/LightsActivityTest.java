/*
 * Drives the seven lights pattern screens, the two pattern lists and the options screen under
 * Robolectric, checking what each shows, plays and opens. Options are written either through
 * EditPreferences or directly into the default shared preferences, and the pattern screens read
 * them when they start. So each preference must be set before start builds the screen.
 * Players.install runs before every test, so Players.made and Players.playing reflect only the
 * media players of the current test.
 */
package com.belrilix.policeprankfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LightsActivityTest {

	/**
	 * Pattern screens in order, where index i is pattern i+1; VoiceControlTest reuses this array
	 * and start.
	 */
	static final Class<?>[] PATTERNS = { LightsActivity1.class, LightsActivity2.class,
			LightsActivity3.class, LightsActivity4.class, LightsActivity5.class, LightsActivity6.class,
			LightsActivity7.class };

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Players.install();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@SuppressWarnings("unchecked")
	static ActivityController<Activity> start(Class<?> screen) {
		// setup runs create, start, post-create, resume and visible, so the screen is fully shown;
		// the unchecked cast lets one helper build any pattern class.
		return Robolectric.buildActivity((Class<Activity>) screen).setup();
	}

	private static AnimationDrawable lights(Activity screen) {
		// The pattern is read from the background of the lights view, which must be an
		// AnimationDrawable.
		return (AnimationDrawable) screen.findViewById(R.id.LightsView).getBackground();
	}

	private static String started(Activity from) {
		// Consumes the next queued started intent, so a second call returns the one after it.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void optionsChooseTheLightsAndTheSirenOfAPattern() {
		// Setting values through the ListPreference stores them, so the pattern screen built next
		// reads lights style 1 and the yelp siren.
		EditPreferences options = Robolectric.buildActivity(EditPreferences.class).setup().get();
		((ListPreference) options.findPreference("lights")).setValue("1");
		((ListPreference) options.findPreference("sounds")).setValue("yelp");

		Activity pattern2 = start(LightsActivity2.class).get();
		AnimationDrawable animation = lights(pattern2);
		// Style 1 for pattern 2 gives 16 frames, starting with r1, each shown for 100 ms.
		assertEquals(16, animation.getNumberOfFrames());
		assertEquals(R.drawable.r1, shadowOf(animation.getFrame(0)).getCreatedFromResId());
		assertEquals(100, animation.getDuration(0));
		assertTrue(animation.isRunning());
		// Only the yelp player is started, and the last player made loops it.
		assertEquals(Arrays.asList(R.raw.yelp), Players.playing());
		assertTrue(Players.made.get(Players.made.size() - 1).isLooping());

		Menu menu = menuOf(pattern2);
		assertEquals("Pattern 3", menu.getItem(1).getTitle());
		// Choosing Pattern 3 starts that screen, finishes this one and leaves no player started.
		pattern2.onOptionsItemSelected(menu.getItem(1));
		assertEquals(LightsActivity3.class.getName(), started(pattern2));
		assertTrue(pattern2.isFinishing());
		assertEquals(Collections.emptyList(), Players.playing());
	}

	@Test
	public void patternListsOpenTheScreensTheyName() {
		// Expected screen for each of the 8 rows of each list. A null entry marks a row that
		// starts nothing, and several rows in both lists reopen pattern 4.
		Class<?>[][] targets = {
				{ LightsActivity1.class, LightsActivity2.class, LightsActivity3.class, LightsActivity4.class,
						LightsActivity5.class, LightsActivity6.class, LightsActivity7.class, LightsActivity4.class },
				{ LightsActivity1.class, LightsActivity2.class, LightsActivity3.class, LightsActivity4.class,
						null, LightsActivity4.class, LightsActivity4.class, LightsActivity4.class } };
		Activity[] lists = { start(LightsMenuActivity.class).get(), start(LightsMenuActivity2.class).get() };
		for (int l = 0; l < lists.length; l++) {
			ListView list = (ListView) lists[l].findViewById(android.R.id.list);
			assertEquals(8, list.getCount());
			for (int i = 0; i < 8; i++) {
				shadowOf(list).performItemClick(i);
				Intent next = shadowOf(lists[l]).getNextStartedActivity();
				// Comparing class names, or null when nothing was started, lets one assertion
				// cover both cases.
				assertEquals(targets[l][i] == null ? null : targets[l][i].getName(),
						next == null ? null : next.getComponent().getClassName());
			}
		}
		// On the second list the first menu item is hidden and the third is shown.
		Menu menu = shadowOf(lists[1]).getOptionsMenu();
		assertFalse(menu.findItem(Menu.FIRST).isVisible());
		assertTrue(menu.findItem(Menu.FIRST + 2).isVisible());
	}

	@Test
	public void instructionsShowTheirHelpOnceAndClear() {
		EditPreferences options = Robolectric.buildActivity(EditPreferences.class).setup().get();
		ListPreference instructions = (ListPreference) options.findPreference("instructions");
		// Each pair is an instructions value and a phrase that its help text must contain.
		String[][] helps = { { "siren", "Hold Manual" }, { "lights", "Press and hold the lights" },
				{ "ringtones", "/sdcard/Android/data/com.belrilix.policeprankfree/audio/" } };
		for (String[] help : helps) {
			instructions.setValue(help[0]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
			assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(help[1]));
			// The stored instructions value is cleared to an empty string after every choice.
			assertEquals("", prefs.getString("instructions", null));
			dialog.dismiss();
		}
		// Three picks give three dialogs, so no pick opened an extra one.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void appsShowsItsHelpOnceAndLaterChangesOpenNone() {
		EditPreferences options = Robolectric.buildActivity(EditPreferences.class).setup().get();
		((ListPreference) options.findPreference("apps")).setValue("apps");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		((ListPreference) options.findPreference("lights")).setValue("1");
		((ListPreference) options.findPreference("instructions")).setValue("siren");
		// The apps choice opens one dialog, the lights change opens none, and the instructions
		// choice opens the second.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void eachPatternHasItsFramesInBothStyles() {
		// Frame counts per pattern, with indexes matching PATTERNS; first holds the first frame
		// resource for style 1 and for style 2.
		int[] frames = { 16, 16, 24, 6, 24, 16, 32 };
		int[][] first = { { R.drawable.r1, R.drawable.r1, R.drawable.b1, R.drawable.bfull1, R.drawable.bfull1,
				R.drawable.rsplit1, R.drawable.rsplit1 }, { R.drawable.r2, R.drawable.r2, R.drawable.b2,
				R.drawable.bfull2, R.drawable.bfull2, R.drawable.rsplit21, R.drawable.rsplit21 } };
		for (int style = 1; style <= 2; style++) {
			// commit writes the style synchronously before each start, so every pattern reads it
			// on creation.
			prefs.edit().putString("lights", String.valueOf(style)).commit();
			for (int i = 0; i < PATTERNS.length; i++) {
				AnimationDrawable animation = lights(start(PATTERNS[i]).get());
				assertEquals(PATTERNS[i].getSimpleName(), frames[i], animation.getNumberOfFrames());
				assertEquals(first[style - 1][i], shadowOf(animation.getFrame(0)).getCreatedFromResId());
			}
		}
	}

	@Test
	public void offStaysSilentAndLongPressCyclesTheSirens() {
		prefs.edit().putString("sounds", "off").commit();
		Activity pattern4 = start(LightsActivity4.class).get();
		// With sounds off, the screen starts no player.
		assertEquals(Collections.emptyList(), Players.playing());

		View view = pattern4.findViewById(R.id.LightsView);
		// Each long press moves to the next siren in the order wail, yelp, phaser, hilo and back
		// to wail, with only that one playing.
		for (int sound : new int[] { R.raw.wail, R.raw.yelp, R.raw.phaser, R.raw.hilo, R.raw.wail }) {
			view.performLongClick();
			assertEquals(Arrays.asList(sound), Players.playing());
		}
	}

	@Test
	public void everySirenPlayerIsReleasedOnceAPatternCloses() {
		for (String sound : new String[] { "off", "wail" }) {
			prefs.edit().putString("sounds", sound).commit();
			for (Class<?> pattern : PATTERNS) {
				ActivityController<Activity> screen = start(pattern);
				screen.get().findViewById(R.id.LightsView).performLongClick();
				screen.pause().stop().destroy();
			}
		}
		// Players.made holds every player created across all fourteen screens, including those
		// made by long presses. Each must have reached END, that is, been released, after destroy.
		for (MediaPlayer player : Players.made) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void pattern1CountsLaunchesAndTheAdUnlocksIt() {
		start(LightsActivity1.class);
		// Each launch of pattern 1 adds one to lightsOfferFreebie; the first launch in a fresh
		// test stores 2.
		assertEquals(2f, prefs.getFloat("lightsOfferFreebie", 0), 0);
		LightsActivity1 pattern1 = (LightsActivity1) start(LightsActivity1.class).get();
		assertEquals(3f, prefs.getFloat("lightsOfferFreebie", 0), 0);
		assertEquals(0f, prefs.getFloat("lightsOfferCompleted", 1), 0);

		// Clicking the ad sets lightsOfferCompleted to 1, resets lightsOfferFreebie to 1, and
		// shows the unlocked toast and dialog.
		pattern1.onAdClicked();
		assertEquals(1f, prefs.getFloat("lightsOfferCompleted", 0), 0);
		assertEquals(1f, prefs.getFloat("lightsOfferFreebie", 0), 0);
		assertEquals("SETTINGS UNLOCKED!", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Lights Unlocked!", shadowOf(dialog).getTitle());
	}

	@Test
	public void leavingPattern6AsksForAnAdAndPattern7OpensItsStorePage() {
		ActivityController<Activity> pattern6 = start(LightsActivity6.class);
		// Menu item index 7 of pattern 6 finishes the screen; the ad request is logged only once
		// the screen is destroyed.
		pattern6.get().onOptionsItemSelected(menuOf(pattern6.get()).getItem(7));
		assertTrue(pattern6.get().isFinishing());
		assertEquals(0, ShadowLog.getLogsForTag("Airpush").size());
		pattern6.pause().stop().destroy();
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());

		ActivityController<Activity> pattern7 = start(LightsActivity7.class);
		// Menu item index 6 of pattern 7 opens the options screen; destroying pattern 7 then
		// starts a view intent for the store page.
		pattern7.get().onOptionsItemSelected(menuOf(pattern7.get()).getItem(6));
		assertEquals(EditPreferences.class.getName(), started(pattern7.get()));
		pattern7.pause().stop().destroy();
		// The store intent is queued after the options screen, so this second read returns it.
		Intent store = shadowOf(pattern7.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.belrilix.policesiren",
				store.getDataString());
	}

	private static Menu menuOf(Activity screen) {
		// Clicking the lights view opens the options menu, which getOptionsMenu then returns.
		screen.findViewById(R.id.LightsView).performClick();
		return shadowOf(screen).getOptionsMenu();
	}
}
