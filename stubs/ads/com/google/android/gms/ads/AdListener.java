// Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, and no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
