/*
 * Runs a looping red and blue light animation on one image view. It can add a looping siren or a
 * voice command loop that keeps listening. onCreate reads the lights, sounds and checkboxLights
 * preferences, builds the frame list and starts the chosen sound only when voice control is off. A
 * tap opens the options menu and a long-press cycles through four siren sounds. The shared mPlayer
 * and recognizer are shut down on the way out: menu picks and voice commands stop them, start the
 * next pattern activity and finish, and onDestroy releases the player and opens a store listing
 * page.
 */
package com.belrilix.policeprankfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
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

public class LightsActivity7 extends Activity {
    
	/**
	 * Full-screen view that carries the animation as its background and receives the tap and
	 * long-press gestures.
	 */
	public ImageView imageAnim;
	/**
	 * Value of the lights preference, default "2"; only "1" and "2" add frames, so any other value
	 * leaves the animation with no frames at all.
	 */
	public String texture;
	/**
	 * Value of the sounds preference; "wail", "yelp" and "phaser" start a looping sound in
	 * onCreate, and anything else leaves the player created but silent.
	 */
	public String sound = "off";
	/**
	 * Next sound for the long-press cycle, kept within 1..4: 1 wail, 2 yelp, 3 phaser, 4 hilo. It
	 * starts at 1 whatever the sounds preference says.
	 */
	public int soundSwitch = 1;
    
	/**
	 * Menu.FIRST is 1, so the pattern items get ids 1 to 6, Options 7 and Home 8; each id is also
	 * passed as the sort order, which keeps the items in this sequence.
	 */
	private int lights1 = Menu.FIRST;	
	private int lights2 = Menu.FIRST + 1;	
	private int lights3 = Menu.FIRST + 2;	
	private int lights4 = Menu.FIRST + 3;	
	private int lights5 = Menu.FIRST + 4;
	private int lights6 = Menu.FIRST + 5;
	private int optionsMenu = Menu.FIRST + 6;
	private int homeMenu = Menu.FIRST + 7;    
	private int group1Id = 1;
	public int fps = 300;
	/**
	 * Number of times the 16-frame sequence is appended, so one loop is 2 × 16 = 32 frames of 40
	 * ms each, 1280 ms in total.
	 */
	public int passes = 2;
	public int z = 1;

	/**
	 * Holds a player from onCreate on, even when sound is off, because isPlaying, stop and release
	 * are later called on it without a null check.
	 */
	private MediaPlayer mPlayer;
	/**
	 * True when voice control is enabled; onCreate then creates recognizer, and every
	 * cancel/destroy guarded by this flag depends on that having happened.
	 */
	public boolean checkboxLights;
	

		/**
		 * Built frame by frame in onCreate and set not to be one-shot, so it keeps cycling until
		 * the activity goes away.
		 */
		AnimationDrawable animation;
	
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.lights);
			// A player is created up front so that the sound branches below can release it
			// unconditionally before creating the one they need.
			mPlayer = MediaPlayer.create(this, R.raw.wail);
			animation = new AnimationDrawable();
	    	animation.setOneShot(false);
	        
			imageAnim = (ImageView) findViewById(R.id.LightsView);
	    	
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	        texture = prefs.getString("lights", "2"); 
	        sound = prefs.getString("sounds", "off"); 
	        checkboxLights = prefs.getBoolean("checkboxLights", false);
	        // With voice control on, all three sound branches below are skipped, so no siren plays
	        // in voice mode.
	        if (checkboxLights == true) { returnAnswer("switch"); }

			// Recreating the wail player without starting it keeps mPlayer valid but silent for
			// later long-presses and teardown.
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
			
	        // Each pass adds the red frames 1, 2, 3, 4, 4, 3, 2, 1 and then the blue ones the same
	        // way, so each colour sweeps out and back and holds its end frame for two frames (80
	        // ms).
	        if (texture.equals("1")) {
			    for (int i = 1; i <= passes; ++i) {
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit1), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit2), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit3), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit4), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit4), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit3), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit2), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.rsplit1), 40);
					animation.addFrame(getResources().getDrawable(R.drawable.bsplit1), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit2), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit3), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit4), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit4), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit3), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit2), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit1), 40);
			    }
		    }

		    
	        // Same out-and-back red-then-blue layout as texture 1, using the second set of
	        // drawables.
	        if (texture.equals("2")) {
	        		    for (int i = 1; i <=passes; ++i) {
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit21), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit22), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit23), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit24), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit24), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit23), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit22), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.rsplit21), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit21), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit22), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit23), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit24), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit24), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit23), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit22), 40);
		        	animation.addFrame(getResources().getDrawable(R.drawable.bsplit21), 40);
		        }
	        }

	        imageAnim.setBackgroundDrawable(animation);

	        // AnimationDrawable is a Runnable; posting it defers its first run to the view's
	        // message queue, after onCreate returns, and that run starts the frame cycle.
	        imageAnim.post(animation);
	        

	        imageAnim.setOnClickListener(new View.OnClickListener() {    
	        	
	    
	        	// A tap only opens the options menu; all navigation is handled in
	        	// onOptionsItemSelected.
	        	public void onClick(View v) { 
	        		
	              
	        	openOptionsMenu();
		        	          
		        
	        	}
	        });
	        

	        imageAnim.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				// Stopping first means the old sound ends even when voice mode skips every branch
				// below, so in that mode a long-press just silences the player.
				if (mPlayer.isPlaying()){
					mPlayer.stop();
					}
				
		        // Each long-press plays the sound for the current soundSwitch and then advances
		        // it; for example, presses one to five give wail, yelp, phaser, hilo, then wail
		        // again.
		        if (soundSwitch == 1 && checkboxLights == false) {
		        	mPlayer.release();
		        	mPlayer = MediaPlayer.create(LightsActivity7.this, R.raw.wail);
		        	mPlayer.setLooping(true);
		        	mPlayer.start();
		        	}

			    if (soundSwitch == 2 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity7.this, R.raw.yelp);
					mPlayer.setLooping(true);
		        	mPlayer.start();		    
			    }

			   // The else joins only the 3 and 4 tests; soundSwitch holds a single value, so at
			   // most one branch runs per press.
			   if (soundSwitch == 3 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity7.this, R.raw.phaser);
					mPlayer.setLooping(true);
		        	mPlayer.start();
			    }
			   else
				   
			   if (soundSwitch == 4 && checkboxLights == false) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity7.this, R.raw.hilo);
					mPlayer.setLooping(true);
		        	mPlayer.start();		    
			    }
			   
		        // Wraps 5 back to 1 so the cycle stays within the four sounds.
		        soundSwitch ++;

		        	        	
		        	if (soundSwitch > 4){
		        		 soundSwitch = 1;
		         		
		        	}
		        	   
			                            
				// Returning true consumes the long-press, so the click listener does not also fire
				// and open the menu.
				return true;
			}});   

	        
	    }
		

			/**
			 * Runnable that starts the shared animation when run; it reads the animation field, so
			 * it only works after onCreate has assigned it.
			 */
			class Starter implements Runnable {
			   
				public void run() {
		            animation.start();
		            
		        }
			}
			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
		    // Each item uses its id constant as both item id and order, and onOptionsItemSelected
		    // matches on the same ids.
		    menu.add(group1Id, lights1, lights1, "Pattern 1");
		
		    menu.add(group1Id, lights2, lights2, "Pattern 2");	
		    menu.add(group1Id, lights3, lights3, "Pattern 3");
		    menu.add(group1Id, lights4, lights4, "Pattern 4");
		    menu.add(group1Id, lights5, lights5, "Pattern 5");
		    menu.add(group1Id, lights6, lights6, "Pattern 6");
		    menu.add(group1Id, optionsMenu, optionsMenu, "Options");
		    menu.add(group1Id, homeMenu, homeMenu, "Home");
		    return super.onCreateOptionsMenu(menu);
		}

		 /**
		  * Created in returnAnswer only when voice control is on, and replaced by a new instance
		  * each time listening restarts.
		  */
		 private SpeechRecognizer recognizer;
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
			    // Each pattern item shuts down voice recognition and sound, opens its pattern
			    // activity and finishes this one; these branches then fall through to return
			    // false.
			    if (item.getItemId() == lights1) {
			    	if (checkboxLights == true) {
			    		
			        	recognizer.cancel();
			        	recognizer.destroy();
			    	}
			    	
			        if (mPlayer.isPlaying()) {
			        	mPlayer.stop();   
			        }

			    	Intent StartIntent1 = new Intent(this, LightsActivity1.class);
			    	startActivity(StartIntent1);
			    	finish();
			
			    }
			    
			    if (item.getItemId() == lights2) {
			    	
			    	if (checkboxLights == true) {
			    		
			        	recognizer.cancel();
			        	recognizer.destroy();
			    	}
			    	
			        if (mPlayer.isPlaying()) {
			        	mPlayer.stop();   
			        }

			    	Intent StartIntent1 = new Intent(this, LightsActivity2.class);
			    	startActivity(StartIntent1);
			    	finish();		        
			    }	
			    
			    
		    if (item.getItemId() == lights3) {
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
		    	
		        if (mPlayer.isPlaying()) {
		        	mPlayer.stop();   
		        }


				Intent StartIntent1 = new Intent(this, LightsActivity3.class );
		    	startActivity(StartIntent1);
		    	finish();		        		        
		    }

		    if (item.getItemId() == lights4) {
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
		    	
		        if (mPlayer.isPlaying()) {
		        	mPlayer.stop();   
		        }
	
		        Intent StartIntent1 = new Intent(this, LightsActivity4.class);
	            startActivity(StartIntent1);
		    	finish();
		    }


		    if (item.getItemId() == lights5) {

		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
		     	
		        if (mPlayer.isPlaying()) {
		        	mPlayer.stop();   
		        }
    
		        Intent StartIntent1 = new Intent(this, LightsActivity5.class);
	            startActivity(StartIntent1);
		    	finish();
		    }		    
		    
		    
		    if (item.getItemId() == lights6) {

		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
		     	
		        if (mPlayer.isPlaying()) {
		        	mPlayer.stop();   
		        }
    
		        Intent StartIntent1 = new Intent(this, LightsActivity6.class);
	            startActivity(StartIntent1);
		    	finish();
		    }	
		    
		    
		    
		    // Options does not stop the player here; the finish() call leads to onDestroy, which
		    // stops and releases it.
		    if (item.getItemId() == optionsMenu) {
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}

		    	startActivity(new Intent(this, EditPreferences.class));
		    	finish();
		    	
		
		      return true;
		    }
		    
		    
		 
		    // Home stops voice and sound and finishes without starting anything, returning to the
		    // activity below in the back stack.
		    if (item.getItemId() == homeMenu) {
		    	
		    	if (checkboxLights == true) {
		    		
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
		 * Starts one free-form speech recognition session on a fresh recognizer. The listener
		 * either acts on the result or destroys the recognizer and calls this method again, so
		 * listening repeats until a top result contains switch or cancel.
		 */
		public void returnAnswer(String textAnswer) {
			 Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		     intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		     intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.domain.app");
			    // Uses the application context and stores the instance in the field that the menu
			    // handlers, the start methods and onDestroy cancel.
			    recognizer=SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
				
			 
			RecognitionListener listener = new RecognitionListener() {
			  
			  public void onResults(Bundle results) {
			    ArrayList<String> voiceResults = results
			        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			    // A missing result list only shows a toast; listening is not restarted on this
			    // path.
			    if (voiceResults == null) {
			      Toast.makeText(LightsActivity7.this, "No voice results", Toast.LENGTH_SHORT).show();
			    } else {
			    
			      // Only the best match is checked
			      Iterator<String> iterator = voiceResults.iterator();
			      // For example, a top result of "switch lights" opens Pattern 1, "cancel that"
			      // destroys the recognizer and closes the activity, and "hello" restarts
			      // listening.
			      if (iterator.hasNext()) {
			    	  String match = iterator.next();
                     
			    	  if (match.contains("switch")) {
			    		  start1();
			    		  z=1;
			    		  } else if (match.contains("cancel")) {
					    	  recognizer.cancel();
					    	  recognizer.destroy();
					    	  z=1;
					    	  finish();
					    	 
					    	  
			    		  } else {
			    			  // The old recognizer is destroyed before returnAnswer creates a new
			    			  // one, so only one session is active at a time.
			    			  recognizer.cancel();
			    	    	  recognizer.destroy();
			    		      returnAnswer("switch");
			    	      }
			    	  }
			    
			    }
			  }
			  // Any recognition error, such as no match, restarts listening with a new recognizer.
			  public void onError(int error) {
				  recognizer.cancel();
				  recognizer.destroy();
			      returnAnswer("switch");
			    }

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
				public void onReadyForSpeech(Bundle params) {}
				@Override
				public void onRmsChanged(float rmsdB) {}
			};
			
			recognizer.setRecognitionListener(listener);
			recognizer.startListening(intent);
			  
			}
			
		    
		    
	    /**
	     * Voice command target: releases the recognizer when voice mode is on, opens the Pattern 1
	     * activity and finishes this one.
	     */
	    public void start1() {
	    	
	    	if (checkboxLights == true) {
	    		
	        	recognizer.cancel();
	        	recognizer.destroy();
	    	}

	    	Intent StartIntent1 = new Intent(this, LightsActivity1.class );
	    			startActivity(StartIntent1);
			    	finish();
		 
	    		 	
	    }    
	    
	    
	    /**
	     * Same shutdown-and-switch step as start1, aimed at Pattern 2; start3 to start5 follow the
	     * same shape for Patterns 3 to 5.
	     */
	    public void start2() {
	    	
	    	if (checkboxLights == true) {
	    		
	        	recognizer.cancel();
	        	recognizer.destroy();
	    	}
	    	
	    	Intent StartIntent1 = new Intent(this, LightsActivity2.class );
	    			startActivity(StartIntent1);
			    	finish();
			        
			   
	    	}        
	
	    public void start3() {
	    	
	    	if (checkboxLights == true) {
	    		
	        	recognizer.cancel();
	        	recognizer.destroy();
	    	}
	        
	    	Intent StartIntent1 = new Intent(this, LightsActivity3.class );
		    		startActivity(StartIntent1);
			    	finish();
			        
			        }    
		    
		    
		    public void start4() {
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
	    	    	
	        Intent StartIntent1 = new Intent(this, LightsActivity4.class);
            startActivity(StartIntent1);
	    	finish();
	        
	        }
		    
		    public void start5() {
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}
		     	
		        Intent StartIntent1 = new Intent(this, LightsActivity5.class);
	            startActivity(StartIntent1);
		    	finish();
		        
		        }

		    
		    /**
		     * Runs on every destruction, including those caused by the menu and voice finish()
		     * calls, so the store page opens after each pattern switch as well.
		     */
		    @Override
			public void onDestroy() {
				
		        super.onDestroy();
		    	
		    	if (checkboxLights == true) {
		    		
		        	recognizer.cancel();
		        	recognizer.destroy();
		    	}

		        if (mPlayer.isPlaying()) {
		        	mPlayer.stop();   
		        }
		        // After release the player cannot be used again, and nothing later in this method
		        // touches mPlayer.
		        mPlayer.release();

		        // Opens the store listing through whichever app handles ACTION_VIEW for that
		        // address.
		        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belrilix.policesiren"));
		        startActivity(browserIntent);
		        finish();
		    }
		    
	}
