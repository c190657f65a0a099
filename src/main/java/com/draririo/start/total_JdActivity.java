/*
 * Main screen after the splash. It builds a card stack from the catalogue and wires three image
 * buttons: one opens the settings screen, one opens this app's store page and one opens the "More"
 * list. The cards come from total_Data_Container, which the splash screen fills before it starts
 * this activity.
 */
package com.draririo.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.draririo.photogallerycubelwp.pro.R;
import com.draririo.photogallerycubelwp.pro.total_LunchSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class total_JdActivity extends ActionBarActivity {

    private total_CardContainer mCardContainer;
    private CharSequence mTitle;
    private ImageView camera,gallery,more;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_total_activity_jd);
        mCardContainer = (total_CardContainer) findViewById(R.id.total_layoutview);
        // A null catalogue throws here, and so does an empty one at adds.get(0). The catch then
        // leaves the card container without an adapter, but the buttons below are still wired.
        try {
	        final total_SimpleCardStackAdapter adapter = new total_SimpleCardStackAdapter(this);
	        ArrayList<HashMap<String, String>> adds = total_Data_Container.getAdds(); // loading from xml no data
	        // The loop walks the list backwards and stops before index 0. With three entries it
	        // adds cards for 2 and then 1, and entry 0 is added last as the first card.
	        for(int l=adds.size()-1;l>0;l--){// running a loop for cards
	        	total_CardModel card = new total_CardModel(adds.get(l).get("appname"), adds.get(l).get("image"));
	        	adapter.add(card); 
	        }
	        total_CardModel firstCard = new total_CardModel(adds.get(0).get("appname"), adds.get(0).get("image"));// first card viewed to user
	        // Dismissing the first card, by like or by dislike, sets the same adapter on the
	        // container again.
	        firstCard.setOnCardDismissedListener(new total_CardModel.OnCardDismissedListener() {
	            @Override
	            public void onLike() {
	                mCardContainer.setAdapter(adapter);
	            }
	
	            @Override
	            public void onDislike() {
	            	mCardContainer.setAdapter(adapter);
	            }
	        });
	        adapter.add(firstCard); // cards added to deck
	        mCardContainer.setAdapter(adapter);
	    } catch (Exception e) {
			
		}
        //ahiya gallery and other button che jo jarur padi to
        camera = (ImageView) findViewById(R.id.total_img_camera);
        gallery=(ImageView) findViewById(R.id.total_img_gallery);
        more=(ImageView) findViewById(R.id.total_img_more);
        camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(total_JdActivity.this,total_LunchSettings.class);
				
				
				startActivity(i);
			}
		});
        gallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				total_rateThisApp();
				
			}
		});
        more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(total_JdActivity.this,total_AddActivity.class));
				
			}
		});
      
    }
    /**
     * Opens this app's Google Play page through an ACTION_VIEW intent.
     */
    private void total_rateThisApp(){
		 Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draririo.photogallerycubelwp.pro");
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setData(uri);
		 startActivity(intent);
	}

}
