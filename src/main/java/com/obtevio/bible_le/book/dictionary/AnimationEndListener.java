package com.obtevio.bible_le.book.dictionary;

import android.view.animation.Animation;

/**
 * Loads the reference only after the animation has finished. Start and repeat events are ignored.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    /** The passage reference */
    private final PassageReference reference;
    /** Parent object */
    final DictionaryPage host;
    /** The passage text to display */
    private final String text;
    /** Flag to highlight the text */
    private final boolean highlight;

    /**
     * Creates the listener.
     * 
     * @param host the page that owns this listener
     * @param ref the passage reference
     * @param passage the text to display for a verse
     * @param highlight true to highlight the top of the display; false for no highlighting
     */
    AnimationEndListener(DictionaryPage host, PassageReference ref, String passage, boolean highlight) {
        this.host = host;
        this.reference = ref;
        this.text = passage;
        this.highlight = highlight;
    }

    /**
     * Loads the reference once the animation has ended.
     * 
     * @param animation not used
     */
    public final void onAnimationEnd(final Animation animation) {
        // Posting instead of calling directly lets the load run after this animation callback has
        // returned.
        host.uiHandler2.post(new ReferenceLoaderTask(this, this.reference, this.text, this.highlight));
    }

    /**
     * Does nothing.
     * 
     * @param animation not used
     */
    public final void onAnimationRepeat(final Animation animation) {
    }

    /**
     * Does nothing.
     * 
     * @param animation not used
     */
    public final void onAnimationStart(final Animation animation) {
    }
}
