/*
 * Lets the user draw a pattern and hands it back to the caller. The pattern view reports each
 * finished drawing to onPatternDetected, which keeps it only when it has more than four cells.
 * doOk returns the kept drawing as bytes in the "cell" extra with RESULT_OK. Cancel and back
 * finish without a result.
 */
package com.valnovex.bestapplock.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rxdroider.adpps.ADpps;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class PatternDialog extends Activity implements PatternView.OnPatternListener {
    @Bind(R.id.view_pattern) PatternView pattern;
    /**
     * Last accepted drawing. While it is empty, doOk ignores the tap.
     */
    private List<PatternView.Cell> cells = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estilo_pattern_dialog);
        ButterKnife.bind(this);

        pattern.setImage4All(this, R.drawable.punto_inactivo);
        pattern.setOnPatternListener(this);
        ADpps.cleanCounter(this);
        ADpps.banner(this, findViewById(R.id.banner));
    }

    @Override
    protected void onDestroy() {
        ADpps.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.btn_ok)
    public void doOk(View v) {
        if (cells.size() > 4) {
            Intent intent = new Intent();
            intent.putExtra("cell",PatternUtils.patternToBytes(cells));
            setResult(Activity.RESULT_OK, intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @OnClick(R.id.btn_cancelar)
    public void doCancel(View v) {
        finish();
    }

    @Override
    public void onPatternStart() {
        // Resets the colours to white when a new drawing starts, undoing the red set for a
        // rejected one.
        pattern.getBlurPaint().setColor(Color.WHITE);
        pattern.getPathPaint().setColor(Color.WHITE);
        pattern.invalidate();
    }

    @Override
    public void onPatternCleared() {}

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {}

    @Override
    public void onPatternDetected(List<PatternView.Cell> cells) {
        // A drawing of four cells or fewer turns red and clears any earlier accepted drawing, so
        // OK needs a fresh drawing of at least five cells.
        if (cells.size() <= 4)
        {
            pattern.getBlurPaint().setColor(Color.RED);
            pattern.getPathPaint().setColor(Color.RED);
            pattern.invalidate();
            this.cells = new ArrayList<>();
        }
        else
        {
            this.cells = new ArrayList<>(cells);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
