package com.valnovex.bestapplock.free;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Collections;

/**
 * Reads the app in front, through the usage access that Principal and AvisoDatos ask for, about once
 * a second. A ticked app (ListaApps) gets CodigoActivity with "servicio" until its code sets "bloq"
 * to 2; another app coming to the front arms the lock again ("bloq" 1).
 */
public class ServicioBloqueo extends Service {

    static final long INTERVALO = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable comprobar = new Runnable() {
        @Override
        public void run() {
            comprobar();
            handler.postDelayed(this, INTERVALO);
        }
    };
    private String anterior;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(comprobar);
        handler.postDelayed(comprobar, INTERVALO);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(comprobar);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void comprobar() {
        String app = appDelante();
        if (app == null || app.equals(getPackageName())) {
            return;
        }
        SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(this);
        if (!app.equals(anterior)) {
            anterior = app;
            prefe.edit().putInt("bloq", 1).commit();
        }
        if (prefe.getInt("bloq", 1) != 2
                && prefe.getStringSet(ListaApps.BLOQUEADAS, Collections.<String>emptySet()).contains(app)) {
            startActivity(new Intent(this, CodigoActivity.class).putExtra("servicio", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /** The package of the last activity that came to the front in the last ten checks, or null. */
    private String appDelante() {
        UsageStatsManager usage = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long ahora = System.currentTimeMillis();
        UsageEvents eventos = usage.queryEvents(ahora - 10 * INTERVALO, ahora);
        UsageEvents.Event evento = new UsageEvents.Event();
        String app = null;
        while (eventos.getNextEvent(evento)) {
            if (evento.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                app = evento.getPackageName();
            }
        }
        return app;
    }
}
