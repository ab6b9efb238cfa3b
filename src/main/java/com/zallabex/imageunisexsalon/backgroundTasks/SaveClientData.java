/*
 * Sends one client record (visit details, ratings, referrals and venue slots) to a server as a
 * URL-encoded POST on a background thread, then reacts to the server's JSON reply on the UI
 * thread. onPreExecute creates the dialog builder and shows a blocking progress dialog.
 * doInBackground performs the request only for the "save_data" task and returns the raw reply
 * text, or null on any failure. onPostExecute dismisses the progress dialog and either opens
 * ThanksActivity on a "true" code or shows a failure dialog through showDialog, which reuses the
 * builder made in onPreExecute.
 */
package com.zallabex.imageunisexsalon.backgroundTasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.ThanksActivity;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.zallabex.imageunisexsalon.urls.Urls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes String parameters whose first entry names the task, and hands the server's reply text, or
 * null, to onPostExecute.
 */
public class SaveClientData extends AsyncTask<String, Void, String> {

    private Context ctx;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    private Activity activity;
    private SessionManager session;


    /**
     * The context must be an Activity, because the cast here throws ClassCastException for any
     * other Context, and the activity is later finished and used to start the next screen.
     */
    public SaveClientData(Context ctx) {
        this.ctx = ctx;
        activity = (Activity) ctx;
    }

    @Override
    protected void onPreExecute() {

        // The builder is created here on the UI thread and kept for showDialog, so showDialog
        // works only after the task has been executed.
        builder = new AlertDialog.Builder(activity);
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Connecting to server....");
        progressDialog.setIndeterminate(true);
        // The user cannot dismiss the progress dialog while the request runs; its first statement
        // in onPostExecute dismisses it before any result is handled.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... params) {

        // Any task value other than "save_data" skips the request and falls through to return
        // null, which the user then sees as the "No answer" failure.
        String task = params[0];

        String connstr = null;
        BufferedReader bufferedReader;


        if (task.equals("save_data")) {

            try {

                // Server Url
                URL url = new URL(Urls.save_client_data);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                OutputStream outputStream = conn.getOutputStream();

                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                // Values are read by fixed position, so callers must pass 36 entries in exactly
                // this order, with the task at index 0 and the second venue detail at index 35; a
                // shorter array throws ArrayIndexOutOfBoundsException, which none of the catch
                // blocks below handle.
                String date = params[1];
                String therapistName = params[2];
                String clientName = params[3];
                String clientMobile = params[4];
                String clientBirthday = params[5];
                String clientAnniversary = params[6];
                String clientAddress = params[7];
                String clientEmail = params[8];
                String clientTsExperience = params[9];
                String clientOccupation = params[10];
                String ratingPpv = params[11];
                String ratingGv = params[12];
                String ratingCv = params[13];
                String ratingAmbv = params[14];
                String ratingExpv = params[15];
                String ratingHv = params[16];
                String thumbsUp = params[17];
                String thumbsDown = params[18];
                String recommendation = params[19];
                String referenceName1 = params[20];
                String referenceMobile1 = params[21];
                String referenceName2 = params[22];
                String referenceMobile2 = params[23];
                String referenceName3 = params[24];
                String referenceMobile3 = params[25];
                String referenceName4 = params[26];
                String referenceMobile4 = params[27];
                String referenceName5 = params[28];
                String referenceMobile5 = params[29];
                String venueDate1 = params[30];
                String venueTiming1 = params[31];
                String venueDetail1 = params[32];
                String venueDate2 = params[33];
                String venueTiming2 = params[34];
                String venueDetail2 = params[35];

                // Each key and value is encoded separately and the pairs are joined with "&", so a
                // client name "A B" is sent as client_name=A+B. The body order differs from the
                // params order (address comes before mobile), which is harmless because the server
                // receives named keys.
                String postData = URLEncoder.encode("date", "UTF-8") + "=" + URLEncoder.encode(date, "UTF-8") + "&" +
                        URLEncoder.encode("therapist_name", "UTF-8") + "=" + URLEncoder.encode(therapistName, "UTF-8") + "&" +
                        URLEncoder.encode("client_name", "UTF-8") + "=" + URLEncoder.encode(clientName, "UTF-8") + "&" +
                        URLEncoder.encode("client_address", "UTF-8") + "=" + URLEncoder.encode(clientAddress, "UTF-8") + "&" +
                        URLEncoder.encode("client_mobile", "UTF-8") + "=" + URLEncoder.encode(clientMobile, "UTF-8") + "&" +
                        URLEncoder.encode("client_birthday", "UTF-8") + "=" + URLEncoder.encode(clientBirthday, "UTF-8") + "&" +
                        URLEncoder.encode("client_anniversary", "UTF-8") + "=" + URLEncoder.encode(clientAnniversary, "UTF-8") + "&" +
                        URLEncoder.encode("client_email", "UTF-8") + "=" + URLEncoder.encode(clientEmail, "UTF-8") + "&" +
                        URLEncoder.encode("client_ts_experience", "UTF-8") + "=" + URLEncoder.encode(clientTsExperience, "UTF-8") + "&" +
                        URLEncoder.encode("client_occupation", "UTF-8") + "=" + URLEncoder.encode(clientOccupation, "UTF-8") + "&" +
                        URLEncoder.encode("rating_ppv", "UTF-8") + "=" + URLEncoder.encode(ratingPpv, "UTF-8") + "&" +
                        URLEncoder.encode("rating_gv", "UTF-8") + "=" + URLEncoder.encode(ratingGv, "UTF-8") + "&" +
                        URLEncoder.encode("rating_cv", "UTF-8") + "=" + URLEncoder.encode(ratingCv, "UTF-8") + "&" +
                        URLEncoder.encode("rating_ambv", "UTF-8") + "=" + URLEncoder.encode(ratingAmbv, "UTF-8") + "&" +
                        URLEncoder.encode("rating_expv", "UTF-8") + "=" + URLEncoder.encode(ratingExpv, "UTF-8") + "&" +
                        URLEncoder.encode("rating_hv", "UTF-8") + "=" + URLEncoder.encode(ratingHv, "UTF-8") + "&" +
                        URLEncoder.encode("thumbs_up", "UTF-8") + "=" + URLEncoder.encode(thumbsUp, "UTF-8") + "&" +
                        URLEncoder.encode("thumbs_down", "UTF-8") + "=" + URLEncoder.encode(thumbsDown, "UTF-8") + "&" +
                        URLEncoder.encode("recommendation", "UTF-8") + "=" + URLEncoder.encode(recommendation, "UTF-8") + "&" +
                        URLEncoder.encode("reference_name_1", "UTF-8") + "=" + URLEncoder.encode(referenceName1, "UTF-8") + "&" +
                        URLEncoder.encode("reference_mobile_1", "UTF-8") + "=" + URLEncoder.encode(referenceMobile1, "UTF-8") + "&" +

                        URLEncoder.encode("reference_name_2", "UTF-8") + "=" + URLEncoder.encode(referenceName2, "UTF-8") + "&" +
                        URLEncoder.encode("reference_mobile_2", "UTF-8") + "=" + URLEncoder.encode(referenceMobile2, "UTF-8") + "&" +

                        URLEncoder.encode("reference_name_3", "UTF-8") + "=" + URLEncoder.encode(referenceName3, "UTF-8") + "&" +
                        URLEncoder.encode("reference_mobile_3", "UTF-8") + "=" + URLEncoder.encode(referenceMobile3, "UTF-8") + "&" +

                        URLEncoder.encode("reference_name_4", "UTF-8") + "=" + URLEncoder.encode(referenceName4, "UTF-8") + "&" +
                        URLEncoder.encode("reference_mobile_4", "UTF-8") + "=" + URLEncoder.encode(referenceMobile4, "UTF-8") + "&" +

                        URLEncoder.encode("reference_name_5", "UTF-8") + "=" + URLEncoder.encode(referenceName5, "UTF-8") + "&" +
                        URLEncoder.encode("reference_mobile_5", "UTF-8") + "=" + URLEncoder.encode(referenceMobile5, "UTF-8") + "&" +

                        URLEncoder.encode("venue_date_1", "UTF-8") + "=" + URLEncoder.encode(venueDate1, "UTF-8") + "&" +
                        URLEncoder.encode("venue_timing_1", "UTF-8") + "=" + URLEncoder.encode(venueTiming1, "UTF-8") + "&" +
                        URLEncoder.encode("venue_detail_1", "UTF-8") + "=" + URLEncoder.encode(venueDetail1, "UTF-8") + "&" +

                        URLEncoder.encode("venue_date_2", "UTF-8") + "=" + URLEncoder.encode(venueDate2, "UTF-8") + "&" +
                        URLEncoder.encode("venue_timing_2", "UTF-8") + "=" + URLEncoder.encode(venueTiming2, "UTF-8") + "&" +
                        URLEncoder.encode("venue_detail_2", "UTF-8") + "=" + URLEncoder.encode(venueDetail2, "UTF-8");

                // The whole body is written and the writer closed before the response is
                // requested, since getInputStream sends the request and reading a reply needs the
                // output side to be complete.
                bufferedWriter.write(postData);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                // For an HTTP error status, getInputStream throws an IOException, which is caught
                // below, so the method returns null instead of the error body.
                InputStream inputStream = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder = new StringBuilder();

                // Each line is collected with a trailing newline, and trim on return removes the
                // final one, so a one-line reply "{...}" comes back unchanged.
                while ((connstr = bufferedReader.readLine()) != null) {

                    stringBuilder.append(connstr + "\n");
                }
                conn.disconnect();
                // The background thread pauses five seconds after the reply is read, keeping the
                // progress dialog on screen that long. An interruption here is caught and the
                // reply is discarded.
                Thread.sleep(5000);
                return stringBuilder.toString().trim();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // Every caught exception only prints its stack trace and ends here, so all request
        // failures reach onPostExecute as null.
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {

        try {

            progressDialog.dismiss();

            // No response when the request failed
            if (result == null) {
                // This covers both a failed request and an unknown task name, since doInBackground
                // returns null for each.
                showDialog("Failed", "No answer from the server, try again...", "false");
                return;
            }

            // The reply must look like {"server_response":[{"code":...,"message":...}]}. Only the
            // first array element is read, and non-JSON text or a missing key throws the
            // JSONException handled below.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("server_response");
            JSONObject jo = jsonArray.getJSONObject(0);

            String code = jo.getString("code");
            String message = jo.getString("message");

            // On success the current activity is finished so that pressing back from the thanks
            // screen does not return to the filled-in form.
            if (code.equals("true")) {

                activity.finish();
                Intent in = new Intent(activity, ThanksActivity.class);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }

            // A code that is neither "true" nor "false" shows nothing, leaving the user on the
            // form with the progress dialog already closed.
            if (code.equals("false")) {
                showDialog("Failed", message, code);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed is shown with the "false" code, so its OK button also
            // closes the activity.
            showDialog("Failed", "Unreadable answer from the server, try again...", "false");
        }

    }

    /**
     * Sets the title, and for a "true" or "false" code also sets the message and an OK button that
     * dismisses the dialog and finishes the activity. For any other code, this call sets no
     * message and no button.
     */
    public void showDialog(String title, String message, final String code) {

        builder.setTitle(title);


        if (code.equals("true")) {
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        } else if (code.equals("false")) {
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }

        // The builder is shared across calls, so a message or button set by an earlier call is
        // still present when a later call does not replace it.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
