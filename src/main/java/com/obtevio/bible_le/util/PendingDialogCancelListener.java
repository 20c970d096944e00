/*
 * On dialog cancel, drops the head of the shared BibleUtils.helpQueue and then, if a key was
 * given, shows help for that key with the stored context and handler. When the queue is empty
 * nothing happens, so showHelp is skipped as well.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

final class PendingDialogCancelListener implements DialogInterface.OnCancelListener {
	private final String key;
	private final Context context;
	private final Handler handler;
	private HelpDialogRunnable owner;

	PendingDialogCancelListener(HelpDialogRunnable owner, String key, Context context, Handler handler) {
		this.owner = owner;
		this.key = key;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (BibleUtils.helpQueue.size() > 0){
			BibleUtils.helpQueue.remove();
			if (key != null) {
				BibleUtils.showHelp(context, key, handler);
			}
		}
	}
}
