/*
 * Digit key handler: it types whatever label digit5Button currently shows, not a fixed digit.
 */
package com.fentenix.fastpay.keyboard;

import android.widget.Button;

final class Digit5ClickListener extends DigitClickListener {
	Digit5ClickListener(SecureKeyboard keyboard) {
		super(keyboard);
	}

	@Override
	Button button() {
		return keyboard.digit5Button;
	}
}
