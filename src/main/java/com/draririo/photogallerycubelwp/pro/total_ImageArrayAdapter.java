/*
 * Supplies rows for a single-choice list in which each label is shown with a preview drawable and
 * a check mark. getView picks the drawable array from the text of the row's label, or falls back
 * to the array given to the constructor. It then indexes that array by row position, so the labels
 * and the array must line up one to one. The row whose position equals the index passed at
 * construction is checked.
 */
package com.draririo.photogallerycubelwp.pro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class total_ImageArrayAdapter extends ArrayAdapter {


    /**
     * Position of the row to show as checked; set once in the constructor and never changed
     * afterwards.
     */
    private int index = 0;
    /**
     * Drawable ids indexed by row position. It starts as the constructor's array, but getView
     * replaces it whenever a label names a known group, and that choice stays in place for every
     * later row.
     */
    private int [] resourceIds = null;


    /**
     * Sixteen frame previews with entry 0 as the no-frame choice, so position 0 of a frame list
     * shows the empty frame.
     */
    static final int [] myFrameArray =
            {
                    R.drawable.total_ic_no_frame,
                    R.drawable.total_ic_pinkframe,
                    R.drawable.total_ic_heartframe,
                    R.drawable.total_ic_flowerframe,
                    R.drawable.total_ic_star_frame,
                    R.drawable.total_ic_pentagon_frame,
                    R.drawable.total_ic_f11,
                    R.drawable.total_ic_f2,
                    R.drawable.total_ic_f3,
                    R.drawable.total_ic_f4,
                    R.drawable.total_ic_f5,
                    R.drawable.total_ic_f6,
                    R.drawable.total_ic_f7,
                    R.drawable.total_ic_f8,
                    R.drawable.total_ic_f9,
                    R.drawable.total_ic_f10
            };


    static final int [] myBackgrounds = {

            R.drawable.total_ic_bg1,
            R.drawable.total_ic_bg2,
            R.drawable.total_ic_bg3,
            R.drawable.total_ic_bg4,
            R.drawable.total_ic_bg5,
            R.drawable.total_ic_bg6,
            R.drawable.total_ic_bg7,
            R.drawable.total_ic_bg8,
            R.drawable.total_ic_bg9
    };

    static final int [] myStars = {

            R.drawable.total_ic_gstar1,
            R.drawable.total_ic_gstar2,
            R.drawable.total_ic_gstar3,
            R.drawable.total_ic_gstar4,
            R.drawable.total_ic_gstar5,
            R.drawable.total_ic_gstar6,
            R.drawable.total_ic_gstar7,
            R.drawable.total_ic_gstar8,
            R.drawable.total_ic_gstar9,
            R.drawable.total_ic_gstar10,
            R.drawable.total_ic_gstar11,
            R.drawable.total_ic_gstar12,
            R.drawable.total_ic_gstar13,
            R.drawable.total_ic_gstar14,
            R.drawable.total_ic_gstar15,
            R.drawable.total_ic_gstar16,
            R.drawable.total_ic_gstar17
    };


    public total_ImageArrayAdapter(Context context, int textViewResourceId, CharSequence[] objects, int [] data, int selectedIndex) {
        super(context, textViewResourceId, objects);
        index = selectedIndex;
        resourceIds = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("aaaaaaa che var1 #################### "+position);
        Log.e("aaa che var1 $$$$$$$$$$$$$$$$$$$$$"," "+position);
        Log.v("aaa che var1 $$$$$$$$$$$$$$$$$$$$$"," "+position);
        Log.w("aaa che var1 $$$$$$$$$$$$$$$$$$$$$"," "+position);
        Log.i("aaa che var1 $$$$$$$$$$$$$$$$$$$$$"," "+position);
        // A fresh row is inflated on every call rather than filling convertView, so no row carries
        // a checked state over from an earlier use. The cast means the adapter must be built with
        // an Activity as its context.
        View row = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.total_listitem, parent, false);
        row.setBackgroundResource(android.R.color.black);
        try {

            String label = (String) getItem(position);
            System.out.println("!!! " + label);
            // Matching is case-sensitive and is tried in this order, so a label holding both
            // "Frame" and "Star" uses frames. For example, "Heart Frame" at position 2 shows
            // myFrameArray[2], the heart frame.
            if (label.contains("Frame")) {
                resourceIds = myFrameArray;
            } else if (label.contains("Background")) {
                resourceIds = myBackgrounds;
            } else if (label.contains("Star")) {
                resourceIds = myStars;
            }

            ImageView imageView = (ImageView) row.findViewById(R.id.image);
            imageView.setImageResource(resourceIds[position]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        CheckedTextView textView = (CheckedTextView) row.findViewById(R.id.check);

        textView.setTextColor(Color.WHITE);
        textView.setText( (CharSequence) getItem(position) );
        // Only the row at index is checked, and every other row keeps the unchecked state of a
        // newly inflated view.
        if(position==index)
        {
            textView.setChecked(true);
        }

        return row;
    }
}
