/*
 * On click, opens the "welcome" help page with BibleUtils.showHelp, using the clicked view's
 * context and a new Handler.
 */
package com.obtevio.bible_le.book;

import android.os.Handler;
import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

final class WelcomeClickListener implements View.OnClickListener {
	private EulaDialogRunnable owner;

	WelcomeClickListener(EulaDialogRunnable eulaDialogRunnable) {
		owner = eulaDialogRunnable;
	}

	@Override
	public final void onClick(View v) {
		BibleUtils.showHelp(v.getContext(), "welcome", new Handler(), true);
	}
}
