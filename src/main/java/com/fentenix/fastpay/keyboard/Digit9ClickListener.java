/*
 * Digit key handler: it types whatever label digit9Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit9ClickListener extends DigitClickListener {
	Digit9ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit9Button;
	}
}
