/*
 * Start screen that plays a radio-chatter clip once, makes sure an audio folder exists on external
 * storage, and uses a single image as the button that opens its options menu. Each menu choice
 * stops the clip and starts the siren, lights, ringtone or preferences screen without finishing
 * this one. onDestroy then releases the player.
 */
package com.belrilix.policeprankfree;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class PoliceSirenProMain extends Activity {
	
	/**
	 * Created and started in onCreate; stop() before each navigation leaves it stopped, and
	 * nothing here restarts it, so the clip does not resume when the user comes back.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Menu.FIRST is 1, giving ids 1 to 4; each is also used as the item's sort order.
	 */
	private int sirenMenu = Menu.FIRST;	
	private int lightsMenu = Menu.FIRST + 1;	
	private int ringtonesMenu = Menu.FIRST + 2;
	private int optionsMenu = Menu.FIRST + 3;
	private int group1Id = 1;
	private ImageView mChangeActivityButton1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
		mPlayer = MediaPlayer.create(this, R.raw.radiochatter1);
		mPlayer.start();
	    // mkdirs also creates any missing parent folders; when the folder already exists as a
	    // directory, the check skips the call.
	    File dir = new File("/sdcard/Android/data/com.belrilix.policeprankfree/audio/");
	    if(!dir.exists() || !dir.isDirectory()){
  	      dir.mkdirs();
	    }

        

        mChangeActivityButton1 = (ImageView) findViewById(R.id.ChangeSiren);
        // Tapping the image only opens the options menu; navigation is handled in
        // onOptionsItemSelected.
        mChangeActivityButton1.setOnClickListener(new View.OnClickListener() {
	    	
        	public void onClick(View v) { 
        		
        	openOptionsMenu();
	        	
	        }
        });
        
	
}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(group1Id, sirenMenu, sirenMenu, "Siren");
    menu.add(group1Id, lightsMenu, lightsMenu, "Lights");
    menu.add(group1Id, ringtonesMenu, ringtonesMenu, "Ringtones");
    menu.add(group1Id, optionsMenu, optionsMenu, "Options");
    return super.onCreateOptionsMenu(menu);
}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Lights always opens the Pattern 1 activity; only the options branch returns true, and
	    // the other branches fall through to false.
	    if (item.getItemId() == sirenMenu) {
	    	mPlayer.stop();
	        Intent StartIntent1 = new Intent(this, PoliceSirenProActivity.class );
	    	startActivity(StartIntent1);
	    	
	    }
	    
	    if (item.getItemId() == lightsMenu) {
	    	mPlayer.stop();
	        Intent StartIntent1 = new Intent(this, LightsActivity1.class );
	    	startActivity(StartIntent1);
	    }
	    
	    if (item.getItemId() == ringtonesMenu) {
	    	mPlayer.stop();
	        Intent StartIntent1 = new Intent(this, PoliceSirenProRingtones.class );
	    	startActivity(StartIntent1);
	    }
	    
	    if (item.getItemId() == optionsMenu) {
	    	mPlayer.stop();
	    	startActivity(new Intent(this, EditPreferences.class));
	    	
	
	      return true;
	    }
	    return false;
	}
	
	
	
	/**
	 * Releases the player and clears the field so the released instance is not used again.
	 */
	public void onDestroy() {
		
        super.onDestroy();
		mPlayer.release();
        mPlayer = null;
        finish();
    }
	
}
