package com.obtevio.bible_le.book.bible;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtevio.bible_le.R;

/**
 * When the animation ends, empties the parallel list's adapter and then calls
 * ParallelView.startLoading.
 */
final class ResetListOnAnimationEnd implements AnimationListener {
  private ParallelView view;
  ResetListOnAnimationEnd(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onAnimationEnd(final Animation a) {
    final ListAdapter adapter =
      ((ListView) view.findViewById(R.id.ParallelList)).getAdapter();
    // The parallel list may have no adapter yet. Any adapter that is set is assumed to be a
    // ParallelViewAdapter.
    if (adapter != null) {
      ((ParallelViewAdapter) adapter).clear();
    }
    ParallelView.startLoading(view);
  }

  @Override
  public final void onAnimationRepeat(final Animation a) {
  }

  @Override
  public final void onAnimationStart(final Animation a) {
  }

}
