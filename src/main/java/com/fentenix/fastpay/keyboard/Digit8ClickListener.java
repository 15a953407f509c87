/*
 * Digit key handler: it types whatever label digit8Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit8ClickListener extends DigitClickListener {
	Digit8ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit8Button;
	}
}
