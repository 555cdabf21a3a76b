/*
 * Opens the store page for a tapped cross-promotion entry. The grid position indexes
 * StartActivity.adItems, and that entry's package name is tried first as a market URI. When no
 * installed app handles that intent, it is opened as a web store address instead.
 */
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
        String packageName = StartActivity.adItems.get(position).packageName;
        try {
            activity.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
