/*
 * Shows a notice screen whose OK button sends the user to the system Usage Access settings. When
 * the user comes back and the usage-stats app-op is allowed, it opens PinPatternActivity and
 * finishes. onCreate also offers a dialog for Huawei's Protected Apps screen, but only if that
 * system activity resolves and the user has not opted out. A flag in the "ProtectedApps"
 * preferences stops that dialog from appearing again. Back navigation goes to Principal through
 * ADpps.
 */
package com.valnovex.bestapplock.free;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AvisoDatos extends ActivityADpps implements View.OnClickListener {

    private ImageView bt_ok_aviso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById can find bt_ok_aviso.
        super.onCreate(savedInstanceState);setContentView(R.layout.avisodatos);

        bt_ok_aviso = findViewById(R.id.bt_ok_aviso);
        bt_ok_aviso.setOnClickListener(this);

        // This runs on every creation but shows nothing once the skip flag is stored.
        ifHuaweiAlert();
        setBanner(R.id.banner);

    }

    //HUAWEI PROTECTED APPS
    private void ifHuaweiAlert() {
        // A separate private preferences file holds only the Protected Apps skip flag.
        final SharedPreferences preferences = getSharedPreferences("ProtectedApps", MODE_PRIVATE);
        final String skipMessage = "skipProtectedAppsMessage";
        // The flag defaults to false, so on first launch the check goes ahead.
        if (!preferences.getBoolean(skipMessage, false)) {
            final SharedPreferences.Editor editor = preferences.edit();
            final Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // Devices without this Huawei component resolve no activity, so the else branch runs.
            if (isCallable(intent)) {
                final AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(this);
                dontShowAgain.setText("Do not show again");
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The editor is captured from the enclosing method, and each toggle writes
                        // the current state. Unchecking writes false, so the dialog comes back on
                        // the next creation.
                        editor.putBoolean(skipMessage, isChecked);
                        editor.apply();
                    }
                });

                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                        .setView(dontShowAgain)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                huaweiProtectedApps();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                // Devices without the component store the skip flag right away, so the package
                // query is not repeated on later launches.
                editor.putBoolean(skipMessage, true);
                editor.apply();
            }
        }
    }

    private void huaweiProtectedApps() {
        try {
            // The screen is launched with a shell "am start" command. An IOException is swallowed,
            // so a failed launch does nothing.
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // From API 17 the command targets the current user's serial, for example " --user
                // 0".
                cmd += " --user " + getUserSerial();
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    private boolean isCallable(Intent intent) {
        final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when at least one activity matches with the default category.
        return list.size() > 0;
    }

    /**
     * Gets the current user's serial by reflection, calling Process.myUserHandle() and then
     * UserManager.getSerialNumberForUser(UserHandle). It returns an empty string if the service is
     * missing, the result is null or any reflective step fails.
     */
    private String getUserSerial() {
        //noinspection ResourceType
        Object userManager = getSystemService(Context.USER_SERVICE);
        if (userManager == null) return "";
        try {
            // A null parameter-type array looks up the no-argument method.
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            // The long return value comes back boxed from Method.invoke, which is why it is cast
            // to Long.
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        try
        {
            // Request code 10001 is not checked in onActivityResult, so the result is judged by
            // the app-op state alone.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 10001);
        }
        catch (Exception e)
        {
            // Any failure to open the settings screen, for example no activity handling the
            // action, skips the permission step and goes on to PinPatternActivity.
            startActivity(new Intent(getApplicationContext(), PinPatternActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If access is still not allowed, the user stays on this screen and can tap OK again.
        if(estado_acceso_uso())
        {
            startActivity(new Intent(getApplicationContext(), PinPatternActivity.class));
            finish();
        }
    }

    /**
     * Suppresses lint's API-level check for the AppOpsManager calls below.
     */
    @SuppressLint("NewApi")
    public boolean estado_acceso_uso()
    {
        try
        {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // checkOpNoThrow reports a mode instead of throwing. Only MODE_ALLOWED counts as
            // granted, so MODE_DEFAULT or MODE_IGNORED give false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the app's own package cannot be found, access is treated as not granted.
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // The back button goes to Principal through the ADpps helper instead of the default
        // finish.
        ADpps.onBackActivity(this, Principal.class, null);
    }
}
