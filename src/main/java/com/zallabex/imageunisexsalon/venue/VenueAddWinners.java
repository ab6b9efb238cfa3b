/*
 * Shows a server page for the venue id kept in the session inside a WebView, with a progress bar
 * covering the first load. onCreate reads "venue_id" from SessionManager, sets up the WebView, and
 * then does one of three things. With a network and a non-blank id it loads the venue page. With a
 * blank or missing id, or with no network, it shows a dialog whose OK button finishes the
 * activity. CustomWebViewClient hides the WebView and runs the bar while the first page loads.
 * onPageFinished reveals the page and flips a flag, so later navigations skip the bar. Back
 * presses walk the WebView history before leaving.
 */
package com.zallabex.imageunisexsalon.venue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.animation.WebviewProgressBarAnimation;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.helper.HelperClasses;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.zallabex.imageunisexsalon.urls.Urls;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

public class VenueAddWinners extends BaseActivity {

    //ADS
    private AdView mAdView;

    // Progress animation is only shown for the first page load
    private String ShowOrHideWebViewClientInitialUse = "show";
    private WebView webView ;
    private String getVenueId;

    //Session
    private SessionManager session;
    private Configuration config;

    //Dialog
    private AlertDialog.Builder builder;

    private TextView textView;
    private ImageView splashImage;
    private ProgressBar spinner;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_add_winners);

        // [Start app Ad]
        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        mAdView.loadAd(request);

        //session
        session = new SessionManager(this);
        // getUserDetails returns a map, so a missing "venue_id" key yields null here rather than
        // an empty string.
        getVenueId = session.getUserDetails().get("venue_id");
        // A toast without text throws; with no stored id the dialog below tells the user instead.
        if (getVenueId != null) {
            Toast.makeText(getApplicationContext(),getVenueId,Toast.LENGTH_LONG).show();
        }

        config = getResources().getConfiguration();
        webView = (WebView)findViewById(R.id.webView);
        webSettings = webView.getSettings();

        textView = (TextView)findViewById(R.id.progressTxt);
        spinner = (ProgressBar)findViewById(R.id.progressBar1);
        // The 0–100 range matches the loop in onPageStarted, which steps the bar from 0 to 99.
        spinner.setMax(100);
        spinner.setProgress(0);

        // The custom client must be attached before loadUrl so that the very first onPageStarted
        // reaches it.
        webView.setWebViewClient(new CustomWebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Work for zooming the webpage
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if(HelperClasses.isNetworkavailable(getApplicationContext())){

            // Trimming makes an id of only spaces count as empty, so it gets the dialog instead of
            // a request.
            if(getVenueId != null && getVenueId.trim().length()>0) {
                try {
                    // Building a URL object only checks the base string; a malformed base just
                    // prints a stack trace, loads nothing and shows no dialog.
                    final URL url = new URL(Urls.postVenueId);

                    // The URL's string form is joined with the id: base B and id 7 load "B/id/7".
                    webView.loadUrl(url+"/id/"+getVenueId);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }else {
                builder = new AlertDialog.Builder(VenueAddWinners.this);
                builder.setTitle("Venue Id empty...");
                builder.setMessage("try Again...");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }

        }else {
            builder = new AlertDialog.Builder(VenueAddWinners.this);
            builder.setTitle("Something went wrong...");
            builder.setMessage("Check your Internet Connection...");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        }

        webView.goBack();
    }

    /**
     * Animates the bar from 0 to 100 over 3000 ms using the given bar and text view.
     */
    public void progressAnimation(){
        WebviewProgressBarAnimation anim = new WebviewProgressBarAnimation(this,spinner,textView,0f,100f);
        anim.setDuration(3000);
        spinner.setAnimation(anim);
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The flag holds "show" only until the first onPageFinished, so only the first load is
            // hidden.
            if(ShowOrHideWebViewClientInitialUse.equals("show")) {

                view.setVisibility(View.INVISIBLE);

                    // The thread steps the bar 100 times with 60 ms sleeps, about 6 seconds. The
                    // loop runs its full count whatever the page does, and onPageFinished simply
                    // hides the bar.
                    new Thread() {
                        public void run() {
                            for (int i = 0; i < 100; i++) {
                                spinner.setProgress(i);
                                try {
                                    sleep(60);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();

                }
            }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Setting the flag here stops later links clicked inside the page from hiding the
            // WebView again.
            ShowOrHideWebViewClientInitialUse = "hide";

            spinner.setVisibility(View.INVISIBLE);

            // GONE also frees the bar's layout space, which INVISIBLE alone would not.
            spinner.setVisibility(View.GONE);

            webView.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);

        }

    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and only leaves the activity
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
