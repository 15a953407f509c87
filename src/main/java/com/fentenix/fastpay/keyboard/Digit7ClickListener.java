/*
 * Digit key handler: it types whatever label digit7Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit7ClickListener extends DigitClickListener {
	Digit7ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit7Button;
	}
}
