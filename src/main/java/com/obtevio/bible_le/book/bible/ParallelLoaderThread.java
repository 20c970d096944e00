/*
 * Builds, on a background thread, a parallel view of one passage across the installed books. It
 * takes each bible or commentary in the catalogue that is installed and either enabled by its
 * Parallel_ preference or the current book. For each, it maps the passage reference into that
 * book's versification and loads the book under the name Parallel. It then reads the passage text,
 * prefixes it with the book name and adds it, with the reader info, to a ParallelViewAdapter. UI
 * work goes through ParallelView's handler: the verse label update is posted first and the filled
 * adapter last.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.commentary.CommentaryView;
import com.obtevio.bible_le.util.VersificationMapper;

/* CLASS: ParallelLoaderThread */
final class ParallelLoaderThread extends Thread {
    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
		// Prepare to create Adapter
		Looper.prepare();
		// The adapter is filled here, off the UI thread, and is handed to the view only at the end
		// through the handler.
		final ParallelViewAdapter adapter = new ParallelViewAdapter(ParallelLoaderThread.this.parallelView);
		// Check to see if there is an existing book simply to update the verse label
		String original = "";
		BibleReference bookRef = null;
		final BookManager list = BookManager.getInstance();
		final BookView currentBook = list.getCurrentBook();
		// With a current book, its description names the source versification and the Reference
		// intent extra gives the passage. The chapter title is looked up here, but the label
		// itself is set on the handler's thread.
		if (currentBook != null) {
			original = currentBook.getReader().getDescription();
			bookRef = BibleReference.parse(ParallelLoaderThread.this.parallelView.getIntent().getStringExtra("Reference"));
			final String chapterTitle = list.getCurrentBook().getReader().getBookName(bookRef.getBook(), bookRef.getChapter());
			ParallelLoaderThread.this.parallelView.handler.post(new VerseLabelUpdater(this, original, bookRef, chapterTitle));
		}
		// Build presentation of Passage in each installed book
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ParallelLoaderThread.this.parallelView);
		final CatalogueManager manager = CatalogueManager.getInstance();
		CatalogueEntry info = null;
		// Catalogue ids are walked from 1 upward until getBook returns null, so the first missing
		// id ends the scan.
		int id = 1;
		boolean done = false;
		final boolean showVerseNumbers = preferences.getBoolean("Superscript_VerseNum", true);
		final boolean showLinks = preferences.getBoolean("Parallel_Link", true);
		while (!done) {
			info = manager.getBook(id++);
			if (info == null) {
				done = true;
			}
			if (!done) {
			    String type = info.getType();
			    boolean readable = "bible".equals(type) || "commentary".equals(type); 
			    // A book is used when it is a bible or commentary, is installed, and is either
			    // enabled in preferences (default true) or named like the current book.
			    if (readable && info.isInstalled() && (preferences.getBoolean("Parallel_" + info.getName(), true) || original.equals(info.getName()))) {
			        // Try to access verse using mapped reference
		            BibleReference ref = VersificationMapper.convertReference(original, info.getName(), bookRef);
		            // A book is skipped before loading when the mapped reference has a book or
		            // chapter of 0 or less.
		            if (ref.getBook() > 0 && ref.getChapter() > 0) {
		                // The path is the library path, then the entry's file name, then an
		                // extension made from .c, the first letter of the type and f, for example
		                // .cbf for a bible.
		                list.loadBook(ParallelLoaderThread.this.parallelView.getResources().getString(R.string.library_local_path) + "/" + info.getFileName() + ".c" + type.charAt(0) + "f", "Parallel");
		            } else {
		                continue;
		            }
		            if ("bible".equals(type)) {
	                    final BibleBookView passageView = (BibleBookView)list.getBook("Parallel");
	                    SearchResult[] reference = null;
	                    Exception exception = null;
	                    // Step back a word at a time until some text is found
	                    while (true) {
	                        try {
	                            reference = passageView.getReader().readPassage(ref, ref, true, showLinks);
	                            if (reference.length == 0 || reference[0].getText().toString().trim().length() == 0) {
	                                ref.setWord(ref.getWord() - 1);
	                            }
	                            if (reference.length != 0 && reference[0].getText().toString().trim().length() != 0) {
	                                break;
	                            }
	                            if (ref.getWord() <= 0) {
	                                break;
	                            }
	                        } catch (final Exception e) {
	                            // An exception ends the search and skips display for this book; it
	                            // is logged below.
	                            exception = e;
	                            break;
	                        }
	                    }
	                    if (exception == null) {
	                        // Pause before displaying the passage
	                        try {
	                            Thread.sleep(100);
	                        } catch (final Exception e) {
	                            // Ignore
	                        }
	                        try {
	                            if (reference.length > 0 && reference[0].getText().toString().trim().length() > 0) {
	                                // With Christ words, the leading text up to and including the
	                                // first space is removed. Otherwise that leading text is kept
	                                // and styled.
	                                if (passageView.getReader().hasChristWords()) {
	                                    final SpannableStringBuilder builder = new SpannableStringBuilder(reference[0].getText());
	                                    builder.delete(0, builder.toString().indexOf(" ") + 1);
	                                    builder.insert(0, "(" + info.getName() + ") ");
	                                    adapter.add(new Object[]{builder, passageView.getReader().getInfo()});
	                                } else {
	                                    final SpannableStringBuilder builder = new SpannableStringBuilder(reference[0].getText());
	                                    // verseNumber is the index of the first space, which is
	                                    // the length of the leading token that the spans cover.
	                                    final int verseNumber = builder.toString().indexOf(" ");
	                                    // Superscript, size and bold are added only when verse
	                                    // numbers are shown and no superscript already covers the
	                                    // token. The size is 70% of the font size; for example, 20
	                                    // gives 14.
	                                    if (showVerseNumbers && builder.getSpans(0, verseNumber, SuperscriptSpan.class).length == 0) {
	                                        builder.setSpan(new SuperscriptSpan(), 0, verseNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                                        builder.setSpan(new AbsoluteSizeSpan((int)(ParallelLoaderThread.this.parallelView.fontSize * 0.7f)), 0, verseNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                                        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, verseNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                                    }
	                                    // The colour span is applied whether or not verse numbers
	                                    // are shown.
	                                    builder.setSpan(new ForegroundColorSpan(ParallelLoaderThread.this.parallelView.verseNumberColour), 0, verseNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                                    // The name is inserted at index 0 after the spans are set.
	                                    // Exclusive spans starting at 0 do not take in text
	                                    // inserted there, so they stay on the original token.
	                                    builder.insert(0, "(" + info.getName() + ") ");
	                                    adapter.add(new Object[]{builder, passageView.getReader().getInfo()});		                    	
	                                }
	                            }
	                            // refresh runs whether or not any text was added for this book.
	                            passageView.refresh();
	                        } catch (final Exception e) {
	                            exception = e;
	                        }
	                    }
	                    if (exception != null) {
	                        Log.w("ParallelView", "Unable to display passage for book " + info.getTitle(), exception);
	                    }
	                } else {
                        final CommentaryView commentaryView = (CommentaryView)list.getBook("Parallel");
                        try {
                            SearchResult[] reference = commentaryView.getReader().getPassage(ref, ref);
                            // Commentary text comes from the third result, and only when at least
                            // three results exist and that one is not blank.
                            if (reference.length > 2 && reference[2].getText().toString().trim().length() > 0) {
                                // Replace the !!! marker with a resource string
                                if (reference[2].toString().trim().equals("!!!")) {
                                    reference[2].setText(ParallelLoaderThread.this.parallelView.getResources().getString(R.string.no_verse_commentary_available));
                                }
                                // Remove verse number if show verse text only
                                if (commentaryView.getReader().hasChristWords()) {
                                    final SpannableStringBuilder builder = new SpannableStringBuilder(reference[2].getText());
                                    builder.delete(0, builder.toString().indexOf(" ") + 1);
                                    builder.insert(0, "(" + info.getName() + ") ");
                                    adapter.add(new Object[]{builder, commentaryView.getReader().getInfo()});
                                } else {
                                    final SpannableStringBuilder builder = new SpannableStringBuilder(reference[2].getText());
                                    builder.insert(0, "(" + info.getName() + ") ");
                                    adapter.add(new Object[]{builder, commentaryView.getReader().getInfo()});
                                }
                            }
                            commentaryView.refresh();
                        } catch (final Exception e) {
                            // A failure in one commentary is logged, and the loop moves on to the
                            // next catalogue entry.
                            Log.w("ParallelView", "Unable to display passage for book " + info.getTitle(), e);                                                
                        }		                
	                }
			    }
			}
		}
		// The filled adapter is posted to the UI thread once every catalogue entry has been tried.
		ParallelLoaderThread.this.parallelView.handler.post(new SetAdapterRunnable(this, adapter));
	}
	final ParallelView parallelView;

	ParallelLoaderThread(final ParallelView v) {
		super();
		this.parallelView = v;
	}
}
