/*
 * Looks up a row's icon and name views by id once, when the holder is created, so binding can fill
 * them without searching the row again.
 */
package com.evnoro.bodyxrayscanner.tappi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoro.bodyxrayscanner.R;

public class AdItemHolder extends RecyclerView.ViewHolder {
    public ImageView appIcon;
    public TextView appName;

    public AdItemHolder(View itemView) {
        super(itemView);
        appIcon = itemView.findViewById(R.id.appIcon);
        appName = itemView.findViewById(R.id.appName);
    }
}
