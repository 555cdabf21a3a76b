/*
 * Handles the JSON reply of the account request that StartActivity.onCreate posts. It writes the
 * reply's success code into the activity. When that code is 1, it turns each entry of the data
 * array into an AdItem that carries only its check_icon flag, and appends it to the shared
 * Vid_Application.accountItems list. The retry and failure callbacks add no behaviour of their
 * own.
 */
package com.evnoro.bodyxrayscanner.tappi;

import com.evnoro.bodyxrayscanner.AdItem;
import com.evnoro.bodyxrayscanner.Vid_Application;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountResponseHandler extends JsonHttpResponseHandler {
    final StartActivity activity;

    AccountResponseHandler(StartActivity startActivity) {
        super();
        this.activity = startActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Rebuilds a JSONObject from the response text. A missing success or data key, or a
            // non-boolean check_icon, throws JSONException. The exception is printed, and any
            // items already appended stay in the list.
            JSONObject obj = new JSONObject(String.valueOf(response));
            activity.serverSuccess = obj.getInt("success");


            if (activity.serverSuccess == 1) {

                JSONArray jsonArray = obj.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Boolean check_icon = jsonObject.getBoolean("check_icon");
                    activity.currentItem = new AdItem();
                    activity.currentItem.checkIcon = check_icon;

                    Vid_Application.accountItems.add(activity.currentItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRetry(int retryNo) {
        // called when request is retried
        super.onRetry(retryNo);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
            errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
    }

}
