/*
 * Forwards each install-progress broadcast to InstallerView's progressHandler, so the screen is
 * updated on the handler's thread instead of inside the receiver.
 */
package com.obtevio.bible_le.book.bible;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Allows the task being monitored to report its progress for display on the screen.
 */
final class InstallProgressReceiver extends BroadcastReceiver {
	
	private InstallerView installerView;
	
	InstallProgressReceiver(InstallerView installerView) {
		
		this.installerView = installerView;
	}
	
	public void onReceive(Context context, Intent intent) {
		String bookName = intent.getStringExtra("book");
		int progress = intent.getIntExtra("progress", 0);
		Message message = new Message();
		// obj carries the action and book name as a two-element array, and arg1 carries the
		// progress, which is 0 when the extra is absent.
		message.obj = new String[] {intent.getAction(), bookName};
		message.arg1 = progress;
		installerView.progressHandler.sendMessage(message);
	}
    
}
