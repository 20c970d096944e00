/*
 * Expands and collapses a footnote's text inside the TextView that holds this span. A click either
 * removes the text this span inserted, or first collapses every other span of this type that has
 * text open and then inserts this span's text after the link. Inserted text is coloured with the
 * LinkColour preference, and words in braces are italicised; linkSpan records whether this span's
 * text is showing.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Clickable span that shows or hides the text of a cross-reference inline.
 *
 */
public class ReferenceLinkSpan extends ClickableSpan {
	/**
	 * Set when the text is inserted and cleared when it is collapsed; other spans read it to
	 * decide which ones to close.
	 */
	private ForegroundColorSpan linkSpan = null;
	private final Footnote target;
	/** Save preferences Instance */
	private SharedPreferences preferences;
	
	/**
	 * @param target The cross-references associated with the selected text.
	 */
	public ReferenceLinkSpan(Footnote target) {
		this.target = target;

		preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
	}
	
	/**
	 * Toggle the cross-reference text: remove it if it is shown, otherwise
	 * close any other open cross-references and insert this one after the link.
	 */
	@Override
	public void onClick(View widget) {
		ToggleFlag.getInstance().markPending();

		TextView tv = (TextView)widget;
		
		Spannable s = (Spannable)tv.getText();
		
		SpannableStringBuilder s2 = SpannableStringBuilder.valueOf(s);
		
		// Is the cross-reference text already shown?
		if (linkSpan != null && s.toString().indexOf(target.getDisplayText().replaceAll("[{]","").replaceAll("[}]","\u2009")) >= 0) {

			// Shown text has its braces stripped and each closing brace turned into a thin space,
			// so the search string applies the same rewrite; the extra character deleted is the
			// space inserted after the text.
			int start = s2.toString().indexOf(target.getDisplayText().replaceAll("[{]","").replaceAll("[}]","\u2009"));
			if (start >= 0) {
				s2.removeSpan(linkSpan);
				s2.delete(start, start + target.getDisplayText().replaceAll("[{]","").replaceAll("[}]","\u2009").length() + 1);
				((TextView)widget).setText(s2);
			}
			linkSpan = null;
			
		} else {
			int linkColour = preferences.getInt("LinkColour", -6324480);
			
			for (Object test : s.getSpans(0, s.length(), ReferenceLinkSpan.class)) {
				if (test instanceof ReferenceLinkSpan && !test.equals(this)) {
					ReferenceLinkSpan test2 = (ReferenceLinkSpan)test;
					if (test2.linkSpan != null) {
						// Closing another span replaces the widget's text, which is why the text
						// is fetched again below.
						test2.onClick(widget);
					}
				}
			}
			
			tv = (TextView)widget;
			s = (Spannable)tv.getText();
			
			s2 = SpannableStringBuilder.valueOf(s);
			linkSpan = new ForegroundColorSpan(linkColour);
			
			int start = s2.getSpanStart(this);
			if (start >= 0) {
				// The text goes just after the first ")" at or after the link's start, followed by
				// a space.
				int end = s.toString().indexOf(")", start) + 1;
				s2.insert(end, target.getDisplayText() + " ");
				s2.setSpan(linkSpan, end, end + target.getDisplayText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				start = s2.length();
				s2.append(target.getDisplayText());
				s2.setSpan(linkSpan, start, start + target.getDisplayText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}
			
			// Italicise words marked with braces
			int start2 = s2.toString().indexOf("{");
			// For "see {the} word", "{" is at 4 and "}" at 8; deleting "{" moves "}" to 7, which
			// becomes a thin space, and italics cover 4..8. Each pass deletes one "{", so the loop
			// ends even when a pass fails and is logged.
			while (start2 >= 0) {
				try { 
					int end2 = s2.toString().indexOf("}");
					s2.delete(start2, start2 + 1);
					s2.replace(end2 - 1, end2, "\u2009");

					s2.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				
				} catch (Exception e) {
					Log.e("BookReader", "Error italicising word", e);
				}
				start2 = s2.toString().indexOf("{");
			}
			
			((TextView)widget).setText(s2);
			
		}

	}

}
