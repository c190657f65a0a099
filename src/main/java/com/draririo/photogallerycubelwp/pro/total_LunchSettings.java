/*
 * Launch screen for the live wallpaper: it shows a banner and an interstitial ad, gives the
 * toolbar its title and wires four image buttons. One button opens the settings screen. One asks
 * the system to apply the wallpaper service and then loads a second interstitial. The other two
 * open Google Play pages. All of this is set up in onCreate through click listeners, and the
 * listeners share no state beyond the views found there.
 */
package com.draririo.photogallerycubelwp.pro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class total_LunchSettings extends Activity {

    /**
     * Request code sent with the wallpaper intent in startActivityForResult.
     */
    protected static final int REQUEST_SET_LIVE_WALLPAPER = 0;
    ImageView  imageButton;
    ImageView more;
    ImageView setings;
    ImageView setas;
    ImageView rate;
    LinearLayout linearLayout;

    Animation pendulum_anim;

    TextView textView;
    private Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();                  //Press Back Key To Close The Activity
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.total_lunch_new);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // The banner loads with a default request as soon as the screen is created.
        AdView adView = (AdView) this.findViewById(R.id.myadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final InterstitialAd interstitial = new InterstitialAd(total_LunchSettings.this);
        interstitial.setAdUnitId(getString(R.string.total_Admob_Intrestial));
        interstitial.loadAd(new AdRequest.Builder().build());
        // The listener shows the interstitial the moment it finishes loading, so it appears over
        // this screen shortly after launch. A failed load is ignored and not retried.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {

                    Log.e("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
                }
            }
            @Override
            public void onAdFailedToLoad(int i) {

            }
        });

        // The title is drawn in white and uses the app name from resources.
        if (toolbar != null) {

            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle(R.string.total_app_name);
        }
        else {
            try {

                toolbar.setTitleTextColor(Color.WHITE);
                toolbar.setTitle(R.string.total_app_name);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }





        pendulum_anim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.total_pendulum_anim);

        setings = (ImageView) findViewById(R.id.settings);
        setings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), total_PhotoCubeSettings.class);
                startActivity(i);
            }
        });

        setas = (ImageView) findViewById(R.id.setas);
        setas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Intent intent = new Intent();
                    // ICE_CREAM_SANDWICH_MR1 is API 15. On API 16 and up, the system preview for
                    // this app's own wallpaper service opens directly. On API 15 and below, the
                    // generic live wallpaper chooser opens instead, along with a toast.
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    {
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // The component is built from total_GLExample's package and canonical
                        // class name, so renaming or moving that class changes which service the
                        // system is asked to preview.
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(total_GLExample.class.getPackage().getName(),
                                        total_GLExample.class.getCanonicalName()));
                    }
                    else
                    {
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        LayoutInflater inflater = getLayoutInflater();
                        // The custom toast layout is shown only on the chooser path, centred
                        // vertically and for a short duration.
                        View layout = inflater.inflate(R.layout.total_my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                        Toast toast = new Toast(getApplicationContext());

                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();

                    }
                    // Both branches reach this call, so the system screen is launched before the
                    // second interstitial below starts loading. That ad shows itself as soon as it
                    // has loaded.
                    startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
                final InterstitialAd interstitial = new InterstitialAd(total_LunchSettings.this);
                interstitial.setAdUnitId(total_LunchSettings.this.getString(R.string.total_Admob_Intrestial));
                interstitial.loadAd(new AdRequest.Builder().build());
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {

                            Log.e("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }



                });

                }


        });


        more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the developer's store page with ACTION_VIEW, so whichever installed app
                // handles the link, such as the Play Store or a browser, takes over.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myIntent);
            }
        });



        rate = (ImageView) findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this package's own store listing, where the user can rate it.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draririo.photogallerycubelwp.pro");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myIntent);
            }
        });

    }


}
