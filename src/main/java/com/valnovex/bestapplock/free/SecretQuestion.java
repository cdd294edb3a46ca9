/*
 * Handles the secret question and answer in two modes, chosen by the primeraVez preference. During
 * first setup, once pasosCompletados is 2, it stores the question, the answer and the passed
 * password, clears primeraVez and moves on to ListaApps. Afterwards it shows the stored question
 * read-only. When the typed answer matches, it wipes the saved lock settings and sends the user
 * back to PinPatternActivity to start over. Back resets progress during setup, or else returns to
 * CodigoActivity or Principal depending on the settings preference.
 */
package com.valnovex.bestapplock.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class SecretQuestion extends ActivityADpps {
    ImageView button_ok;
    ImageView progreso;
    EditText editQuestion;
    EditText editAnswer;
    SharedPreferences preferencias;
    boolean primeraVez,servicio;
    int pasos;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_question);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        button_ok = findViewById(R.id.btnOkQuestion);
        progreso = findViewById(R.id.iv_progresoulti);

        editQuestion = findViewById(R.id.editQuestion);
        editAnswer = findViewById(R.id.editAnswer);

        preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        primeraVez = preferencias.getBoolean("primeraVez",true);
        // servicio is only read so onBackPressed can pass it back to CodigoActivity. Without
        // extras it stays false.
        if(getIntent().getExtras() != null)
            servicio = getIntent().getExtras().getBoolean("servicio");


        // Text size tracks screen width. For example, a 1080-pixel-wide screen gives 1080/15 = 72
        // pixels.
        editQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/15);
        editAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/15);
        editAnswer.setTextColor(Color.BLACK);
        editQuestion.setTextColor(Color.BLACK);
        if(primeraVez){
            pasos = preferencias.getInt("pasosCompletados", 0);

            // The progress image and password are set only when pasosCompletados is 2. At any
            // other value btn_accept does nothing during setup.
            if(pasos == 2){
                progreso.setImageResource(R.drawable.marcadores_pagina3);
                password = getIntent().getExtras().getString("password");
            }
        }else{
            // Outside first setup the question cannot be edited; only the answer is typed and
            // checked.
            editQuestion.setFocusable(false);
            editQuestion.setFocusableInTouchMode(false);
            editQuestion.setBackgroundResource(R.drawable.fondo_et_desactivado);

            editQuestion.setText(preferencias.getString("preguntaSecreta",""));
        }

        setBanner(R.id.banner);
    }

    public void btn_accept(View v){
        Intent siguiente = null;

        if(primeraVez){
            if(pasos == 2){
                String question = editQuestion.getText().toString();
                String answer = editAnswer.getText().toString();

                // Both fields must be non-empty. Otherwise a toast asks for them and no screen is
                // opened.
                if(question.length() != 0 && answer.length() != 0){
                    SharedPreferences.Editor editar = preferencias.edit();

                    // Stores the password received in the intent extras, which is a single space
                    // when the user arrives from PatronActivity.
                    editar.putString("password", password);

                    editar.putInt("pasosCompletados", pasos);
                    editar.putString("preguntaSecreta", question);
                    editar.putString("respuestaSecreta", answer);
                    editar.putBoolean("primeraVez",false);
                    editar.commit();

                    // pasosCompletados is first committed as 2 with the other values, then raised
                    // to 3 by the separate commit below.
                    pasos++;

                    siguiente = new Intent(this,ListaApps.class);
                    siguiente.putExtra("password",password);

                    preferencias.edit().putInt("pasosCompletados", pasos).commit();
                }else{
                    Toast.makeText(this,getResources().getString(R.string.insertar_pyr),Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // A mismatch only shows a toast. A match resets the pin, pattern, pass, question,
            // answer and password preferences and sets primeraVez back to true before opening
            // PinPatternActivity.
            if(editAnswer.getText().toString().equals(preferencias.getString("respuestaSecreta", ""))){
                siguiente = new Intent(this,PinPatternActivity.class);

                //Eliminar datos existentes
                preferencias.edit().putInt("pasosCompletados", 0).commit();
                preferencias.edit().putInt("lockactivopin", 1).commit();
                preferencias.edit().putInt("lockactivopatron", 1).commit();
                preferencias.edit().putInt("pass", 1).commit();
                preferencias.edit().putString("preguntaSecreta", "").commit();
                preferencias.edit().putString("respuestaSecreta", "").commit();
                preferencias.edit().putString("password", "").commit();
                preferencias.edit().putBoolean("primeraVez",true).commit();
            }
            else{
                Toast.makeText(this,getResources().getString(R.string.respuesta_erronea),Toast.LENGTH_SHORT).show();
            }
        }

        // siguiente stays null on every failed or ignored path, so in those cases the screen stays
        // open.
        if(siguiente != null){
            startActivity(siguiente);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // During setup, back drops pasosCompletados to 0 so the flow restarts from the beginning.
        // After setup, a settings value of 1 returns to CodigoActivity with servicio, and any
        // other value returns to Principal.
        if(primeraVez) {
            preferencias.edit().putInt("pasosCompletados", 0).commit();
            ADpps.onBackActivity(this, Principal.class, null);
        }else{
            if(preferencias.getInt("settings", 0) == 1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("servicio", servicio);
                ADpps.onBackActivity(this, CodigoActivity.class, bundle);
            }else
                ADpps.onBackActivity(this, Principal.class, null);
        }
    }
}
