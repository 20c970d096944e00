package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.book.bible.SearchResult;

/**
 * Thread that fetches the entries for the given reference and posts the
 * outcome back to the UI thread.
 */
final class LookupThread extends Thread
{
	final CommentaryView host;
	private final VerseReference reference;

	/**
	 * Store references to the host and reference fields.
	 * @param ref The reference to look up.
	 */
	LookupThread(final CommentaryView parent, final VerseReference ref)
	{
		super();
		host = parent;
		reference = ref;
	}

	/**
	 * Run the thread - retrieve the entries and post the result back when
	 * done.
	 */
	@Override
	public final void run()
	{
		// Both bounds are the same reference, so the request is for that single reference.
		SearchResult[] results = host.getBook().getPassage(reference, reference);
		// With no entries the empty-result display is posted. Otherwise the render runnable is
		// posted, so its run method executes on the handler's thread rather than as a new thread.
		if (results.length == 0)
		{
			host.handler3.post(new ResultDisplayRunnable(this));
		}
		else
		{
			host.handler3.post(new PassageRenderThread(this, results, reference));
		}
	}
}
