/*
 * Shows a full-screen looping frame animation and plays a looping siren sound, both chosen from
 * the default shared preferences. A single tap opens a menu that jumps to another pattern screen
 * or the preferences screen, or closes this one. A long press cycles through four siren sounds.
 * When the "checkboxLights" preference is on, no siren starts and long presses stay silent;
 * instead a speech recognizer listens continuously and acts on the words "switch" or "cancel".
 * Every exit path tears down the recognizer and stops the player before finishing.
 */
package com.belrilix.policeprankfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

public class LightsActivity4 extends Activity {

	ImageView imageAnim;
	public String texture;
	AnimationDrawable animation;
	/**
	 * Menu item ids count up from Menu.FIRST and are also passed as the order argument, so items
	 * appear in this order. No id exists for pattern 4, so the menu has no entry for it.
	 */
	private int lights1 = Menu.FIRST;
	private int lights2 = Menu.FIRST + 1;
	private int lights3 = Menu.FIRST + 2;
	private int lights5 = Menu.FIRST + 3;
	private int lights6 = Menu.FIRST + 4;
	private int lights7 = Menu.FIRST + 5;
	private int optionsMenu = Menu.FIRST + 6;
	private int homeMenu = Menu.FIRST + 7;
	private int group1Id = 1;
	public boolean checkboxLights;
	public int fps = 300;
	/**
	 * Replaced by release-then-create whenever a different sound is chosen. onDestroy releases
	 * whichever instance is current last.
	 */
	private MediaPlayer mPlayer;
	public String sound = "off";
	/**
	 * Values 1 to 4 select wail, yelp, phaser and hilo for the next long press. After each press
	 * it advances, wrapping from 5 back to 1.
	 */
	public int soundSwitch = 1;
	public int passes = 2;
	public int z = 1;
	/**
	 * Created only by returnAnswer, so it stays null unless voice mode started it. Teardown
	 * therefore checks both checkboxLights and null.
	 */
	private SpeechRecognizer recognizer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lights);
		// A wail player is created up front so that each sound branch below has a player it can
		// release before replacing it.
		this.mPlayer = MediaPlayer.create(this, R.raw.wail);
		// Single FrameAnimation done the hard way..
		animation = new AnimationDrawable();
		animation.setOneShot(false);

		imageAnim = (ImageView) findViewById(R.id.LightsView);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		texture = settings.getString("lights", "2");
		sound = settings.getString("sounds", "off");
		checkboxLights = settings.getBoolean("checkboxLights", false);
		// In voice mode, listening starts immediately. Each sound branch below requires
		// checkboxLights to be false, so no siren starts.
		if (checkboxLights == true) { returnAnswer("switch"); }

		// A sound value matching none of the branches below also leaves this prepared wail player
		// silent.
		if (sound.equals("off")) {
			// player is prepared but not started, so "off" stays silent
			mPlayer.release();
			this.mPlayer = MediaPlayer.create(this, R.raw.wail);
		}

		// Releasing before create frees the previous player's native resources. Looping keeps the
		// siren going until it is stopped in a menu handler or onDestroy.
		if (sound.equals("wail") && checkboxLights == false) {
			mPlayer.release();
			this.mPlayer = MediaPlayer.create(this, R.raw.wail);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		if (sound.equals("yelp") && checkboxLights == false) {
			mPlayer.release();
			this.mPlayer = MediaPlayer.create(this, R.raw.yelp);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		if (sound.equals("phaser") && checkboxLights == false) {
			mPlayer.release();
			this.mPlayer = MediaPlayer.create(this, R.raw.phaser);
			mPlayer.setLooping(true);
			mPlayer.start();
		}

		// Populate animation image
		if (texture.equals("1")) {
			for (int x = 1; x <= 2; x++) {
				animation.addFrame(getResources().getDrawable(R.drawable.bfull1), 100);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull1), 100);
			}
		}
		if (texture.equals("2")) {
			for (int x = 1; x <= 2; x++) {
				animation.addFrame(getResources().getDrawable(R.drawable.bfull2), 100);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull2), 100);
			}
		}

		// AnimationDrawable is a Runnable. Posting it runs it on the view's message queue after
		// layout, which sets the frame sequence going.
		this.imageAnim.setBackgroundDrawable(this.animation);
		this.imageAnim.post(this.animation);

		// Open options menu on single click
		imageAnim.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		// switch sounds on long click
		imageAnim.setOnLongClickListener(new View.OnLongClickListener() {

			// Stops the current sound, then plays the one chosen by soundSwitch. Example: the
			// first press plays wail and sets soundSwitch to 2; the fourth plays hilo and wraps it
			// to 1. In voice mode no branch runs, so the sound just stops while the counter still
			// advances. Returning true consumes the press, so the tap listener does not also open
			// the menu.
			public boolean onLongClick(View v) {
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				if (soundSwitch == 1 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity4.this, R.raw.wail);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 2 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity4.this, R.raw.yelp);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 3 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity4.this, R.raw.phaser);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 4 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity4.this, R.raw.hilo);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				soundSwitch = soundSwitch + 1;
				if (soundSwitch > 4) {
					soundSwitch = 1;
				}
				return true;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(group1Id, lights1, lights1, "Pattern 1");
		menu.add(group1Id, lights2, lights2, "Pattern 2");
		menu.add(group1Id, lights3, lights3, "Pattern 3");
		menu.add(group1Id, lights5, lights5, "Pattern 5");
		menu.add(group1Id, lights6, lights6, "Pattern 6");
		menu.add(group1Id, lights7, lights7, "Pattern 7");
		menu.add(group1Id, optionsMenu, optionsMenu, "Options");
		menu.add(group1Id, homeMenu, homeMenu, "Home");

		return (super.onCreateOptionsMenu(menu));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each pattern branch destroys the recognizer, stops the siren, launches the chosen screen
		// and finishes this one. That way the new screen replaces this one rather than stacking on
		// top of it.
		if (item.getItemId() == lights1) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity1.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		if (item.getItemId() == lights2) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity2.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		if (item.getItemId() == lights3) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity3.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		if (item.getItemId() == lights5) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity5.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		if (item.getItemId() == lights6) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity6.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		if (item.getItemId() == lights7) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity7.class);
			LightsActivity4.this.startActivity(StartIntent1);
			finish();
		}

		// The siren is not stopped here; it stops when finish leads to onDestroy, which stops and
		// releases the player.
		if (item.getItemId() == optionsMenu) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}

			Intent intent = new Intent(LightsActivity4.this, EditPreferences.class);
			LightsActivity4.this.startActivity(intent);
			this.finish();
			return true;
		}

		// Only finishes, so control returns to whatever activity started this one.
		if (item.getItemId() == homeMenu) {

			if (checkboxLights == true && recognizer != null) {
				recognizer.cancel();
				recognizer.destroy();
			}
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			finish();
		}

		return false;
	}

	/**
	 * Builds a free-form recognition request and a new recognizer on the application context, then
	 * starts listening. On an error or an unmatched phrase, the listener destroys the recognizer
	 * and calls this method again. Listening therefore continues until "switch" or "cancel" is
	 * heard or the activity leaves.
	 */
	public void returnAnswer(String textAnswer) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app");
		recognizer = SpeechRecognizer.createSpeechRecognizer(this.getApplicationContext());
		RecognitionListener listener = new RecognitionListener() {
			public void onResults(Bundle results) {
				ArrayList<String> voiceResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (voiceResults == null) {
					Toast.makeText(LightsActivity4.this, "No voice results", Toast.LENGTH_SHORT).show();
				} else {
					// only the best match is checked
					Iterator<String> iterator = voiceResults.iterator();
					// Only the first entry of the result list is tested.
					if (iterator.hasNext()) {
						String match = iterator.next();
						// The test is a case-sensitive substring match, so "switch it" matches but
						// "Switch" does not. A match opens LightsActivity5 through start5.
						if (match.contains("switch")) {
							LightsActivity4.this.start5();
							z = 1;
						} else if (match.contains("cancel")) {
							recognizer.cancel();
							recognizer.destroy();
							z = 1;
							finish();
						} else {
							// not understood: listen again
							recognizer.cancel();
							recognizer.destroy();
							returnAnswer("switch");
						}
					}
				}
			}

			// Any recognizer error, such as hearing no speech, restarts listening with a fresh
			// recognizer.
			public void onError(int error) {
				recognizer.cancel();
				recognizer.destroy();
				returnAnswer("switch");
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onReadyForSpeech(Bundle params) {
			}

			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle params) {
			}

			public void onEndOfSpeech() {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onBeginningOfSpeech() {
			}
		};
		recognizer.setRecognitionListener(listener);
		recognizer.startListening(intent);
	}

	public void start1() {

		// Does the same teardown and jump as the menu branches, but does not stop the siren here;
		// onDestroy stops it once finish takes effect.
		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}

		Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity1.class);
		LightsActivity4.this.startActivity(StartIntent1);
		finish();
	}

	public void start2() {

		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}

		Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity2.class);
		LightsActivity4.this.startActivity(StartIntent1);
		finish();
	}

	public void start3() {

		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}

		Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity3.class);
		LightsActivity4.this.startActivity(StartIntent1);
		finish();
	}

	public void start4() {

		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}

		// Relaunches this same class, so preferences, sound and animation are read again from
		// scratch.
		Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity4.class);
		LightsActivity4.this.startActivity(StartIntent1);
		finish();
	}

	public void start5() {

		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}

		Intent StartIntent1 = new Intent(LightsActivity4.this, LightsActivity5.class);
		LightsActivity4.this.startActivity(StartIntent1);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The recognizer is torn down first, then the player is stopped only if playing, because
		// release is valid in either state.
		if (checkboxLights == true && recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}
		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		mPlayer.release();

		finish();
	}

	// Runs the animation
	class Starter implements Runnable {
		/**
		 * Starts the shared animation. It is written as a Runnable so it can be posted to a view
		 * or handler.
		 */
		public void run() {
			animation.start();
		}
	}
}
