/*
 * Fills the commentary view for a looked-up passage, reaching the view through the LookupThread
 * holder. The "CommentaryMode" preference chooses which result sections are appended: 0 shows all
 * three, and 1 to 3 show only that one. After the sections it adds a spacer when the content is
 * shorter than the scroll view. When the book has headings it also builds a title and a last-entry
 * label. It ends by sending message 1 to the host handler, hiding the progress bar and sliding the
 * page in.
 */
package com.obtevio.bible_le.book.commentary;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

final class PassageRenderThread extends Thread {
    final LookupThread holder;
    private final SearchResult[] verses;
    private final VerseReference reference;

    PassageRenderThread(LookupThread owner, SearchResult[] verses, VerseReference reference) {
        holder = owner;
        this.verses = verses;
        this.reference = reference;
    }

    public final void run() {
        // Display all the sections
        int mode = holder.host.preferences.getInt("CommentaryMode", 0);
        // Each section also needs its result to exist, so a result array of length 1 can fill only
        // section 1.
        if ((mode == 0 || mode == 1) && verses.length > 0) {
            // Add the first section
            Spannable content = verses[0].getText();

            // Drop the text up to the first space
            String text = content.toString();
            String trimmed = text.trim();
            int space = trimmed.indexOf(" ");
            // The offset is taken in the untrimmed text so the cut matches the Spannable and keeps
            // its spans. Example: "  12 Some words" trims to "12 Some words", space is 2, and
            // start is 2 + 2 + 1 = 5, which leaves "Some words". With no space, start is 0 and the
            // whole text stays.
            int start = space < 0 ? 0 : text.indexOf(trimmed) + space + 1;
            CommentaryView.appendSection(holder.host, new SpannableString(content.subSequence(start, content.length())), 1);
        }
        if ((mode == 0 || mode == 2) && verses.length > 1) {
            // Remove the space after each |
            SpannableStringBuilder trimmedHeading = SpannableStringBuilder.valueOf(verses[1].getText());
            int i;
            // The search restarts from the beginning after each deletion, so "a|   b" loses one
            // space per pass until it becomes "a|b".
            while ((i = trimmedHeading.toString().indexOf("| ")) >= 0) {
                trimmedHeading.delete(i + 1, i + 2);
            }

            // Add the second section
            CommentaryView.appendSection(holder.host, trimmedHeading, 2);
        }
        if ((mode == 0 || mode == 3) && verses.length > 2) {
            // Add the third section
            CommentaryView.appendSection(holder.host, verses[2].getText(), 3);
        }

        // If there is still empty space left on the screen, add a spacer
        if (holder.host.contentLayout.getHeight() < holder.host.scrollView.getHeight()) {
            // The spacer is half the gap high: a scroll view of 800 and content of 500 give 150.
            // It gets the same touch listener type as the rest of the page, so touches there are
            // still handled.
            TextView spacifier = new TextView(BibleUtils.getContext());
            spacifier.setBackgroundColor(holder.host.preferences.getInt("Background", 0xFF000000));
            spacifier.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (holder.host.scrollView.getHeight() - holder.host.contentLayout.getHeight()) / 2));
            spacifier.setMovementMethod(new LinkMovementMethod());
            spacifier.setFocusable(false);
            spacifier.setOnTouchListener(new ReaderTouchListener(this));

            holder.host.contentLayout.addView(spacifier);
        }

        // Attempt to get the title
        if (holder.host.getBook().hasHeadings() && verses.length > 0) {
            // Copies the reference through its text form and sets word 1. The title comes from
            // index 2 when getPassage returns at least three results.
            VerseReference titleRef = VerseReference.parse2(reference.toString());
            titleRef.setWord(1);
            SearchResult[] titleResults = holder.host.getBook().getPassage(titleRef, titleRef);
            // A lookup with fewer than three results leaves the title empty, which falls through
            // to the book name alone.
            String title = titleResults.length > 2 ? (titleResults[2].getText()).toString() : "";
            // As with section 1, everything up to the first space of the trimmed title is dropped.
            int i = title.trim().indexOf(" ");
            if (i >= 0) {
                title = title.trim().substring(i + 1);
            }

            // Need the book information to make a complete title
            String bookName = holder.host.getBook().getBookName((holder.host.getReference())
                    .getBook(), (holder.host.getReference())
                    .getChapter());

            // Only titles of 1 to 59 characters are used; an empty or longer title is replaced by
            // the book name.
            if (title.length() > 0 && title.length() < 60) {
                if (title.indexOf(bookName) < 0) {

                    // Book name is not in title, so add it
                    int testamentCount = 0;
                    int bookCount = 0;
                    // If either count lookup throws, both stay at the value reached so far (at
                    // least one is 0), so the book-name prefix is kept.
                    try {
                        testamentCount = holder.host.getBook().getTestamentCount();
                        bookCount = holder.host.getBook().getBookCount(holder.host.getReference().getBook());
                    } catch (Exception err) {
                    }
                    // The prefix is left out only for a source with exactly one testament whose
                    // current book count is 1.
                    holder.host.titleView.setText((testamentCount == 1 && bookCount == 1 ? "" : bookName + " - ") + title);
                } else {
                    holder.host.titleView.setText(title);
                }
            } else {
                holder.host.titleView.setText(bookName);
            }

            // Calculate the verse number for the label
            int verseNumber = (holder.host.getReference()).getWord();
            // Word 5 gives label 4, and word 1 stays 1. Word 0 becomes 1; negative words pass
            // through unchanged.
            if (verseNumber > 1) {
                verseNumber--;
            } else {
                verseNumber = (verseNumber == 0 ? 1 : verseNumber);
            }

            ((Browser) BibleUtils.getContext())
                    .setLastEntryLabel(holder.host.getBook().getDescription()
                            + " "
                            + holder.host.titleView.getText().toString()
                            + (holder.host.getBook()).getVerseSeparator()
                            + verseNumber);
        }

        // Rendering complete
        holder.host.getHandler().sendEmptyMessage(1);
        // This is the same completion sequence as the no-results path: message 1 is sent, then the
        // progress bar is hidden.
        holder.host.progressBar.setVisibility(View.GONE);

        // show page
        Animation inAnim = AnimationUtils.makeInAnimation(BibleUtils.getContext(), (!holder.host.animatingOut));
        // The page comes in from the left when host.animatingOut is false and from the right when
        // it is true.
        holder.host.scrollView.startAnimation(inAnim);
    }
}
