package com.evnoro.bodyxrayscanner.tappi;

import c.a.a.a.d;

final class FinishOnCloseListener implements d.b_2 {
    final StartActivity activity;

    @Override
    public final void a() {
        activity.finish();
    }

    FinishOnCloseListener(StartActivity startActivity) {
        this.activity = startActivity;
    }
}
