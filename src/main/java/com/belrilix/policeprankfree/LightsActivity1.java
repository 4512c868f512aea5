/*
 * Shows a looping light animation with an optional looping siren, and lets the user switch to
 * other pattern screens. onCreate reads default shared preferences to choose the frame set, the
 * siren and voice mode, then counts the launch through commit. A tap opens the options menu and a
 * long press cycles through four sirens. Choosing a pattern tears down the recognizer and any
 * playing siren before it starts the matching activity and finishes this one. In voice mode,
 * returnAnswer restarts a SpeechRecognizer after errors and unmatched phrases until a result
 * contains switch or cancel.
 */
package com.belrilix.policeprankfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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

public class LightsActivity1 extends Activity {

	private MediaPlayer mPlayer;
	private Handler mHandler = new Handler();
	public SharedPreferences.Editor ed ;

	
	/**
	 * Both values live in default shared preferences under keys of the same names; onCreate loads
	 * them and commit writes them back.
	 */
	public float lightsOfferCompleted = 0f;
	public float lightsOfferFreebie = 0f;
	public SharedPreferences prefs;
	public String texture;
	public String sound = "off";
	/**
	 * Position in the long-press cycle: 1 wail, 2 yelp, 3 phaser, 4 hilo, wrapping back to 1 after
	 * 4.
	 */
	public int soundSwitch = 1;
	AnimationDrawable animation;
	public ImageView imageAnim;
	/**
	 * Each id from Menu.FIRST to Menu.FIRST + 7 is distinct, so each menu item matches exactly one
	 * branch in onOptionsItemSelected.
	 */
	private int lights2 = Menu.FIRST;
	private int lights3 = Menu.FIRST + 1;
	private int lights4 = Menu.FIRST + 2;
	private int lights5 = Menu.FIRST + 3;
	private int lights6 = Menu.FIRST + 4;
	private int lights7 = Menu.FIRST + 5;
	private int optionsMenu = Menu.FIRST + 6;
	private int homeMenu = Menu.FIRST + 7;
	private int group1Id = Menu.FIRST;
	public int fps = 300;
	public int passes = 2;
	public int z = 1;
	/**
	 * Loaded from the checkboxLights preference; when true, sirens are not started and the
	 * recognizer is torn down before leaving.
	 */
	public boolean checkboxLights;
	/**
	 * Null until voice mode first calls returnAnswer, and replaced on every later call.
	 */
	private SpeechRecognizer recognizer;
	
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.lights);

	// Created first so mPlayer already holds a player before any sound branch below releases and
	// replaces it.
	mPlayer = MediaPlayer.create(this, R.raw.wail);

	animation = new AnimationDrawable();
	// Not one-shot, so the frame list repeats continuously instead of stopping on its last frame.
	animation.setOneShot(false);

	imageAnim = (ImageView) findViewById(R.id.LightsView);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
    
	lightsOfferCompleted = prefs.getFloat("lightsOfferCompleted", 0f);
    // Defaults to 1, so on a first run the count written later in onCreate is 2.
    lightsOfferFreebie = prefs.getFloat("lightsOfferFreebie", 1f);
	
	Runnable r = new Runnable() {

        @Override
        public void run() {
        }
    };
    
    // Posted only while the offer flag is still 0, which means before onAdClicked has stored 1.
    if (lightsOfferCompleted == 0) {    
		mHandler.postDelayed(r, 100);  
    }
    // When settings were never saved, frame set '2' is used with no siren and voice mode off.
    texture = prefs.getString("lights", "2");
	sound = prefs.getString("sounds", "off");
	checkboxLights = prefs.getBoolean("checkboxLights", false);
	if (checkboxLights == true) { returnAnswer("switch"); }
    
	// 'off' swaps in a fresh player that is never started, so long press and onDestroy still have
	// one to stop and release; any unrecognised sound value keeps the unstarted player created
	// above.
	if (sound.equals("off")) { mPlayer.release(); mPlayer = MediaPlayer.create(this, R.raw.wail); }
    // Sirens loop only when voice mode is off; in voice mode the player is left unstarted.
    if (sound.equals("wail") && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(this, R.raw.wail); mPlayer.setLooping(true); mPlayer.start(); }
    if (sound.equals("yelp") && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(this, R.raw.yelp); mPlayer.setLooping(true);  mPlayer.start(); }
    if (sound.equals("phaser") && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(this, R.raw.phaser); mPlayer.setLooping(true);  mPlayer.start(); }
	
	// Two passes of eight 50 ms frames give 16 frames, so one cycle lasts 16 × 50 = 800 ms; each
	// image shows twice with a blank frame between before the other image takes over.
	if (texture.equals("1"))
		 
	{
	
	
		
	for(int i=1;i<=2;i++) {
	// Add the frames to the animation
	animation.addFrame(getResources()
			.getDrawable(R.drawable.r1), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.black), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.r1), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.black), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.b1), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.black), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.b1), 50);
			animation.addFrame(getResources()
			.getDrawable(R.drawable.black), 50);
			}
	}
	// Same 16-frame, 800 ms timing with the second image pair; any other texture value adds no
	// frames and leaves the background animation empty.
	if (texture.equals("2")) 
		 
		{
		for(int i=1;i<=2;i++) {
		animation.addFrame(getResources()
				.getDrawable(R.drawable.r2), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.black), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.r2), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.black), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.b2), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.black), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.b2), 50);
				animation.addFrame(getResources()
				.getDrawable(R.drawable.black), 50);
}
	}

imageAnim.setBackgroundDrawable(animation);
// AnimationDrawable is a Runnable; posting it runs it from the view's message queue, which
// advances a frame and schedules the following ones, so the flashing starts without a call to
// start here.
imageAnim.post(animation);

imageAnim.setOnClickListener(new View.OnClickListener() {

    public void onClick(View v) {
        openOptionsMenu();
    }

});

          // Count this launch
    lightsOfferFreebie = lightsOfferFreebie + 1;
    // Stores the offer flag unchanged together with the incremented launch count.
    commit(lightsOfferCompleted, lightsOfferFreebie);
	
	// Siren sound switcher
	
    imageAnim.setOnLongClickListener(new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            // The stop comes first because in voice mode no branch below replaces the player, so a
            // long press there only silences the siren.
            if (mPlayer.isPlaying()){
                mPlayer.stop();    
            }
            // Example: with soundSwitch 4 and voice mode off, hilo starts, the counter becomes 5
            // and wraps to 1, so the next long press plays wail.
            if (soundSwitch == 1 && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail); mPlayer.setLooping(true); mPlayer.start(); }
            if (soundSwitch == 2 && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp); mPlayer.setLooping(true); mPlayer.start(); }
            if (soundSwitch == 3 && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser); mPlayer.setLooping(true); mPlayer.start(); }
            if (soundSwitch == 4 && checkboxLights == false) { mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.hilo); mPlayer.setLooping(true); mPlayer.start(); }
            // The counter advances even in voice mode, so the cycle position still moves.
            soundSwitch = soundSwitch +1;
            if (soundSwitch > 4) { soundSwitch = 1; }
            return true;
        }
    });
	

    

}

/**
 * commit writes both values synchronously before returning; the Float parameters are unboxed for
 * putFloat, so passing null would throw a NullPointerException.
 */
public void commit(Float offer, Float freebie) {

 	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
	    SharedPreferences.Editor ed = prefs.edit();
	    ed.putFloat("lightsOfferCompleted", offer);
	    ed.putFloat("lightsOfferFreebie", freebie);
	    ed.commit(); 

}

 

/**
 * Starts the shared animation through the outer activity's field when run.
 */
class Starter implements Runnable {
        public void run() {
                animation.start();
        }
      }

/**
 * Of these ad-named methods, only onAdClicked changes state; the rest have empty bodies or post an
 * empty task.
 */
public void onAdLoaded() {
}
public void onAdClicked() {
	Toast.makeText(this, "SETTINGS UNLOCKED!", Toast.LENGTH_LONG).show();
	// Both keys are written with 1, so the launch count in lightsOfferFreebie is reset to 1 as
	// well as marking the offer complete; onCreate then skips the delayed post.
	lightsOfferCompleted = 1;
    commit(lightsOfferCompleted, lightsOfferCompleted);
  	new AlertDialog.Builder(this).setTitle("Lights Unlocked!").setMessage("You now have full access to the police lights.").setPositiveButton(android.R.string.ok, null).show();
    
}
public void onAdClosed() {
}
public void onAdCompleted() {	
}
public void onAdFailed() {
	 runOnUiThread(new Runnable() {
         public void run() {
         }
	 });
}
public void onAdProgress() {	
}
public void onAdAlreadyCompleted() {	
}
public void onAdHidden() {
}
public void onAdPaused() {	
}


		          
              
              
              @Override
              public boolean onCreateOptionsMenu(Menu menu)
              {
                  // Each item's id doubles as its order, so the menu lists the six patterns, then
                  // Options, then Home.
                  menu.add(group1Id, lights2, lights2, "Pattern 2");
                  menu.add(group1Id, lights3, lights3, "Pattern 3");
                  menu.add(group1Id, lights4, lights4, "Pattern 4");
                  menu.add(group1Id, lights5, lights5, "Pattern 5");
                  menu.add(group1Id, lights6, lights6, "Pattern 6");
                  menu.add(group1Id, lights7, lights7, "Pattern 7");
                  menu.add(group1Id, optionsMenu, optionsMenu, "Options");
                  menu.add(group1Id, homeMenu, homeMenu, "Home");
              	
                  
                  return (super.onCreateOptionsMenu(menu));
              
              }

              
              @Override
              public boolean onOptionsItemSelected(MenuItem item)
              {

            	   // Ids are distinct, so at most one branch runs; each pattern branch releases
            	   // the recognizer in voice mode and stops a playing siren before starting its
            	   // activity.
            	   if (item.getItemId() == lights2) {  
            		  if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
            		  if(mPlayer.isPlaying()){ mPlayer.stop(); }
            	      Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity2.class);  
            	      startActivity(StartIntent1);
            	      finish();
            	      
          	      }
            	   if (item.getItemId() == lights3) {  
            		   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
            		   if(mPlayer.isPlaying()){ mPlayer.stop(); }
          	      
            		   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity3.class);  
          	      
            		   startActivity(StartIntent1);
            		   finish();
            	      
            	   }
            	   if (item.getItemId() == lights4) {
            		   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
            		   if(mPlayer.isPlaying()){ mPlayer.stop(); }
          	      
            		   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity4.class);  
          	      
            		   startActivity(StartIntent1);
            		   finish();
            	      
            	   }
            	   if (item.getItemId() == lights5) {
            		   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
            		   if(mPlayer.isPlaying()){ mPlayer.stop(); }
          	      
            		   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity5.class);  
          	      
            		   startActivity(StartIntent1);
            		   finish();
            	      
            	   }
                   if (item.getItemId() == lights6) {
                	   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
                	   if(mPlayer.isPlaying()){ mPlayer.stop(); }
              	      
                	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity6.class);  
              	      
                	   startActivity(StartIntent1);
                	   finish();
                		      			       
                                  	       
            	   }
                   if (item.getItemId() == lights7) {  
                	   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
                	   if(mPlayer.isPlaying()){ mPlayer.stop(); }
              	      
                	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity7.class);  
              	      
                	   startActivity(StartIntent1);
                	   finish();
                	      
              	      } 
                   // Options does not stop the siren here; onDestroy stops and releases it once
                   // this activity is destroyed.
                   if (item.getItemId() == optionsMenu) {
                	   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
                	   startActivity(new Intent(this, EditPreferences.class));
                	   finish();
                       return true;
                	}
            	   // Home performs the same teardown and only finishes this activity.
            	   if (item.getItemId() == homeMenu) {
            		   if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
            		   if(mPlayer.isPlaying()){ mPlayer.stop(); }
            		   finish();   	   
            	   }
     	      
     	       // Every branch except Options falls through to this false.
     	       return false;
     	    }
      
      public void returnAnswer(String textAnswer) {
             
          Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
          intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM); 
          intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app"); 
           
          // Overwrites the field, so the previous recognizer must be destroyed first, as onError
          // and the no-match branch do before calling back in.
          recognizer = SpeechRecognizer.createSpeechRecognizer(this.getApplicationContext());       
               
          RecognitionListener listener = new RecognitionListener() { 
               
         //called when voice->text conversion complete 
         public void onResults(Bundle results) { 

             ArrayList<String> voiceResults = results .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);          
        
             // A null list shows a toast and starts no new listening session.
             if (voiceResults == null) { 
        		             	 
                 Toast.makeText(LightsActivity1.this, "No voice results", Toast.LENGTH_SHORT).show();
                 
             }  else {
                
        	 // only the best match is used
        	 Iterator<String> iterator = voiceResults.iterator();
        	 // Only the first, highest-ranked result is checked; an empty list falls through
        	 // without restarting listening.
        	 if (iterator.hasNext()) {
				
        		
				String match = iterator.next();
        		   
 
        		   // contains matches substrings, so 'switch it' or 'switched' also moves to
        		   // LightsActivity2; start2 destroys the recognizer itself.
        		   if (match.contains("switch")) {
        			   start2();
        			   z = 1;
        		   } else if (match.contains("cancel")) {
        			   // Cancel ends voice mode together with this screen.
        			   recognizer.cancel();recognizer.destroy();
        			   z = 1;
        			   finish();
        		   }

                   else {
                	   // Any other phrase discards this recognizer and starts a fresh session, so
                	   // listening continues until switch or cancel is heard.
                	   recognizer.cancel();recognizer.destroy();
                	   returnAnswer("switch");
                   }
                   
        	  
				
			} 

             
             }}
               
        public void onReadyForSpeech(Bundle params) {}
               
        public void onRmsChanged(float rmsdB) {}

         public void onBeginningOfSpeech() {}
               
         // more sound has been received. 
         public void onBufferReceived(byte[] buffer) {}
               
        public void onEndOfSpeech() {}
               
        // restart listening after any recognition error
       public void onError(int error) {
    	      // Errors, such as no speech being heard, restart listening the same way, so the loop
    	      // continues until a matching result arrives or the activity leaves.
    	      recognizer.cancel();
              recognizer.destroy();
              returnAnswer("switch");
    	   
       } public void onEvent(int eventType, Bundle params) {} 
               
        public void onPartialResults(Bundle partialResults) {} };
               
       // The listener is set before startListening so that results and errors reach it.
       recognizer.setRecognitionListener(listener); 
       recognizer.startListening(intent); 
       }
       
       /**
        * Each startN destroys the recognizer before switching screens, so it needs a prior
        * returnAnswer call or recognizer is null and the call throws; start1 relaunches this same
        * class.
        */
       public void start1() {
     	   recognizer.cancel();recognizer.destroy();
     	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity1.class);
     	      startActivity(StartIntent1);
       		finish();
		}

       public void start2() {
    	   recognizer.cancel();recognizer.destroy();
    	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity2.class);
    	      startActivity(StartIntent1);
      		finish();
		}

       public void start3() {
    	   recognizer.cancel();recognizer.destroy();
    	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity3.class);
    	   startActivity(StartIntent1);
    	   finish();
       }

       public void start4() {
    	   recognizer.cancel();recognizer.destroy();
    	   Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity4.class);
    	   startActivity(StartIntent1);
    		finish();
       
       }

       public void start5() {
    	   recognizer.cancel();recognizer.destroy();
    	      Intent StartIntent1 = new Intent(LightsActivity1.this, LightsActivity5.class);
    	      startActivity(StartIntent1);
    		finish();
		
}
       
       @Override
       public void onDestroy() {

       super.onDestroy();
       // The recognizer is released only in voice mode and only if one exists, while the player is
       // stopped and released every time, which needs mPlayer to be non-null.
       if (checkboxLights == true && recognizer != null) { recognizer.cancel(); recognizer.destroy(); }
       if(mPlayer.isPlaying()){ mPlayer.stop(); }
       mPlayer.release();
       finish();

}

}
