/*
 * Lock screen that accepts either a numeric PIN typed on an on-screen keypad or a drawn pattern,
 * chosen by the "pass" preference, where 1 means PIN. In PIN mode, button_num and button_delete
 * edit editPass, and button_accept either runs first-time setup or checks the PIN stored under
 * "password". Setup has two steps, enter and confirm, and the step count is stored under
 * "pasosCompletados". In pattern mode, onPatternDetected compares the drawn cells byte by byte
 * with Data's stored pattern. When a PIN or pattern is accepted, a launch with the "servicio"
 * extra writes lockactivopin and bloq = 2 and finishes; any other launch opens ListaApps.
 */
package com.valnovex.bestapplock.free;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnovex.bestapplock.free.basedatos.Data;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.ExplodeAnimation;
import com.easyandroidanimations.library.ShakeAnimation;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class CodigoActivity extends ActivityADpps implements PatternView.OnPatternListener{

    /**
     * Holds the PIN typed at step 0 or restored at step 1; during unlock it holds the typed
     * attempt.
     */
    String password;
    String repitePassword;
    /**
     * Setup step: 0 = enter, 1 = confirm, 2 = done. It is saved after every accept.
     */
    int pasos;
    private ImageView bt_forgot;
    SharedPreferences preferencias;
    boolean primeraVez;
    /**
     * True only when the launching intent carries servicio = true; otherwise it keeps the field
     * default of false.
     */
    boolean servicio;
    LinearLayout llActivityPrincipal;
    ImageView progreso;
    private ImageView iv_texto_enter;
    EditText editPass;
    ImageView button_0, button_1,button_2,button_3,button_4, button_5, button_6,button_7, button_8, button_9, button_ok, button_borrar;
    LinearLayout llpatron;
    private Data data;
    /**
     * Filled by CodigoActivity$$ViewBinder when ButterKnife.bind runs.
     */
    @Bind(R.id.forgot)
    ImageView forgot;
    @Bind(R.id.pattern)
    PatternView pattern;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before any use of pattern or forgot, which are null until then.
        ButterKnife.bind(this);

        llActivityPrincipal = findViewById(R.id.llActivityLock);
        llpatron = findViewById(R.id.ll_patron);
        preferencias = PreferenceManager.getDefaultSharedPreferences(this);

        // On phones, meaning screens smaller than large, lockactivopin is set to 1 on every
        // creation.
        if (!esTablet(this)) {
            preferencias.edit().putInt("lockactivopin", 1).commit();
        }

        // If "pass" is absent it defaults to 1, so the PIN keypad is the fallback mode.
        if (preferencias.getInt("pass",1)==1) {

            llpatron.setVisibility(View.GONE);
            llActivityPrincipal.setVisibility(View.VISIBLE);

            button_1 = findViewById(R.id.button1);
            button_2 = findViewById(R.id.button2);
            button_3 = findViewById(R.id.button3);
            button_4 = findViewById(R.id.button4);
            button_5 = findViewById(R.id.button5);
            button_6 = findViewById(R.id.button6);
            button_7 = findViewById(R.id.button7);
            button_8 = findViewById(R.id.button8);
            button_9 = findViewById(R.id.button9);
            button_0 = findViewById(R.id.button0);
            button_ok = findViewById(R.id.buttonAceptar);
            button_borrar = findViewById(R.id.buttonBorrar);
            progreso = findViewById(R.id.iv_progreso);
            iv_texto_enter = findViewById(R.id.iv_texto_enter);
            editPass = findViewById(R.id.editPass);
            editPass.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            editPass.setTextColor(Color.BLACK);

            bt_forgot = findViewById(R.id.bt_forgot);

            int ancho = getResources().getDisplayMetrics().widthPixels;

            // The PIN text size is one fifteenth of the screen width in pixels, so a 1080 px wide
            // screen gives 72 px.
            editPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, ancho/15);

            bt_forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forget_pass(v);
                }
            });

            Bundle extras = getIntent().getExtras();
            // A launch with extras but servicio = false takes neither branch and leaves the field
            // at false.
            if (extras == null) {
                servicio = false;
            } else if (extras.getBoolean("servicio")) {
                servicio = true;
            }

            primeraVez = preferencias.getBoolean("primeraVez", true);

            if (primeraVez) {
                // The stored step lets the activity pick up at the confirm step when it is
                // launched again after step 0.
                pasos = preferencias.getInt("pasosCompletados", 0);

                if (pasos == 0) {
                    progreso.setImageResource(R.drawable.marcadores_pagina1);
                    iv_texto_enter.setImageResource(R.drawable.enter_password);
                }

                if (pasos == 1) {
                    progreso.setImageResource(R.drawable.marcadores_pagina2);
                    iv_texto_enter.setImageResource(R.drawable.confirm_password);

                    // The stored copy is preferred over the intent extra. If neither exists,
                    // onBackPressed resets setup to step 0 and returns to PinPatternActivity.
                    if (!preferencias.getString("passwordextras", "").equals("")) {

                        password = preferencias.getString("passwordextras", "");

                    } else if (getIntent().getExtras() != null) {

                        password = getIntent().getExtras().getString("password");
                    } else {

                        onBackPressed();
                    }
                    llActivityPrincipal.setBackgroundResource(R.drawable.fondo);
                }

                // The forgot button is hidden for the whole of first-time setup.
                bt_forgot.setVisibility(View.INVISIBLE);
            } else {

                // The setup progress markers are shown only during first-time setup.
                progreso.setVisibility(View.INVISIBLE);
            }
        } else { //patron

            llpatron.setVisibility(View.VISIBLE);
            llActivityPrincipal.setVisibility(View.GONE);

            data = Data.instance(this);

            // Any exception here is swallowed, which can leave the pattern view with no listener.
            try
            {
                loadPattern();
                pattern.setOnPatternListener(this);
            }
            catch (Exception e)
            {

            }

            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                servicio = false;
            } else if (extras.getBoolean("servicio")) {
                servicio = true;
            }
        }

        try {

            // A banner that fails to load does not stop the lock screen.
            setBanner(R.id.banner);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Each time the activity is paused, its task is pulled back to the front, so switching
        // away does not leave the lock. This needs the REORDER_TASKS permission.
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    public static boolean esTablet(Context context) {
        // The size bits are masked out of screenLayout, so both LARGE and XLARGE count as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @OnClick(R.id.forgot)
    public void olvidar(View v) {
        // Sets settings = 1 before opening SecretQuestion and passes servicio on; this matches
        // forget_pass.
        preferencias.edit().putInt("settings", 1).commit();
        Intent intent = new Intent(this, SecretQuestion.class);
        intent.putExtra("servicio", servicio);
        startActivity(intent);
        finish();
    }

    /**
     * Shows each character as an asterisk while keeping the source's length, so the field shows
     * one star per digit.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {


        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                return '*'; // This is the important part
            }

            public int length() {
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }
        }
    }

    public void button_num(View v)
    {
        // Appends the tapped view's tag to the PIN, so tag "7" after "12" gives "127".
        String num = v.getTag().toString();
        String password_completo = editPass.getText().toString();
        password_completo += num;
        editPass.setText(password_completo);
    }

    public void forget_pass(View v)
    {
        preferencias.edit().putInt("settings", 1).commit();
        Intent intent = new Intent(this, SecretQuestion.class);
        intent.putExtra("servicio", servicio);
        startActivity(intent);
        finish();
    }

    public void button_delete(View v)
    {
        String password = editPass.getText().toString();

        // This check stops an empty field from calling substring(0, -1), which would throw. For
        // example, "127" becomes "12".
        if(password.length()>0)
        {
            password = password.substring(0, password.length()-1);
        }
        editPass.setText(password);
    }

    public void button_accept(View v)
    {
        Intent intent = null;

        // During setup, a screen change happens only when an intent was built in this pass.
        if (primeraVez) {
            if (pasos == 0) {
                password = editPass.getText().toString();
                // An empty PIN is rejected with a toast, and the step stays at 0.
                if(password.length()==0)
                {
                    Toast.makeText(CodigoActivity.this, getResources().getString(R.string.enter_valida), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The PIN is saved to passwordextras so step 1 can recover it if the intent
                    // extra is gone.
                    preferencias.edit().putString("passwordextras", password).commit();
                    intent = new Intent(this, Transicion.class);
                    intent.putExtra("password", password);
                    pasos = 1;
                }
            } else if (pasos == 1) {
                repitePassword = editPass.getText().toString();
                // On a match, setup reaches step 2 and moves on to SecretQuestion. On a mismatch a
                // toast is shown and the step stays at 1.
                if (repitePassword.equals(password)) {
                    pasos = 2;
                    preferencias.edit().putInt("settings", 1).commit();
                    preferencias.edit().putString("passwordextras", password).commit();

                    intent = new Intent(this, SecretQuestion.class);
                    intent.putExtra("password", password);
                } else {

                    Toast.makeText(CodigoActivity.this, getResources().getString(R.string.incorrect_pass), Toast.LENGTH_SHORT).show();
                }
            }
            // The step is saved on every accept, even when it did not advance.
            preferencias.edit().putInt("pasosCompletados", pasos).commit();
            if (intent != null) {
                startActivity(intent);
                finish();
            }
        } else {
            password = editPass.getText().toString();
            // Unlocking compares against the "password" preference, not the setup copy in
            // passwordextras.
            if (password.equals(preferencias.getString("password", ""))) {
                // A launch from servicio marks lockactivopin and bloq as 2 and finishes without
                // opening another screen. Any other launch goes on to ListaApps.
                if (servicio) {
                    preferencias.edit().putInt("lockactivopin", 2).commit();
                    preferencias.edit().putInt("bloq", 2).commit();
                    finish();

                } else {

                    startActivity(new Intent(this, ListaApps.class));
                    finish();
                }
            } else {

                Toast.makeText(CodigoActivity.this, getResources().getString(R.string.incorrect_pass), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadPattern() {

        try
        {
            pattern.setProporcion(0.1f);
            // If setting up the pattern cells fails, a fresh CodigoActivity is started and this
            // one finishes.
            pattern.setImageCell(this, data.getImgFaces(), data.getDefaultFacesListBi(), R.drawable.punto_inactivo);
        }
        catch (Exception e)
        {
            startActivity(new Intent(this, CodigoActivity.class));
            finish();
        }



    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Only PIN mode during setup reacts to back, by resetting the step to 0 and returning to
        // PinPatternActivity. In every other case back does nothing, so the lock cannot be
        // dismissed this way.
        if (preferencias.getInt("pass", 1) == 1) {

            if (primeraVez) {
                pasos = 0;
                preferencias.edit().putInt("pasosCompletados", pasos).commit();
                ADpps.onBackActivity(this, PinPatternActivity.class, null);
            }
        }
    }

    @Override
    public void onPatternStart() {

        try
        {
            // Resets the line colour to white, since a failed attempt may have left it red. Any
            // error relaunches the activity.
            pattern.getBlurPaint().setColor(Color.WHITE);
            pattern.getPathPaint().setColor(Color.WHITE);
            pattern.invalidate();
        }
        catch (Exception e)
        {

            startActivity(new Intent(this, CodigoActivity.class));
            finish();
        }

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {

        // A pattern of four or fewer cells is rejected. The view turns red and shakes for 200 ms,
        // then after 1000 ms it is cleared and turned white again.
        if(pattern.size()<=4)
        {
            this.pattern.getBlurPaint().setColor(Color.RED);
            this.pattern.getPathPaint().setColor(Color.RED);
            this.pattern.invalidate();
            new ShakeAnimation(this.pattern).setDuration(200).animate();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CodigoActivity.this.pattern.clearPattern();
                    CodigoActivity.this.pattern.getBlurPaint().setColor(Color.WHITE);
                    CodigoActivity.this.pattern.getPathPaint().setColor(Color.WHITE);
                    CodigoActivity.this.pattern.invalidate();
                }
            }, 1000);
        }
        else
        {
            // A length mismatch fails before the byte comparison, for example when 5 cells are
            // drawn against a stored 6. It also keeps the loop below inside the drawn array's
            // bounds.
            if (data.getPattern().length != PatternUtils.patternToBytes(pattern).length) {

                this.pattern.getBlurPaint().setColor(Color.RED);
                this.pattern.getPathPaint().setColor(Color.RED);
                this.pattern.invalidate();
                new ShakeAnimation(this.pattern).setDuration(200).animate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CodigoActivity.this.pattern.clearPattern();
                        CodigoActivity.this.pattern.getBlurPaint().setColor(Color.WHITE);
                        CodigoActivity.this.pattern.getPathPaint().setColor(Color.WHITE);
                        CodigoActivity.this.pattern.invalidate();
                    }
                }, 1000);
            } else {
                //TODO comprobar que es correcto.
                byte[] byteArrayPattern  = PatternUtils.patternToBytes(pattern);
                boolean equalPattern = true;
                // Every position is compared with no early exit; any single difference marks the
                // pattern as wrong.
                for (int i = 0; i <data.getPattern().length ; i++) {

                    if(byteArrayPattern[i] != data.getPattern()[i]){
                        equalPattern = false;
                    }
                }

                if(equalPattern) {

                    this.pattern.getBlurPaint().setColor(Color.GREEN);
                    this.pattern.getPathPaint().setColor(Color.GREEN);
                    this.pattern.invalidate();

                    // After 400 ms the pattern view plays a 400 ms explode animation. When it
                    // ends, the same servicio branch as the PIN path runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ExplodeAnimation(CodigoActivity.this.pattern).setDuration(400).setListener(new AnimationListener() {
                                // AnimationListener gives you the ability
                                // to properly handle the end of the animation.
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (servicio) {
                                        preferencias.edit().putInt("lockactivopin", 2).commit();
                                        preferencias.edit().putInt("bloq", 2).commit();
                                    } else {
                                        Intent intent = new Intent(CodigoActivity.this, ListaApps.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            })
                                    // animate() returns the created animation so you can start it.
                                    .animate();
                        }
                    }, 400);

                } else {
                    // If the lengths match but the bytes differ, the same red shake and one-second
                    // reset as above is used.
                    this.pattern.getBlurPaint().setColor(Color.RED);
                    this.pattern.getPathPaint().setColor(Color.RED);
                    this.pattern.invalidate();
                    new ShakeAnimation(this.pattern).setDuration(200).animate();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CodigoActivity.this.pattern.clearPattern();
                            CodigoActivity.this.pattern.getBlurPaint().setColor(Color.WHITE);
                            CodigoActivity.this.pattern.getPathPaint().setColor(Color.WHITE);
                            CodigoActivity.this.pattern.invalidate();
                        }
                    }, 1000);
                }

            }
        }
    }

    private void hideSystemUI() {
        // Hides the status and navigation bars in immersive mode, with the layout kept stable as
        // if they were shown.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

}
