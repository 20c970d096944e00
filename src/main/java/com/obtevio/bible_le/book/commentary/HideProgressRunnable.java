package com.obtevio.bible_le.book.commentary;

/**
 * Runs on the UI thread to remove the progress bar.
 */
final class HideProgressRunnable implements Runnable
{
	private ResultFilterThread owner;
	
	HideProgressRunnable(final ResultFilterThread parent) {
		
		this.owner = parent;
	}
	
	/**
	 * Remove the progress bar and stop the search.
	 */
	public final void run()
	{
		// Hides the spinner, stops the search and ends the list refresh poll.
		owner.search.setProgressBarIndeterminateVisibility(false);
		owner.search.stopSearch();
		owner.search.loaded = true;
	}
}
