/*
 * Checks ListaApps against apps registered in Robolectric's shadow package manager, and
 * ServicioBloqueo against foreground events added to the shadow UsageStatsManager. alFrente adds
 * one event and advances the main looper by one INTERVALO, so the check the service posted runs.
 * It then returns whatever activity that check started, or null. The lock cycle is followed
 * through the bloq preference: a different foreground app sets it to 1, and entering the code in
 * CodigoActivity sets it to 2.
 */
package com.valnovex.bestapplock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;

/** The list of apps to lock, and the service that locks them. */
public class BloqueoTest extends Prueba {

    private static final String CORREO = "com.ejemplo.correo";
    private static final String NOTAS = "com.ejemplo.notas";

    private static void instalar(String paquete, String nombre) throws Exception {
        ComponentName actividad = new ComponentName(paquete, paquete + ".Inicio");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // loadLabel in ListaApps returns the label set here, and the launcher filter below is what
        // lets its launcher query find the activity.
        pm.addActivityIfNotPresent(actividad).nonLocalizedLabel = nombre;
        IntentFilter lanzador = new IntentFilter(Intent.ACTION_MAIN);
        lanzador.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(actividad, lanzador);
    }

    @Test
    public void listaApps_listsTheLaunchableAppsAndKeepsTheTicks() throws Exception {
        instalar(NOTAS, "Notes");
        instalar(CORREO, "Mail");
        ListView lista = Robolectric.setupActivity(ListaApps.class).findViewById(R.id.lista);
        assertEquals(2, lista.getCount());
        // Mail comes first although it was installed second, because ListaApps sorts by display
        // name.
        assertEquals("Mail", lista.getItemAtPosition(0).toString());
        assertEquals("Notes", lista.getItemAtPosition(1).toString());
        // The service start asserted next comes from ListaApps.onCreate, not from this click.
        lista.performItemClick(lista.getChildAt(1), 1, 1);
        assertEquals(ServicioBloqueo.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // A fresh activity reads the ticks back from the preferences.
        lista = Robolectric.setupActivity(ListaApps.class).findViewById(R.id.lista);
        assertFalse(lista.isItemChecked(0));
        assertTrue(lista.isItemChecked(1));
        assertEquals(Collections.singleton(NOTAS), prefs().getStringSet(ListaApps.BLOQUEADAS, null));
    }

    /**
     * Adds one millisecond to each event's time, so events are distinct and the later one wins,
     * since the service keeps the last foreground event.
     */
    private int eventos;

    /** Brings the app to the front, lets the service look, and returns the screen it started, if any. */
    private Intent alFrente(String paquete) {
        // distinct times, in order, inside the ten seconds that the service reads
        long cuando = System.currentTimeMillis() - 5000 + eventos++;
        UsageStatsManager uso = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(uso).addEvent(paquete, cuando, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServicioBloqueo.INTERVALO));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void servicioBloqueo_locksATickedAppUntilItsCodeThenAgainOnceLeft() {
        configurado(1);
        prefs().edit().putStringSet(ListaApps.BLOQUEADAS, Collections.singleton(CORREO)).commit();
        Robolectric.buildService(ServicioBloqueo.class).create().startCommand(0, 1);

        assertNull(alFrente(NOTAS));
        Intent bloqueo = alFrente(CORREO);
        assertEquals(CodigoActivity.class.getName(), bloqueo.getComponent().getClassName());
        assertTrue(bloqueo.getBooleanExtra("servicio", false));

        ActivityController<CodigoActivity> codigo = Robolectric.buildActivity(CodigoActivity.class, bloqueo).setup();
        teclear(codigo.get(), "1234");
        assertEquals(2, prefs().getInt("bloq", 0));
        assertTrue(codigo.get().isFinishing());
        codigo.pause().stop().destroy();
        // The service ignores its own package before comparing with the previous app, so coming
        // back to Correo is not a new app and bloq stays 2.
        assertNull(alFrente(app().getPackageName()));
        assertNull(alFrente(CORREO));

        // Notes differs from the previous app, so bloq returns to 1 and Correo locks again.
        assertNull(alFrente(NOTAS));
        assertEquals(1, prefs().getInt("bloq", 0));
        assertEquals(CodigoActivity.class.getName(), alFrente(CORREO).getComponent().getClassName());
    }
}
