/*
 * Plays a looping frame animation on a full-screen image and, when the preferences ask for it, a
 * looping siren sound; onCreate reads both choices from the default shared preferences. A tap
 * opens the options menu, whose items leave for another pattern screen, the preferences screen or
 * the previous screen. A long press steps through four siren sounds. When the voice preference is
 * set, a speech recognizer keeps listening and restarts itself after any unmatched phrase or
 * error, and the words switch or cancel move on or close the screen. The shared mPlayer and
 * recognizer fields are stopped or destroyed on the way out of the screen.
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

import com.sjLJGfjr.gmdKzYqG107360.Airpush;

import java.util.ArrayList;
import java.util.Iterator;

public class LightsActivity6 extends Activity {
	public String sound = "off";
	/**
	 * Index of the siren the next long press plays: 1 wail, 2 yelp, 3 phaser, 4 hilo. It starts at
	 * 1 whatever sound the preferences chose.
	 */
	public int soundSwitch = 1;
	public ImageView imageAnim;
	/**
	 * True when the voice preference is on. The recognizer is only created in that case, so every
	 * recognizer cancel and destroy call in this class is guarded by this flag.
	 */
	public boolean checkboxLights;
	/**
	 * Menu item ids, also used as their order. Menu.FIRST is 1, so these run from 1 to 8: lights7
	 * takes 6 and homeMenu takes 8.
	 */
	private int lights1 = Menu.FIRST;
	private int lights2 = Menu.FIRST + 1;
	private int lights3 = Menu.FIRST + 2;
	private int lights4 = Menu.FIRST + 3;
	private int lights5 = Menu.FIRST + 4;
	private int lights7 = Menu.FIRST + 5;
	private int optionsMenu = Menu.FIRST + 6;
	private int homeMenu = Menu.FIRST + 7;
	private int group1Id = 1;
	public int fps = 300;
	public int passes = 2;
	public int z = 1;
	private MediaPlayer mPlayer;
	private SpeechRecognizer recognizer;
	AnimationDrawable animation;
	public String texture;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.lights);
	    // A player is created before anything else, so mPlayer is never null when later code calls
	    // isPlaying, stop or release on it.
	    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.wail);
	    animation = new AnimationDrawable();
	    animation.setOneShot(false);
	    imageAnim = (ImageView) findViewById(R.id.LightsView);
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // Defaults when a key is absent: pattern "2", sound "off" and voice control off.
	    texture = prefs.getString("lights", "2");
	    sound = prefs.getString("sounds", "off");
	    checkboxLights = prefs.getBoolean("checkboxLights", false);
	    // With voice control on, listening starts here, and each sound branch below then skips
	    // starting the siren.
	    if(checkboxLights){ returnAnswer("switch"); }
		// With sound off the player is swapped for a fresh one that is never started, so it stays
		// valid but silent.
		if(sound.equals("off")){
		    mPlayer.release();
		    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.wail);
		}
	
		if(sound.equals("wail")){
			if(!checkboxLights){
			    mPlayer.release();
			    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.wail);
			    mPlayer.setLooping(true);
				mPlayer.start();
			}
		}
		
		if(sound.equals("yelp")){
			if(!checkboxLights){
			    mPlayer.release();
			    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.yelp);
			    mPlayer.setLooping(true);
				mPlayer.start();
			}
		}
		
		if(sound.equals("phaser")){
			if(!checkboxLights){
			    mPlayer.release();
			    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.phaser);
			    mPlayer.setLooping(true);
				mPlayer.start();
			}
		}
		
	    // Each pattern adds its eight frames twice at 80 ms each: 16 frames and a 1280 ms cycle
	    // that repeats because setOneShot is false. Any texture value other than "1" or "2" adds
	    // no frames.
	    if(texture.equals("1")){
			for (int i=1; i<=2; i++) {
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit1), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit2), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit3), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit4), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit1), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit2), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit3), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit4), 80);
			}
	    }
	    
		if(texture.equals("2")){
			for (int i=1; i<=2; i++) {
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit21), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit22), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit23), 80);
			animation.addFrame(getResources().getDrawable(R.drawable.rsplit24), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit21), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit22), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit23), 80);
		    animation.addFrame(getResources().getDrawable(R.drawable.bsplit24), 80);
			}
	    }
		
		imageAnim.setBackgroundDrawable(animation);
	    // The drawable is itself a Runnable. Posting it to the view's message queue runs it later
	    // rather than inside onCreate.
	    imageAnim.post(animation);
	    
	    imageAnim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				openOptionsMenu();
			}
		});
	   			
       imageAnim.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
		    // Stopping first means the player released by the chosen branch below is no longer
		    // playing.
		    if(mPlayer.isPlaying()){
		    	mPlayer.stop();
		    	}
	    
				if(soundSwitch == 1){
					// With voice control on, a long press only stops the sound and advances the
					// counter; nothing new plays.
					if(!checkboxLights){
				    mPlayer.release();
				    mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.wail);
				    mPlayer.setLooping(true);
					mPlayer.start();
					}
				}
			
				if(soundSwitch == 2){
					if(!checkboxLights){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.yelp);
					mPlayer.setLooping(true);
					mPlayer.start();
					}
				}	
				
				if(soundSwitch == 3){	
					if(!checkboxLights){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.phaser);
					mPlayer.setLooping(true);
					mPlayer.start();
					}
				}
				
				if(soundSwitch == 4){	
					if(!checkboxLights){
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity6.this, R.raw.hilo);
					mPlayer.setLooping(true);
					mPlayer.start();
					}
				}
				
				// The counter advances after playing, so presses go 1, 2, 3, 4 and wrap: after 4
				// it becomes 5, which resets to 1.
				soundSwitch++;
	   				if(soundSwitch > 4){
	   				soundSwitch = 1;
	   				}
				return true;
			}
		});		
	}
	
	/**
	 * Runnable that starts the frame animation held in the animation field, so that field must be
	 * set before it runs.
	 */
	class Starter implements Runnable {
		public void run ()
		{
		    animation.start();
		}
	}
	
	/**
	 * All eight items share one group and use their id as order, so they appear in id order.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(group1Id, lights1, lights1, "Pattern 1");
		menu.add(group1Id, lights2, lights2, "Pattern 2");
		menu.add(group1Id, lights3, lights3, "Pattern 3");
		menu.add(group1Id, lights4, lights4, "Pattern 4");
		menu.add(group1Id, lights5, lights5, "Pattern 5");
		menu.add(group1Id, lights7, lights7, "Pattern 7");
		menu.add(group1Id, optionsMenu, optionsMenu, "Options");
		menu.add(group1Id, homeMenu, homeMenu, "Home");
		return super.onCreateOptionsMenu(menu);
	}
	    
	// Handles item selections
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for the pattern and home items even though they act. Only the options item
		// returns true.
		boolean result = false;
		if (item.getItemId() == lights1) {
			// Listening is torn down before leaving, so the recognizer does not outlive this
			// screen.
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			// finish removes this screen, so switching patterns replaces it rather than stacking
			// screens.
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity1.class);
	 		startActivity(StartIntent1); 
	 		finish();
		}
		
		if (item.getItemId() == lights2) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity2.class);
	 		startActivity(StartIntent1); 
	 		finish();
		}
		
		if (item.getItemId() == lights3) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity3.class);
	 		startActivity(StartIntent1); 
	 		finish();
		}

		if (item.getItemId() == lights4) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity4.class);
	 		startActivity(StartIntent1); 
	 		finish();
		}
		
		if (item.getItemId() == lights5) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity5.class);
	 			startActivity(StartIntent1); 
	 			finish();
		}
		
		if (item.getItemId() == lights7) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			 if(mPlayer.isPlaying())
		        {
		        	mPlayer.stop();
		        }
			Intent StartIntent1 = new Intent(LightsActivity6.this, LightsActivity7.class);
	 		startActivity(StartIntent1); 
	 		finish();
		}
		
		// Opens the preferences screen and finishes this one, so pressing back there does not
		// return here.
		if (item.getItemId() == optionsMenu) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			startActivity(new Intent(this, EditPreferences.class));
			finish();
			return true;
		}
		
		// Home only finishes, returning to whatever screen lies below in the task.
		if (item.getItemId() == homeMenu) {
			if(checkboxLights){
	    		recognizer.cancel();
	    		recognizer.destroy();
	    		}
			if(mPlayer.isPlaying())
            {
            	mPlayer.stop();
            }
            finish();
		}
		return result;
	}	
	
	/**
	 * Builds a free-form speech intent, creates a new recognizer from the application context,
	 * attaches the listener and starts listening. The listener calls this again to restart, after
	 * first destroying the old recognizer.
	 */
	public void returnAnswer(final String textAnswer) { 
    	final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM); 
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app"); 
      
        recognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext()); 
      
        RecognitionListener listener = new RecognitionListener() { 
          public void onResults(Bundle results){     		
            ArrayList<String> voiceResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);                 
            // With null results a toast is shown and listening is not restarted.
            if (voiceResults == null) {
                  Toast.makeText(LightsActivity6.this, "No voice results", Toast.LENGTH_SHORT).show();
                }
            else {
              // Only the best match is checked
              Iterator<String> iterator = voiceResults.iterator();
              // Only the first, best-ranked entry is examined. An empty list does nothing, and
              // listening stops there too.
              if (iterator.hasNext()) {
                String match = iterator.next();
                if (match.contains("switch")) {
                	// switch goes to pattern 1 through start1, which also destroys the recognizer.
                	start1();
                	z = 1;
                	}
                	else if (match.contains("cancel")) {
                    // cancel stops listening and closes this screen.
                    recognizer.cancel(); 
                    recognizer.destroy();
                    z = 1;
                    finish();
                	}
                	else
                    {
                	// Any other phrase destroys this recognizer and starts a new one through
                	// returnAnswer.
                	recognizer.cancel(); 
                	recognizer.destroy();
                  	returnAnswer("switch");         	
                    } 
              }
            }
          }          
          public void onReadyForSpeech(Bundle params) {} 
          public void onBeginningOfSpeech() {} 
          public void onRmsChanged(float rmsdB) {} 
          public void onBufferReceived(byte[] buffer) {} 
          public void onEndOfSpeech() {} 
          // Any error code also restarts listening, so the loop runs until a matching phrase
          // arrives or the screen closes.
          public void onError(int error) {
        	  recognizer.cancel(); 
          	  recognizer.destroy();
          	  returnAnswer("switch");
          } 
          public void onEvent(int eventType, Bundle params) {} 
          public void onPartialResults(Bundle partialResults) {} 
        }; 
      
        recognizer.setRecognitionListener(listener); 
        recognizer.startListening(intent);
    }
		
    /**
     * Each startN method follows the same steps: tear down the recognizer if voice control made
     * one, open the target screen, then finish this one.
     */
    public void start1(){
        if(checkboxLights){
  	    	recognizer.cancel();
  	    	recognizer.destroy();
  	    	}
       	Intent StartIntent1 = new Intent(this, LightsActivity1.class);
        startActivity(StartIntent1);
        finish();
        }
    
    public void start2(){
        if(checkboxLights){
    	    recognizer.cancel();
    	    recognizer.destroy();
    	    }
       	Intent StartIntent1 = new Intent(this, LightsActivity2.class);
        startActivity(StartIntent1);
        finish();
        }
	
    public void start3(){
        if(checkboxLights){
    	    recognizer.cancel();
    	    recognizer.destroy();
    	    }
       	Intent StartIntent1 = new Intent(this, LightsActivity3.class);
        startActivity(StartIntent1);
        finish();
        }
    
    public void start4(){
        if(checkboxLights){
  	    	recognizer.cancel();
  	    	recognizer.destroy();
  	    	}
       	Intent StartIntent1 = new Intent(this, LightsActivity4.class);
        startActivity(StartIntent1);
        finish();
        }
    
    public void start5(){
        if(checkboxLights){
    	    recognizer.cancel();
    	    recognizer.destroy();
    	    }
       	Intent StartIntent1 = new Intent(this, LightsActivity6.class);
        startActivity(StartIntent1);
        finish();
        } 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded like every other teardown, since recognizer is only assigned when voice control
		// is on.
		if(checkboxLights){
		recognizer.cancel(); 
		recognizer.destroy();
		}
		 if(mPlayer.isPlaying())
        {
        	mPlayer.stop();
        }
		 // Released after stopping, so the player frees its resources when the screen goes away.
		 mPlayer.release();
	        // Every destruction also builds a new instance of the imported ad class from the
	        // application context and calls its startSmartWallAd.
	        Airpush airpush = new Airpush(getApplicationContext());
	        airpush.startSmartWallAd();
	     finish();
	 }
}
