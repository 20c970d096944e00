/*
 * Builds one styled text from a set of verse search results and shows it in the host page. The
 * first verse's text gives the panel title, which also goes into the Browser's last-entry label
 * together with the reader's description. Each verse is then appended without its first word. The
 * host handler gets message 1, hide-loading and fade-in tasks are posted, and the topic adapter's
 * contents are replaced by the single combined entry. With no verses, only these closing steps run
 * and the adapter gets an empty entry.
 */
package com.obtevio.bible_le.book.dictionary;

import android.text.SpannableStringBuilder;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

final class ChapterLoaderThread extends Thread {
	final ReferenceLoader owner;
	private final SearchResult[] verses;

	ChapterLoaderThread(ReferenceLoader loader, SearchResult[] results) {
		super();
		this.owner = loader;
		this.verses = results;
	}

	@Override
	public final void run() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (verses.length > 0) {
			String firstText = verses[0].getText().toString().trim();
			int i = firstText.indexOf(' ');
			// For formats 5 and 6 the title runs from the first space up to the first '~'; for
			// other formats it runs to the end. The leading space is kept in both cases.
			if ((owner.host.getReader().getFormat() == 5)
					|| (owner.host.getReader().getFormat() == 6)) {
				String title = firstText.substring(i, firstText.indexOf("~"));
				owner.host.panelTitle.setText(title);
			} else {
				owner.host.panelTitle.setText(firstText.substring(i));
			}

			((Browser) BibleUtils.getContext()).setLastEntryLabel(new StringBuilder(
					String.valueOf(owner.host.getReader().getDescription()))
					.append(" ").append(
							owner.host.panelTitle.getText().toString())
					.toString());

			// Append each verse without its leading reference prefix
			for (SearchResult sr : verses) {
				String verseText = sr.getText().toString().trim();
				int j = verseText.indexOf(' ');
				// Find where the first word sits in the untrimmed text and skip past it. For
				// example, "  Gen1:1 In the" trims to "Gen1:1 In the", so j is 6, the word starts
				// at 2, and k is 8, which leaves " In the".
				int k = sr.getText().toString().indexOf(verseText.substring(0, j))
						+ j;
				builder.append(sr.getText().subSequence(k,
						sr.getText().length()));

			}
		}
		owner.host.getHandler().sendEmptyMessage(1);
		owner.host.getHandler().post(new HideLoadingRunnable(this));
		owner.host.uiHandler2.post(new FadeInRunnable(this));
		TopicAdapter adapter = (TopicAdapter) owner.host.topicList.getAdapter();
		adapter.clear();
		adapter.add(builder);
	}
}
