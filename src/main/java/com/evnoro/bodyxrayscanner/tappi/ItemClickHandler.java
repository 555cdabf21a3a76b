package com.evnoro.bodyxrayscanner.tappi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class ItemClickHandler implements ItemClickSupport.OnItemClickListener {
    final StartActivity activity;

    ItemClickHandler(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void onItemClick(int position) {
        Object obj = StartActivity.adItems.get(position);
        String packageName;
        packageName = StartActivity.adItems.get(position).packageName;
        try {
            activity.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("market://details?id=").append(packageName).toString())));
        } catch (ActivityNotFoundException e) {
            activity.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(packageName).toString())));
        }
    }
}
