package com.fentenix.fastpay.util;

import android.content.Context;

/**
 * Converts density-independent pixels to the display's pixels.
 */
public final class DensityUtil {
	private DensityUtil() {
	}

	public static int dipToPx(int dip, Context context) {
		// Adding 0.5 rounds to nearest: 3 dip at density 1.5 gives 4.5, which becomes 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
