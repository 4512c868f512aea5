/*
 * Starts the app the way the launcher would and checks the first screen. It plays radio chatter,
 * creates the audio folder, and offers a four-item menu whose items open the siren panel, pattern
 * 1, the ringtone list and the options. setUp removes any audio folder first, so the isDirectory
 * check proves that this launch created it.
 */
package com.belrilix.policeprankfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;


import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PoliceSirenProMainTest {

	@Before
	public void setUp() {
		Players.install();
		PoliceSirenProRingtonesTest.removeAudioFolder();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void launcherStartsChatterAudioFolderAndMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent from the manifest decides which class is built, so the test fails if
		// another activity becomes the entry point.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(start, launch).setup().get();

		assertEquals(PoliceSirenProMain.class, start);
		assertEquals(Arrays.asList(R.raw.radiochatter1), Players.playing());
		assertTrue(PoliceSirenProRingtonesTest.AUDIO.isDirectory());

		ShadowActivity shadow = shadowOf(main);
		// No options menu exists until the ChangeSiren button is clicked.
		assertNull(shadow.getOptionsMenu());
		main.findViewById(R.id.ChangeSiren).performClick();
		Menu menu = shadow.getOptionsMenu();
		assertNotNull(menu);

		List<Class<?>> opened = Arrays.asList(PoliceSirenProActivity.class, LightsActivity1.class,
				PoliceSirenProRingtones.class, EditPreferences.class);
		for (int i = 0; i < menu.size(); i++) {
			main.onOptionsItemSelected(menu.getItem(i));
			assertEquals(opened.get(i).getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(4, menu.size());
		assertEquals("Siren", menu.getItem(0).getTitle());
		// After all menu items are chosen, no player is left started.
		assertTrue(Players.playing().isEmpty());
	}
}
