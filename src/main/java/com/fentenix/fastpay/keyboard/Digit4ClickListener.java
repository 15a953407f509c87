/*
 * Digit key handler: it types whatever label digit4Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit4ClickListener extends DigitClickListener {
	Digit4ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit4Button;
	}
}
