/*
 * Lets the user choose between a numeric code and a pattern. Each button stores the choice as
 * "pass" in the default preferences, 1 for the code and 2 for the pattern. It then opens
 * CodigoActivity or PatronActivity and finishes this screen. Back goes to Principal through ADpps.
 */
package com.valnovex.bestapplock.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class PinPatternActivity extends ActivityADpps {

    private ImageView btpin;
    private ImageView btpatron;

    SharedPreferences prefe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitypinpattern);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);

        btpin= findViewById(R.id.btpin);
        btpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes synchronously, so the choice is stored before the next screen is
                // started.
                prefe.edit().putInt("pass", 1).commit();

                Intent nuevoform=new Intent(getApplicationContext(),CodigoActivity.class);
                startActivity(nuevoform);

                // Finishing removes this chooser from the back stack, so the system back action
                // from the next screen does not land here.
                finish();
            }
        });
        btpatron= findViewById(R.id.btpatron);
        btpatron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefe.edit().putInt("pass", 2).commit();

                Intent nuevoform=new Intent(getApplicationContext(),PatronActivity.class);
                startActivity(nuevoform);

                finish();
            }
        });
        setBanner(R.id.banner);
    }

    @Override
    public void onBackPressed() {
            ADpps.onBackActivity(this,Principal.class,null);
    }
}
