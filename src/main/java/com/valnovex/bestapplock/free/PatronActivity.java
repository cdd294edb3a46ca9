/*
 * Records a new unlock pattern in two rounds. Tapping the first image opens PatternDialog for a
 * result and keeps the returned bytes in saves. Tapping the second image opens the dialog again,
 * and onActivityResult compares the two byte arrays. On a match it stores the pattern through
 * Data, writes lock and progress values to the default preferences, sets bloqueo and moves on to
 * SecretQuestion after half a second. On a mismatch it reopens the dialog for another try.
 */
package com.valnovex.bestapplock.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnovex.bestapplock.free.basedatos.Data;
import com.valnovex.bestapplock.free.utils.PreferenciasCompartidas;
import com.easyandroidanimations.library.BounceAnimation;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class PatronActivity extends ActivityADpps {
    /**
     * Request codes that tell onActivityResult which of the two dialog launches is reporting back.
     */
    public static final int SET_UNLOCK = 201;
    public static final int CONFIRM_PATTERN = 202;
    @Bind(R.id.img_unlock) ImageView img_unlock;
    @Bind(R.id.img_confirm_unlock) ImageView unlock_confirm;
    SharedPreferences prefe;
    /**
     * Bytes of the first drawn pattern. It is null until the first dialog returns RESULT_OK, and
     * each later success replaces it.
     */
    private byte[] saves;
    private Data data;
    /**
     * Set once the pattern is saved. From then on taps and the back key do nothing, so no dialog
     * or back navigation competes with the delayed hand-off to SecretQuestion.
     */
    private boolean bloqueo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activitypatron);
        ButterKnife.bind(this);


        prefe = PreferenceManager.getDefaultSharedPreferences(this);

        data = Data.instance(this);
        PreferenciasCompartidas.guardarBoolean(this,"config.first",true);
        setBanner(R.id.banner);
    }

    @OnClick(R.id.img_unlock)
    public void setUnlock(View v){
        if(!bloqueo) {
            startActivityForResult(new Intent(this, PatternDialog.class), SET_UNLOCK);
            overridePendingTransition(0, 0);
        }
    }

    @OnClick(R.id.img_confirm_unlock)
    public void confirmUnlock(View v){
        if(!bloqueo) {
            if (saves != null)
            {
                // An empty array bounces the first image as a hint to draw the pattern again
                // instead of confirming it.
                if (saves.length <= 0)
                {
                    new BounceAnimation(img_unlock)
                            .setBounceDistance(50)
                            .setDuration(500).animate();
                }
                else {
                    startActivityForResult(new Intent(this, PatternDialog.class), CONFIRM_PATTERN);
                    overridePendingTransition(0, 0);
                }
            }
            else
            {
                Toast.makeText(this,"First set Unlock pattern",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == SET_UNLOCK)
            {
                // Drawing again through the first image replaces the stored pattern. The second
                // image bounces to point at the confirm step.
                saves = data.getByteArrayExtra("cell");
                new BounceAnimation(unlock_confirm)
                        .setBounceDistance(50)
                        .setDuration(500).animate();
            }else if(requestCode == CONFIRM_PATTERN) {
                byte[] confirm = data.getByteArrayExtra("cell");

                if (saves != null) {
                    boolean validar = false;
                    // Arrays of different length never match. For equal lengths one differing byte
                    // is enough: five cells saved as 0,1,2,5,8 against 0,1,2,5,7 differ at the
                    // last byte, so validar ends false.
                    if (saves.length == confirm.length) {
                        validar = true;
                        for (int i = 0; i < saves.length; i++) {
                            if (saves[i] != confirm[i]) {
                                validar = false;
                            }
                        }
                    }

                    if (!validar) {
                        Toast.makeText(this, "Does not match the pattern", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(this, PatternDialog.class), CONFIRM_PATTERN);
                        overridePendingTransition(0, 0);
                    } else {
                        Data.savePattern(PatronActivity.this, saves);
                        // Reloads Data after saving so the length check reads what was stored, not
                        // the local array. More than four cells is the same minimum PatternDialog
                        // enforces.
                        this.data = Data.instance(PatronActivity.this);
                        if (this.data.getPattern().length > 4) {

                            Data.setActive(PatronActivity.this, true);
                            prefe.edit().putInt("lockactivopatron", 2).commit();
                            prefe.edit().putInt("lockactivopin", 1).commit();

                            Toast.makeText(this, "Pattern save", Toast.LENGTH_LONG).show();
                            bloqueo = true;
                            // SecretQuestion only takes the question and answer when
                            // pasosCompletados reads 2, so this value must be committed before the
                            // hand-off below.
                            prefe.edit().putInt("pasosCompletados", 2).commit();

                            // The 500 ms delay lets the toast show before this activity finishes
                            // and SecretQuestion replaces it. The password extra passed on is a
                            // single space.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent pa_trans = new Intent(PatronActivity.this,SecretQuestion.class);
                                    pa_trans.putExtra("password"," ");
                                    startActivity(pa_trans);
                                    finish();
                                }
                            }, 500);

                        } else {
                            new BounceAnimation(unlock_confirm)
                                    .setBounceDistance(50)
                                    .setDuration(500).animate();
                            new BounceAnimation(img_unlock)
                                    .setBounceDistance(50)
                                    .setDuration(500).animate();

                        }
                    }
                } else {
                    Toast.makeText(this, "Set unlock pattern first", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While first setup is still pending, back returns to the pin-or-pattern chooser. After
        // setup it returns to Principal. Both go through ADpps.
        if(!bloqueo) {
            if (prefe.getBoolean("primeraVez", true))
                ADpps.onBackActivity(this, PinPatternActivity.class, null);
            else
                ADpps.onBackActivity(this, Principal.class, null);
        }
    }
}
