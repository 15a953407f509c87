/*
 * Digit key handler: it types whatever label digit2Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit2ClickListener extends DigitClickListener {
	Digit2ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit2Button;
	}
}
