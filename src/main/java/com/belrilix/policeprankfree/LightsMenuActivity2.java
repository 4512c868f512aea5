/*
 * Shows the same eight pattern labels as a list and builds a four-item options menu with one item
 * hidden. Taps map labels to lights activities, except Pattern 5, which opens the options menu
 * instead. No item-selection handler is defined here, so menu choices fall to the base Activity.
 */
package com.belrilix.policeprankfree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LightsMenuActivity2 extends ListActivity {
    
	/**
	 * Menu.FIRST is 1, so these ids run from 1 to 4; each is also used as the item's sort order.
	 */
	private int searchBtnId = Menu.FIRST;
    private int scheduleBtnId = Menu.FIRST + 1;
    private int playBtnId = Menu.FIRST + 2;
	private int stopBtnId = Menu.FIRST + 3;
	/**
	 * Search sits alone in group 1 so it can be hidden as a group; the other three items share
	 * group 2.
	 */
	private int group1Id = 1;
	private int group2Id = 2;
	
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    
	    menu.add(group1Id, searchBtnId, searchBtnId, "Search"); 
	    
	    // Two items take their title from the app_name string resource instead of literal text.
	    menu.add(group2Id, scheduleBtnId, scheduleBtnId, R.string.app_name);
	    menu.add(group2Id, playBtnId, playBtnId, "Play");
	    menu.add(group2Id, stopBtnId, stopBtnId, R.string.app_name);
	    // Hides group 1, so only the three group-2 items appear when the menu opens.
	    menu.setGroupVisible(group1Id,false);
	    
	    return super.onCreateOptionsMenu(menu);
	}

	
	/**
	 * Matches the tapped label against each literal; Patterns 6, 7 and 8 all open the Pattern 4
	 * activity, and no branch finishes this list.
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
	
	        // Instead of launching an activity, this label shows the options menu built in
	        // onCreateOptionsMenu.
	        openOptionsMenu();
        	
        }   
        
        if(keyword.equals("Pattern 6")) {
        	
        	Intent StartIntent1 = new Intent(this, LightsActivity4.class );
	        	startActivity(StartIntent1);
	      
        }    

        if(keyword.equals("Pattern 7")) {
 	
	    	Intent StartIntent1 = new Intent(this, LightsActivity4.class );
	        	startActivity(StartIntent1);

        }
        
        if(keyword.equals("Pattern 8")) {
 	   
	    	Intent StartIntent1 = new Intent(this, LightsActivity4.class );
	        	startActivity(StartIntent1);

        }


	}
}
