/*
 * Maps animation progress t to eased progress with cubic back curves selected by the stored
 * EaseType; any other type value, null included, yields 0.
 */
package com.obtevio.bible_le.widget;

import android.view.animation.Interpolator;

/**
 * An interpolator with "back" easing, which slightly overshoots at the
 * start, the end, or both, depending on its EaseType.
 */
public final class BackInterpolator implements Interpolator {
	private EaseType type;
	private float tension;

	public BackInterpolator(EaseType type) {
		this.type = type;
		tension   = 1.0f;
	}

	public float getInterpolation(float t) {
		float result;

		if (type == EaseType.IN) {
			float s = tension;

			if (s == 0)
				s = 1.70158f;

			 // With tension 1 this is t*t*(2t-1); at t=0.25 it gives -0.03125, dipping below the
			 // start before reaching 1 at t=1.
			 result = (t * t) * ((s + 1.0f) * t - s);
		}
		else if (type == EaseType.OUT) {
			float s = tension;

			if (s == 0)
				s = 1.70158f;

			t -= 1.0f;
			 result = (t * t) * ((s + 1.0f) * t + s) + 1.0f;
		}
		else if (type == EaseType.INOUT) {
			float s = tension;

			if (s == 0)
				s = 1.70158f;

			// INOUT widens the overshoot by 1.525, then runs a halved IN curve for t below 0.5 and
			// a halved OUT curve after that.
			s = (float) (s * 1.525);

			t *= 2.0f;
			if (t < 1) {
				result = (t * t) * ((s + 1.0f) * t -s) * 0.5f;
			}
			else {
				t -= 2.0f;
				result = (t * t * ((s + 1.0f) * t + s) + 2.0f) * 0.5f;
			}
		}
		else
			 result = 0.0f;

		return result;
	}
}
