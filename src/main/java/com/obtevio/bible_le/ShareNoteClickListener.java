package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.bible.BibleReference;

/**
 * Start a dialog screen for sending the Share intent.
 */
final class ShareNoteClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the activity for the connected button
	 * @param translation the translation component for adding verse references
	 * @param title the title field with the note title
	 * @param reference the textview containing the associated reference
	 * @param body the body field with the note content
	 */
	ShareNoteClickListener(NoteEditor activity, BibleTextSource translation, EditText title,
			TextView reference, EditText body) {
		this.activity = activity;
		this.translation = translation;
		titleField = title;
		referenceView = reference;
		bodyField = body;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// Without a translation, the title lookup is skipped and no verse references are added.
		final String translationTitle = translation != null
				? CatalogueManager.getInstance().getBookTitle(translation.getPath())
				: "";
		String title = titleField.getText().toString();
		// Each selection adds "Book verse:word (title), ". For example, verse 3 and word 16 give
		// "John 3:16 (title), ".
		if ((translation != null) && (activity.verseSelections != null)
				&& (activity.verseSelections.length > 0)) {
			title += " - ";
			for (BookItem i : activity.verseSelections) {
				final BibleReference ref = (BibleReference) i;
				title += translation.getBookName(ref.getBook(), ref.getChapter());
				title += " " + ref.getVerse();
				title += ":" + ref.getWord();
				title += " (" + translationTitle + "), ";
			}
			// This removes the ", " after the last reference.
			title = title.substring(0, title.length() - 2);
		}
		title += " - " + activity.getResources().getString(R.string.MyNote);
		title += " " + referenceView.getText();
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("*/*");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(
			R.string.NoteFromApp));
		// The shared text is the note body, then " - ", then the built title.
		sendIntent.putExtra(Intent.EXTRA_TEXT, bodyField.getText() + " - " + title);
		// The same text goes in sms_body for messaging apps that read that extra instead of
		// EXTRA_TEXT.
		sendIntent.putExtra("sms_body", bodyField.getText() + " - " + title);
		activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(
			R.string.ShareNote)));
	}

	/** the activity for the connected button */
	private NoteEditor activity;
	/** the translation component for adding verse references */
	private final BibleTextSource translation;
	/** the title field with the note title */
	private final EditText titleField;
	/** the text view containing the associated reference */
	private final TextView referenceView;
	/** the body field with the note content */
	private final EditText bodyField;
}
