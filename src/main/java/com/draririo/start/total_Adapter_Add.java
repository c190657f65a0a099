/*
 * Shows the catalogue as a RecyclerView list and opens a row's link when the row is tapped. Each
 * row is a map with "appname", "image" and "link" entries. The list and the RecyclerView are kept
 * by reference. onCreateViewHolder wires the tap, onBindViewHolder fills the row and starts the
 * image load, and the ViewHolder caches the three child views so binding does not search the
 * layout again.
 */
package com.draririo.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.draririo.photogallerycubelwp.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

//Add Adapter. Hu Image mukiche etale ahiya
		
public class total_Adapter_Add extends RecyclerView.Adapter<total_Adapter_Add.ContactViewHolder>{
		// Int for OnClick 
	private int itemPosition;
	private Activity act;
	private RecyclerView recList;
	/**
	 * Rows are read straight from this list, so its order decides the row order and its size is
	 * what getItemCount reports.
	 */
	private ArrayList<HashMap<String, String>> list;

	public total_Adapter_Add(Activity act,RecyclerView recList,ArrayList<HashMap<String, String>> team){
		this.act=act;
		this.recList=recList;
		this.list=team;
	}
	
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    	
    	// Add xml no layout aya upar batavo che
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.total_total_add_row, viewGroup, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is worked out at tap time from the tapped view, not captured when
                // the view is created, because one created view is reused for different positions
                // as the list scrolls.
                itemPosition=recList.getChildPosition(v);
                // Market par jaay ahiya
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                       .setData(Uri.parse(list.get(itemPosition).get("link")));
                  // The ACTION_VIEW intent hands the row's link to whichever app handles that URI,
                  // started from the activity given to the constructor.
                  act.startActivity(goToMarket);
            }
        });
        return new ContactViewHolder(itemView);
    }
    
    

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
    	// Rows are numbered from one: position 0 with the name "Foo" shows "1. Foo".
    	contactViewHolder.appname.setText((i+1)+". "+list.get(i).get("appname"));
    	 Glide.with(act)
         .load(list.get(i).get("image"))
         .into(new GlideDrawableImageViewTarget(contactViewHolder.img) {
             @Override
             public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                 // The superclass call places the drawable in the image view. Only then is the
                 // image shown and the spinner hidden, so the spinner stays until the load
                 // succeeds.
                 super.onResourceReady(drawable, anim);
                 contactViewHolder.img.setVisibility(View.VISIBLE);
                 contactViewHolder.progress.setVisibility(View.GONE);
             }
         });
    }
    
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
    	ImageView img;
    	TextView appname;
    	ProgressBar progress;
    	

        public ContactViewHolder(View v) {
            super(v);
            img=(ImageView)v.findViewById(R.id.total_img_add);
            appname=(TextView)v.findViewById(R.id.total_tv_appname);
            progress=(ProgressBar)v.findViewById(R.id.total_progressbar);
        }
    }


}
