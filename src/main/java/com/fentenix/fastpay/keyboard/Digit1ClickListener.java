/*
 * Digit key handler: it types whatever label digit1Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit1ClickListener extends DigitClickListener {
	Digit1ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit1Button;
	}
}
