package com.valnovex.bestapplock.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's preferences, usage access, and the screen a screen opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

    /** ButterKnife takes no click until the main looper has run once after the last one. */
    @After
    public void soltarClics() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Robolectric allows every op; a new device leaves usage access at MODE_DEFAULT, which is no access. */
    static void accesoDeUso(boolean dado) {
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app().getApplicationInfo().uid, app().getPackageName(),
                dado ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /** The intent of the next screen that desde started, which must be clase. */
    static Intent abre(Activity desde, Class<? extends Activity> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen that desde started, which must be clase, set up. */
    static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        return Robolectric.buildActivity(clase, abre(desde, clase)).setup().get();
    }

    /** The state that setting up a PIN (pass 1) or a pattern (pass 2) leaves. */
    static void configurado(int pass) {
        prefs().edit().putBoolean("primeraVez", false).putInt("pass", pass).putString("password", "1234")
                .putString("preguntaSecreta", "Pet?").putString("respuestaSecreta", "Rex").commit();
    }

    private static final int[] TECLAS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** Types the digits on CodigoActivity's keypad, then OK. */
    static void teclear(CodigoActivity codigo, String digitos) {
        for (char digito : digitos.toCharArray()) {
            clic(codigo, TECLAS[digito - '0']);
        }
        clic(codigo, R.id.buttonAceptar);
    }

    static void clic(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
