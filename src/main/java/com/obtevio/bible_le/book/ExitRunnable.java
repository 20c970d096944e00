/*
 * Closes the app when run. If the shared context is an Activity, that Activity is finished;
 * otherwise the whole process ends with exit status 0.
 */
package com.obtevio.bible_le.book;

import android.app.Activity;
import android.content.Context;

import com.obtevio.bible_le.util.BibleUtils;

final class ExitRunnable implements Runnable {
	
	private BookView owner;
	
	ExitRunnable(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Context context = BibleUtils.getContext();
		if (context != null && context instanceof Activity) {
			((Activity)context).finish();
		} else {
			System.exit(0);
		}
	}

}
