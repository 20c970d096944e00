package com.obtevio.bible_le.widget;

/**
 * Used to specify whether an easing transforms should be applied at the
 * start, the end, or both, of an interpolation.
 */
public enum EaseType {
	/**
	 * Apply easing at the start of an interpolation.
	 */
	IN,
	/**
	 * Apply easing at the end of an interpolation.
	 */
	OUT,
	/**
	 * Apply easing at the start and end of an interpolation.
	 */
	INOUT
}
