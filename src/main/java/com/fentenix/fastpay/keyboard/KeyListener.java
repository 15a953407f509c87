package com.fentenix.fastpay.keyboard;

/**
 * Told of the text when the keypad's confirm key is pressed.
 */
public interface KeyListener {
	/**
	 * Called before the popup closes, with the field's whole content.
	 */
	void onConfirm(String text);
}
