/*
 * Builds the keypad's placeholder backgrounds in code rather than from resources. Each key
 * background is a state list holding two rounded GradientDrawables: one for the pressed state and
 * one for every other state. The overlay is a single flat colour with no state list.
 */
package com.fentenix.fastpay.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.fastpay.util.DensityUtil;

/**
 * Plain placeholder backgrounds of the keypad: rounded keys, lighter when up and darker when
 * pressed, and a translucent dark overlay.
 */
final class ButtonDrawables {
	private ButtonDrawables() {
	}

	static Drawable digitKeyBackground(Context context) {
		return keyBackground(context, "#f2f4f6", "#b8c1ca");
	}

	static Drawable functionKeyBackground(Context context) {
		return keyBackground(context, "#ffd58a", "#e0a23c");
	}

	static Drawable overlayBackground() {
		return new ColorDrawable(Color.parseColor("#99000000"));
	}

	private static Drawable keyBackground(Context context, String normal, String pressed) {
		StateListDrawable states = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches. The pressed shape must
		// therefore be added before the empty catch-all set, or the normal shape would match every
		// state and the key would never darken.
		states.addState(new int[] {android.R.attr.state_pressed}, roundedShape(context, pressed));
		states.addState(new int[0], roundedShape(context, normal));
		return states;
	}

	private static Drawable roundedShape(Context context, String color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.parseColor(color));
		// The 6dp radius is turned into pixels for this display, so the rounding looks the same at
		// any density; at density 2.0 it becomes 12px.
		shape.setCornerRadius(DensityUtil.dipToPx(6, context));
		return shape;
	}
}
