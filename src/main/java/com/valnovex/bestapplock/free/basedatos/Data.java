package com.valnovex.bestapplock.free.basedatos;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.valnovex.bestapplock.free.R;
import com.valnovex.bestapplock.free.utils.PreferenciasCompartidas;

/** The stored lock pattern (PatternUtils' bytes) and the images of its cells. */
public class Data {

    private static final String PATRON = "patron";

    private final byte[] pattern;

    private Data(byte[] pattern) {
        this.pattern = pattern;
    }

    /** What is stored now; an empty pattern when none is. */
    public static Data instance(Context context) {
        String patron = PreferenceManager.getDefaultSharedPreferences(context).getString(PATRON, "");
        return new Data(Base64.decode(patron, Base64.NO_WRAP));
    }

    public static void savePattern(Context context, byte[] pattern) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PATRON, Base64.encodeToString(pattern, Base64.NO_WRAP)).commit();
    }

    public static void setActive(Context context, boolean activo) {
        PreferenciasCompartidas.guardarBoolean(context, "patronActivo", activo);
    }

    public byte[] getPattern() {
        return pattern;
    }

    /** The images that a drawn cell can show. */
    public int[] getImgFaces() {
        return new int[] {R.drawable.cara};
    }

    /** For each row and column of the pattern, the index of its image in getImgFaces(). */
    public int[][] getDefaultFacesListBi() {
        return new int[3][3];
    }
}
