/*
 * Shows a looping flashing-lights animation, optionally with a looping siren, or listens for voice
 * commands instead of playing sound. onCreate reads the default shared preferences for the frame
 * set, the siren and the voice-mode flag checkboxLights. Then it builds the animation and wires a
 * tap to open the options menu and a long press to cycle through four sirens. Menu items and the
 * spoken word "switch" stop audio, tear down recognition and replace this screen with another
 * lights activity. mPlayer and recognizer are shared across callbacks, and recognizer is created
 * only by returnAnswer, so every teardown checks checkboxLights before touching it.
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

public class LightsActivity5 extends Activity {

	/**
	 * Holds the frames appended in onCreate for the chosen texture; setOneShot(false) makes it
	 * repeat them endlessly.
	 */
	AnimationDrawable animation;
	public String texture;
	public ImageView imageAnim;
	public String sound = "off";
	/**
	 * Selects the siren the next long press plays: 1 wail, 2 yelp, 3 phaser, 4 hilo, wrapping back
	 * to 1 after 4.
	 */
	public int soundSwitch = 1;
	/**
	 * Assigned in onCreate before any listener or menu callback can run, so later code calls
	 * isPlaying on it without a null check.
	 */
	private MediaPlayer mPlayer;
	/**
	 * True means voice mode, in which neither onCreate nor a long press starts a siren.
	 */
	public boolean checkboxLights;

	private SpeechRecognizer recognizer;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lights);

		// A player exists before the preferences are read, so each sound branch below can release
		// it unconditionally before creating its own.
		mPlayer = MediaPlayer.create(this, R.raw.wail);
		animation = new AnimationDrawable();
		animation.setOneShot(false);
		imageAnim = (ImageView) findViewById(R.id.LightsView);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The texture defaults to "2"; a value other than "1" or "2" adds no frames, leaving the
		// animation empty.
		texture = prefs.getString("lights", "2");
		sound = prefs.getString("sounds", "off");
		checkboxLights = prefs.getBoolean("checkboxLights", false);
		// Voice mode starts listening here, and the sound branches below skip playback because
		// checkboxLights is true.
		if (checkboxLights) { returnAnswer("switch"); }

		// For "off", a wail player is recreated but not started, so the long press and teardown
		// still have a player to query.
		if (sound.equals("off")) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.wail);
		}
		if (sound.equals("wail") && checkboxLights == false) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.wail);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		if (sound.equals("yelp") && checkboxLights == false) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.yelp);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		if (sound.equals("phaser") && checkboxLights == false) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.phaser);
			mPlayer.setLooping(true);
			mPlayer.start();
		}

		// Each of the two passes adds 12 frames: three 50 ms flashes of one image with 50 ms black
		// gaps and a 300 ms black pause, then the same with a second image. That is 550 + 550 =
		// 1100 ms per pass, so one cycle takes 2200 ms.
		if (texture.equals("1")) {
			for (int number = 1; number <= 2; number++) {
				animation.addFrame(getResources().getDrawable(R.drawable.bfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.bfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.bfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						300);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull1),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						300);
			}
		}
		// Each pass still lasts 1100 ms, but its second half shows the image, 50 ms of black, then
		// the image for two frames (100 ms), and finally 350 ms of black.
		if (texture.equals("2")) {
			for (int number = 1; number <= 2; number++) {
				animation.addFrame(getResources().getDrawable(R.drawable.bfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.bfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.bfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						300);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.rfull2),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						50);
				animation.addFrame(getResources().getDrawable(R.drawable.black),
						300);
			}
		}

		imageAnim.setBackgroundDrawable(animation); // Putting the animation on
													// the canvas
		imageAnim.post(animation); // Starting the animation

		imageAnim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		imageAnim.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				// Stopping first means a player left running is silenced even in voice mode, where
				// no replacement is started.
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				// Example: the first long press plays wail and leaves soundSwitch at 2; the fifth
				// press finds soundSwitch back at 1. In voice mode the counter still advances.
				if (soundSwitch == 1 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity5.this, R.raw.wail);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 2 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity5.this, R.raw.yelp);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 3 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer
							.create(LightsActivity5.this, R.raw.phaser);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				if (soundSwitch == 4 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity5.this, R.raw.hilo);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				soundSwitch++;
				if (soundSwitch > 4) {
					soundSwitch = 1;
				}
				return true;
			}
		});

	}

	class Starter implements Runnable {
		@Override
		public void run() {
			animation.start(); // Start the animation
		}
	}

	/**
	 * Each item id also serves as its menu order; ids 5 and 6 carry the labels Pattern 6 and
	 * Pattern 7, so this screen lists no Pattern 5.
	 */
	private int group1Id = 1;

	private int lights1 = 1;
	private int lights2 = 2;
	private int lights3 = 3;
	private int lights4 = 4;
	private int lights6 = 5;
	private int lights7 = 6;
	private int optionsMenu = 7;
	private int homeMenu = 8;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(group1Id, lights1, lights1, "Pattern 1");
			menu.add(group1Id, lights2, lights2, "Pattern 2");
			menu.add(group1Id, lights3, lights3, "Pattern 3");
			menu.add(group1Id, lights4, lights4, "Pattern 4");
			menu.add(group1Id, lights6, lights6, "Pattern 6");
			menu.add(group1Id, lights7, lights7, "Pattern 7");
			menu.add(group1Id, optionsMenu, optionsMenu, "Options");
			menu.add(group1Id, homeMenu, homeMenu, "Home");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Options sets this to true; the other items navigate but still return false.
		boolean handled = false;
			if (item.getItemId() == lights1) {
				// Every navigation item tears down recognition when voice mode is on, stops the
				// siren, launches its target and finishes, so this screen does not stay on the
				// back stack.
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity1.class);
				startActivity(StartIntent1);
				finish();
			}
			if (item.getItemId() == lights2) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity2.class);
				startActivity(StartIntent1);
				finish();
			}
			if (item.getItemId() == lights3) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity3.class);
				startActivity(StartIntent1);
				finish();
			}
			if (item.getItemId() == lights4) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity4.class);
				startActivity(StartIntent1);
				finish();
			}
			if (item.getItemId() == lights6) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity6.class);
				startActivity(StartIntent1);
				finish();
			}
			if (item.getItemId() == lights7) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				Intent StartIntent1 = new Intent(LightsActivity5.this,
						LightsActivity7.class);
				startActivity(StartIntent1);
				finish();
			}

			if (item.getItemId() == optionsMenu) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				// Options does not stop the siren here; onDestroy stops and releases it once the
				// finish takes effect.
				startActivity(new Intent(this, EditPreferences.class));
				finish();
				handled = true;
			}
			if (item.getItemId() == homeMenu) {
				if (checkboxLights) {
					recognizer.cancel();
					recognizer.destroy();
				}
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				// Home only finishes this activity, returning to whatever lies beneath it on the
				// back stack.
				finish();
			}
		return handled;
	}

	/**
	 * Creates a fresh recognizer on every call and starts a free-form listen. The listener calls
	 * this method again after errors or unrecognised speech, so listening continues until a phrase
	 * contains "switch" or "cancel".
	 */
	public void returnAnswer(String textAnswer) {

		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app");

		recognizer = SpeechRecognizer
				.createSpeechRecognizer(getApplicationContext());
		RecognitionListener listener = new RecognitionListener() {

			@Override
			public void onResults(Bundle results) {
				ArrayList<String> voiceResults = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				// A results bundle without a recognition list only shows a toast and does not
				// restart listening.
				if (voiceResults == null) {
					Toast.makeText(LightsActivity5.this, "No voice results",
							Toast.LENGTH_SHORT).show();
				} else {

					// Only the best match is looked at
					Iterator<String> iterator = voiceResults.iterator();
					if (iterator.hasNext()) {
						String match = iterator.next();
						// The check uses contains, so "switch" anywhere in the top match counts;
						// start1 then moves to LightsActivity1.
						if (match.contains("switch")) {
							start1();
							z = 1;
						} else if (match.contains("cancel")) {
							recognizer.cancel();
							recognizer.destroy();
							z = 1;
							finish();
						} else {
							// For any other phrase, the current recognizer is destroyed before
							// returnAnswer replaces the field with a new one.
							recognizer.cancel();
							recognizer.destroy();
							returnAnswer("switch");
						}
					}
				}
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
			}

			@Override
			public void onBeginningOfSpeech() {
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onError(int error) {
				// Every error code, including a timeout or no match, restarts listening with a new
				// recognizer.
				recognizer.cancel();
				recognizer.destroy();
				returnAnswer("switch");
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onRmsChanged(float rmsdB) {
			}

		};

		recognizer.setRecognitionListener(listener);
		recognizer.startListening(i);
	}

	public  int passes = 2;

	public  int z = 1;

	/**
	 * start1 through start5 share one shape: an optional recognizer teardown, a launch and a
	 * finish; start5 relaunches this class, so its onCreate re-reads the preferences.
	 */
	public void start1() {
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}
		Intent StartIntent1 = new Intent(LightsActivity5.this, LightsActivity1.class);
		startActivity(StartIntent1);
		finish();
	}

	public void start2() {
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}
		Intent StartIntent1 = new Intent(LightsActivity5.this, LightsActivity2.class);
		startActivity(StartIntent1);
		finish();
	}

	public void start3() {
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}
		Intent StartIntent1 = new Intent(LightsActivity5.this, LightsActivity3.class);
		startActivity(StartIntent1);
		finish();
	}

	public void start4() {
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}
		Intent StartIntent1 = new Intent(LightsActivity5.this, LightsActivity4.class);
		startActivity(StartIntent1);
		finish();
	}

	public void start5() {
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}
		Intent StartIntent1 = new Intent(LightsActivity5.this, LightsActivity5.class);
		startActivity(StartIntent1);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recognition teardown comes before the player is stopped and released, and the release
		// here is the last use of mPlayer in this activity.
		if (checkboxLights) {
			recognizer.cancel();
			recognizer.destroy();
		}

		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		mPlayer.release();
		finish();
	}
}
