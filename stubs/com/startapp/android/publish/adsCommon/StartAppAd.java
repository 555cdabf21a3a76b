// Stand-in for the StartApp ad SDK's interstitial: it has no ad to show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public static int requests;

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
        requests++;
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
