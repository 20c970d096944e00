/*
 * Posted by sync while it searches the notebook list for the CadreBible notebook.
 */
package com.obtevio.bible_le.util;

final class ShowOpeningNotebookProgress implements Runnable {

	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Opening CadreBible notebook");
	}

}
