/*
 * Digit key handler: it types whatever label digit0Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit0ClickListener extends DigitClickListener {
	Digit0ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit0Button;
	}
}
