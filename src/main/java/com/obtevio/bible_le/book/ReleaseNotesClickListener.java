/*
 * On click, opens the "release_notes" help page with BibleUtils.showHelp, using the clicked view's
 * context and a new Handler.
 */
package com.obtevio.bible_le.book;

import android.os.Handler;
import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

final class ReleaseNotesClickListener implements View.OnClickListener {
	private EulaDialogRunnable owner;

	ReleaseNotesClickListener(EulaDialogRunnable eulaDialogRunnable) {
		owner = eulaDialogRunnable;
	}

	@Override
	public final void onClick(View v) {
		BibleUtils.showHelp(v.getContext(), "release_notes", new Handler(), true);
	}
}
