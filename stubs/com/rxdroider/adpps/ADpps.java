/*
 * Stand-in for the ad SDK com.rxdroider.adpps, which no registry serves. It fetches and shows no ads:
 * banner() fills the screen's banner container with a plain "Ad" placeholder that names the banner
 * key of the app's key holder (the class that the manifest's com.rxdroider.adpps.claves meta-data names).
 */
package com.rxdroider.adpps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rxdroider.adpps.d.a.b;

public final class ADpps {

    private ADpps() {
    }

    /** Goes back to the given screen, with the bundle as its extras, and closes the caller. */
    public static void onBackActivity(Activity activity, Class<?> destino, Bundle extras) {
        Intent intent = new Intent(activity, destino);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public static void banner(Activity activity, LinearLayout contenedor) {
        TextView anuncio = new TextView(activity);
        anuncio.setText("Ad: " + claves(activity).bannerKey());
        contenedor.removeAllViews();
        contenedor.addView(anuncio);
    }

    private static b claves(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return (b) Class.forName(metaData.getString("com.rxdroider.adpps.claves"))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("the manifest names no com.rxdroider.adpps.claves", e);
        }
    }

    /** The SDK counts screens between interstitials; the stand-in shows none. */
    public static void cleanCounter(Context context) {
    }

    public static void destroy() {
    }
}
