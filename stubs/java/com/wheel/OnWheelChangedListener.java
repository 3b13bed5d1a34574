/*
 * Stand-in for the com.wheel picker library's OnWheelChangedListener (not served by any registry),
 * written from the app's callers.
 */
package com.wheel;

/**
 * Told when a WheelView's current item changes, by setCurrentItem or by the user.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
