package com.obtevio.bible_le.book.dictionary;

import android.widget.RelativeLayout;

/**
 * Hides the controller's progress bar once loading is done. GONE also releases its layout space.
 */
final class PassageHideLoadingRunnable implements Runnable {
    /** Parent object */
    private PassageLoaderThread target;

    /**
     * Creates the runnable.
     * 
     * @param target the object that spawned this runnable
     */
    PassageHideLoadingRunnable(PassageLoaderThread target) {
        this.target = target;
    }

    /**
     * Hides the progress bar after processing is complete.
     */
    public final void run() {
        // Hide the progress bar.
        target.controller.progressBar.setVisibility(RelativeLayout.GONE);
    }
}
