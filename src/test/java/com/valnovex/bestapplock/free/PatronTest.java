/*
 * Tests pattern setup, where PatronActivity gets each drawing from a PatternDialog opened for a
 * result, and pattern unlock in CodigoActivity with pass 2. Drawings are made by sending touch
 * events to a PatternView, and the stored pattern is read back through Data. esperar runs the main
 * looper's delayed work, such as the path's colour reset or a screen that opens after a pause.
 */
package com.valnovex.bestapplock.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valnovex.bestapplock.free.basedatos.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.zhanghai.android.patternlock.PatternView;

/** Set a pattern, and unlock with it. */
public class PatronTest extends Prueba {

    /**
     * Cells 0, 1, 2, 5, 8: the top row left to right, then down the right column.
     */
    private static final byte[] ESE = {0, 1, 2, 5, 8};

    /** Draws the cells (row * 3 + column) with one finger. */
    private static void dibujar(PatternView vista, int... celdas) {
        long inicio = SystemClock.uptimeMillis();
        for (int i = 0; i < celdas.length; i++) {
            // Finds the centre of a cell on a 3 by 3 grid. Cell 5 is column 2, row 1, so x is 2.5
            // thirds of the width and y is 1.5 thirds of the height. The view must already have a
            // size.
            float x = (celdas[i] % 3 + 0.5f) * vista.getWidth() / 3;
            float y = (celdas[i] / 3 + 0.5f) * vista.getHeight() / 3;
            // The first cell goes down and each next one moves a millisecond later; an up at the
            // last cell ends the drawing.
            int accion = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            vista.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio + i, accion, x, y, 0));
            if (i == celdas.length - 1) {
                vista.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Opens PatternDialog from PatronActivity, draws the cells, presses OK and hands the result back. */
    private static void conDialogo(PatronActivity patron, int boton, int... celdas) {
        clic(patron, boton);
        Intent pedido = abre(patron, PatternDialog.class);
        PatternDialog dialogo = Robolectric.buildActivity(PatternDialog.class, pedido).setup().get();
        dibujar(dialogo.findViewById(R.id.view_pattern), celdas);
        clic(dialogo, R.id.btn_ok);
        assertTrue(dialogo.isFinishing());
        // Hands the dialog's result intent to PatronActivity as if the dialog had returned
        // RESULT_OK.
        shadowOf(patron).receiveResult(pedido, Activity.RESULT_OK, shadowOf(dialogo).getResultIntent());
    }

    private static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void setPattern_drawConfirmAndItIsStoredBeforeTheSecretQuestion() {
        PinPatternActivity eleccion = Robolectric.setupActivity(PinPatternActivity.class);
        clic(eleccion, R.id.btpatron);
        PatronActivity patron = siguiente(eleccion, PatronActivity.class);
        conDialogo(patron, R.id.img_unlock, 0, 1, 2, 5, 8);
        conDialogo(patron, R.id.img_confirm_unlock, 0, 1, 2, 5, 8);
        // SecretQuestion opens only after a delay, and in pattern mode its password extra is a
        // single space.
        esperar(500);
        Intent pregunta = abre(patron, SecretQuestion.class);
        assertEquals(" ", pregunta.getStringExtra("password"));
        assertArrayEquals(ESE, Data.instance(app()).getPattern());
    }

    @Test
    public void setPattern_aShortOrDifferentPatternIsRefused() {
        PatronActivity patron = Robolectric.setupActivity(PatronActivity.class);
        clic(patron, R.id.img_unlock);
        PatternDialog dialogo = siguiente(patron, PatternDialog.class);
        PatternView vista = dialogo.findViewById(R.id.view_pattern);
        // Four cells are refused: the path turns red and OK leaves the dialog open, so the test
        // closes it by hand.
        dibujar(vista, 0, 1, 2, 5);
        assertEquals(Color.RED, vista.getPathPaint().getColor());
        clic(dialogo, R.id.btn_ok);
        assertFalse(dialogo.isFinishing());
        dialogo.finish();

        conDialogo(patron, R.id.img_unlock, 0, 1, 2, 5, 8);
        // A confirmation that differs shows a toast and reopens the dialog. Nothing is stored, so
        // Data.instance gives a zero-length pattern.
        conDialogo(patron, R.id.img_confirm_unlock, 6, 7, 8, 5, 2);
        assertEquals("Does not match the pattern", ShadowToast.getTextOfLatestToast());
        abre(patron, PatternDialog.class);
        assertEquals(0, Data.instance(app()).getPattern().length);
    }

    private static PatternView bloqueo(CodigoActivity codigo) {
        return codigo.findViewById(R.id.pattern);
    }

    @Test
    public void patternUnlock_theRightPatternTurnsGreenAndOpensTheAppList() {
        configurado(2);
        Data.savePattern(app(), ESE);
        CodigoActivity codigo = Robolectric.setupActivity(CodigoActivity.class);
        dibujar(bloqueo(codigo), 0, 1, 2, 5, 8);
        assertEquals(Color.GREEN, bloqueo(codigo).getPathPaint().getColor());
        // After a second, the right pattern opens the app list and the lock screen finishes.
        esperar(1000);
        abre(codigo, ListaApps.class);
        assertTrue(codigo.isFinishing());
    }

    @Test
    public void patternUnlock_aShortOrWrongPatternTurnsRedAndIsClearedAndForgotAsksTheQuestion() {
        configurado(2);
        Data.savePattern(app(), ESE);
        CodigoActivity codigo = Robolectric.setupActivity(CodigoActivity.class);
        // Covers three wrong drawings: one too short, one of the right length with a wrong last
        // cell, and the right pattern plus an extra cell. Each turns red, goes white after a
        // second and opens nothing.
        for (int[] celdas : new int[][] {{0, 1, 2, 5}, {0, 1, 2, 5, 4}, {0, 1, 2, 5, 8, 7}}) {
            dibujar(bloqueo(codigo), celdas);
            assertEquals(Color.RED, bloqueo(codigo).getPathPaint().getColor());
            esperar(1000);
            assertEquals(Color.WHITE, bloqueo(codigo).getPathPaint().getColor());
        }
        assertNull(shadowOf(codigo).getNextStartedActivity());
        assertFalse(codigo.isFinishing());

        clic(codigo, R.id.forgot);
        abre(codigo, SecretQuestion.class);
    }
}
