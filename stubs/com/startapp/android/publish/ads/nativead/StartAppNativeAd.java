// Stand-in for the StartApp ad SDK's native ads: no ad service behind it, so a load
// fails unless a test has handed it an ad in offered.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public static NativeAdDetails offered;
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }

    public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (offered == null) {
                listener.onFailedToReceiveAd(this);
            } else {
                nativeAds.add(offered);
                listener.onReceiveAd(this);
            }
        });
    }
}
