package com.obtevio.bible_le.util;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {
	private final Context context;
	
	ContextClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// Any click restores the backup for the stored context; the view is ignored.
		SdCardBackup.restoreBackup(context);
	}
}
