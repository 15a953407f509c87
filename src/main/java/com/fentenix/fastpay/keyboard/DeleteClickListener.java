/*
 * Click handler that removes the last character from the keyboard's inputText.
 */
package com.fentenix.fastpay.keyboard;

import android.view.View;

/**
 * Removes the last character of the keypad's field.
 */
final class DeleteClickListener implements View.OnClickListener {
	private final SecureKeyboard keyboard;

	DeleteClickListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		int length = keyboard.inputText.length();
		// On an empty field a press does nothing. For "70", length 2 deletes the range 1 to 2,
		// which leaves "7".
		if (length > 0) {
			keyboard.inputText.delete(length - 1, length);
		}
	}
}
