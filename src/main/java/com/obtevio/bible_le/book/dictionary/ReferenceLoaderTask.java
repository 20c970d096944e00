/*
 * Runnable that holds a passage reference, a search phrase and an exact flag. When run, it passes
 * them, together with the owner's host, to DictionaryPage.displayReference.
 */
package com.obtevio.bible_le.book.dictionary;

final class ReferenceLoaderTask implements Runnable {
    private AnimationEndListener owner;
    private final PassageReference reference;
    private final String phrase;
    private final boolean exact;

    ReferenceLoaderTask(AnimationEndListener owner, PassageReference reference, String phrase, boolean exact){
        this.owner = owner;
        this.reference = reference;
        this.phrase = phrase;
        this.exact = exact;
    }

    @Override
    public final void run() {
        // The host is read from the owner when the task runs, not when it is built.
        DictionaryPage.displayReference(owner.host, reference, phrase, exact);
    }
}
