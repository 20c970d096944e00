/*
 * Posted by sync before the missing notebook is created; updates the dialog message.
 */
package com.obtevio.bible_le.util;

final class ShowCreatingNotebookProgress implements Runnable {

	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Creating CadreBible notebook");
	}

}
