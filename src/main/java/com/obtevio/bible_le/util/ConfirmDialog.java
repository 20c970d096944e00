/*
 * Shows a confirmation dialog built from the confirm layout, with a message and OK and Cancel
 * buttons. OK is wired through DialogDismissAltListener and Cancel through DialogDismissListener,
 * and each is given this dialog and the caller's listener.
 */
package com.obtevio.bible_le.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevio.bible_le.R;

public final class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context, String message, View.OnClickListener listenerOK, View.OnClickListener listenerCancel) {
		super(context);

		setTitle("Confirm");
		setContentView(R.layout.confirm);

		TextView   tv = (TextView)findViewById(R.id.label);
		           tv.setTextColor(Color.BLACK);
		           tv.setTextSize(18f);
		           tv.setPadding(10, 18, 10, 18);
		           // Web URLs in the message become links because the mask is set before setText.
		           tv.setAutoLinkMask(Linkify.WEB_URLS);

		Button     bt1 = (Button)findViewById(R.id.ok);
		Button     bt2 = (Button)findViewById(R.id.cancel);

		           bt1.setOnClickListener(new DialogDismissAltListener(this, listenerOK));
		           bt2.setOnClickListener(new DialogDismissListener(this, listenerCancel));

		           tv.setText(message);
	}

	public ConfirmDialog(Context context, String message, View.OnClickListener listenerOK, View.OnClickListener listenerCancel, byte unused) {
		// Passes every argument except the byte to the four-argument constructor.
		this(context, message, listenerOK, listenerCancel);
	}
}
