package com.belrilix.policeprankfree;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Host set-up: gives every sound a one-second length under Robolectric and keeps each player. */
final class Players {

	static final List<MediaPlayer> made = new ArrayList<>();

	static void install() {
		made.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
	}

	/** The raw ids of the sounds playing now. */
	static List<Integer> playing() {
		List<Integer> ids = new ArrayList<>();
		for (MediaPlayer player : made) {
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
				ids.add(shadowOf(player).getSourceResId());
			}
		}
		return ids;
	}
}
