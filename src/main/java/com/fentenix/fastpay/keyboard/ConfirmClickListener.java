package com.fentenix.fastpay.keyboard;

import android.view.View;

/**
 * Hands the typed text to the keypad's listener and closes the popup.
 */
final class ConfirmClickListener implements View.OnClickListener {
	private final SecureKeyboard keyboard;

	ConfirmClickListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		// With no listener set the text is dropped, but the popup still closes.
		if (keyboard.listener != null) {
			keyboard.listener.onConfirm(keyboard.inputText.toString());
		}
		keyboard.popupWindow.dismiss();
	}
}
