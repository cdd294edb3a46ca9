/* Stand-in for the ad SDK com.rxdroider.adpps (see ADpps): the base of the app's screens. */
package com.rxdroider.adpps;

import android.app.Activity;

public class ActivityADpps extends Activity {

    public void setBanner(int id) {
        ADpps.banner(this, findViewById(id));
    }
}
