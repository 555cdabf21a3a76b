/*
 * Finishes StartActivity when the privacy policy dialog it is attached to reports a cancel.
 */
package com.evnoro.bodyxrayscanner.tappi;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

final class FinishOnCloseListener implements PrivacyPolicyDialog.OnClickListener {
    final StartActivity activity;

    @Override
    public final void onCancel() {
        activity.finish();
    }

    FinishOnCloseListener(StartActivity startActivity) {
        this.activity = startActivity;
    }
}
