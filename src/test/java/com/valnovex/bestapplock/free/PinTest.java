/*
 * Tests the PIN path: setting a PIN twice through CodigoActivity with Transicion between, then the
 * secret question that follows. It also covers unlocking the app list from Settings, recovery
 * through the secret answer, and Back on SettingsActivity. Every test after the first starts from
 * Prueba.configurado(1): PIN 1234, question Pet?, answer Rex.
 */
package com.valnovex.bestapplock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Set a PIN, the secret question, unlock, the forgotten code and Settings. */
public class PinTest extends Prueba {

    private static void toast(int texto) {
        // Compares the latest toast with the text of a string resource.
        assertEquals(app().getString(texto), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPin_confirmItThenTheSecretQuestionOpensTheAppList() {
        PinPatternActivity eleccion = Robolectric.setupActivity(PinPatternActivity.class);
        clic(eleccion, R.id.btpin);
        CodigoActivity codigo = siguiente(eleccion, CodigoActivity.class);
        // An empty PIN is refused with the enter_valida toast.
        teclear(codigo, "");
        toast(R.string.enter_valida);
        teclear(codigo, "1234");
        // The first entry leads to Transicion, which opens a second CodigoActivity to confirm the
        // PIN.
        Transicion transicion = siguiente(codigo, Transicion.class);

        codigo = siguiente(transicion, CodigoActivity.class);
        teclear(codigo, "1243");
        toast(R.string.incorrect_pass);
        EditText pin = codigo.findViewById(R.id.editPass);
        // The field is cleared by hand. Pressing 1, 9 and delete leaves 1, and typing 234 then
        // gives the 1234 first entered.
        pin.setText("");
        clic(codigo, R.id.button1);
        clic(codigo, R.id.button9);
        clic(codigo, R.id.buttonBorrar);
        assertEquals("1", pin.getText().toString());
        teclear(codigo, "234");
        SecretQuestion pregunta = siguiente(codigo, SecretQuestion.class);

        clic(pregunta, R.id.btnOkQuestion);
        // An empty question and answer are refused. Once both are set, OK stores them with the
        // PIN, clears primeraVez and opens the app list.
        toast(R.string.insertar_pyr);
        ((EditText) pregunta.findViewById(R.id.editQuestion)).setText("Pet?");
        ((EditText) pregunta.findViewById(R.id.editAnswer)).setText("Rex");
        clic(pregunta, R.id.btnOkQuestion);
        abre(pregunta, ListaApps.class);
        assertEquals("1234", prefs().getString("password", null));
        assertEquals("Pet?", prefs().getString("preguntaSecreta", null));
        assertEquals("Rex", prefs().getString("respuestaSecreta", null));
        assertFalse(prefs().getBoolean("primeraVez", true));
    }

    @Test
    public void settingsAppList_asksForThePinThenOpensTheAppList() {
        configurado(1);
        SettingsActivity ajustes = Robolectric.setupActivity(SettingsActivity.class);
        clic(ajustes, R.id.applist);
        CodigoActivity codigo = siguiente(ajustes, CodigoActivity.class);
        teclear(codigo, "4321");
        // A wrong PIN keeps the screen open; the field is emptied before the right PIN is typed.
        toast(R.string.incorrect_pass);
        assertFalse(codigo.isFinishing());
        ((EditText) codigo.findViewById(R.id.editPass)).setText("");
        teclear(codigo, "1234");
        abre(codigo, ListaApps.class);
        assertTrue(codigo.isFinishing());
    }

    @Test
    public void forgottenPin_theSecretAnswerResetsEverything() {
        configurado(1);
        CodigoActivity codigo = Robolectric.setupActivity(CodigoActivity.class);
        clic(codigo, R.id.bt_forgot);
        SecretQuestion pregunta = siguiente(codigo, SecretQuestion.class);
        EditText preguntaSecreta = pregunta.findViewById(R.id.editQuestion);
        // The stored question is shown and cannot take focus, so only the answer is typed.
        assertEquals("Pet?", preguntaSecreta.getText().toString());
        assertFalse(preguntaSecreta.isFocusable());

        EditText respuesta = pregunta.findViewById(R.id.editAnswer);
        respuesta.setText("Max");
        clic(pregunta, R.id.btnOkQuestion);
        toast(R.string.respuesta_erronea);
        respuesta.setText("Rex");
        clic(pregunta, R.id.btnOkQuestion);
        // The right answer wipes the PIN and the answer, sets primeraVez again and goes back to
        // choosing a PIN or a pattern.
        abre(pregunta, PinPatternActivity.class);
        assertTrue(prefs().getBoolean("primeraVez", false));
        assertEquals("", prefs().getString("password", null));
        assertEquals("", prefs().getString("respuestaSecreta", null));
    }

    @Test
    public void settingsChangePasscode_goesThroughTheSecretQuestion() {
        configurado(1);
        SettingsActivity ajustes = Robolectric.setupActivity(SettingsActivity.class);
        clic(ajustes, R.id.changepasscode);
        SecretQuestion pregunta = siguiente(ajustes, SecretQuestion.class);
        ((EditText) pregunta.findViewById(R.id.editAnswer)).setText("Rex");
        clic(pregunta, R.id.btnOkQuestion);
        abre(pregunta, PinPatternActivity.class);
    }

    @Test
    public void settingsBack_hidesThePopUpThenGoesToPrincipal() {
        SettingsActivity ajustes = Robolectric.setupActivity(SettingsActivity.class);
        View emergente = ajustes.findViewById(R.id.emergente);
        // The pop-up shows at start. The first Back hides it and keeps Settings open; the second
        // opens Principal and finishes.
        assertEquals(View.VISIBLE, emergente.getVisibility());
        ajustes.onBackPressed();
        assertEquals(View.GONE, emergente.getVisibility());
        assertFalse(ajustes.isFinishing());
        ajustes.onBackPressed();
        abre(ajustes, Principal.class);
        assertTrue(ajustes.isFinishing());
    }
}
