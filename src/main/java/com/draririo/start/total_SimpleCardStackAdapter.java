/*
 * Builds the view for each card in the stack. It inflates the card layout or reuses an old one,
 * puts the card's title in the text view, loads the card's description as an image URL with Glide,
 * and opens a catalogue link when the card is tapped.
 */
package com.draririo.start;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.draririo.photogallerycubelwp.pro.R;

public final class total_SimpleCardStackAdapter extends total_CardStackAdapter {
	
	View convertView;
	public total_SimpleCardStackAdapter(Context mContext) { // Constructor
        super(mContext);
    }

    public View getCardView(final int position, total_CardModel model, View oldConvertView, ViewGroup parent) {

        // A non-null oldConvertView is reused as it is, so the title, the image load and the click
        // listener are set again on it.
        convertView=oldConvertView;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.total_total_std_card_inner, parent, false);
            assert convertView != null;
        }
        
        final View card = convertView; // the callback must touch this card, not the field's latest one
        //load image from the internet using Glide
        TextView txt=(TextView)convertView.findViewById(R.id.total_title); //title holder
        txt.setText(model.getTitle());
       
        // The model's description holds the image URL, because total_JdActivity builds each card
        // from the "appname" and "image" entries.
        Glide.with(getContext()).load(model.getDescription()).into(new GlideDrawableImageViewTarget((ImageView) convertView.findViewById(R.id.total_image)) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
                card.findViewById(R.id.total_image).setVisibility(View.VISIBLE);
                card.findViewById(R.id.total_progressbar).setVisibility(View.GONE);
            }
        });
        
        convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Log.v("aaaa che string aaaapna kaam ni ####################### ", " "+total_Data_Container.getAdds().get(position).get("link"));
				
			    // The link is looked up by this card's position in the shared catalogue, because
			    // the model carries only a title and an image.
			    intent.setData(Uri.parse(total_Data_Container.getAdds().get(position).get("link")));
			    getContext().startActivity(intent);
				
			}
        	
        });
        return convertView;
    }

}
