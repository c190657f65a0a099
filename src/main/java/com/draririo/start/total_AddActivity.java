/*
 * Shows the "More" screen: an action bar with an up button and a vertical list of the catalogue
 * entries held by total_Data_Container, drawn through total_Adapter_Add.
 */
package com.draririo.start;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.draririo.photogallerycubelwp.pro.R;

// Apni Adds ni dev site other application ni icon batavel che image tap karva thi khol
public class total_AddActivity extends ActionBarActivity{
	ImageView add1,add2;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    // The up button just closes this screen; every other item goes to the default handling.
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	    } else {
	        result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_total_activity_add);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("More");
		
		//ahiya xml no image aya hu
		RecyclerView recList = (RecyclerView)findViewById(R.id.total_card_list);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
      //ahiya adapter ma aya idea
        try {
		// size() throws when the catalogue was never set. The catch then skips creating the
		// adapter, so the list stays empty and the screen still opens.
		total_Data_Container.getAdds().size();
          total_Adapter_Add adapter = new total_Adapter_Add(this,recList, total_Data_Container.getAdds());
          recList.setAdapter(adapter);
		} catch (Exception e) {
			
		}
      
	}
	

}
