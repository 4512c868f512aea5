/*
 * Lists six siren names and, on a tap, copies the raw sound at the same index byte for byte into a
 * fixed audio folder, then toasts the outcome. The names and sounds arrays are paired by position.
 * The folder is not created here, so when it is missing, opening the output stream fails and the
 * failure toast is shown instead.
 */
package com.belrilix.policeprankfree;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * List of the app's sounds. Tapping one copies that raw sound into the audio folder that
 * PoliceSirenProMain creates, as a file named after the sound.
 */
public class PoliceSirenProRingtones extends ListActivity {

	private String[] names = new String[] {
			"Hi-Lo",
			"Phaser",
			"Yelp",
			"Wail",
			"Horn",
			"Radio Chatter",
		};

	// Same order as names.
	private int[] sounds = new int[] {
			R.raw.hilo,
			R.raw.phaser,
			R.raw.yelp,
			R.raw.wail,
			R.raw.horn,
			R.raw.radiochatter1,
		};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setListAdapter(new ArrayAdapter<String>(this,
				R.layout.lightsmenu, R.id.label, names));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The file is named from the resource entry, not the label, so position 3 gives wail.ogg
		// rather than Wail.
		File file = new File("/sdcard/Android/data/com.belrilix.policeprankfree/audio/",
				getResources().getResourceEntryName(sounds[position]) + ".ogg");
		try (InputStream in = getResources().openRawResource(sounds[position]);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream, which ends the copy; each chunk is at most
			// 8192 bytes.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			Toast.makeText(this, names[position] + " ringtone saved to " + file.getPath(),
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, names[position] + " ringtone could not be saved",
					Toast.LENGTH_LONG).show();
		}
	}
}
