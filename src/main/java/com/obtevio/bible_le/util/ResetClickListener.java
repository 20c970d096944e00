package com.obtevio.bible_le.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	private final Context context;
	private final Handler handler;

	ResetClickListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		// Message 0 is sent after writeBackup returns; it is skipped when there is no handler.
		SdCardBackup.writeBackup(context);
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
