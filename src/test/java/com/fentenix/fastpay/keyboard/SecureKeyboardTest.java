/*
 * Drives SecureKeyboard inside a Robolectric activity by clicking its buttons and reading
 * inputField. The digit labels are shuffled, so press finds a key by the label it shows rather
 * than by its button field. The other keys are looked up by id in the popup's content view. The
 * tests cover typing, delete, clear and confirm, a three-digit limit on typing, preset text, and
 * showing at an anchor view.
 */
package com.fentenix.fastpay.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest {
	private Activity activity;
	private SecureKeyboard keyboard;
	private String confirmed;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(new FrameLayout(activity));
		keyboard = new SecureKeyboard(activity, "PIN");
		// The listener stores the confirmed text so the tests can compare it after the confirm key
		// is pressed.
		keyboard.setKeyListener(text -> confirmed = text);
	}

	private Button[] digitButtons() {
		return new Button[] {keyboard.digit0Button, keyboard.digit1Button, keyboard.digit2Button,
				keyboard.digit3Button, keyboard.digit4Button, keyboard.digit5Button, keyboard.digit6Button,
				keyboard.digit7Button, keyboard.digit8Button, keyboard.digit9Button};
	}

	/** Presses the digit key whose shuffled label is the given digit. */
	private void press(String digit) {
		for (Button button : digitButtons()) {
			if (button.getText().toString().equals(digit)) {
				button.performClick();
				return;
			}
		}
		// This fails when no digit button shows the label, which would mean the labels are not a
		// full set of 0 to 9.
		throw new AssertionError("no key shows " + digit);
	}

	private String field() {
		return keyboard.inputField.getText().toString();
	}

	private Button key(int id) {
		return (Button) keyboard.popupWindow.getContentView().findViewById(id);
	}

	@Test
	public void typesDeletesClearsAndConfirms() {
		keyboard.show("");
		assertTrue(keyboard.popupWindow.isShowing());
		assertEquals("PIN", keyboard.inputField.getHint().toString());
		press("7");
		press("0");
		assertEquals("70", field());
		// These ids are used as they stand. The asserted effects show which key each one is:
		// card_type deletes ("70" becomes "7"), pay_amount_tip clears, and pay_amount confirms and
		// dismisses the popup.
		key(com.KouDai.Game.jysh.R.string.card_type).performClick();
		assertEquals("7", field());
		key(com.KouDai.Game.jysh.R.string.pay_amount_tip).performClick();
		assertEquals("", field());
		press("4");
		press("2");
		key(com.KouDai.Game.jysh.R.string.pay_amount).performClick();
		assertEquals("42", confirmed);
		assertFalse(keyboard.popupWindow.isShowing());
	}

	@Test
	public void labelsArePermutationAndFieldTakesThreeDigits() {
		keyboard.show("");
		Set<String> labels = new HashSet<>();
		for (Button button : digitButtons()) {
			labels.add(button.getText().toString());
		}
		assertEquals(Set.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), labels);
		press("1");
		press("2");
		press("3");
		press("4");
		// The fourth press is ignored, so typing stops at three digits.
		assertEquals("123", field());
	}

	@Test
	public void presetTextStaysAndLaterTypingIsLimited() {
		// Preset text longer than the typing limit is shown in full. A further digit is refused,
		// but delete still works, so "12345" becomes "1234".
		keyboard.show("12345");
		assertEquals("12345", field());
		press("6");
		assertEquals("12345", field());
		key(com.KouDai.Game.jysh.R.string.card_type).performClick();
		assertEquals("1234", field());
	}

	@Test
	public void showsAtAnchorView() {
		keyboard.setAnchorView(activity.getWindow().getDecorView());
		keyboard.show("");
		assertTrue(keyboard.popupWindow.isShowing());
	}
}
