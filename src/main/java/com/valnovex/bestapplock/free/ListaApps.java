/*
 * Lists every app that has a launcher activity, except this one, as a multiple-choice list sorted
 * by label. It stores the package names of the ticked rows as a string set under BLOQUEADAS in the
 * default shared preferences, which ServicioBloqueo reads on each check. Rows match packages by
 * index, because paquetes and the names list are filled in the same loop.
 */
package com.valnovex.bestapplock.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rxdroider.adpps.ActivityADpps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The installed apps with a launcher entry; the ticked ones are locked by ServicioBloqueo. */
public class ListaApps extends ActivityADpps {

    public static final String BLOQUEADAS = "appsBloqueadas";

    SharedPreferences prefe;
    final List<String> paquetes = new ArrayList<>();
    Set<String> bloqueadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listaapps);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        // This is a copy, because Android forbids changing the set that getStringSet returns; the
        // copy is then edited and written back.
        bloqueadas = new HashSet<>(prefe.getStringSet(BLOQUEADAS, new HashSet<String>()));

        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> nombres = new ArrayList<>();
        for (ResolveInfo app : apps) {
            String paquete = app.activityInfo.packageName;
            // Skips this app and any package already listed, so an app with two launcher
            // activities shows once, under whichever label sorts first.
            if (!paquete.equals(getPackageName()) && !paquetes.contains(paquete)) {
                paquetes.add(paquete);
                nombres.add(app.loadLabel(pm));
            }
        }

        final ListView lista = findViewById(R.id.lista);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, nombres));
        for (int i = 0; i < paquetes.size(); i++) {
            // Restores the saved ticks by index; a ticked package that is no longer installed
            // stays in the set and is written back unchanged.
            lista.setItemChecked(i, bloqueadas.contains(paquetes.get(i)));
        }
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lista.isItemChecked(position)) {
                    bloqueadas.add(paquetes.get(position));
                } else {
                    bloqueadas.remove(paquetes.get(position));
                }
                // commit writes at once, so the service's next check already sees the new set.
                prefe.edit().putStringSet(BLOQUEADAS, bloqueadas).commit();
            }
        });

        setBanner(R.id.banner);
        // Runs on every opening; ServicioBloqueo's onStartCommand drops any pending check and
        // schedules one a second later, so repeated starts keep a single loop.
        startService(new Intent(this, ServicioBloqueo.class));
    }
}
