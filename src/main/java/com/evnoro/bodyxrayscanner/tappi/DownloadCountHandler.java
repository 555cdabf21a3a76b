/*
 * Receives the reply to the one-time download-count request that StartActivity sends. It stores
 * the reply's success value in the activity's updateCount field and shows it in a long toast; a
 * string-body failure is ignored.
 */
package com.evnoro.bodyxrayscanner.tappi;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadCountHandler extends JsonHttpResponseHandler {
    final StartActivity activity;

    DownloadCountHandler(StartActivity startActivity) {
        super();
        this.activity = startActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            // A reply without an integer success key throws here, so updateCount keeps its
            // previous value and no toast appears.
            activity.updateCount = obj.getInt("success");

            Toast.makeText(activity.getApplicationContext(), "updatecounter = " + activity.updateCount, Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
