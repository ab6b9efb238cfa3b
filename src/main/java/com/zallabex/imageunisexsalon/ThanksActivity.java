package com.zallabex.imageunisexsalon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zallabex.imageunisexsalon.sessions.SessionManager;

/**
 * Shown after a client's form is saved. Its button clears the client draft and opens the form for
 * the next client.
 */
public class ThanksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);

        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SessionManager(ThanksActivity.this).clearData();
                finish();
            }
        });
    }
}
