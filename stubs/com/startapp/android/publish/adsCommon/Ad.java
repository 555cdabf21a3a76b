// Stand-in for the StartApp ad SDK: an ad as its listeners get it.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
