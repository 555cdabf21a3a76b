/*
 * Runs the launch screen. onCreate initialises the ad SDK, posts an account-config request, and
 * wires the start button to show an interstitial before moving to TapToStartActivity. It can also
 * load one native ad, and it posts a cross-promotion request whose loaded callback fills a
 * three-column grid and shows a privacy dialog. The handlers in this package write into this
 * activity's package-private fields (serverSuccess, currentItem, updateCount) and read appContext
 * and the static adItems list. A receiver registered in onCreate and removed in onDestroy closes
 * the screen on an ACTION_CLOSE broadcast.
 */
package com.evnoro.bodyxrayscanner.tappi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoro.bodyxrayscanner.AdItem;
import com.evnoro.bodyxrayscanner.R;
import com.evnoro.bodyxrayscanner.Vid_Application;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {
    private RecyclerView adRecyclerView;
    public static ArrayList<Object> items = new ArrayList<>();

    /**
     * Set by AccountResponseHandler from the reply's success code; only the value 1 makes it read
     * the data array.
     */
    int serverSuccess;
    /**
     * Overwritten by AccountResponseHandler for each data entry, so after its loop it refers to
     * the last AdItem added.
     */
    AdItem currentItem;

    /**
     * Interstitial shown by the start button; the next screen opens only once it hides or fails to
     * display.
     */
    private StartAppAd interstitialAd = new StartAppAd(this);
    /**
     * Set to this activity in onCreate; ItemClickHandler and the grid adapter use it as their
     * Context.
     */
    Context appContext;
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until onReceiveAd receives at least one native ad, and both click methods do
     * nothing while it is null.
     */
    private NativeAdDetails nativeAdDetails = null;
    /**
     * These views are looked up only when AdConfig.nativeAdEnabled is set, and onReceiveAd fills
     * them only when both were found.
     */
    private ImageView nativeAdImage = null;
    private TextView nativeAdTitle = null;
    private ImageView startButton;
    private Activity hostActivity;
    private CloseReceiver closeReceiver;
    /**
     * Holds the cross-promotion entries shown in the grid. onAdsLoaded points it at
     * Vid_Application.adDataList, and ItemClickHandler indexes it by grid position.
     */
    public static ArrayList<Vid_Application.AdData> adItems = new ArrayList<>();


    /**
     * Forwards a click to the loaded native ad through the SDK's sendClick.
     */
    public void freeAppClick(View view){
        if (nativeAdDetails!=null){
            nativeAdDetails.sendClick(this);
        }
    }

    /**
     * Behaves exactly like freeAppClick.
     */
    public void freeAppClick2(View view){
        if (nativeAdDetails!=null){
            nativeAdDetails.sendClick(this);
        }
    }

    /**
     * Handles the native ad load started in onCreate. On success it takes the first returned ad
     * and reports an impression. When both views exist, it enables them and shows the ad's bitmap
     * and title.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            //Return the native ad details using this method
            ArrayList<NativeAdDetails> nativeAds = nativeAd.getNativeAds();
            // If no ads are returned, nativeAdDetails keeps its earlier value, which is null on a
            // first load.
            if (nativeAds.size() > 0) {
                nativeAdDetails = nativeAds.get(0);
            }
            if (nativeAdDetails != null) {
                nativeAdDetails.sendImpression(StartActivity.this);
                if (nativeAdImage != null && nativeAdTitle != null) {
                    nativeAdImage.setEnabled(true);
                    nativeAdTitle.setEnabled(true);
                    nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                    nativeAdTitle.setText(nativeAdDetails.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // On failure only the title text changes, and the image view is left as it was.
            if (nativeAdTitle != null) {
                nativeAdTitle.setText("Error while loading Native Ad");
            }
        }
    };

    /**
     * Used only for the install report, which onCreate sends once per install.
     */
    AsyncHttpClient downloadCountClient = new AsyncHttpClient();
    /**
     * Written by DownloadCountHandler with the reply's success value.
     */
    int updateCount = 0;

    AsyncHttpClient spareClient = new AsyncHttpClient();
    /**
     * Posts the account-config request whose reply AccountResponseHandler parses.
     */
    AsyncHttpClient configClient = new AsyncHttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Initialises the ad SDK before the interstitial, native and launch ad calls further down
        // in this method.
        StartAppSDK.init(this, AdConfig.startAppId, true);

        // Clears the previous list before a new one replaces it, so any other holder of the old
        // list sees it empty. This launch's account reply then appends into the fresh list.
        if (Vid_Application.accountItems != null) {
            Vid_Application.accountItems.clear();
        }

        Vid_Application.accountItems = new ArrayList<AdItem>();

        RequestParams cparams = new RequestParams();
        cparams.put("packagename", "com.evnoro.bodyxrayscanner");
        // The request runs asynchronously, so AccountResponseHandler fills accountItems only after
        // onCreate has returned.
        configClient.post("http://appconfig.example/zoom/get_acc.php", cparams, new AccountResponseHandler(this));

        appContext = this;
        hostActivity = this;

        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both adHidden and adNotDisplayed open TapToStartActivity and finish this one, so
                // the user moves on whether or not the interstitial appears. A click alone does
                // not navigate.
                interstitialAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(StartActivity.this, TapToStartActivity.class));
                        finish();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(StartActivity.this, TapToStartActivity.class));
                        finish();
                    }
                });
            }
        });

        // When AdConfig.nativeAdEnabled is off, no native ad is requested, the view fields stay
        // null, and both click methods stay inert.
        if (AdConfig.nativeAdEnabled){
            nativeAdImage = findViewById(R.id.imgFreeApp);
            nativeAdTitle = findViewById(R.id.txtFreeApp);

            if (nativeAdTitle != null) {
                nativeAdTitle.setText("Loading Native Ad...");
            }

            // Requests a single ad with its bitmap downloaded by the SDK, so onReceiveAd can set
            // the image directly.
            NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                    .setAdsNumber(1)                // Number of ads to load
                    .setAutoBitmapDownload(true)    // Retrieve the image bitmap
                    .setPrimaryImageSize(4);

            nativeAd.loadAd(nativeAdPreferences, nativeAdListener);
        }

        // Asks the SDK to show an ad at launch, separately from the interstitial the start button
        // shows.
        StartAppAd.showAd(this);

        // An exception anywhere in this block jumps to the empty catch below, skipping every later
        // step, including the install report.
        try {
            // This action string has to match the one CloseReceiver compares against.
            IntentFilter closeFilter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            registerReceiver(closeReceiver, closeFilter);

            // The listener is stored on the application object before the ads request below is
            // posted, so it is already in place when a reply arrives.
            Vid_Application vid_application = (Vid_Application) getApplication();

            //This part used to detect the ads are loaded or not
            vid_application.adsLoadedListener = new Vid_Application.OnAdsLoadedListener() {
                @Override
                public void onAdsLoaded() {

                    // Assignment shares the list object rather than copying it, so a later clear
                    // of adDataList also empties adItems and the grid's item count.
                    adItems = Vid_Application.adDataList;

                    // The grid is set up only when there is at least one entry.
                    if (adItems != null && adItems.size() > 0) {
                        adRecyclerView = findViewById(R.id.localad_recyclerview);
                        adRecyclerView.setHasFixedSize(true);
                        // Freezing stops the grid from performing further layout and scroll
                        // updates.
                        adRecyclerView.setLayoutFrozen(true);

                        // Uses three columns filled row by row, so 7 entries give rows of 3, 3 and
                        // 1.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

                        adRecyclerView.setLayoutManager(gridLayoutManager);
                        LocalAdAdapter adapter = new LocalAdAdapter(appContext);
                        adRecyclerView.setAdapter(adapter);

                        // Taps are routed through ItemClickSupport to ItemClickHandler, which
                        // opens the store page for the entry at that position.
                        ItemClickSupport.addTo(adRecyclerView).onItemClickListener = new ItemClickHandler(StartActivity.this);
                    }

                    try {
                        // Both URL arguments come from the first entry's privacyPolicyUrl. When
                        // adItems is null or empty this line throws, and the catch means no dialog
                        // is shown.
                        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(StartActivity.this, adItems.get(0).privacyPolicyUrl, adItems.get(0).privacyPolicyUrl);
                        // Cancelling the dialog finishes this activity through
                        // FinishOnCloseListener.
                        privacyPolicyDialog.setOnClickListener(new FinishOnCloseListener(StartActivity.this));

                        // Each addPoliceLine call adds one block of policy text to the dialog.
                        privacyPolicyDialog.addPoliceLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");

                        privacyPolicyDialog.addPoliceLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");

                        privacyPolicyDialog.addPoliceLine("1. Your prior permission.");

                        privacyPolicyDialog.addPoliceLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");

                        privacyPolicyDialog.addPoliceLine("3. By requests from public and governmental authorities.");

                        privacyPolicyDialog.addPoliceLine("2. Ad Networks and Cross Promotion Ads\n" +
                                "\n" +
                                "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                                "\n" +
                                "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n" +
                                "\n" +
                                "We display ads to cross promote apps and games of third parties.\n" +
                                "\n" +
                                "We do not gather or share any of your personal identification information to display ads.");

                        privacyPolicyDialog.addPoliceLine("Privacy Policy Changes.");

                        privacyPolicyDialog.addPoliceLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");

                        privacyPolicyDialog.setTitleTextColor(Color.parseColor("#222222"));
                        privacyPolicyDialog.setAcceptButtonColor(ContextCompat.getColor(StartActivity.this, R.color.colorAccent));
                        privacyPolicyDialog.setTitle("Terms of Service");
                        privacyPolicyDialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{/privacy}.");
                        privacyPolicyDialog.show();
                    } catch (Exception e) {

                    }
                }
            };

            // The list is static and outlives this activity, so entries from an earlier launch are
            // cleared before the new request.
            if (Vid_Application.adDataList.size() > 0) {
                Vid_Application.adDataList.clear();
            }


            // A fresh client is stored on the application object each time this activity is
            // created.
            vid_application.adsClient = new AsyncHttpClient();

            RequestParams params = new RequestParams();
            // Unlike the account request, this request sends the runtime package name rather than
            // a fixed string.
            params.put("packagename", vid_application.context.getPackageName());

            // The grid and the privacy dialog appear only once onAdsLoaded is invoked for this
            // reply.
            vid_application.adsClient.post("http://adservice.example/localadservice/getalladsnew.php", params, new Vid_Application.JsonRequestHandler(vid_application));

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

            // Report the install only once
            if (!sharedPreferences.getBoolean("install_pref_vd", false))
            {
                // The flag is written right after posting, not in DownloadCountHandler, so it is
                // set even if the request fails and the report is never retried.
                RequestParams paramsUpdate = new RequestParams();
                paramsUpdate.put("packagename", appContext.getPackageName());
                downloadCountClient.post("http://adservice.example/localadservice/updatedownloadcount.php",paramsUpdate,new DownloadCountHandler(this));

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("install_pref_vd", true);
                // apply() persists in the background, but the in-memory preference already reads
                // true.
                editor.apply();
            }
        } catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        // Opens AdViewExitActivity instead of the default back handling; this activity is not
        // finished and stays on the back stack.
        startActivity(new Intent(this, AdViewExitActivity.class));
    }

    /**
     * Finishes the activity when an ACTION_CLOSE broadcast arrives through the filter registered
     * in onCreate.
     */
    final class CloseReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The registered filter admits only this action, so every intent delivered here passes
            // the check.
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Binds the static adItems list to grid cells, one cell per entry. Each cell is inflated from
     * adview_listitem and shows the entry's icon and name.
     */
    public final class LocalAdAdapter extends RecyclerView.Adapter {
        Context context;

        public LocalAdAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            // Reads adItems at call time, so the count follows whichever list onAdsLoaded last
            // assigned.
            return adItems.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            return new AdItemHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final AdItemHolder holder = (AdItemHolder) viewHolder;
            try {
                // Picasso loads the icon asynchronously with no callback. Any exception while
                // binding is swallowed, leaving the cell partly or wholly unfilled.
                Picasso.with(StartActivity.this).load(adItems.get(position).iconUrl).into(holder.appIcon, null);
                holder.appName.setText(adItems.get(position).appName);
                // 10*1.1f gives a text size of 11 in setTextSize's default scaled-pixel unit.
                holder.appName.setTextSize(10*1.1f);
                // A TextView set to marquee scrolls only while selected, which lets a long name
                // scroll within its cell.
                holder.appName.setSelected(true);
            } catch (Exception e) {
            }
        }
    }

}
