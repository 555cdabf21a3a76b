/*
 * Reports taps on a RecyclerView's rows as adapter positions: each child gets a click listener
 * when it is attached to the window, and that listener passes the row's position to
 * onItemClickListener.
 */
package com.evnoro.bodyxrayscanner.tappi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickSupport {
    public OnItemClickListener onItemClickListener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // onItemClickListener must be set before the first tap; a view the adapter no
                // longer knows reports RecyclerView.NO_POSITION, which is -1.
                view.setOnClickListener(v -> onItemClickListener.onItemClick(recyclerView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
