/*
 * Animation listener that, when the animation ends, resets the padding of the given layout and
 * hides the fragment's gridLayout; start and repeat do nothing.
 */
package com.obtevio.bible_le.book.bible;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class PaddingAnimationListener implements Animation.AnimationListener {
    private BibleBookView fragment;
    private final RelativeLayout layout;

    PaddingAnimationListener(BibleBookView fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation a) {
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        // Padding is 32 pixels at top and bottom and none on the left; the right side gets 32 only
        // when the Mode preference is 2 and animations are not suppressed. The preference is read
        // fresh at each end.
        this.layout.setPadding(0, 32, (PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getInt("Mode", 0)) == 2 && !this.fragment.suppressAnimations ? 32 : 0, 32);
        this.fragment.gridLayout.setVisibility(View.GONE);
    }
}
