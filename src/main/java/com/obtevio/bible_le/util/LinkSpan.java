/*
 * Clickable text span that, when tapped, shows help for its stored text through
 * BibleUtils.showHelp and then removes the head of BibleUtils.helpQueue if the queue is not empty.
 */
package com.obtevio.bible_le.util;

import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {
	
	private final Handler handler;
	private final String text;
	
	protected LinkSpan(String text, Handler handler) {
		
		this.text = text;
		this.handler = handler;
		
	}
	
	@Override
	public final void onClick(View view) {
		
		BibleUtils.showHelp(BibleUtils.getContext(), this.text, this.handler, true);
		
		if (BibleUtils.helpQueue.size() > 0) {
			BibleUtils.helpQueue.remove();
		}
		
	}

}
