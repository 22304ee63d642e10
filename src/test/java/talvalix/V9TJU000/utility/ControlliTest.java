/*
 * Gives each validator one correct value and values broken in a single way, then checks what it
 * reports: a boolean, a code string or the listener fired.
 */
package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Le regole dei controlli formali: codice fiscale, partita IVA, IBAN, CIN, lunghezze delle password.
 */
class ControlliTest {

	@Test
	void codiceFiscale() {
		assertTrue(new U1CheckDigit("RSSMRA85T10A562S").controllaCorrettezza());
		assertFalse(new U1CheckDigit("RSSMRA85T10A562T").controllaCorrettezza());
		assertFalse(new U1CheckDigit("RSSMRA85T10A56*S").controllaCorrettezza());
		assertFalse(new U1CheckDigit("RSSMRA85T10A562").controllaCorrettezza());
	}

	@Test
	void partitaIva() {
		CkPartitaIva ck = new CkPartitaIva();
		// Check digit for 1234567890: the odd positions sum to 25, and the even ones doubled (12
		// becomes 3, 16 becomes 7) sum to 22. Their total of 47 needs 3 to reach 50.
		assertTrue(ck.controlPartIva("12345678903"));
		assertFalse(ck.controlPartIva("12345678901"));
		assertFalse(ck.controlPartIva("1234567890A"));
		assertFalse(ck.controlPartIva("1234567890"));
	}

	@Test
	void iban() {
		CTRL_IBAN ctrl = new CTRL_IBAN();
		// A result of \"0\" means valid; a code starting with \"2\" marks a wrong check value, and
		// one starting with \"1\" a bad character, as the next two cases expect.
		assertEquals("0", ctrl.isCorrect("IT60X0542811101000000123456"));
		assertTrue(ctrl.isCorrect("IT60X0542811101000000123457").startsWith("2"));
		assertTrue(ctrl.isCorrect("IT60X05428111010000001234-6").startsWith("1"));
	}

	@Test
	void cin() {
		Check_Cin ck = new Check_Cin();
		// conto allineato a sinistra come lo compone DAutenticaVers: va allineato a destra con zeri
		assertEquals("0", ck.isCorrect("0542811101" + "123456      " + "X"));
		assertTrue(ck.isCorrect("0542811101" + "123456      " + "Y").startsWith("2"));
		assertTrue(ck.isCorrect("05A2811101" + "123456      " + "X").startsWith("1"));
		assertTrue(ck.isCorrect("0542811101" + "1234#6      " + "X").startsWith("1"));
	}

	@Test
	void lunghezzePassword() {
		final List<String> esiti = new ArrayList<>();
		final ControllaLen controllo = new ControllaLen();
		// Each listener records \"?\" if the event source is not the checker itself, so the list
		// also proves which object fired.
		controllo.addLenOkListener(e -> esiti.add(e.getSource() == controllo ? "ok" : "?"));
		controllo.addLenNoListener(e -> esiti.add(e.getSource() == controllo ? "no" : "?"));
		controllo.controllaMinoreUguale("ABCDEFG1", 20);
		controllo.controllaMinoreUguale("ABCDEF1", 20);
		controllo.controllaMinoreUguale("ABCDEFGHIJKLMNOPQRST1", 20);
		controllo.controllaMinoreUguale1("AB", 2, 20);
		controllo.controllaMinoreUguale1("ABC", 2, 20);
		controllo.controllaStringheDiverse("password1", "PASSWORD1 ");
		controllo.controllaStringheUguali("nuova123", "NUOVA123");
		// The seven calls give one outcome each. With a limit of 20, 8 characters pass while 7 and
		// 21 fail. With a minimum of 2, \"AB\" fails and \"ABC\" passes. The different-strings
		// check fails on values that differ only in case and a trailing space, and the
		// equal-strings check ignores case.
		assertEquals(List.of("ok", "no", "no", "no", "ok", "no", "ok"), esiti);
	}
}
