/*
 * Builds a PopupWindow of the given size with focus turned on, so it receives key input and back
 * presses.
 */
package com.selvebex.raisearticles.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable pop-up window over the whole screen content.
 */
public class PopupWindowCompact extends PopupWindow {
	public PopupWindowCompact(View contentView, int width, int height) {
		super(contentView, width, height, true);
	}
}
