/*
 * Opens the ringtone list from the ChangeRingtones button of the siren panel. It checks that
 * tapped sounds are copied into the audio folder, or that a failure toast appears when the folder
 * is missing. removeAudioFolder runs before each test, so the folder exists only when a test first
 * launches PoliceSirenProMain.
 */
package com.belrilix.policeprankfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoliceSirenProRingtonesTest {

	static final File AUDIO = new File("/sdcard/Android/data/com.belrilix.policeprankfree/audio/");

	/** Removes the audio folder that an earlier run left. */
	static void removeAudioFolder() {
		File[] old = AUDIO.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// File.delete removes only an empty directory, so the files inside are deleted first;
		// listFiles returns null when the folder is absent, and the loop condition handles that.
		AUDIO.delete();
	}

	@Before
	public void setUp() {
		Players.install();
		removeAudioFolder();
	}

	private PoliceSirenProRingtones openFromSirenPanel() {
		PoliceSirenProActivity panel = Robolectric.buildActivity(PoliceSirenProActivity.class).setup().get();
		panel.findViewById(R.id.ChangeRingtones).performClick();
		Intent next = shadowOf(panel).getNextStartedActivity();
		// The intent started by the button is reused to build the list, so it must name
		// PoliceSirenProRingtones.
		assertEquals(PoliceSirenProRingtones.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PoliceSirenProRingtones.class, next).setup().get();
	}

	@Test
	public void tappedSoundsAreSavedIntoTheAudioFolder() throws Exception {
		Robolectric.buildActivity(PoliceSirenProMain.class).setup();
		PoliceSirenProRingtones ringtones = openFromSirenPanel();
		ListView list = ringtones.getListView();

		// Row 3 is Wail and row 5 is Radio Chatter; their files are named from the resource
		// entries.
		shadowOf(list).performItemClick(3);
		assertEquals("Wail ringtone saved to " + new File(AUDIO, "wail.ogg").getPath(),
				ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(5);

		int[] raws = { R.raw.wail, R.raw.radiochatter1 };
		String[] files = { "wail.ogg", "radiochatter1.ogg" };
		for (int i = 0; i < raws.length; i++) {
			try (InputStream raw = ringtones.getResources().openRawResource(raws[i])) {
				assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(AUDIO, files[i]).toPath()));
			}
		}
		// Only the two tapped sounds were written.
		assertEquals(2, AUDIO.list().length);
	}

	@Test
	public void missingAudioFolderShowsTheFailureToast() {
		// No main screen is launched here, so the folder is missing and opening the output file
		// fails.
		PoliceSirenProRingtones ringtones = openFromSirenPanel();

		shadowOf(ringtones.getListView()).performItemClick(4);

		assertEquals("Horn ringtone could not be saved", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AUDIO, "horn.ogg").exists());
	}
}
