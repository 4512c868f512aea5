/*
 * Shows the second flashing-lights pattern full screen and can play a looping siren, with every
 * choice read from the default shared preferences. onCreate picks the siren and the frame set,
 * then starts the frame animation on the image view. A tap opens the options menu and a long press
 * steps through four sirens. When the checkboxLights preference is set, no siren plays and the
 * screen listens for speech in a loop through returnAnswer, moving to pattern 3 on "switch" or
 * closing on "cancel". Menu items and voice commands shut down the recognizer and stop the player
 * before opening another activity and finishing this one.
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

public class LightsActivity2 extends Activity{
	 AnimationDrawable animation;
	 public String texture;
	 public String sound = "off";
	 /**
	  * Assigned in onCreate before anything else uses it; each later replacement releases the old
	  * player first.
	  */
	 private MediaPlayer mPlayer;
	 /**
	  * Siren for the next long press: 1 wail, 2 yelp, 3 phaser, 4 hilo, wrapping from 4 back to 1.
	  */
	 public int soundSwitch = 1;
	 /**
	  * Menu.FIRST is 1, so the ids run 1 to 8 and also fix the item order; there is no pattern 2
	  * entry because this activity shows pattern 2.
	  */
	 private int lights1 = Menu.FIRST;
	 private int lights3 = Menu.FIRST+1;
	 private int lights4 = Menu.FIRST+2;
	 private int lights5 = Menu.FIRST+3;
	 private int lights6 = Menu.FIRST+4;
	 private int lights7 = Menu.FIRST+5;
	 private int optionsMenu = Menu.FIRST+6;
	 private int homeMenu = Menu.FIRST+7;
	 private int group1Id = Menu.FIRST;
	 public ImageView imageAnim;
	 /**
	  * Created only by returnAnswer, which runs only when checkboxLights is true, so every cancel
	  * and destroy below is guarded by that flag.
	  */
	 private SpeechRecognizer recognizer;
	 public boolean checkboxLights;
	 public int fps = 300;
	 public int passes = 2;
	 public int z = 1;

	 
    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.lights);
	        mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.wail);
	        animation = new AnimationDrawable();
	        animation.setOneShot(false);
	        imageAnim = (ImageView) findViewById(R.id.LightsView);
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	        // "2" is the default, so with no saved preference the second frame set below is used.
	        texture = prefs.getString("lights", "2");
	        sound = prefs.getString("sounds", "off");
        checkboxLights = prefs.getBoolean("checkboxLights", false);
        // Voice mode starts listening here, and every siren branch below skips playback while
        // checkboxLights is true.
        if (checkboxLights == true) {returnAnswer("switch");}
	        // With sound off the player is rebuilt but never started, so the long-press handler
	        // and onDestroy still have a player to stop and release.
	        if (sound.equals("off"))
		        {mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.wail);}
	        if (sound.equals("wail"))
	        	{if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.wail);
	        	
	        		mPlayer.setLooping(true);mPlayer.start();}}
	        if (sound.equals("yelp"))
	        	{if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.yelp);mPlayer.setLooping(true);
	        						
	        		mPlayer.start();}}
	        if (sound.equals("phaser"))
	        	{if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.phaser);
	        		
	        		mPlayer.setLooping(true);mPlayer.start();}}
	        // Each pass adds eight 100 ms frames: red, black, red, black, blue, black, blue,
	        // black. Two passes give 16 frames, a 1.6 second loop. A texture other than "1" or "2"
	        // adds no frames.
	        if (texture.equals("1"))
	        	{for (int i=1;i <= 2;i++) 
	        		  {
		        		  animation.addFrame(getResources().getDrawable(R.drawable.r1), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.r1), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.b1), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.b1), 100);
		                  animation.addFrame(getResources().getDrawable(R.drawable.black), 100);}
	        	}
	        if (texture.equals("2"))
	        	{for (int i=1;i <= 2;i++) 
	          	  {
	          	   animation.addFrame(getResources().getDrawable(R.drawable.r2), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.r2), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.b2), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.black), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.b2), 100);
	                   animation.addFrame(getResources().getDrawable(R.drawable.black), 100);}
	        	
	       	}
	    // The animation is the view background, so it fills the view and changes with each frame.
	    imageAnim.setBackgroundDrawable(animation);
	    // The drawable is itself a Runnable; posting it runs it on the UI thread once the view is
	    // attached, which advances and schedules the frames.
	    imageAnim.post(animation);
	    imageAnim.setOnClickListener(new View.OnClickListener(){@Override
	      public void onClick(View v) {openOptionsMenu();}});
	    // long press cycles through the siren sounds
	    imageAnim.setOnLongClickListener(new View.OnLongClickListener(){public boolean onLongClick(View v) {
	    	// Stops the current siren before it is released and swapped for the next one.
	    	if (mPlayer.isPlaying()) {mPlayer.stop();}
   		 if (soundSwitch == 1){if (checkboxLights == false){
   			 mPlayer.release();
   			 mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.wail);mPlayer.setLooping(true);mPlayer.start();}}
   		 if (soundSwitch == 2){if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.yelp);mPlayer.setLooping(true);mPlayer.start();}}
   		 if (soundSwitch == 3){if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.phaser);mPlayer.setLooping(true);mPlayer.start();}}
   		 if (soundSwitch == 4){if (checkboxLights == false){mPlayer.release(); mPlayer = MediaPlayer.create(LightsActivity2.this, R.raw.hilo);mPlayer.setLooping(true);mPlayer.start();}}
   		 // Advances even when voice mode suppresses playback; after a press at 4 the value wraps
   		 // to 1, so the next press plays wail.
   		 soundSwitch++;if (soundSwitch >4){soundSwitch=1;}
	    	return true;}});
	    }  
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {  
	    menu.add(group1Id, lights1, lights1, "Pattern 1");
	    menu.add(group1Id, lights3, lights3, "Pattern 3");
	    menu.add(group1Id, lights4, lights4, "Pattern 4");
	    menu.add(group1Id, lights5, lights5, "Pattern 5");  
	    menu.add(group1Id, lights6, lights6, "Pattern 6");
	    menu.add(group1Id, lights7, lights7, "Pattern 7");  
	    menu.add(group1Id, optionsMenu, optionsMenu, "Options");
	    menu.add(group1Id, homeMenu, homeMenu, "Home");
	    return super.onCreateOptionsMenu(menu);}  
	@Override
	    public boolean onOptionsItemSelected(MenuItem item) {  
		   // Only the Options item returns true; the other items leave the activity but still
		   // return false.
		   boolean retValue = false;
		   if (item.getItemId()==lights1) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}
		    	Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity1.class);
				startActivity(StartIntent1);finish();}
		       if (item.getItemId()==lights3) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity3.class);startActivity(StartIntent1);finish();}
		       if (item.getItemId()==lights4) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity4.class);startActivity(StartIntent1);finish();}
		       if (item.getItemId()==lights5) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity5.class);startActivity(StartIntent1);finish();}
		       if (item.getItemId()==lights6) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity6.class);startActivity(StartIntent1);finish();}
		       if (item.getItemId()==lights7) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity7.class);startActivity(StartIntent1);finish();}
		       if (item.getItemId()==optionsMenu) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	// The player is not stopped here; onDestroy stops and releases it after finish.
		    	startActivity(new Intent(LightsActivity2.this, EditPreferences.class));
		    	finish();
		        retValue = true;}
		       if (item.getItemId()==homeMenu) 
		    	{if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
		    	// Home only closes this screen, returning to whatever started it.
		    	if (mPlayer.isPlaying()) {mPlayer.stop();}finish();}
		    return retValue;}  
	            public void returnAnswer(String textAnswer) {
			    	// Builds a free-form recognition request; the textAnswer argument does not
			    	// affect it.
			    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			    	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			    	intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
			    	"com.domain.app");
	    	// A new recognizer is made on every call; the restart paths below cancel and destroy
	    	// the previous one before calling returnAnswer again.
	    	recognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
	    	RecognitionListener listener = new RecognitionListener() {
			  	    @Override
			  	    public void onResults(Bundle results) {
			  	     // The list holds the recognizer's guesses for what was said.
			  	     ArrayList<String> voiceResults =  results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			  	    if (voiceResults == null) 
				  	    	{
				  	    	Toast.makeText(LightsActivity2.this, "No voice results", Toast.LENGTH_SHORT).show();}
	             else 
				  	    	{// only the first match is checked
				  	    	for (String match : voiceResults) 
				  	    	   {
				  	                   // contains matches a substring, so any phrase that includes
				  	                   // "switch" opens pattern 3.
				  	                   if (match.contains("switch")) 
				  	                     {
				  	                	 start3();
				  	                  // z is reset to 1 in both command branches.
				  	                  z = 1;}
				  	                   else if (match.contains("cancel")) 
				  	                     {recognizer.cancel();recognizer.destroy();z = 1;finish();}
				  	                   else 
				  	                    {recognizer.cancel();recognizer.destroy();returnAnswer("switch");}						  	    	  	                    
				  	   break;}}}			  
			  	    @Override
			  	    public void onReadyForSpeech(Bundle params) {}

			  	    @Override
			  	    public void onError(int error) {recognizer.cancel();recognizer.destroy();returnAnswer("switch");}

			  	    @Override
			  	    public void onBeginningOfSpeech() {}

			  	    @Override
			  	    public void onBufferReceived(byte[] buffer) {}

			  	    @Override
			  	    public void onEndOfSpeech() {}

			  	    @Override
			  	    public void onEvent(int eventType, Bundle params) {}

			  	    @Override
			  	    public void onPartialResults(Bundle partialResults) {}

			  	    @Override
			  	    public void onRmsChanged(float rmsdB) {}
	        };
	    // The listener must be set before startListening so results and errors reach the handlers
	    // above.
	    recognizer.setRecognitionListener(listener);
	    recognizer.startListening(intent);}
	    /**
	     * Each startN shuts down the recognizer in voice mode, opens LightsActivityN and finishes
	     * this one; start2 reopens this same pattern as a new activity.
	     */
	    public void start1()		    
	        {if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity1.class);
	        startActivity(StartIntent1);finish();}
	    public void start2()
		    {if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
	        Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity2.class);
			startActivity(StartIntent1);finish();}
	    public void start3()
		    {if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
	        Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity3.class);
			startActivity(StartIntent1);finish();}
	    public void start4()
		    {if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
	        Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity4.class);
			startActivity(StartIntent1);finish();}
	    public void start5()			    
	        {if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
	        Intent StartIntent1 = new Intent(LightsActivity2.this, LightsActivity5.class);
	        startActivity(StartIntent1);finish();}
	   
	    @Override
	    public void onDestroy()
	    {
	     // Stops and releases the siren and, in voice mode, cancels the recognizer, whichever path
	     // closed the screen.
	     super.onDestroy();
	     if (checkboxLights == true) {recognizer.cancel();recognizer.destroy();}
	     if (mPlayer.isPlaying()) {mPlayer.stop();}
	     mPlayer.release();
	     finish();
	    }
	    /**
	     * Runnable that starts the frame animation when run.
	     */
	    class Starter implements Runnable  {public void run() {animation.start();}}


}
