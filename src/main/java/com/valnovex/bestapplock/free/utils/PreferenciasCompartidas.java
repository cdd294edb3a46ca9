/*
 * Writes one boolean to the app's default shared preferences, synchronously through commit.
 */
package com.valnovex.bestapplock.free.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenciasCompartidas {

    public static void guardarBoolean(Context context, String clave, boolean valor) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(clave, valor).commit();
    }
}
