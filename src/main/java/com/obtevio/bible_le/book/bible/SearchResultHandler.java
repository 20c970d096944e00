/*
 * Reacts to each message by the type of its obj. A BibleReference array is filtered by the scope
 * spinner into the results adapter; the hit count is then shown, the search criteria are recorded
 * in ListStateRegistry, and a SearchThread and a ListRefreshThread are started. An empty filtered
 * result instead adds a placeholder row and sends this handler an empty message. A ListView is
 * redrawn, a String is added as a message row, and null ends the search by hiding the progress
 * indicator and setting finished.
 */
package com.obtevio.bible_le.book.bible;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.ListStateRegistry;

final class SearchResultHandler extends Handler {
	final Search search;
	final SearchResultAdapter resultsAdapter;
	/**
	 * Becomes true only when a message with a null obj is handled.
	 */
	boolean finished= false;

	protected SearchResultHandler(Search search, SearchResultAdapter passageList) {
		this.search= search;
		this.resultsAdapter= passageList;
	}

	@Override
	public final void handleMessage(Message m) {
		if (m.obj instanceof BibleReference[]) {
			Spinner type= (Spinner) search.findViewById(R.id.search_scope);
			int readingType= type.getSelectedItemPosition();
			// Falls back to 2 when the scope cannot report its testament count.
			int divisionCount= 2;
			try {
				divisionCount= search.scope.getTestamentCount();
			} catch (Exception e) {
				Log.e(Search.class.getName(), "Unable to get division count to filter search results.", e);
			}
			// Entry i-1 holds the running total of the book counts of divisions 1 to i. For
			// example, counts 5 and 3 give {5, 8}. A failure stops the loop and
			// leaves the later entries 0.
			int[] nBookCount= new int[divisionCount];
			for (int i= 1; i <= divisionCount; i++) {
				try {
					nBookCount[i - 1]= search.scope.getBookCount(i) + (i > 1 ? nBookCount[i - 2] : 0);
				} catch (Exception e) {
					Log.e(Search.class.getName(), "Unable to get book counts to filter search results.", e);
					break;
				}
			}
			BibleReference[] records= (BibleReference[]) m.obj;
			for (int i= 0; i < records.length; i++) {
				// References with book number 2 and a chapter above 39 are lowered by 39; for
				// example chapter 42 becomes 3.
				if (records[i].getBook() == 2 && records[i].getChapter() > 39) records[i].setChapter(records[i].getChapter() - 39);
				// Spinner position 0 keeps everything, and positions 1 to divisionCount keep one
				// division. Higher positions select one book, matched against the reference's
				// chapter field: with 2 divisions and counts {5, 8}, position 9 on book number 2
				// gives 9 - (5 + 2) = 2.
				SearchResult sr= new SearchResult(records[i], search.getResources().getString(R.string.resultListContext));
				// Keep only the results that fall within the scope chosen in the filter spinner
				if (readingType == 0 || (readingType <= divisionCount && sr.getReference().getBook() == readingType) || sr.getReference().getChapter() == readingType
						- (sr.getReference().getBook() == 1 ? divisionCount : nBookCount[sr.getReference().getBook() - 2] + divisionCount)) resultsAdapter.add(sr);
			}
			// An empty result gets one placeholder row with reference 0 0 0 0 and the no-results
			// text. The empty message sent next has a null obj, so it reaches the null branch and
			// sets finished.
			if (resultsAdapter.getCount() == 0) {
				resultsAdapter.add(new SearchResult(BibleReference.parse("0 0 0 0"), search.getResources().getString(R.string.resultListEmptyMsgAll)));
				search.setProgressBarIndeterminateVisibility(false);
				this.sendMessage(new Message());
				return;
			}
			TextView rcdTotal= (TextView) search.findViewById(R.id.search_hitcount);
			// The plural header text is used for more than one hit and the singular text for
			// exactly one.
			if (resultsAdapter.getCount() > 1) rcdTotal.setText(resultsAdapter.getCount() + " " + search.getResources().getString(R.string.resultListHdrPlural));
			else rcdTotal.setText(resultsAdapter.getCount() + " " + search.getResources().getString(R.string.resultListHdrSngl));
			AutoCompleteTextView etCond1= (AutoCompleteTextView) search.findViewById(R.id.phrase);
			RadioGroup rbGrpScope1= (RadioGroup) search.findViewById(R.id.search_filter);
			CheckBox cbRcd= (CheckBox) search.findViewById(R.id.search_case_sensitive);
			// Stores the phrase, the case flag, and whether the boolean or the exact-phrase filter
			// is selected, under the "Bible" key.
			ListStateRegistry.getInstance().putEntry("Bible", etCond1.getText().toString(), cbRcd.isChecked(), rbGrpScope1.getCheckedRadioButtonId() == R.id.search_boolean, rbGrpScope1.getCheckedRadioButtonId() == R.id.search_exactphrase);
			SearchThread searchThread = new SearchThread(this, "PassageCacheLoader", rbGrpScope1, cbRcd, etCond1.getText().toString());
			searchThread.start();
			new ListRefreshThread(this, "PassageCacheLoader").start();
		} else if (m.obj instanceof ListView) {
			((ListView) m.obj).invalidateViews();
		} else if (m.obj instanceof String) {
			resultsAdapter.add(new SearchResult(BibleReference.parse("0 0 0 0"), (String) m.obj));
		} else if (m.obj == null) {
			search.setProgressBarIndeterminateVisibility(false);
			finished= true;
		}
	}
}
