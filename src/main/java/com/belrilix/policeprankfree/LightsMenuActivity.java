/*
 * Shows a list of eight pattern labels and opens the lights activity that matches the tapped
 * label. This activity is not finished when a pattern starts, so it stays in the back stack below
 * the pattern screen.
 */
package com.belrilix.policeprankfree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LightsMenuActivity extends ListActivity {

	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    
	    // These labels are both what the list shows and the keys onListItemClick compares against,
	    // so renaming one means changing it in both places.
	    String[] names = new String[] { 
	    	    "Pattern 1",
	    	    "Pattern 2",
	    	    "Pattern 3",
	    	    "Pattern 4",
	    	    "Pattern 5",
	    	    "Pattern 6",
	    	    "Pattern 7",
	    	    "Pattern 8",
	    	};
	    	
	    	// Assign adapter to ListView
	    	setListAdapter(new ArrayAdapter<String>(this, 
	    	    R.layout.lightsmenu, R.id.label, names));

	}

	
	/**
	 * Reads the label back from the adapter at the tapped position and runs the matching branch;
	 * the labels are distinct, so at most one activity starts per tap. Pattern 8 opens the same
	 * activity as Pattern 4.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
 
        Object o = this.getListAdapter().getItem(position);
        String keyword = o.toString();
        
        if(keyword.equals("Pattern 1")) {

	    	Intent StartIntent1 = new Intent(this, LightsActivity1.class );
			    	startActivity(StartIntent1);
			    	
        }
        if(keyword.equals("Pattern 2")) {

	    	Intent StartIntent1 = new Intent(this, LightsActivity2.class );
			    	startActivity(StartIntent1);
			    	
        }
        if(keyword.equals("Pattern 3")) {

	    	Intent StartIntent1 = new Intent(this, LightsActivity3.class );
			    	startActivity(StartIntent1);
			    	
        }
        if(keyword.equals("Pattern 4")) {

	    	Intent StartIntent1 = new Intent(this, LightsActivity4.class );
	        	startActivity(StartIntent1);
        	
        }
        if(keyword.equals("Pattern 5")) {
	
        	Intent StartIntent1 = new Intent(this, LightsActivity5.class );
	        	startActivity(StartIntent1);
        	
        }   
        
        if(keyword.equals("Pattern 6")) {
        	
        	Intent StartIntent1 = new Intent(this, LightsActivity6.class );
	        	startActivity(StartIntent1);
	      
        }    

        if(keyword.equals("Pattern 7")) {
 	
	    	Intent StartIntent1 = new Intent(this, LightsActivity7.class );
	        	startActivity(StartIntent1);

        }
        
        if(keyword.equals("Pattern 8")) {
 	   
	    	Intent StartIntent1 = new Intent(this, LightsActivity4.class );
	        	startActivity(StartIntent1);

        }


	}
	
}
