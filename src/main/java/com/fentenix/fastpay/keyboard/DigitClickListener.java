package com.fentenix.fastpay.keyboard;

import android.view.View;
import android.widget.Button;

/**
 * Types the label that a digit key shows into the keypad's field.
 */
abstract class DigitClickListener implements View.OnClickListener {
	final SecureKeyboard keyboard;

	DigitClickListener(SecureKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	/**
	 * Looked up on each click, so a relabeled key types its new label.
	 */
	abstract Button button();

	@Override
	public void onClick(View v) {
		keyboard.inputText.append(button().getText());
	}
}
