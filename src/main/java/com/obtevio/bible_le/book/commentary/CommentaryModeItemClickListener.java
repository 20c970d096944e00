package com.obtevio.bible_le.book.commentary;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.book.ModeListAdapter;

/**
 * Handler for click events on the commentary mode list view. Saves the new
 * commentary mode to the preferences, updates the label and reloads the
 * current reference.
 */
final class CommentaryModeItemClickListener implements AdapterView.OnItemClickListener
{
	private CommentaryView host;
	
	private final TextView modeLabel;
	private final RelativeLayout modeRow;

	/**
	 * Stores references to the host, the mode label and the mode row.
	 */
	CommentaryModeItemClickListener(final CommentaryView parent, final TextView mode,
			final RelativeLayout label)
	{
		this.host = parent;
		
		this.modeLabel = mode;
		this.modeRow = label;
	}

	/**
	 * Handle the commentary mode selection - update the various pieces of
	 * content and the settings file.
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id)
	{
		// Re-selecting the current mode does nothing. The list position is stored directly as the
		// mode number, so the list order must match the mode numbers.
		if (position != host.preferences.getInt("CommentaryMode", 0))
		{
			ModeListAdapter adapter = (ModeListAdapter) parent.getAdapter();
			SharedPreferences.Editor editor = host.preferences.edit();
			editor.putInt("CommentaryMode", position);
			// commit writes synchronously, so the new mode is stored before the reload below.
			editor.commit();
			modeLabel.setText((CharSequence) adapter.getItem(position));
			modeRow.performClick();
			// Reloads at the current reference so the content follows the new mode. The mode list
			// is rebuilt afterwards.
			host.loadBook(host.getReference().toString(), false);
			host.setupModeList();
		}
	}
}
