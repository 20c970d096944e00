/*
 * Runnable that sets the title of the parallel view held by a ParallelLoaderThread to a label
 * followed by two numbers taken from verseRef after mapping it to another versification.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.util.VersificationMapper;

/*package*/ final class VerseLabelUpdater implements Runnable {
    private ParallelLoaderThread owner;
    private final String reference;
    private final BibleReference verseRef;
    private final String label;

    VerseLabelUpdater(ParallelLoaderThread owner, String reference, BibleReference verseRef, String label) {
        this.owner = owner;
        this.reference = reference;
        this.verseRef = verseRef;
        this.label = label;
    }

    @Override
    public final void run() {
        // A reference string containing "Ryrie KJV" is converted to KJV, and the result's verse
        // and word fill the suffix; for example, mapped verse 3 and word 16 give "<label> 3:16".
        if(this.reference.indexOf("Ryrie KJV")>=0) {
            BibleReference mapped = VersificationMapper.convertReference("Ryrie KJV", "KJV", this.verseRef);
            this.owner.parallelView.titleView.setText(this.label + " " + mapped.getVerse() + ":" + mapped.getWord());
        } else {
            // Any other reference goes through toStandardRef, and entries 2 and 3 of the returned
            // array form the suffix.
            int[] standardRef = VersificationMapper.toStandardRef(this.reference, this.verseRef.getBook(), this.verseRef.getChapter(), this.verseRef.getVerse(), this.verseRef.getWord());
            this.owner.parallelView.titleView.setText(this.label + " " + standardRef[2] + ":" + standardRef[3]);
        }
    }
}
