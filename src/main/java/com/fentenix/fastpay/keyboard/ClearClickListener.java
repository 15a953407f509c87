/*
 * Click handler that clears the inputText of the SecureKeyboard passed to its constructor. A field
 * that is already empty stays empty.
 */
package com.fentenix.fastpay.keyboard;

import android.view.View;

/**
 * Empties the keypad's field.
 */
final class ClearClickListener implements View.OnClickListener {
	private final SecureKeyboard keyboard;

	ClearClickListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		keyboard.inputText.clear();
	}
}
