/*
 * Digit key handler: it types whatever label digit3Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit3ClickListener extends DigitClickListener {
	Digit3ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit3Button;
	}
}
