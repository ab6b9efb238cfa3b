/*
 * Signs a staff member in and hands over to the client form. onCreate either forwards an existing
 * session at once, or binds the two fields and the button. onClick checks both fields and starts
 * the Login task only when both hold text. The task shows a modal progress dialog, posts the
 * form-encoded pair on a background thread, and returns the trimmed reply or null. Back on the
 * main thread, onPostExecute reads the first entry of the reply's server_response array, then
 * either stores the session and opens the form or shows the reason in an alert.
 */
package com.zallabex.imageunisexsalon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.zallabex.imageunisexsalon.forms.FormStepOne;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.zallabex.imageunisexsalon.urls.Urls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. A logged-in user goes straight to the client form. Otherwise the user name and
 * password are posted to Urls.loginUrl, and a "true" answer starts the session.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private AppCompatEditText username;
    private AppCompatEditText password;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(this);
        if (session.isUserLoggedIn()) {
            startActivity(new Intent(this, FormStepOne.class));
            finish();
            // Without this return the layout would still be inflated on a screen that is already
            // finishing.
            return;
        }

        setContentView(R.layout.activity_login);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        username = (AppCompatEditText) findViewById(R.id.input_username);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        password = (AppCompatEditText) findViewById(R.id.input_password);
        findViewById(R.id.loginButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String getUsername = username.getText().toString();
        String getPassword = password.getText().toString();

        // Each field is checked on its own, so both errors can show at once, and a null error
        // clears one left from an earlier tap.
        usernameLayout.setError(getUsername.isEmpty() ? getString(R.string.username_empty) : null);
        passwordLayout.setError(getPassword.isEmpty() ? getString(R.string.password_empty) : null);

        if (!getUsername.isEmpty() && !getPassword.isEmpty()) {
            new Login().execute(getUsername, getPassword);
        }
    }

    private class Login extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Connecting to server....");
            progressDialog.setIndeterminate(true);
            // The user can't dismiss this dialog; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(Urls.loginUrl).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // The body is URL-encoded, so a password such as a b&c is sent as password=a+b%26c
                // and can't break the pairs apart.
                bufferedWriter.write(URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8"));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined with newlines and the whole text is trimmed, so a reply
                    // that ends in a line break still parses.
                    stringBuilder.append(line + "\n");
                }
                conn.disconnect();
                return stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when any I/O step throws, including an error status that makes
            // getInputStream throw; null tells onPostExecute that the request got no answer.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before any branch, so every outcome, including a reply
                // that fails to parse, takes it down.
                progressDialog.dismiss();

                // No response when the request failed
                if (result == null) {
                    showFailed("No answer from the server, try again...");
                    return;
                }

                // The reply must look like {"server_response":[{"code":...}]}. A reply that isn't
                // JSON, lacks the array or has it empty throws JSONException and lands in the
                // catch below.
                JSONObject jo = new JSONObject(result).getJSONArray("server_response").getJSONObject(0);
                String code = jo.getString("code");

                if (code.equals("true")) {
                    // Both name and user_id are read before the session is stored, so a missing
                    // one throws and no session is created.
                    session.createUserLoginSession(jo.getString("name"), jo.getString("user_id"));
                    startActivity(new Intent(LoginActivity.this, FormStepOne.class));
                    finish();
                }

                // A code other than true or false leaves the login screen as it is, with no
                // message.
                if (code.equals("false")) {
                    showFailed(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showFailed("Unreadable answer from the server, try again...");
            }
        }

        private void showFailed(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Login failed");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
