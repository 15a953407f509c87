/*
 * Digit key handler: it types whatever label digit6Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit6ClickListener extends DigitClickListener {
	Digit6ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit6Button;
	}
}
