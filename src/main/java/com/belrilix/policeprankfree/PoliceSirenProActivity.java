/*
 * A police-siren sound board screen. Six MediaPlayer instances are loaded in onCreate, and the
 * button listeners share them along with two int flags. manualDown records the last siren picked,
 * so the Manual button knows which player to resume. rumble switches each siren's single 30 ms tap
 * for a repeating vibration. Sound buttons start disabled until the Power button enables them. The
 * screen also keeps two float counters in default SharedPreferences and calls startSmartWallAd on
 * a new Airpush object shortly after creation and again in onDestroy.
 */
package com.belrilix.policeprankfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.sjLJGfjr.gmdKzYqG107360.Airpush;

public class PoliceSirenProActivity extends Activity {
	/**
	 * The players are numbered after the button that owns them, so there is no mPlayer5. mPlayer6
	 * belongs to the horn button, which has id PlaySound6, and PlaySound5 is the Manual button.
	 */
	private MediaPlayer mPlayer1;
	private MediaPlayer mPlayer2;
	private MediaPlayer mPlayer3;
	private MediaPlayer mPlayer4;
	private MediaPlayer mPlayer6;
	private MediaPlayer mPlayer7;
	/**
	 * commit creates its own local prefs and editor, so these public fields are not what it writes
	 * through.
	 */
	public SharedPreferences.Editor ed;
	public SharedPreferences prefs;
	private Vibrator vibrator;
	/**
	 * This Handler is created during field initialisation, on the thread that builds the activity,
	 * and is used only to delay the Airpush task.
	 */
	private Handler zHandler = new Handler();

	/**
	 * Both counters are loaded from preferences in onCreate with a default of 1, and both are
	 * written back through commit.
	 */
	public float sirenOfferCompleted = 0;
	public float sirenOfferFreebie = 0;
	
	/**
	 * This Handler is bound to the same thread and drives mUpdateTask, which the Manual and Horn
	 * touch listeners start on ACTION_DOWN and remove on release.
	 */
	private Handler mHandler = new Handler();
	private Runnable mUpdateTask = new Runnable() {
	 
		@Override
	    public void run() {
			// Repeats every 100 ms while a button is held
			Log.i("repeatBtn", "repeat click");
	         // The task reposts itself, so it runs until removeCallbacks is called. The calls are
	         // in the touch listeners' release branches and in onDestroy.
	         mHandler.postAtTime(this, SystemClock.uptimeMillis() + 100);
	    }
	};
	
	private Button mChangeActivityButton1;
	private Button mPlaySound1Button;
	private Button mPlaySound2Button;
	private Button mPlaySound3Button;
	private Button mPlaySound4Button;
	private Button mPlaySound7Button;
	/**
	 * Holds 1, 2, 3, 4 or 7 for the siren last chosen, and 0 before any choice. The Manual button
	 * acts only on 1 to 4.
	 */
	private int manualDown = 0;
	/**
	 * Set to 0 or 1 by the Rumble button, and forced back to 0 when power is switched off.
	 */
	private int rumble = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siren);
		
		// Preferences Shared
		SharedPreferences advPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// On first launch nothing is stored, so both reads return 1.
		sirenOfferFreebie = advPrefs.getFloat("sirenOfferFreebie", 1);
		sirenOfferCompleted = advPrefs.getFloat("sirenOfferCompleted", 1);

		
		// Post initial load of activity
		Runnable airpushTask = new Runnable() {
			public void run() {
		    	Airpush airpush = new Airpush(getApplicationContext());

		    	airpush.startSmartWallAd();
			}
		};
		// The ad call runs 100 ms after onCreate posts it, on this Handler's thread, so it does
		// not run while the layout is being set up.
		zHandler.postDelayed(airpushTask,100);

		// The freebie counter goes up on every creation. First launch reads 1 and stores 2, the
		// next launch reads 2 and stores 3. The completed value is stored unchanged.
		sirenOfferFreebie += 1;
        
		commit(sirenOfferCompleted, sirenOfferFreebie);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Defaults
        int hiLoVibrate = 510, hiLoPause = 200, yelpVibrate = 155, yelpPause = 184;
        int phsrVibrate = 30, phsrPause = 50;
        
        // Each pattern is {delay, on, off}. With repeat index 0 the vibrator starts at once and
        // loops: yelp gives 155 ms on and 184 ms off, a 339 ms cycle.
        long[] Yelp_pattern = { 0, yelpVibrate, yelpPause };
        // Phaser cycles every 80 ms, 30 ms on and 50 ms off.
        long[] Phaser_pattern = { 0, phsrVibrate, phsrPause };
  
        // HiLo cycles every 710 ms, 510 ms on and 200 ms off.
        long[] HiLo_pattern = { 0, hiLoVibrate, hiLoPause };


        final Button RumbleBtn = (Button) findViewById(R.id.RumbleBtn);
        final Button PowerBtn = (Button) findViewById(R.id.PowerBtn);
        final Button HornBtn = (Button) findViewById(R.id.PlaySound6); 
        final Button ManualBtn = (Button) findViewById(R.id.PlaySound5);
        
        // MediaPlayer.create returns an already prepared player, so the first start() needs no
        // prepare(). After any stop(), prepare() must run again before start().
        mPlayer1 = MediaPlayer.create(this, R.raw.hilo); // one
        mPlayer2 = MediaPlayer.create(this, R.raw.phaser); // two
        mPlayer3 = MediaPlayer.create(this, R.raw.yelp); // three
        mPlayer4 = MediaPlayer.create(this, R.raw.wail); // four
        mPlayer6 = MediaPlayer.create(this, R.raw.horn);
        mPlayer7 = MediaPlayer.create(this, R.raw.radiochatter1); // seven
        
        this.mChangeActivityButton1 = (Button)findViewById(R.id.ChangeRingtones);
		this.mChangeActivityButton1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view1) {
					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
					// The current screen finishes before the ringtone screen starts. Any exception
					// from the stop calls skips the remaining stops and finish(), but the new
					// activity still starts because startActivity sits outside the try.
					try {
						mPlayer1.stop();
						mPlayer2.stop();
						mPlayer3.stop();
						mPlayer4.stop();
						mPlayer6.stop();
						mPlayer7.stop();
						((Vibrator)getSystemService(VIBRATOR_SERVICE)).cancel();
						finish();
					} catch(Exception e) {
					}
						Intent StartIntent1 = new Intent(PoliceSirenProActivity.this,
	                    		PoliceSirenProRingtones.class);
						startActivity(StartIntent1);					
					}
	        	});
		

        mPlaySound1Button = (Button) findViewById(R.id.PlaySound1);
        mPlaySound1Button.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view1) 
        	{
        		// Selection is exclusive: choosing a sound clears the other four buttons, while
        		// tapping the selected one only clears itself.
        		if ( mPlaySound1Button.isSelected() ) {
        			mPlaySound1Button.setSelected(false);
        		} else {
        			mPlaySound1Button.setSelected(true);
        			mPlaySound2Button.setSelected(false);
        			mPlaySound3Button.setSelected(false);
        			mPlaySound4Button.setSelected(false);
        			mPlaySound7Button.setSelected(false);
        		}

        		// Case one, another sound is playing: reset every other player and start this one
        		// looping. mPlayer1 itself is not stopped here because it is not playing.
        		if (mPlayer2.isPlaying() || mPlayer3.isPlaying() || mPlayer4.isPlaying() || mPlayer6.isPlaying() || mPlayer7.isPlaying()) {
        			manualDown = 1;
					// Each reset is stop, prepare, seekTo(0), which leaves the player ready to
					// start from the beginning. An exception at any step skips the rest of the
					// try, including the start of the new sound.
					try {
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0);
						mPlayer1.setLooping(true);
						if (rumble == 1) {
							vibrator.vibrate(HiLo_pattern, 0);
						} else {
							((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
						}
	        			mPlayer1.start();
					} catch(Exception e) {
					}
				} else {
	        		// Case two, this sound is playing and nothing else is: the tap toggles it off.
	        		// The vibrator is cancelled before the 30 ms tap so a running rumble pattern
	        		// stops.
	        		if (mPlayer1.isPlaying()) {
	        			manualDown = 1;
	    				mPlayer1.setLooping(true);
	    				vibrator.cancel();
	    				((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	        			try {
	        				mPlayer1.stop();
	    					mPlayer1.prepare();
	    					mPlayer1.seekTo(0);
	        			} catch(Exception e) {
	        			}
		            } else {
		            	// Case three, nothing is playing: start this sound looping, with the HiLo
		            	// rumble pattern if rumble is on, or a single 30 ms tap otherwise.
		            	manualDown = 1;
						mPlayer1.setLooping(true);
	        			if (rumble == 1) {
	        				vibrator.vibrate(HiLo_pattern, 0);
	        			} else {
	    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				}
	        			mPlayer1.start();
	        		}
        		}
        	}
        });

        mPlaySound2Button = (Button) findViewById(R.id.PlaySound2);
        mPlaySound2Button.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view2) 
        	{
        		if ( mPlaySound2Button.isSelected() ) {
        			mPlaySound2Button.setSelected(false);
        		} else {
        			mPlaySound1Button.setSelected(false);
        			mPlaySound2Button.setSelected(true);
        			mPlaySound3Button.setSelected(false);
        			mPlaySound4Button.setSelected(false);
        			mPlaySound7Button.setSelected(false);
        		}

        		// Same three cases as the first sound button, using mPlayer2 and the phaser
        		// pattern. Here every player, including this one, is reset before restarting.
        		if (mPlayer1.isPlaying() || mPlayer3.isPlaying() || mPlayer4.isPlaying() || mPlayer6.isPlaying() || mPlayer7.isPlaying()) {
        			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        			manualDown = 2;
        			try {
	        			mPlayer1.stop();
	    				mPlayer1.prepare();
	    				mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0);
	        			mPlayer2.setLooping(true);
	        			if (rumble == 1) {
	        				vibrator.vibrate(Phaser_pattern, 0);
	        			} else {
	        				((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	        			}
	        			mPlayer2.start();
	        		} catch(Exception e) {
	        			}			        			
		        
		        } else {
	        		if (mPlayer2.isPlaying()) {
	        			manualDown = 2;
	    				mPlayer2.setLooping(true);
	    				vibrator.cancel();
	    				((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				try {
	        				mPlayer2.stop();
	        				mPlayer2.prepare();
	        				mPlayer2.seekTo(0);
	    				} catch(Exception e) {
	    					}
	        		} else {
	        			manualDown = 2;
	        			mPlayer2.setLooping(true);
	        			if (rumble == 1) {
	        				vibrator.vibrate(Phaser_pattern, 0);
	        			} else {
	    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				}
	    				mPlayer2.start();
	        		}
        		}
        	}
        });
        
        mPlaySound3Button = (Button) findViewById(R.id.PlaySound3);
        mPlaySound3Button.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view3) 
        	{
        		if ( mPlaySound3Button.isSelected() ) {
        			mPlaySound3Button.setSelected(false);
        		} else {
        			mPlaySound1Button.setSelected(false);
        			mPlaySound2Button.setSelected(false);
        			mPlaySound3Button.setSelected(true);
        			mPlaySound4Button.setSelected(false);
        			mPlaySound7Button.setSelected(false);
        		}

        		// Same three cases for mPlayer3 with the yelp pattern. The stop branch below does
        		// not touch looping.
        		if (mPlayer1.isPlaying() || mPlayer2.isPlaying() || mPlayer4.isPlaying() || mPlayer6.isPlaying() || mPlayer7.isPlaying()) {
        			manualDown = 3;
        			try {
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0);
	        			mPlayer3.setLooping(true);
	        			if (rumble == 1) {
	        				vibrator.vibrate(Yelp_pattern, 0);
	        			} else {
	    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				}
	        			mPlayer3.start();
	        		} catch(Exception e) {
	        			}
		        } else {
		            if (mPlayer3.isPlaying()) {
		            	manualDown = 3;
		            	vibrator.cancel();
		            	((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		            	try {
		            		mPlayer3.stop();
		            		mPlayer3.prepare();
		            		mPlayer3.seekTo(0);
		            	} catch(Exception e) {
		        			}
		        		} else {
		        			manualDown = 3;
		        			mPlayer3.setLooping(true);
		        			if (rumble == 1) {
		        				vibrator.vibrate(Yelp_pattern, 0);
		        			} else {
		    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		    				}
		        			mPlayer3.start();
		        		}
		        	}
            	}
        });

        mPlaySound4Button = (Button) findViewById(R.id.PlaySound4);
        mPlaySound4Button.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view4) 
        	{
        		if ( mPlaySound4Button.isSelected() ) {
        			mPlaySound4Button.setSelected(false);
        		} else {
        			mPlaySound1Button.setSelected(false);
        			mPlaySound2Button.setSelected(false);
        			mPlaySound3Button.setSelected(false);
        			mPlaySound4Button.setSelected(true);
        			mPlaySound7Button.setSelected(false);
        		}
        		// Same three cases for the wail on mPlayer4. With rumble on, the motor gets one
        		// continuous 30000 ms vibration instead of a repeating pattern.
        		if (mPlayer1.isPlaying() || mPlayer2.isPlaying() || mPlayer3.isPlaying() || mPlayer6.isPlaying() || mPlayer7.isPlaying()) {
        			manualDown = 4;
        			try {
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0);
	        			mPlayer4.setLooping(true);
	        			if (rumble == 1) {
	        				((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30000);
	        			} else {
	    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				}
	        			mPlayer4.start();
	
	        		} catch(Exception e) {
	        			}
		        } else {	
	            	// This stop branch cancels the vibrator, which also ends a 30 s rumble early.
	            	if (mPlayer4.isPlaying()) {
		            	manualDown = 4;
		            	mPlayer4.setLooping(true);
		            	((Vibrator)getSystemService(VIBRATOR_SERVICE)).cancel();
		            	((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		            	try {
		            		mPlayer4.stop();
		            		mPlayer4.prepare();
		            		mPlayer4.seekTo(0);
		            	} catch(Exception e) {
	        			}
		        	} else {
		        		manualDown = 4;
		        		mPlayer4.setLooping(true);
		        		if (rumble == 1) {
		        			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30000);
		        		} else {
	    					((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	    				}
		        		mPlayer4.start();
	            	}
		        }
        	}
        });
        
        mPlaySound7Button = (Button) findViewById(R.id.PlaySound7);
        mPlaySound7Button.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view7) 
        	{
        		if ( mPlaySound7Button.isSelected() ) {
        			mPlaySound7Button.setSelected(false);
        		} else {
        			mPlaySound1Button.setSelected(false);
        			mPlaySound2Button.setSelected(false);
        			mPlaySound3Button.setSelected(false);
        			mPlaySound4Button.setSelected(false);
        			mPlaySound7Button.setSelected(true);
        		}
        		// Radio chatter on mPlayer7 never uses rumble. Only the 30 ms tap is given, and it
        		// is given only on the branch that switches away from another sound.
        		if (mPlayer1.isPlaying() || mPlayer2.isPlaying() || mPlayer3.isPlaying() || mPlayer4.isPlaying() || mPlayer6.isPlaying()) {
        			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        			manualDown = 7;
        			try {
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0);
						mPlayer7.setLooping(true);
		        		mPlayer7.start();
						
	        		} catch(Exception e) {
	        			}
		        } else {
	            	// Stopping here uses pause and seekTo(0) rather than stop, so the player stays
	            	// prepared. That is why no try block or prepare is needed.
	            	if (mPlayer7.isPlaying()) {
		            	manualDown = 7;
		            	mPlayer7.setLooping(true);
						((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		            	mPlayer7.pause();
		            	mPlayer7.seekTo(0);
		        	} else {
		        		manualDown = 7;
		        		mPlayer7.setLooping(true);
		        		((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		        		mPlayer7.start();
	            	}
		        }
        	}
        });
        
        
        // The Manual button plays the last chosen siren only while it is held, using manualDown to
        // pick the player. Returning false lets the button's own touch handling run as well.
        ManualBtn.setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View view, MotionEvent event) {
               

                final int action = event.getAction();    
                if(action == MotionEvent.ACTION_DOWN) 
                {                   
                	 ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
                   if (manualDown == 4) {
                               // The wail resumes 500 ms before where it last was. Example: at
                               // position 2000 ms it restarts at 1500 ms.
                               mPlayer4.seekTo(mPlayer4.getCurrentPosition()-500);
                                mPlayer4.start();
                   } else if (manualDown == 3) {
                              mPlayer3.start();
                   } else if (manualDown == 2) {
                               mPlayer2.start();
                    } else if (manualDown == 1) {
                                mPlayer1.start();
                        }
                        // Removing first prevents two copies of the repeating task from stacking
                        // up on repeated presses.
                        mHandler.removeCallbacks(mUpdateTask); 
                        mHandler.postAtTime(mUpdateTask, SystemClock.uptimeMillis()+100);
                    
                } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)    
                {
                	((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
                        // On release sounds 1 to 3 stop looping and pause in place, so the next
                        // press resumes them. The wail is left running, and a manualDown of 7 or 0
                        // changes nothing.
                        if (manualDown==4) {
                                // the wail keeps playing after release
                        } else if (manualDown==3) {
                        	mPlayer3.setLooping(false);
                            mPlayer3.pause();
                        } else if (manualDown==2) {
                        	mPlayer2.setLooping(false);
                               mPlayer2.pause();
                        } else if (manualDown==1) {
                        	mPlayer1.setLooping(false);
                                mPlayer1.pause();
                        }
                        
                        mHandler.removeCallbacks(mUpdateTask);
                }
            return false;
            }
        });
        
        // The horn loops while held. On release looping is turned off, so the current pass plays
        // to its end and then stops, instead of being cut off.
        HornBtn.setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View view, MotionEvent event) {

                final int action = event.getAction();    
                if(action == MotionEvent.ACTION_DOWN) 
                {                   
                		// The tap feedback is given only when rumble is off.
                		if (rumble == 0) {
                			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
                		}
                        mPlayer6.setLooping(true);
                        mPlayer6.start();
                       mHandler.removeCallbacks(mUpdateTask); 
                       mHandler.postAtTime(mUpdateTask, SystemClock.uptimeMillis()+100);
                    
                } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)    
                {
                		if (rumble == 0) {
                			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
                		}
                    	mPlayer6.setLooping(false);
                        mHandler.removeCallbacks(mUpdateTask);
                }
            return false;
            }
        });
        
        RumbleBtn.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view2) 
        	{
        		// The selected state only mirrors the flag visually. The rumble value is toggled
        		// separately, and a change affects the next sound started, not one already
        		// running.
        		if ( RumbleBtn.isSelected() ) {
        			RumbleBtn.setSelected(false);
        		} else {
        			RumbleBtn.setSelected(true);
        		}
        		if (rumble == 0) 
        		{
        			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        			rumble = 1;
        		} else if (rumble == 1) 
        		{
        			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        			rumble = 0;
        		}

        	}
        });
        
        PowerBtn.setOnClickListener(new OnClickListener() 
        {
        	public void onClick(View view2) 
        	{
        		// Turning power off disables the sound, rumble and manual buttons. It marks them
        		// selected as the off look, cancels vibration, clears rumble, and resets all six
        		// players to position 0.
        		if ( PowerBtn.isSelected() ) {
        			PowerBtn.setSelected(false);
        			mPlaySound1Button.setEnabled(false);
        			mPlaySound2Button.setEnabled(false);
        			mPlaySound3Button.setEnabled(false);
	    			mPlaySound4Button.setEnabled(false);
	    			mPlaySound7Button.setEnabled(false);
	    			RumbleBtn.setEnabled(false);
	    			ManualBtn.setEnabled(false);
	    			mPlaySound1Button.setSelected(true);
    				mPlaySound2Button.setSelected(true);
    				mPlaySound3Button.setSelected(true);
    				mPlaySound4Button.setSelected(true);
    				mPlaySound7Button.setSelected(true);
    				RumbleBtn.setSelected(true);
    				// ManualBtn is disabled a second time here, so the disabled state holds even
    				// if the line above changes.
    				ManualBtn.setEnabled(false);
        			try
        			{
        				((Vibrator)getSystemService(VIBRATOR_SERVICE)).cancel();
        				rumble = 0;
        				mPlayer1.stop();
        				mPlayer1.prepare();
        				mPlayer1.seekTo(0);
        				mPlayer2.stop();
        				mPlayer2.prepare();
        				mPlayer2.seekTo(0);
        				mPlayer3.stop();
        				mPlayer3.prepare();
        				mPlayer3.seekTo(0);
        				mPlayer4.stop();
        				mPlayer4.prepare();
        				mPlayer4.seekTo(0);
        				mPlayer6.stop();
        				mPlayer6.prepare();
        				mPlayer6.seekTo(0);
        				mPlayer7.stop();
        				mPlayer7.prepare();
        				mPlayer7.seekTo(0);
        			} catch(Exception e) {
        				}
        		} else {
        			// Turning power on re-enables the controls and clears their selection. It does
        			// not start any sound.
        			PowerBtn.setSelected(true);
        			mPlaySound1Button.setEnabled(true);
        			mPlaySound2Button.setEnabled(true);
        			mPlaySound3Button.setEnabled(true);
	    			mPlaySound4Button.setEnabled(true);
	    			mPlaySound7Button.setEnabled(true);
	    			RumbleBtn.setEnabled(true);
	    			ManualBtn.setEnabled(true);
	    			mPlaySound1Button.setSelected(false);
    				mPlaySound2Button.setSelected(false);
    				mPlaySound3Button.setSelected(false);
    				mPlaySound4Button.setSelected(false);
    				mPlaySound7Button.setSelected(false);
    				RumbleBtn.setSelected(false);
        		}
        	}
        });
               
        // The initial state is power off. ManualBtn is not disabled here, so Manual presses before
        // the first power-on still run its listener; with manualDown at 0 they only give the tap
        // and start the repeat task.
        mPlaySound1Button.setEnabled(false);
        mPlaySound2Button.setEnabled(false);
        mPlaySound3Button.setEnabled(false);
    	mPlaySound4Button.setEnabled(false);
    	mPlaySound7Button.setEnabled(false);
    	RumbleBtn.setEnabled(false);
    	
    }
    
    /**
     * Both values are written together and saved with commit(), which writes synchronously before
     * returning. The Float parameters are unboxed for putFloat, so a null argument would throw
     * NullPointerException.
     */
    public void commit(Float sirenCompleted, Float sirenFreebie) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putFloat("sirenOfferCompleted", sirenCompleted);
		ed.putFloat("sirenOfferFreebie", sirenFreebie);
		ed.commit();
    }

    /**
     * These onAd methods are public and are not called anywhere in this class. Only onAdCompleted
     * and onAdFailed contain code.
     */
    public void onAdLoaded() {
    }


	public void onAdHidden() {
	}

	public void onAdAlreadyCompleted() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	/**
	 * Marks the offer as completed, saves it along with the current freebie count, and shows a
	 * dialog whose OK button only dismisses it. AlertDialog.show must run on the UI thread.
	 */
	public void onAdCompleted() {
        sirenOfferCompleted = 1;
        
		commit(sirenOfferCompleted, sirenOfferFreebie);

		new AlertDialog.Builder(this)
		.setTitle("Siren Unlocked!")
		.setMessage("You now have full access to the siren.")
		.setPositiveButton(android.R.string.ok,
		    null).show();

	}

	public void onAdFailed() {
		// Posts an empty Runnable to the UI thread, so the call has no visible effect.
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public void onAdProgress() {
	}

	
	@Override
    public void onDestroy() 
    {
            super.onDestroy();
            // Stopping the repeating task before releasing the players leaves nothing queued on
            // mHandler for this screen.
            mHandler.removeCallbacks(mUpdateTask);
            
			// After release these players can no longer be used, and any later call on them would
			// fail. Nothing in this class uses them after onDestroy.
			mPlayer1.release();
			mPlayer2.release();
			mPlayer3.release();
			mPlayer4.release();
			mPlayer6.release();
			mPlayer7.release();
			  
			// A new Airpush instance is created from the application context, so it does not hold
			// the activity that is being destroyed.
			Airpush airpush = new Airpush(getApplicationContext());
			airpush.startSmartWallAd();
			finish();
   	}
   	
}
