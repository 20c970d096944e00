package com.obtevio.bible_le.book.commentary;

/**
 * Thread that delays before removing the navigation arrows. Sleeps for 2
 * seconds, then posts to the UI thread to hide the arrow views.
 */
final class DelayedHideThread extends Thread
{
	final CommentaryView host;

	/**
	 * Initialise the reference to the host.
	 */
	DelayedHideThread(final CommentaryView parent)
	{
		this.host = parent;
	}

	/**
	 * Execute the thread - sleep for 2 seconds then post to the UI thread.
	 */
	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(2000);
		}
		catch (Exception ex) { }

		// View changes must run on the UI thread, so the hide is posted through the host handler.
		// An interrupted sleep just hides the arrows early.
		host.handler3.post(new HideViewsRunnable(this));
	}
}
