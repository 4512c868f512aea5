package com.belrilix.policeprankfree;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;

import com.sjLJGfjr.gmdKzYqG107360.Airpush;

public class EditPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	public String listpref;
	public String appspref;
	public boolean checkboxLights;
	private SharedPreferences prefs;
	private int skipHelp = 1;	
	
	
	
public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // load the preference screen
                addPreferencesFromResource(R.xml.preferences);

                // get a reference to the preferences
                prefs = PreferenceManager.getDefaultSharedPreferences(this);

                // set the listener on the shared preferences
                prefs.registerOnSharedPreferenceChangeListener(this);

                // Runs the listener once with a null key so the fields load; skipHelp starts at 1, so no
                // help dialog opens here.
                onSharedPreferenceChanged(prefs, null);
}

public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        
        listpref = prefs.getString("instructions", "");
        appspref = prefs.getString("apps", "");
        
        // skipHelp guards against showing a help dialog on the initial call from onCreate
        if (listpref.equals("siren") && skipHelp == 0) { skipHelp = 1; sirenHelp(); }
        if (listpref.equals("lights") && skipHelp == 0) { skipHelp = 1; lightsHelp(); }
        if (listpref.equals("ringtones") && skipHelp == 0) { skipHelp = 1; ringtonesHelp(); }
        // The apps setting reuses the lights help layout, and clears itself so it opens only once.
        if (appspref.equals("apps") && skipHelp == 0) { skipHelp = 1; prefs.edit().putString("apps", "").commit(); lightsHelp(); }
        // Reset on every call so the next real change can open a dialog; the first matching branch
        // sets skipHelp to 1, which blocks the later branches in that call.
        skipHelp = 0;
}



public void lightsHelp() {
     Dialog settingsDialog = new Dialog(this);
     // requestFeature must run before setContentView, or the window throws.
     settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
     settingsDialog.setContentView(getLayoutInflater().inflate(R.layout.lights_help, null));
     settingsDialog.show();
     // Clearing "instructions" re-enters the listener, which then reads it as empty, so this help
     // does not reopen.
     prefs.edit().putString("instructions", "").commit();
  }

public void sirenHelp() {
	
	 Dialog settingsDialog = new Dialog(this);
     settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
     settingsDialog.setContentView(getLayoutInflater().inflate(R.layout.siren_help, null));
     settingsDialog.show();
     prefs.edit().putString("instructions", "").commit();
    
	
}
public void ringtonesHelp() {
	
	 Dialog settingsDialog = new Dialog(this);
     settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
     settingsDialog.setContentView(getLayoutInflater().inflate(R.layout.ringtones_help, null));
     settingsDialog.show();
     prefs.edit().putString("instructions", "").commit();
    
	
	
}

public void getApps() {
	
	   Airpush airpush = new Airpush(getApplicationContext());
	   airpush.startSmartWallAd(); //To Get Smart Wall Ad i.e. Interstitial Ad

}

@Override
public void onDestroy() {

	super.onDestroy();
	prefs.unregisterOnSharedPreferenceChangeListener(this);
	   // Leaving the screen starts an interstitial from a new client built on the application
	   // context, since this activity is going away.
	   Airpush airpush = new Airpush(getApplicationContext());
	   airpush.startSmartWallAd(); //To Get Smart Wall Ad i.e. Interstitial Ad
    finish();

}
}
