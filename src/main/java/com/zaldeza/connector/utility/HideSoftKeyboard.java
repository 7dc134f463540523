package com.zaldeza.connector.utility;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches anything on the screen that is not a text field.
 */
public class HideSoftKeyboard {

	private Activity activity;

	public HideSoftKeyboard(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Gives view and every view below it, except EditTexts, a touch listener that hides the
	 * keyboard. The touch is not consumed. It replaces any touch listener set earlier.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setupUI(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void hideSoftKeyboard() {
		View focused = activity.getCurrentFocus();
		if (focused != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
}
