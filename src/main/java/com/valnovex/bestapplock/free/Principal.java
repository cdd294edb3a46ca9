/*
 * Entry screen with a single start button. On API levels above KITKAT_WATCH a click checks whether
 * usage-stats access is allowed for this app, and sends the user to AvisoDatos if it is not.
 * Otherwise avanzar opens PinPatternActivity during first setup or SettingsActivity afterwards.
 * Every click finishes this screen.
 */
package com.valnovex.bestapplock.free;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.MainADpps;

public class Principal extends MainADpps implements View.OnClickListener {
    private ImageView bt_start;
    SharedPreferences prefe;
    public static boolean estado= false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once
        // without a layout or preferences, so prefe and bt_start stay unset.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        else {
            setContentView(R.layout.principal);
            prefe = PreferenceManager.getDefaultSharedPreferences(this);
            bt_start = findViewById(R.id.bt_start);
            bt_start.setOnClickListener(this);

            setBanner(R.id.banner);
        }
    }

    @SuppressLint("NewApi")
    public boolean estado_acceso_uso() {
        boolean estado = false;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            estado = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {}

        return estado;
    }

    @Override
    public void onClick(View v) {
        // KITKAT_WATCH is API 20, so the check runs from API 21, where the usage-stats op exists.
        // Older versions skip it and go straight on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
            estado = estado_acceso_uso();

            if (!estado){
                startActivity(new Intent(getApplicationContext(), AvisoDatos.class));
            }else {
                avanzar();
            }
        }else {
            avanzar();
        }

        finish();
    }

    private void avanzar(){
        // primeraVez defaults to true, so a fresh install goes to PinPatternActivity.
        if(prefe.getBoolean("primeraVez",true)){
            startActivity(new Intent(getApplicationContext(), PinPatternActivity.class));
        }else{

            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        }
    }

}
