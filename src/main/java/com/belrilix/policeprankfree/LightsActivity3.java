/*
 * Shows a full-screen, looping blue-and-red flashing light pattern, optionally with a looping
 * siren, and lets the user switch patterns, sirens and screens. onCreate reads the saved
 * preferences and builds the AnimationDrawable frames for the chosen texture. It then either
 * starts a siren or, when voice mode is on, starts a speech recognizer instead. A tap opens the
 * options menu, whose items stop the recognizer and usually the sound before opening another
 * screen and finishing this one; a long press cycles through four sirens. The recognizer and
 * mPlayer are shared state that the exit paths and onDestroy tear down.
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

public class LightsActivity3 extends Activity {
	
	/**
	 * Holds one MediaPlayer at a time; each sound change releases the old player before creating
	 * the next, and onDestroy releases the last one.
	 */
	private MediaPlayer mPlayer;
	
	AnimationDrawable animation;

	public ImageView imageAnim;
	
	public String sound = "off";
	
	/**
	 * Selects the siren the next long press plays: 1 wail, 2 yelp, 3 phaser, 4 hilo. It wraps back
	 * to 1 after 4.
	 */
	public int soundSwitch = 1;
	
	public String texture;
	
	/**
	 * When true, voice control is on and no siren is started, either at launch or on a long press.
	 */
	public boolean checkboxLights;
	
	/**
	 * Menu item ids; each id is also passed as the item's order, so the menu lists items in id
	 * order. "Pattern 4" uses id 3.
	 */
	private int lights1 = 1;
	private int lights2 = 2;
	private int lights4 = 3;
	private int lights5 = 4;
	private int lights6 = 5;
	private int lights7 = 6;
	private int optionsMenu = 7;
	private int homeMenu = 8;
	private int group1Id = 1;
	
	/**
	 * Replaced by every returnAnswer call and null until voice mode first starts, which is why
	 * each teardown checks it.
	 */
	private SpeechRecognizer recognizer;
	public int fps = 300;
	public int passes = 2;
	public int z = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lights);
		
		// A player exists before the preference checks, so the release calls in the sound branches
		// below have something to release.
		mPlayer = MediaPlayer.create(this, R.raw.wail);
		
		animation = new AnimationDrawable();
		animation.setOneShot(false);
		
		imageAnim = (ImageView) findViewById(R.id.LightsView);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		texture = prefs.getString("lights", "2");
		sound = prefs.getString("sounds", "off");
		checkboxLights = prefs.getBoolean("checkboxLights", false);
		// Starts listening at once; with voice mode on, the siren branches below are all skipped
		// and this initial player is left unstarted.
		if (checkboxLights) { returnAnswer("switch"); }
			
		// Recreating the wail player without starting it leaves a prepared but silent player for
		// the long-press handler to stop and release.
		if (sound.equals("off")){
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.wail);
		}
		
		if (sound.equals("wail") && (!checkboxLights)){
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.wail);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		
		if (sound.equals("yelp") && (!checkboxLights)){
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.yelp);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
		
		if (sound.equals("phaser") && (!checkboxLights)){
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, R.raw.phaser);
			mPlayer.setLooping(true);
			mPlayer.start();
		}
			
		// Each pass shows three 30 ms blue flashes separated by 30 ms of black, then a 300 ms
		// black pause, then the same in red. One pass is therefore 900 ms, and two passes make an
		// 1800 ms loop. A texture other than "1" or "2" adds no frames.
		if (texture.equals("1")){
			for (int number = 1; number <= 2; number++) {
				animation.addFrame(getResources().getDrawable(R.drawable.b1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.b1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.b1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 300);
				animation.addFrame(getResources().getDrawable(R.drawable.r1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.r1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.r1), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 300);
			}
		}
		
		if (texture.equals("2")){
			for (int number = 1; number <= 2; number++) {
				animation.addFrame(getResources().getDrawable(R.drawable.b2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.b2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.b2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 300);
				animation.addFrame(getResources().getDrawable(R.drawable.r2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.r2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.r2), 30);
				animation.addFrame(getResources().getDrawable(R.drawable.black), 300);
			}
		}
		
		imageAnim.setBackgroundDrawable(animation);
		
		// AnimationDrawable is a Runnable; posting it makes it run on the UI thread once the view
		// is attached, rather than during onCreate.
		imageAnim.post(animation);
		
		imageAnim.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
        		openOptionsMenu();
			}
        });
		
		imageAnim.setOnLongClickListener (new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				
				// Stops whatever is playing before the chosen siren replaces it. In voice mode
				// this is all a long press does, though soundSwitch still advances.
				if (mPlayer.isPlaying()){
					mPlayer.stop();
				}
				
				if (soundSwitch == 1 && (!checkboxLights)){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity3.this, R.raw.wail);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				
				if (soundSwitch == 2 && (!checkboxLights)){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity3.this, R.raw.yelp);
					mPlayer.setLooping(true);
					mPlayer.start();	
				}
				
				if (soundSwitch == 3 && (!checkboxLights)){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity3.this, R.raw.phaser);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				
				if (soundSwitch == 4 && (!checkboxLights)){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity3.this, R.raw.hilo);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
				
				// Example: after hilo plays at 4, soundSwitch becomes 5 and wraps to 1, so the
				// next press plays wail again.
				soundSwitch++;
				
				if (soundSwitch > 4){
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
	  menu.add(group1Id, lights4, lights4, "Pattern 4");
	  menu.add(group1Id, lights5, lights5, "Pattern 5");
	  menu.add(group1Id, lights6, lights6, "Pattern 6");
	  menu.add(group1Id, lights7, lights7, "Pattern 7");
	  menu.add(group1Id, optionsMenu, optionsMenu, "Options");
	  menu.add(group1Id, homeMenu, homeMenu, "Home");
	  
	  return (super.onCreateOptionsMenu(menu));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
	 // Only the Options branch sets result to true; the other branches finish the activity and
	 // return false. Each branch first cancels and destroys the recognizer if voice mode created
	 // one.
	 boolean result = false;
	 Intent StartIntent1;
	 
	 if (item.getItemId() == lights1) {
    if (checkboxLights && recognizer != null){    
   	 recognizer.cancel();
     recognizer.destroy();
    }
	 if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
	 
   	 StartIntent1 = new Intent(this, LightsActivity1.class);
   	 startActivity(StartIntent1);
   	 finish();
   }
	 
	 if (item.getItemId() == lights2) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
	 
   	 StartIntent1 = new Intent(this, LightsActivity2.class);
   	 startActivity(StartIntent1);
   	 finish();
   } 

   if (item.getItemId() == lights4) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
   	StartIntent1 = new Intent(this, LightsActivity4.class);
     startActivity(StartIntent1);
     finish();
   }
   
   if (item.getItemId() == lights5) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
   	StartIntent1 = new Intent(this, LightsActivity5.class);
     startActivity(StartIntent1);
     finish();
   }
   
   if (item.getItemId() == lights6) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
   	StartIntent1 = new Intent(this, LightsActivity6.class);
     startActivity(StartIntent1);
     finish();
   }
   
   if (item.getItemId() == lights7) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
   	StartIntent1 = new Intent(this, LightsActivity7.class);
     startActivity(StartIntent1);
     finish();
   }
   
   if (item.getItemId() == optionsMenu) {
    if (checkboxLights && recognizer != null){   
   	 recognizer.cancel();
     recognizer.destroy();
    }
    // This branch does not stop the player here, so a looping siren is stopped only when onDestroy
    // runs.
    Intent i = new Intent(this, EditPreferences.class);
     startActivity(i);
     finish();
     result = true;
   }
   
   // Home only finishes, which returns to the previous activity in the task.
   if (item.getItemId() == homeMenu) {
    if (checkboxLights && recognizer != null){
   	 recognizer.cancel();
     recognizer.destroy();
    }
    if (mPlayer.isPlaying()){
		 mPlayer.stop();
	 }
   	 finish();
   }

   return result;
		
	}
	
	/**
	 * Starts one free-form recognition session. If the first match contains "switch", it opens the
	 * pattern-4 screen, and "cancel" closes this screen. Anything else destroys the recognizer and
	 * calls returnAnswer again to listen anew.
	 */
	public void returnAnswer(String textAnswer) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app");
		
		// Replaces the field, so the listener and the teardown code act on the most recently
		// created recognizer.
		recognizer = SpeechRecognizer.createSpeechRecognizer(this.getApplicationContext());
		RecognitionListener listener = new RecognitionListener() {
			public void onResults(Bundle results) {
				ArrayList<String> voiceResults = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				
				// A null list shows a toast but does not restart listening, so voice control stops
				// until the screen is opened again.
				if (voiceResults == null) {
					Toast.makeText(LightsActivity3.this, "No voice results", Toast.LENGTH_SHORT).show();
				} else {
					// Only the first match is examined
					for (String match : voiceResults) {
						// "contains" matches substrings, so a phrase such as "switch lights" also
						// counts as a switch command.
						if (match.contains("switch")) {
							start4();
							z = 1;
							break;
						} else if (match.contains("cancel")) {
							recognizer.cancel();
							recognizer.destroy();
							z = 1;
							finish();
							break;
						} else {				
						recognizer.cancel();
						recognizer.destroy();
						returnAnswer("switch");
						break;
					}
				}
				}
			}
			
			public void onRmsChanged(float rmsdB) {
			}
			public void onReadyForSpeech(Bundle params) {
			}
			public void onPartialResults(Bundle partialResults) {
			}
			public void onEvent(int eventType, Bundle params) {
			}
			// Any recognizer error discards this recognizer and starts a fresh session, so
			// listening keeps looping until a command is heard.
			public void onError(int error) {
				recognizer.cancel();
		        recognizer.destroy();
		        returnAnswer("switch");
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
	
	/**
	 * start1 through start5 each tear down the recognizer if voice mode created one, then open the
	 * matching lights screen and finish this one. start3 restarts this same screen as a new
	 * instance.
	 */
	public void start1(){
		
		if(checkboxLights && recognizer != null){
			recognizer.cancel();
		     recognizer.destroy();
		}
		
		Intent StartIntent1 = new Intent(this, LightsActivity1.class);
	    startActivity(StartIntent1);
	    finish();
	}
	
	public void start2(){
		
		if(checkboxLights && recognizer != null){
			recognizer.cancel();
		     recognizer.destroy();
		}
		
		Intent StartIntent1 = new Intent(this, LightsActivity2.class);
		startActivity(StartIntent1);
		finish();
	}
	
	public void start3(){
		
		if(checkboxLights && recognizer != null){
			recognizer.cancel();
		     recognizer.destroy();
		}
		
		Intent StartIntent1 = new Intent(this, LightsActivity3.class);
		startActivity(StartIntent1);
		finish();
	}
	
	public void start4(){
		
		if(checkboxLights && recognizer != null){
			recognizer.cancel();
		     recognizer.destroy();
		}
		
		Intent StartIntent1 = new Intent(this, LightsActivity4.class);
		startActivity(StartIntent1);
		finish();
	}
	
	public void start5(){
		
		if(checkboxLights && recognizer != null){
			recognizer.cancel();
		     recognizer.destroy();
		}
		
		Intent StartIntent1 = new Intent(this, LightsActivity5.class);
		startActivity(StartIntent1);
		finish();
	}
	
	/**
	 * Starts the frame animation when run, for example when posted to a view.
	 */
	class Starter implements Runnable {
		public void run() {
		animation.start();
		}
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stopping before release covers a siren still looping when the screen is closed by Back
		// or by the Options branch, which does not stop it.
		if (checkboxLights && recognizer != null){ 
		   	 recognizer.cancel();
		     recognizer.destroy();
		    }
		    if (mPlayer.isPlaying()){
				 mPlayer.stop();
			 }
		    mPlayer.release();
		   	 finish();
	}
	
}
