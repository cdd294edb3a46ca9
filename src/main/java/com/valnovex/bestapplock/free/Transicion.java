/*
 * Reads the "passwordextras" preference, starts CodigoActivity with it as the password extra, and
 * finishes at once without a transition animation.
 */
package com.valnovex.bestapplock.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class Transicion extends Activity {

    SharedPreferences prefe;

    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transicion);

        prefe= PreferenceManager.getDefaultSharedPreferences(this);
        // The default is the field itself, which is still null here, so a missing preference
        // yields a null extra.
        password = prefe.getString("passwordextras", password);

        Intent intent = new Intent(this, CodigoActivity.class);
        intent.putExtra("password",password);
        startActivity(intent);

        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Back is ignored while this hop runs.
     */
    @Override
    public void onBackPressed() {
    }
}
