/*
 * Settings menu reached after setup. The app list item opens CodigoActivity, and both items finish
 * this screen. The change-passcode item sets the settings preference to 0 and opens SecretQuestion
 * with servicio set. Back first hides the emergente overlay if it is showing, and otherwise
 * returns to Principal.
 */
package com.valnovex.bestapplock.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class SettingsActivity extends ActivityADpps {
    @Bind(R.id.emergente) FrameLayout emergente;
    SharedPreferences prefe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activitysettings);
        ButterKnife.bind(this);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);

        setBanner(R.id.banner);
    }

    @OnClick(R.id.applist)
    public void Applist(View v){
        startActivity(new Intent(getApplicationContext(),CodigoActivity.class));
        finish();
    }

    @OnClick(R.id.changepasscode)
    public void changepass(View v){
        // With settings at 0, back from SecretQuestion goes to Principal rather than
        // CodigoActivity.
        prefe.edit().putInt("settings",0).commit();
        Intent intent = new Intent(getApplicationContext(),SecretQuestion.class);
        intent.putExtra("servicio",true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.emergente)
    public void Emergente(View v){
    }

    @Override
    public void onBackPressed() {
        // Hiding the overlay uses up one back press; only the next one leaves the screen.
        if(emergente.getVisibility() == View.VISIBLE)
            emergente.setVisibility(View.GONE);
        else
            ADpps.onBackActivity(this,Principal.class,null);
    }
}
