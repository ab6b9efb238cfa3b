/*
 * Wraps an activity context so menu actions can be handled outside it. setMenu acts only on the
 * logout id: it logs out through the session, then finishes the wrapped activity.
 */
package com.zallabex.imageunisexsalon.drawer;

import android.app.Activity;
import android.content.Context;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.sessions.SessionManager;

public class ToolBarItems extends Activity {

    private Context ctx;
    private Activity activity;
    private SessionManager session;

    public ToolBarItems(Context ctx) {
        this.ctx = ctx;
        this.activity = (Activity) ctx;
    }

    public void setMenu(int id, Context context) {
        if (id == R.id.logout) {
            session = new SessionManager(ctx);
            session.logoutUser();
            activity.finish();
        }
    }
}
