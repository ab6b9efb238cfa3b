/*
 * Sends a venue booking form to the server as a URL-encoded POST on a background thread, then
 * reports the server's JSON answer in a dialog. SaveVenueData runs as an AsyncTask: onPreExecute
 * shows a blocking progress dialog and creates the alert builder, doInBackground posts the fields
 * and returns the trimmed response body or null, and onPostExecute parses it and calls showDialog.
 * On success the dialog's OK button stores the returned venue id in the session and opens the
 * VenueAddWinners screen. On failure the OK button closes the calling activity.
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
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.zallabex.imageunisexsalon.urls.Urls;
import com.zallabex.imageunisexsalon.venue.VenueAddWinners;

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
 * The String result is the trimmed response body, or null when the request was not made or threw;
 * onPostExecute turns null into the failure dialog.
 */
public class SaveVenueData extends AsyncTask<String,Void,String> {
    /**
     * ctx and activity refer to the same object; the activity is needed for the dialogs, for
     * starting the next screen and for finish().
     */
    private Context ctx;
    private Activity activity;
    /**
     * Created in onPreExecute and reused by showDialog, so showDialog must not be called before
     * the task has started.
     */
    private AlertDialog.Builder builder;
    /**
     * Holds the id parsed from the last response; the success path passes it on to showDialog.
     */
    private String venue_id;
    private SessionManager session;
    private ProgressDialog progressDialog;

    /**
     * The context must be an Activity, because the cast here throws ClassCastException for any
     * other Context.
     */
    public SaveVenueData(Context ctx){
        this.ctx = ctx;
        activity = (Activity) ctx;
    }
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the builder and progress dialog exist by
        // the time onPostExecute uses them.
        builder = new AlertDialog.Builder(activity);
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Connecting to server....");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it and act on the screen while the request is
        // still running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String save_data_url = Urls.saveVenue;
        String method = params[0];
        // Only "save_data" triggers a request; any other first argument skips to return null,
        // which ends in the failure dialog.
        if (method.equals("save_data")) {
            try {
                URL url = new URL(save_data_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                // Expected parameter layout is 58 strings: index 0 is the method, 1 to 7 the
                // booking details, 8 to 32 the 25 names and 33 to 57 the 25 mobiles. Name n sits
                // at index 7+n and mobile n at 32+n, so name_1 is index 8 and mobile_25 is index
                // 57; a shorter array throws ArrayIndexOutOfBoundsException, which none of the
                // catches handle.
                String occasion = params[1];
                String date = params[2];
                String time = params[3];
                String venue = params[4];
                String ref_name = params[5];
                String ref_mobile = params[6];
                String attending_staff = params[7];

                String name_1 = params[8];
                String name_2 = params[9];
                String name_3 = params[10];
                String name_4 = params[11];
                String name_5 = params[12];
                String name_6 = params[13];
                String name_7 = params[14];
                String name_8 = params[15];
                String name_9 = params[16];
                String name_10 = params[17];
                String name_11 = params[18];
                String name_12 = params[19];
                String name_13 = params[20];
                String name_14 = params[21];
                String name_15 = params[22];
                String name_16 = params[23];
                String name_17 = params[24];
                String name_18 = params[25];
                String name_19 = params[26];
                String name_20 = params[27];
                String name_21 = params[28];
                String name_22 = params[29];
                String name_23 = params[30];
                String name_24 = params[31];
                String name_25 = params[32];

                String mobile_1 = params[33];
                String mobile_2 = params[34];
                String mobile_3= params[35];
                String mobile_4 = params[36];
                String mobile_5 = params[37];
                String mobile_6 = params[38];
                String mobile_7 = params[39];
                String mobile_8 = params[40];
                String mobile_9 = params[41];
                String mobile_10 = params[42];
                String mobile_11 = params[43];
                String mobile_12 = params[44];
                String mobile_13 = params[45];
                String mobile_14 = params[46];
                String mobile_15 = params[47];
                String mobile_16 = params[48];
                String mobile_17 = params[49];
                String mobile_18 = params[50];
                String mobile_19 = params[51];
                String mobile_20 = params[52];
                String mobile_21 = params[53];
                String mobile_22 = params[54];
                String mobile_23 = params[55];
                String mobile_24 = params[56];
                String mobile_25 = params[57];


                // Builds key=value pairs joined by "&" in a fixed order, with keys sent exactly as
                // spelled here. URLEncoder.encode throws NullPointerException on a null value, so
                // every parameter must be non-null; empty strings are sent as empty values.
                String post_data = URLEncoder.encode("occassion","UTF-8")+"="+URLEncoder.encode(occasion,"UTF-8")+"&"+
                        URLEncoder.encode("date","UTF-8")+"="+URLEncoder.encode(date,"UTF-8")+"&"+
                        URLEncoder.encode("time","UTF-8")+"="+URLEncoder.encode(time,"UTF-8")+"&"+
                        URLEncoder.encode("venue","UTF-8")+"="+URLEncoder.encode(venue,"UTF-8")+"&"+
                        URLEncoder.encode("ref_name","UTF-8")+"="+URLEncoder.encode(ref_name,"UTF-8")+"&"+
                        URLEncoder.encode("ref_mobile","UTF-8")+"="+URLEncoder.encode(ref_mobile,"UTF-8")+"&"+
                        URLEncoder.encode("attending_staff","UTF-8")+"="+URLEncoder.encode(attending_staff,"UTF-8")+"&"+

                        URLEncoder.encode("name_1","UTF-8")+"="+URLEncoder.encode(name_1,"UTF-8")+"&"+
                        URLEncoder.encode("name_2","UTF-8")+"="+URLEncoder.encode(name_2,"UTF-8")+"&"+
                        URLEncoder.encode("name_3","UTF-8")+"="+URLEncoder.encode(name_3,"UTF-8")+"&"+
                        URLEncoder.encode("name_4","UTF-8")+"="+URLEncoder.encode(name_4,"UTF-8")+"&"+
                        URLEncoder.encode("name_5","UTF-8")+"="+URLEncoder.encode(name_5,"UTF-8")+"&"+
                        URLEncoder.encode("name_6","UTF-8")+"="+URLEncoder.encode(name_6,"UTF-8")+"&"+
                        URLEncoder.encode("name_7","UTF-8")+"="+URLEncoder.encode(name_7,"UTF-8")+"&"+
                        URLEncoder.encode("name_8","UTF-8")+"="+URLEncoder.encode(name_8,"UTF-8")+"&"+
                        URLEncoder.encode("name_9","UTF-8")+"="+URLEncoder.encode(name_9,"UTF-8")+"&"+
                        URLEncoder.encode("name_10","UTF-8")+"="+URLEncoder.encode(name_10,"UTF-8")+"&"+
                        URLEncoder.encode("name_11","UTF-8")+"="+URLEncoder.encode(name_11,"UTF-8")+"&"+
                        URLEncoder.encode("name_12","UTF-8")+"="+URLEncoder.encode(name_12,"UTF-8")+"&"+
                        URLEncoder.encode("name_13","UTF-8")+"="+URLEncoder.encode(name_13,"UTF-8")+"&"+
                        URLEncoder.encode("name_14","UTF-8")+"="+URLEncoder.encode(name_14,"UTF-8")+"&"+
                        URLEncoder.encode("name_15","UTF-8")+"="+URLEncoder.encode(name_15,"UTF-8")+"&"+
                        URLEncoder.encode("name_16","UTF-8")+"="+URLEncoder.encode(name_16,"UTF-8")+"&"+
                        URLEncoder.encode("name_17","UTF-8")+"="+URLEncoder.encode(name_17,"UTF-8")+"&"+
                        URLEncoder.encode("name_18","UTF-8")+"="+URLEncoder.encode(name_18,"UTF-8")+"&"+
                        URLEncoder.encode("name_19","UTF-8")+"="+URLEncoder.encode(name_19,"UTF-8")+"&"+
                        URLEncoder.encode("name_20","UTF-8")+"="+URLEncoder.encode(name_20,"UTF-8")+"&"+
                        URLEncoder.encode("name_21","UTF-8")+"="+URLEncoder.encode(name_21,"UTF-8")+"&"+
                        URLEncoder.encode("name_22","UTF-8")+"="+URLEncoder.encode(name_22,"UTF-8")+"&"+
                        URLEncoder.encode("name_23","UTF-8")+"="+URLEncoder.encode(name_23,"UTF-8")+"&"+
                        URLEncoder.encode("name_24","UTF-8")+"="+URLEncoder.encode(name_24,"UTF-8")+"&"+
                        URLEncoder.encode("name_25","UTF-8")+"="+URLEncoder.encode(name_25,"UTF-8")+"&"+

                        URLEncoder.encode("mobile_1","UTF-8")+"="+URLEncoder.encode(mobile_1,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_2","UTF-8")+"="+URLEncoder.encode(mobile_2,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_3","UTF-8")+"="+URLEncoder.encode(mobile_3,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_4","UTF-8")+"="+URLEncoder.encode(mobile_4,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_5","UTF-8")+"="+URLEncoder.encode(mobile_5,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_6","UTF-8")+"="+URLEncoder.encode(mobile_6,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_7","UTF-8")+"="+URLEncoder.encode(mobile_7,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_8","UTF-8")+"="+URLEncoder.encode(mobile_8,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_9","UTF-8")+"="+URLEncoder.encode(mobile_9,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_10","UTF-8")+"="+URLEncoder.encode(mobile_10,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_11","UTF-8")+"="+URLEncoder.encode(mobile_11,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_12","UTF-8")+"="+URLEncoder.encode(mobile_12,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_13","UTF-8")+"="+URLEncoder.encode(mobile_13,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_14","UTF-8")+"="+URLEncoder.encode(mobile_14,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_15","UTF-8")+"="+URLEncoder.encode(mobile_15,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_16","UTF-8")+"="+URLEncoder.encode(mobile_16,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_17","UTF-8")+"="+URLEncoder.encode(mobile_17,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_18","UTF-8")+"="+URLEncoder.encode(mobile_18,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_19","UTF-8")+"="+URLEncoder.encode(mobile_19,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_20","UTF-8")+"="+URLEncoder.encode(mobile_20,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_21","UTF-8")+"="+URLEncoder.encode(mobile_21,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_22","UTF-8")+"="+URLEncoder.encode(mobile_22,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_23","UTF-8")+"="+URLEncoder.encode(mobile_23,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_24","UTF-8")+"="+URLEncoder.encode(mobile_24,"UTF-8")+"&"+
                        URLEncoder.encode("mobile_25","UTF-8")+"="+URLEncoder.encode(mobile_25,"UTF-8");

                // The body is flushed and the streams closed before reading, so the full request
                // is written before getInputStream waits for the reply.
                bufferedWriter.write(post_data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // HttpURLConnection throws IOException here for an error status, which lands in
                // the catch below and yields null.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                // Each line gets a trailing newline, so multi-line replies keep their line breaks;
                // the final trim removes the last one and any surrounding whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                httpURLConnection.disconnect();
                // Waits five seconds after the reply is fully read, so the progress dialog stays
                // on screen at least that long before onPostExecute runs.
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
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            // Dismissed before any parsing, so the progress dialog closes on every path, including
            // the JSON error path.
            progressDialog.dismiss();
            // No response when the request failed
            if (result == null) {
                showDialog("Failed", "No answer from the server, try again...", "false", null);
                return;
            }
            // Expects an object whose "server_response" array holds, at index 0, an object with
            // string fields "code", "message" and "venue_id"; any missing piece throws
            // JSONException.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("server_response");
            JSONObject jo = jsonArray.getJSONObject(0);
            String code = jo.getString("code");
            String message = jo.getString("message");
            // venue_id is read on failure too; if it is absent, getString throws JSONException and
            // the catch below shows the failure dialog.
            venue_id = jo.getString("venue_id");

            // Only the exact strings "true" and "false" show a dialog; any other code leaves the
            // screen with no dialog once the progress dialog is gone.
            if (code.equals("true")){
                showDialog("Success",message,code,venue_id);
            }else if (code.equals("false")){
                showDialog("Failed",message,code,venue_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog("Failed", "Unreadable answer from the server, try again...", "false", null);
        }
    }

    /**
     * code selects the dialog's message and button behaviour; venueId is final so the click
     * listener can capture it.
     */
    public void showDialog(String title ,String message, String code, final String venueId){
        builder.setTitle(title);
        if (code.equals("true")){
            // The id is appended directly to the message with no separator: message "Saved, id: "
            // and venueId "17" display as "Saved, id: 17".
            builder.setMessage(message+venueId);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The session is created only when OK is tapped, and the stored id is what the
                    // next screen can read back from it.
                    session = new SessionManager(activity);
                    session.storeVenueId(venueId);
                    // Starts the next screen with a slide animation but does not finish this
                    // activity, so it stays on the back stack.
                    Intent intent = new Intent(activity,VenueAddWinners.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                }
            });
        }else if (code.equals("false")){
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Closing the activity returns the user to the previous screen after a failed
                    // or unreadable save.
                    activity.finish();
                }
            });
        }
        // For a code other than "true" or "false", no message or button is set, so the dialog
        // shows only the title.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
