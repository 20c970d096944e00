/*
 * Moves the commentary view one step back, mirroring the next-chapter handler. Modes 0 and 3
 * offset by minus one verse, mode 1 steps back a chapter and mode 2 steps back a verse with
 * rollover. The reference is parsed into a BibleReference for the arithmetic and converted back
 * with VerseReference.parse2 before the host applies it.
 */
package com.obtevio.bible_le.book.commentary;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.book.bible.BibleReference;

/**
 * Handler for the previous chapter navigation button.
 */
final class PreviousChapterClickListener implements View.OnClickListener
{
	private CommentaryView host;
	
	PreviousChapterClickListener(final CommentaryView control) {
		
		this.host = control;
	}

	/**
	 * Handler for the previous chapter click event. Recalculates the
	 * reference according to the current commentary mode.
	 */
	@Override
	public final void onClick(final View view)
	{
		try
		{
			BibleReference reference = BibleReference.parse(host.getReference().toString());
			int mode = host.preferences.getInt("CommentaryMode", 0);
			switch (mode) {

				case 0:
				case 3:
					reference = host.getBook().offsetVerse(reference, -1);
					break;
				case 1:
					// By chapter.
					int chapter = reference.getChapter();
					// Going back a chapter always lands on verse 1, not on the last verse of that
					// chapter.
					if (chapter > 1)
					{
						reference.setChapter(chapter - 1);
						reference.setVerse(1);
						reference.setWord(1);
					}
					else
					{
						// Here chapter is reused to hold the book number, so chapter - 1 below is
						// the previous book.
						chapter = reference.getBook();
						if (chapter > 1)
						{
							reference.setBook(chapter - 1);
							// Opens the previous book at the chapter getBookCount reports for it,
							// which the forward handler treats as the last chapter.
							reference.setChapter(host.getBook().getBookCount(chapter - 1));
							reference.setVerse(1);
							reference.setWord(1);
						}
					}
					break;
				case 2:
					// By verse.
					int verse = reference.getVerse();
					if (verse > 1)
					{
						reference.setVerse(verse - 1);
						reference.setWord(1);
					}
					else
					{
						int book = reference.getBook();
						chapter = reference.getChapter();
						if (chapter > 1)
						{
							reference.setChapter(chapter - 1);
							// Lands on the last verse of the previous chapter, with
							// getChapterCount giving the verse total.
							reference.setVerse(host.getBook().getChapterCount(book, chapter - 1));
							reference.setWord(1);
						}
						else if (book > 1)
						{
							reference.setBook(book - 1);
							reference.setChapter(host.getBook().getBookCount(book - 1));
							// Reads book and chapter back after setting them, so the verse is the
							// final one of the previous book's last chapter. At book 1, chapter 1,
							// verse 1 nothing changes.
							reference.setVerse(host.getBook().getChapterCount(reference.getBook(), reference.getChapter()));
							reference.setWord(1);
						}
					}
					break;
			}
			host.setReference(VerseReference.parse2(reference.toString()), false);
		}
		catch (Exception e)
		{
			// On any failure the error is only logged, and the view keeps its current reference.
			Log.e("Commentary", "Unable to calculate previous chapter reference", e);
		}
	}
}
