/*
 * Checks where the first screens lead: Principal's start button, the AvisoDatos usage-access
 * notice and its Huawei dialog, and the choice between PIN and pattern. Each test reads the next
 * started activity through Prueba.abre and, where asserted, checks that the screen being left
 * finishes.
 */
package com.valnovex.bestapplock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The start screen, the usage-access notice and the choice of lock. */
public class InicioTest extends Prueba {

    /**
     * Presses start on a new Principal, then asserts which screen opens and that Principal
     * finishes.
     */
    private static void empiezaEn(Class<? extends Activity> clase) {
        Principal principal = Robolectric.setupActivity(Principal.class);
        clic(principal, R.id.bt_start);
        abre(principal, clase);
        assertTrue(principal.isFinishing());
    }

    @Test
    public void principal_startAsksForUsageAccessThenSetsUpThenOpensSettings() {
        accesoDeUso(false);
        // Without usage access, start leads to the notice. With access and no primeraVez stored,
        // it leads to setup. Once primeraVez is false, it leads to Settings.
        empiezaEn(AvisoDatos.class);
        accesoDeUso(true);
        empiezaEn(PinPatternActivity.class);
        prefs().edit().putBoolean("primeraVez", false).commit();
        empiezaEn(SettingsActivity.class);
    }

    @Test
    public void avisoDatos_okOpensUsageSettingsAndGoesOnOnceAccessIsGranted() {
        accesoDeUso(false);
        AvisoDatos aviso = Robolectric.setupActivity(AvisoDatos.class);
        clic(aviso, R.id.bt_ok_aviso);
        Intent ajustes = shadowOf(aviso).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", ajustes.getAction());

        // A result from the settings screen while access is still missing opens nothing; the same
        // result once access is granted moves on to setup.
        shadowOf(aviso).receiveResult(ajustes, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(aviso).getNextStartedActivity());

        accesoDeUso(true);
        shadowOf(aviso).receiveResult(ajustes, Activity.RESULT_CANCELED, null);
        abre(aviso, PinPatternActivity.class);
        assertTrue(aviso.isFinishing());
    }

    @Test
    public void avisoDatos_backGoesToPrincipal() {
        AvisoDatos aviso = Robolectric.setupActivity(AvisoDatos.class);
        aviso.onBackPressed();
        abre(aviso, Principal.class);
        assertTrue(aviso.isFinishing());
    }

    @Test
    public void avisoDatos_huaweiDialogShowsUntilDoNotShowAgainIsTicked() {
        Robolectric.setupActivity(AvisoDatos.class);
        // No dialog appears while the Huawei protect activity is absent from the device.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(
                "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        // Registering that activity and clearing the ProtectedApps file makes the next notice show
        // an AlertDialog.
        app().getSharedPreferences("ProtectedApps", 0).edit().clear().commit();
        Robolectric.setupActivity(AvisoDatos.class);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo instanceof AlertDialog && dialogo.isShowing());

        ArrayList<View> casilla = new ArrayList<>();
        dialogo.getWindow().getDecorView().findViewsWithText(casilla, "Do not show again", View.FIND_VIEWS_WITH_TEXT);
        // Ticking the box stores skipProtectedAppsMessage; the next notice then shows no new
        // dialog, so the latest dialog is still the old one.
        casilla.get(0).performClick();
        assertTrue(app().getSharedPreferences("ProtectedApps", 0).getBoolean("skipProtectedAppsMessage", false));
        Robolectric.setupActivity(AvisoDatos.class);
        assertSame(dialogo, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pinPatternActivity_pinOrPatternSetsPassAndOpensItsScreen() {
        PinPatternActivity eleccion = Robolectric.setupActivity(PinPatternActivity.class);
        clic(eleccion, R.id.btpin);
        // The PIN button stores pass 1 and opens CodigoActivity; the pattern button stores 2 and
        // opens PatronActivity.
        assertEquals(1, prefs().getInt("pass", 0));
        abre(eleccion, CodigoActivity.class);

        eleccion = Robolectric.setupActivity(PinPatternActivity.class);
        clic(eleccion, R.id.btpatron);
        assertEquals(2, prefs().getInt("pass", 0));
        abre(eleccion, PatronActivity.class);
    }
}
