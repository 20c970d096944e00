/*
 * Formats one verse for display: it turns the stripped text into styled, clickable text and adds
 * note markers to the verse's extra, context, footnote and heading texts. run() first strips the
 * '|' markers, colouring the enclosed words if that option is set. It then labels the markers that
 * belong before the text, and then walks word by word, inserting cross-reference, note and
 * dictionary markers. Throughout, growth tracks how far the text has shifted from the original
 * word offsets. Finally it italicises brace-enclosed words, highlights search matches when this
 * verse is a listed result, and stores the text back on the verse. Every option comes from the
 * BibleTextSource, whose readCount is advanced as right-to-left markers are numbered.
 */
package com.obtevio.bible_le.book;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.BookIntroSpan;
import com.obtevio.bible_le.book.bible.Footnote;
import com.obtevio.bible_le.book.bible.CrossReference;
import com.obtevio.bible_le.book.bible.CrossReferenceSpan;
import com.obtevio.bible_le.book.bible.DictionaryWordSpan;
import com.obtevio.bible_le.book.bible.ReferenceLinkSpan;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.book.bible.BookPosition;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;

import java.util.ArrayList;

/**
 * Format footnote data and markers into the bible text.
 */
final class VerseFormatter extends Thread {

    // Task properties
    private final Footnote[] markers;
    /**
     * Input and output at once: its text, extra, context, footnote and heading are read here and
     * replaced with formatted versions, and it may receive a BookIntroSpan handler.
     */
    private final SearchResult verse;
    /**
     * Subtracted from wordOffsets.length to give the number of words visited when the title does
     * not contain "Chinese".
     */
    private final int verseOffset;
    /**
     * ARGB colour used for the spans between paired '|' markers.
     */
    private final int wordOfChristColour;
    /**
     * Character offset of each word in the stripped text; run() rewrites entries in place,
     * subtracting the '|' markers removed before each word, so the caller's array is changed.
     */
    private final int[] wordOffsets;
    /**
     * Read in array order and matched only while getIndex() equals the current word, so entries
     * need to be sorted by word index; may be null.
     */
    private final BookPosition[] strongsEntries;
    /**
     * Consumed in array order while getWordIndex() equals the current word, so they need to be
     * sorted by word index.
     */
    private final CrossReference[] crossReferences;
    /**
     * When true, note and cross-reference markers are inserted even if settings.noteMode is not 1.
     */
    private final boolean forceMarkers;
    /**
     * Supplies every display option, the module path and the readCount counter that run()
     * increments.
     */
    private BibleTextSource settings;

    /**
     * Only stores the inputs; run() later writes into the verse, wordOffsets and
     * settings.readCount, all of which the caller also holds.
     */
    protected VerseFormatter(final BibleTextSource settings, final SearchResult verse, final int[] wordOffsets,
                             final CrossReference[] crossReferences, final Footnote[] markers,
                             final BookPosition[] strongsEntries, final int verseOffset, final boolean forceMarkers) {
        this.settings = settings;
        this.verse = verse;
        this.wordOffsets = wordOffsets;
        this.crossReferences = crossReferences;
        this.markers = markers;
        this.strongsEntries = strongsEntries;
        this.verseOffset = verseOffset;
        this.forceMarkers = forceMarkers;
        // The colour is read once here, so a preference change affects only formatters created
        // afterwards; 0xFFFF3333 is used when the key is unset.
        this.wordOfChristColour = settings.preferences.getInt("WordOfChristColour", 0xFFFF3333);
    }

    /**
     * Does all the formatting in one pass; the steps must stay in this order, because each later
     * step computes positions in the text left by the earlier ones.
     */
    @Override
    public final void run() {

        // Build from stripped text
        SpannableStringBuilder text = SpannableStringBuilder.valueOf(this.verse.getText().toString());

        // Strip out word of Christ markers and re-apply as text colour if relevant
        BibleReference passageRef;
        // Collects every cross reference attached to the current word so they can share one span;
        // cleared at the start of each word.
        final ArrayList<BibleReference> passageRefs = new ArrayList<>();
        // Index where the current coloured run began, or -1 when outside a run; each '|' toggles
        // it.
        int startOfWordOfChrist = -1;
        // Characters the text has gained relative to wordOffsets, so wordOffsets[i] + growth is
        // the current position of word i.
        int growth = 0;
        // j is a general search index; k walks through markers and is later reused as the position
        // of a closing brace.
        int j, k = 0;
        // Positions of deleted '|' characters, in nondecreasing order, since each search restarts
        // at the front after a deletion.
        final ArrayList<Integer> removed = new ArrayList<>();
        // A leading marker shifts all word positions by one
        if (text.length() > 0 && text.charAt(0) == '|') {
            // Checked before stripping, so this extra one stays in growth for the whole word loop
            // even though the marker itself is deleted below.
            growth += 1;
        }
        // Commentaries and long-entry modules keep their '|' characters, so removed stays empty
        // and no word offsets are shifted.
        if (this.settings.isCommentary || this.settings.longEntries) {
            // Don't strip words of Christ
        } else if (this.settings.showChristWords) {
            // Each pass deletes the first remaining '|'; odd markers open a run and even ones
            // close it. In "x|ab|y" the first marker sets the start to 1, and the second, found at
            // 3 after the first deletion, colours "ab". An unmatched last marker opens a run that
            // is never coloured.
            for ( ; (j = text.toString().indexOf('|', 0)) >= 0; ) {
                if (startOfWordOfChrist >= 0) {
                    // The span is set before the closing marker is deleted; deleting the character
                    // just past an exclusive span leaves the span covering exactly the enclosed
                    // words.
                    text.setSpan(new ForegroundColorSpan(this.wordOfChristColour), startOfWordOfChrist, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startOfWordOfChrist = -1;
                } else
                    startOfWordOfChrist = j;
                text.delete(j, j + 1);
                // Recorded as a position in the text after all earlier deletions, which is how the
                // word loop compares it.
                removed.add(j);
            }
        } else for ( ; (j = text.toString().indexOf('|', 0)) >= 0; ) {
            // Without the colour option the markers are simply deleted, but still recorded so the
            // word offsets can be corrected.
            text.delete(j, j + 1);
            removed.add(j);
        }

        // Counts the commentary markers (position -4 or lower) at the front of markers; subtracted
        // from the right-to-left numbers of the -2 and -1 markers.
        int k3 = 0;
        // Markers are handled only when notes exist and are shown, and either noteMode is 1 or
        // markers are forced.
        if (this.settings.hasNotes && this.settings.showNotes && (this.settings.noteMode == 1 || this.forceMarkers)) {
            // Skip over commentary markers
            while (this.markers.length > k && this.markers[k].getPosition() <= -4) {
                k += 1;
                k3 += 1;
            }
            // Extract footnote details
            final boolean haveContext = this.markers.length > k && this.markers[k].getPosition() == -2;
            // haveContext is true when the next marker has position -2, and haveFootnote when a -1
            // marker follows it or comes directly; each adds one to the right-to-left number given
            // to commentary markers.
            final boolean haveFootnote = haveContext
                    ? this.markers.length > k + 1 && this.markers[k + 1].getPosition() == -1
                    : this.markers.length > k && this.markers[k].getPosition() == -1;

            final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);

            // Walks the commentary markers from last to first, rereading the extra text from the
            // verse each time so that earlier insertions are kept.
            for (j = k3 - 1; j >= 0; j--) {
                SpannableStringBuilder footnoteText = SpannableStringBuilder.valueOf(this.verse.getExtra());
                if (footnoteText != null && !"".equals(footnoteText.toString())) {

                    // Insert note marker
                    final Footnote commentaryMarker = this.markers[j];
                    int insertPoint = -1;
                    int spaces = 0;
                    // A position of -5 means the first space, -6 the second, and so on; -7 gives
                    // spaceNo 2.
                    final int spaceNo = commentaryMarker.getPosition() * -1 - 5;
                    String marker;
                    if (this.settings.hasRightToLeftText) {
                        // Right-to-left modules number markers from readCount instead of using
                        // labels: with readCount 4 and both flags set this gives "(7)" and leaves
                        // readCount at 5.
                        marker = "(" + String.valueOf(++this.settings.readCount + (haveContext ? 1 : 0) + (haveFootnote ? 1 : 0)) + ")";
                    } else {
                        marker = "(" + commentaryMarker.getLabel() + ")";
                    }
                    // Find the space the marker is placed at
                    while ((insertPoint = footnoteText.toString().indexOf(" ", insertPoint + 1)) >= 0 && spaces < spaceNo) {
                        // The search runs before the count test. For spaceNo 1 in "a b c d" it
                        // finds 1 (count becomes 1), then 3, where the test fails, so the marker
                        // goes at index 3. With too few spaces indexOf returns -1 and the marker
                        // is appended instead.
                        spaces += 1;
                    }
                    // Any exception from inserting or spanning is ignored; the extra is still
                    // stored without that marker.
                    try {
                        if (insertPoint >= 0) { // Insert the note reference
                            // Inserting at the space's index puts the marker right after the
                            // preceding word and before the space.
                            footnoteText.insert(insertPoint, marker);
                            footnoteText.setSpan(new ReferenceLinkSpan(commentaryMarker), insertPoint, insertPoint + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (this.settings.showSuperscriptLinks) {
                                footnoteText.setSpan(superscriptSpan, insertPoint, insertPoint + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                footnoteText.setSpan(relativeSizeSpan, insertPoint, insertPoint + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else { // Just append the note at the end
                            footnoteText.append(marker);
                            footnoteText.setSpan(new ReferenceLinkSpan(commentaryMarker), footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (this.settings.showSuperscriptLinks) {
                                footnoteText.setSpan(superscriptSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                footnoteText.setSpan(relativeSizeSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } catch (final Exception e) {
                    }
                    // Stored after every marker, so the next pass of the loop reads the updated
                    // extra.
                    this.verse.setExtra(footnoteText);
                }
            }
        }

        // Insert commentary/context
        if (this.settings.hasNotes && this.settings.showNotes && this.markers != null && this.markers.length > k && this.markers[k].getPosition() == -3 && (this.settings.noteMode == 1 || this.forceMarkers)) {
            // A -3 marker labels the context text, with its marker appended at the end. k advances
            // past the marker even when the context is empty, so the word loop never compares it
            // against a word.
            SpannableStringBuilder footnoteText = SpannableStringBuilder.valueOf(this.verse.getContext());
            if (footnoteText != null && !"".equals(footnoteText.toString())) {

                // Create context marker
                final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                final String marker;
                final Footnote commentaryMarker = this.markers[k];
                if (this.settings.hasRightToLeftText) {
                    // Context numbering uses readCount alone, without subtracting k3.
                    marker = "(" + String.valueOf(++this.settings.readCount) + ")";
                } else {
                    marker = "(" + commentaryMarker.getLabel() + ")";
                }

                // Insert note reference
                footnoteText.append(marker);
                footnoteText.setSpan(new ReferenceLinkSpan(commentaryMarker), footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (this.settings.showSuperscriptLinks) {
                    footnoteText.setSpan(superscriptSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    footnoteText.setSpan(relativeSizeSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                this.verse.setContext(footnoteText);
            }
            k += 1;
        }
        if (this.settings.hasNotes && this.settings.showNotes && this.markers != null && this.markers.length > k && this.markers[k].getPosition() == -2 && (this.settings.noteMode == 1 || this.forceMarkers)) {
            // A -2 marker labels the footnote text in the same way, appending the marker at its
            // end.
            SpannableStringBuilder footnoteText = SpannableStringBuilder.valueOf(this.verse.getFootnote());
            if (footnoteText != null && !"".equals(footnoteText.toString())) {

                // Create note marker
                final String marker;
                final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                final Footnote commentaryMarker = this.markers[k];
                if (this.settings.hasRightToLeftText) {
                    // Subtracts the commentary markers counted above: readCount 5 with k3 2
                    // becomes 6 and gives "(4)".
                    marker = "(" + String.valueOf(++this.settings.readCount - k3) + ")";
                } else {
                    marker = "(" + commentaryMarker.getLabel() + ")";
                }

                // Insert note reference
                footnoteText.append(marker);
                footnoteText.setSpan(new ReferenceLinkSpan(commentaryMarker), footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (this.settings.showSuperscriptLinks) {
                    footnoteText.setSpan(superscriptSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    footnoteText.setSpan(relativeSizeSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                this.verse.setFootnote(footnoteText);
            }
            k += 1;
        }
        if (this.settings.hasNotes && this.settings.showNotes && this.markers != null && this.markers.length > k && this.markers[k].getPosition() == -1 && (this.settings.noteMode == 1 || this.forceMarkers)) {
            // A -1 marker labels the heading text, numbered the same way as the -2 marker.
            SpannableStringBuilder footnoteText = SpannableStringBuilder.valueOf(this.verse.getHeading());
            if (footnoteText != null && !"".equals(footnoteText.toString())) {

                // Create note marker
                final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                final Footnote commentaryMarker = this.markers[k];
                final String marker;
                if (this.settings.hasRightToLeftText) {
                    marker = "(" + String.valueOf(++this.settings.readCount - k3) + ")";
                } else {
                    marker = "(" + commentaryMarker.getLabel() + ")";
                }

                // Insert note reference
                footnoteText.append(marker);
                footnoteText.setSpan(new ReferenceLinkSpan(commentaryMarker), footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (this.settings.showSuperscriptLinks) {
                    footnoteText.setSpan(superscriptSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    footnoteText.setSpan(relativeSizeSpan, footnoteText.length() - marker.length(), footnoteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                this.verse.setHeading(footnoteText);
            }
            // After these blocks k indexes the first marker with a word position, which the word
            // loop compares against i.
            k += 1;
        }

        int wordCount;
        if (this.settings.title.indexOf("Chinese") >= 0) {
            // Titles containing "Chinese" treat each character as a word. The count is the verse's
            // stored text length (still holding any '|') plus the index of the first space plus
            // one, and it grows below as characters are inserted. Length 20 with the first space
            // at 3 visits 24 positions; with no space it is just the length.
            wordCount = this.verse.getText().length() + text.toString().indexOf(" ") + 1;
        } else {
            // Otherwise there is one iteration per word entry beyond verseOffset.
            wordCount = this.wordOffsets.length - this.verseOffset;
        }
        int refIndex = 0;
        int dictIndex = 0;
        int stripped = 0;
        int i = 0;
        // For each word: correct its offset for stripped markers, insert cross references, note
        // markers and dictionary keys, then add the inserted characters to growth.
        while (i < wordCount) {
            // At most one removed marker is consumed per word, once the word starts after it; with
            // removed [4], offsets 0 and 6 become 0 and 5.
            if (removed.size() > 0 && this.wordOffsets[i] > removed.get(0)) {
                removed.remove(0);
                stripped += 1;
            }
            if (this.settings.title.indexOf("Chinese") == -1)
                this.wordOffsets[i] = this.wordOffsets[i] - stripped;

            // Characters inserted at this word. They are added to growth only after the word is
            // done, so every insertion for the same word uses the same base wordOffsets[i] +
            // growth. As a result, a later insertion at the same index lands in front of an
            // earlier one.
            int u = 0;
            // Insert note references and cross-refs
            if (this.settings.hasNotes && (this.settings.noteMode == 1 || this.forceMarkers)) {
                passageRefs.clear();
                if (this.settings.showCrossRefs && refIndex < this.crossReferences.length) {
                    final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                    final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                    // Scanning stops at the first reference not on word i, so a reference out of
                    // order is never reached.
                    for (; refIndex < this.crossReferences.length && this.crossReferences[refIndex].getWordIndex() == i; refIndex++) {
                        CrossReference crossReference = this.crossReferences[refIndex];
                        String crossReferenceNo = crossReference.getText();
                        // A label of " " means the existing word becomes the link, a label
                        // starting with "#" takes its link text from the verse itself, and any
                        // other label is inserted in parentheses, so "a" becomes "(a)".
                        if (" ".equals(crossReferenceNo)) {
                            crossReferenceNo = "";
                        } else if (!crossReferenceNo.startsWith("#"))
                            crossReferenceNo = "(" + crossReferenceNo + ")";
                        // The target is built by joining book, chapter, verse and word with spaces
                        // and parsing the result.
                        passageRef = BibleReference.parse(crossReference.getBook() + " " + crossReference.getChapter() + " " + crossReference.getVerse() + " " + crossReference.getWord());
                        // When another reference follows on the same word, the loop continues, so
                        // one span ends up carrying every target of that word.
                        passageRefs.add(passageRef);
                        // Only the last reference at this word gets a span
                        if (refIndex < this.crossReferences.length - 1 && this.crossReferences[refIndex + 1].getWordIndex() == i)
                            continue;
                        // One past the word's current offset; used by the "#" and empty-label
                        // cases, which link text already in the verse.
                        int start = this.wordOffsets[i] + growth + 1;
                        // The word at start is read from the text; if it opens with '(' the span
                        // begins after that bracket.
                        if (crossReferenceNo.startsWith("#")) {
                            if ((j = text.toString().indexOf(" ", start)) <= text.length() && j != -1) {
                                crossReferenceNo = text.toString().substring(start, j);
                            } else crossReferenceNo = text.toString().substring(start, text.length());
                            if (crossReferenceNo.startsWith("("))
                                start++;
                            // A first token ending in a digit lets the span reach the stored
                            // offset of word i+3, otherwise that of word i+2; either way it also
                            // stops at the first ';', ',' or ')' after start. For "Gen 1:1; Ex",
                            // "Gen" ends in a letter, so the span ends at the ';' if that comes
                            // first. Near the last offsets, or with no space after start, the span
                            // runs to the end of the text.
                            if (j > 0 && crossReferenceNo.length() > 0 && Character.isDigit(crossReferenceNo.charAt(crossReferenceNo.length() - 1))) {
                                if (i < this.wordOffsets.length - 3) {
                                    int comma, bracket;
                                    // A missing ';', ',' or ')' counts as the end of the text, so
                                    // it never narrows the span.
                                    if ((j = text.toString().indexOf(";", start)) < 0)
                                        j = text.length();
                                    if ((comma = text.toString().indexOf(",", start)) < 0)
                                        comma = text.length();
                                    if ((bracket = text.toString().indexOf(")", start)) < 0)
                                        bracket = text.length();
                                    text.setSpan(new CrossReferenceSpan(this.settings.getPath(), this.verse.getReference(), passageRefs.toArray(new BibleReference[0]), true), start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 3]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (this.settings.showSuperscriptLinks) {
                                        text.setSpan(superscriptSpan, start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 3]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        text.setSpan(relativeSizeSpan, start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 3]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    text.setSpan(new CrossReferenceSpan(this.settings.getPath(), this.verse.getReference(), passageRefs.toArray(new BibleReference[0]), true), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (this.settings.showSuperscriptLinks) {
                                        text.setSpan(superscriptSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        text.setSpan(relativeSizeSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } else if (i < this.wordOffsets.length - 2) {
                                int comma, bracket;
                                if ((j = text.toString().indexOf(";", start)) < 0)
                                    j = text.length();
                                if ((comma = text.toString().indexOf(",", start)) < 0)
                                    comma = text.length();
                                if ((bracket = text.toString().indexOf(")", start)) < 0)
                                    bracket = text.length();
                                text.setSpan(new CrossReferenceSpan(this.settings.path, this.verse.getReference(), passageRefs.toArray(new BibleReference[0]), true), start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 2]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (this.settings.showSuperscriptLinks) {
                                    text.setSpan(superscriptSpan, start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 2]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    text.setSpan(relativeSizeSpan, start, Math.min(j, Math.min(comma, Math.min(bracket, this.wordOffsets[i + 2]))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                text.setSpan(new CrossReferenceSpan(this.settings.path, this.verse.getReference(), passageRefs.toArray(new BibleReference[0]), true), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (this.settings.showSuperscriptLinks) {
                                    text.setSpan(superscriptSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    text.setSpan(relativeSizeSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            // The link text is already in the verse, so nothing is inserted and u
                            // stays unchanged.
                            continue;
                        }
                        if (!"".equals(crossReferenceNo)) {
                            // For these three descriptions the label goes at the word offset
                            // itself; for ESV also, except at the first word; otherwise it goes
                            // one past it.
                            boolean skipSpace = this.settings.description.equals("HCSB") || this.settings.description.equals("NRSV-CE") || this.settings.description.equals("NKJV");
                            // Pad the text until the insertion point exists
                            while (text.length() <= this.wordOffsets[i] + growth +
                                    (!this.settings.description.equals("ESV") && !skipSpace ? 1 : 0)) {
                                // Spaces are appended until the insert index exists, so a
                                // reference after the last word does not throw; this length test
                                // applies the ESV case even when i is 0.
                                text.append(' ');
                            }
                            // With offset 10, growth 3 and a description not listed above, "(a)"
                            // is inserted at 14 and the span covers 14 to 17.
                            text.insert(this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1), crossReferenceNo);
                            text.setSpan(new CrossReferenceSpan(this.settings.path, this.verse.getReference(), passageRefs.toArray(new BibleReference[0])), this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1), this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1) + crossReferenceNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (this.settings.showSuperscriptLinks) {
                                text.setSpan(superscriptSpan, this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1), this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1) + crossReferenceNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(relativeSizeSpan, this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1), this.wordOffsets[i] + growth + (this.settings.description.equals("ESV") && i > 0 || skipSpace ? 0 : 1) + crossReferenceNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // Only inserted labels add to u; the "#" and empty-label cases change
                            // no positions.
                            u += crossReferenceNo.length();
                        } else try {
                            // With no space after start, the link runs to the end of the text.
                            String ref = text.toString().substring(start, text.toString().indexOf(" ", start) >= 0 ? text.toString().indexOf(" ", start) : text.length());
                            // An empty label links the existing word from start up to the next
                            // space, or to the end of the text; any exception is ignored.
                            text.setSpan(new CrossReferenceSpan(this.settings.path, this.verse.getReference(), passageRefs.toArray(new BibleReference[0]), true), start, ref.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (this.settings.showSuperscriptLinks) {
                                text.setSpan(superscriptSpan, start, ref.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(relativeSizeSpan, start, ref.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (final Exception e) {
                        }
                    }
                }
                // Only markers[k] is checked, so at most one note marker is placed per word, and
                // markers with word positions must be in word order.
                if (this.settings.showNotes && k < this.markers.length) {
                    final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                    final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                    final Footnote commentaryMarker = this.markers[k];

                    // For Chinese titles the marker position is shifted by growth, because i
                    // counts characters of the growing text: position 5 with growth 2 matches i =
                    // 7.
                    if (commentaryMarker.getPosition() + (this.settings.title.indexOf("Chinese") >= 0 ? growth : 0) == i) {
                        final String marker;
                        if (this.settings.hasRightToLeftText) {
                            marker = "(" + String.valueOf(++this.settings.readCount) + ")";
                        } else {
                            marker = "(" + commentaryMarker.getLabel() + ")";
                        }

                        // Insert note reference
                        k += 1;
                        // A marker labelled "_" inserts no text; instead the verse gets a
                        // BookIntroSpan handler built from the book name and the marker's display
                        // text.
                        if (commentaryMarker.getLabel().equals("_")) {
                            this.verse.setHandler(new BookIntroSpan(this.settings.getBookName(this.verse.getReference().getBook(), this.verse.getReference()
                                    .getChapter()), commentaryMarker.getDisplayText()));

                        } else {
                            try {
                                if (this.settings.title.indexOf("Chinese") >= 0) {
                                    // Chinese text inserts at character index i rather than at a
                                    // word offset.
                                    text.insert(i, marker);
                                    text.setSpan(new ReferenceLinkSpan(commentaryMarker), i, i + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (this.settings.showSuperscriptLinks) {
                                        text.setSpan(superscriptSpan, i, i + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        text.setSpan(relativeSizeSpan, i, i + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    final boolean skipSpace = this.settings.description.equals("HCSB") || this.settings.description.equals("NRSV-CE") || this.settings.description.equals("NKJV");
                                    // The marker goes at the word offset for right-to-left text,
                                    // for RVR95, for ESV past the first word and for the skipSpace
                                    // descriptions, and one past it otherwise.
                                    text.insert(this.wordOffsets[i] + growth + (
                                            this.settings.hasRightToLeftText ? 0
                                                    : (this.settings.description.equals("RVR95")) ? 0
                                                    : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                    : (skipSpace) ? 0
                                                    : 1), marker);
                                    text.setSpan(new ReferenceLinkSpan(commentaryMarker), this.wordOffsets[i] + growth + (
                                            this.settings.hasRightToLeftText ? 0
                                                    : (this.settings.description.equals("RVR95")) ? 0
                                                    : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                    : (skipSpace) ? 0
                                                    : 1), this.wordOffsets[i] + growth + (
                                            this.settings.hasRightToLeftText ? 0
                                                    : (this.settings.description.equals("RVR95")) ? 0
                                                    : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                    : (skipSpace) ? 0
                                                    : 1) + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (this.settings.showSuperscriptLinks) {
                                        text.setSpan(superscriptSpan, this.wordOffsets[i] + growth + (
                                                this.settings.hasRightToLeftText ? 0
                                                        : (this.settings.description.equals("RVR95")) ? 0
                                                        : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                        : (skipSpace) ? 0
                                                        : 1), this.wordOffsets[i] + growth + (
                                                this.settings.hasRightToLeftText ? 0
                                                        : (this.settings.description.equals("RVR95")) ? 0
                                                        : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                        : (skipSpace) ? 0
                                                        : 1) + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        text.setSpan(relativeSizeSpan, this.wordOffsets[i] + growth + (
                                                this.settings.hasRightToLeftText ? 0
                                                        : (this.settings.description.equals("RVR95")) ? 0
                                                        : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                        : (skipSpace) ? 0
                                                        : 1), this.wordOffsets[i] + growth + (
                                                this.settings.hasRightToLeftText ? 0
                                                        : (this.settings.description.equals("RVR95")) ? 0
                                                        : (this.settings.description.equals("ESV") && i > 0) ? 0
                                                        : (skipSpace) ? 0
                                                        : 1) + marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                // Skipped when the insert throws, so growth only counts markers
                                // actually inserted.
                                u += marker.length();
                            } catch (final Exception e) {
                                Log.e("BookReader", "Error updating spans", e);
                            }
                        }
                    }
                }
            }

            // Insert dictionary references
            if (this.settings.hasDictRefs && this.strongsEntries != null && this.settings.showDictRefs && dictIndex < this.strongsEntries.length) {
                final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                // Every dictionary entry for word i is inserted at the word's base position; an
                // entry whose reference and extension together read "0" is skipped without
                // inserting anything.
                while (dictIndex < this.strongsEntries.length && this.strongsEntries[dictIndex].getIndex() == i) {
                    final BookPosition reference = this.strongsEntries[dictIndex++];
                    if ("0".equals(("" + reference.getReference() + reference.getExtension()).trim()))
                        continue;
                    final String key;
                    // With superscript links the key is plain, otherwise it is bracketed:
                    // reference 430 with nothing added by the extension gives "430" or "[430]".
                    if (this.settings.showSuperscriptLinks)
                        key = ("" + reference.getReference() + reference.getExtension()).trim();
                    else
                        key = "[" + ("" + reference.getReference() + reference.getExtension()).trim() + "]";
                    // Uses the base offset without the extra one, so the key lands at the word
                    // offset itself, ahead of anything already inserted at that same offset for
                    // this word.
                    text.insert(this.wordOffsets[i] + growth, key);
                    final DictionaryWordSpan wordSpan = new DictionaryWordSpan(reference, this.settings.path);
                    text.setSpan(wordSpan, this.wordOffsets[i] + growth, this.wordOffsets[i] + growth + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (this.settings.showSuperscriptLinks) {
                        text.setSpan(superscriptSpan, this.wordOffsets[i] + growth, this.wordOffsets[i] + growth + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(relativeSizeSpan, this.wordOffsets[i] + growth, this.wordOffsets[i] + growth + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Added to u so that the offsets of the words after this one move past the
                    // key.
                    u += key.length();
                }
            }

            // Update growth and word count with current passage difference
            growth += u;
            // Chinese word counts grow with the inserted characters, so the loop still reaches the
            // original characters, whose indexes have moved.
            if (this.settings.title.indexOf("Chinese") >= 0)
                wordCount += u;
            i++;
        }

        // Italicise words enclosed in braces; formats 4 to 6 keep theirs, which mark "{ See" links
        final int format = this.settings.getFormat();
        // Formats 4, 5 and 6 skip this loop and keep their braces. In "a {word} b", j is 2 and k
        // is 7; after the '{' is deleted, the '}' sits at k - 1 = 6 and becomes a thin space, and
        // "word" plus that space are italicised.
        while (format != 4 && format != 5 && format != 6 && (j = text.toString().indexOf("{")) >= 0) {
            try {
                k = text.toString().indexOf("}");
                text.delete(j, j + 1);
                text.replace(k - 1, k, "\u2009");
                text.setSpan(new StyleSpan(Typeface.ITALIC), j, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (final Exception e) {
                Log.e("BookReader", "Error italicising word", e);
            }
        }

        // Italicise words enclosed in braces in footnote
        final SpannableStringBuilder footnoteText = new SpannableStringBuilder(this.verse.getExtra());
        while ((j = footnoteText.toString().indexOf("{")) >= 0) {
            try {
                k = footnoteText.toString().indexOf("}");
                footnoteText.delete(j, j + 1);
                footnoteText.replace(k - 1, k, "\u2009");
                footnoteText.setSpan(new StyleSpan(Typeface.ITALIC), j, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (final Exception e) {
                Log.e("BookReader", "Error italicising word", e);
            }
        }
        // Stored after the loop, replacing the extra with its italicised copy.
        this.verse.setExtra(footnoteText);

        // Highlight search matches
        String category;
        final ListStateRegistry instance = ListStateRegistry.getInstance();
        // CBF, CDF and CCF select the Bible, Dictionary and Commentary lists; any other signature
        // uses the Bible list.
        if (this.settings.getSignature().equals("CBF")) {
            category = "Bible";
        } else if (this.settings.getSignature().equals("CDF")) {
            category = "Dictionary";
        } else if (this.settings.getSignature().equals("CCF")) {
            category = "Commentary";
        }
        else {
            category = "Bible";
        }
        // The adapter is taken from the registry and, when it holds results, put straight back
        // under the same category; an adapter with no results is not put back.
        final ArrayAdapter<SearchResult> adapter = instance.takeAdapter(category);
        if (adapter != null && adapter.getCount() > 0) {
            instance.putAdapter(category, adapter);
            // Highlighting runs only when this verse is one of the listed results; it receives the
            // saved entry text, the three flags, and both the plain string and the builder that
            // receives the spans.
            if (adapter.getPosition(this.verse) >= 0) {
                final String entryText = instance.getEntryText(category);
                final boolean flagTwo = instance.hasFlagTwo(category);
                BibleUtils.highlightMatches(entryText, 
                		instance.hasFlagThree(category), "", 
                		instance.hasFlagOne(category), text.toString(), text, flagTwo);
            }
        }
        // Stored last, after every span is applied, so the verse's text is replaced only once,
        // with the finished result.
        this.verse.setText(text);
    }
}
