/*
 * Keeps app-wide ad state in static fields and fills it from the ad service's JSON reply. onCreate
 * stores the application as its own context. JsonRequestHandler, built with the application, turns
 * a reply whose success is 1 into AdData entries appended to adDataList, then calls the
 * application's adsLoadedListener once.
 */
package com.evnoro.bodyxrayscanner;

import android.app.Application;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Vid_Application extends Application {
    /**
     * Has no initializer, so it is null until some code assigns a list.
     */
    public static ArrayList<AdItem> accountItems;
    /**
     * Nothing in this file clears it, so entries from repeated successful replies pile up.
     */
    public static ArrayList<AdData> adDataList = new ArrayList<>();

    public OnAdsLoadedListener adsLoadedListener;
    public AsyncHttpClient adsClient;
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public interface OnAdsLoadedListener {
        void onAdsLoaded();
    }

    public static class AdData {
        public String appName;
        public String packageName;
        public String iconUrl;
        public String privacyPolicyUrl;
    }

    public static final class JsonRequestHandler extends JsonHttpResponseHandler {
        final Vid_Application application;

        public JsonRequestHandler(Vid_Application application) {
            super();
            this.application = application;
        }

        @Override
        public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // A missing or non-numeric success field, or a missing key below, throws
                // JSONException, which is only logged: entries added before it stay in the list
                // and the listener is not called. A success other than 1 adds nothing.
                if (response.getInt("success") == 1) {
                    JSONArray jsonArray = response.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AdData adData = new AdData();
                        adData.appName = jsonObject.getString("app_name");
                        adData.packageName = jsonObject.getString("package_name");
                        adData.iconUrl = jsonObject.getString("icon_url");
                        adData.privacyPolicyUrl = jsonObject.getString("privacy_policy_url");
                        adDataList.add(adData);
                    }
                    // Must be set before a successful reply arrives; it runs after all entries are
                    // added.
                    application.adsLoadedListener.onAdsLoaded();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
