package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.SearchMode;
import com.obtevio.bible_le.entity.SearchHistory;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.query.Criterion;
import com.obtevio.query.WhereClause;

/**
 * Starts a new search from the search screen. It stops any running search, reads the mode and
 * options from the form, and records the term in the search history. It then configures the result
 * adapter and launches the search through Search.startSearch, with a SearchResultHandler receiving
 * the results.
 */
final class SearchButtonClickListener implements View.OnClickListener {
    private final SearchResultAdapter resultAdapter;
    private final AutoCompleteTextView termField;

    private Search search;
    
    SearchButtonClickListener(final Search s, final AutoCompleteTextView tf, final SearchResultAdapter ra) {
        search = s;
        termField = tf;
        resultAdapter = ra;
    }

    @Override
    public final void onClick(final View v) {
        // Cancelling and resetting run before the empty-term check, so pressing the button with no
        // term still stops a running search and clears the saved "Bible" list state.
        search.cancelSearch();
        ListStateRegistry.getInstance().clearEntry("Bible");
        Search.resetCancel(search);

        // Get the search mode
        final RadioGroup modeGroup = (RadioGroup) search.findViewById(R.id.search_filter);
        // If no other mode button is checked, or if none is checked at all, the search stays
        // ANY_WORD.
        SearchMode mode = SearchMode.ANY_WORD;
        if (modeGroup.getCheckedRadioButtonId() == R.id.search_allwords)
            mode = SearchMode.ALL_WORDS;
        else if (modeGroup.getCheckedRadioButtonId() == R.id.search_exactphrase)
            mode = SearchMode.EXACT_PHRASE;
        else if (modeGroup.getCheckedRadioButtonId() == R.id.search_boolean)
            mode = SearchMode.BOOLEAN;

        final CheckBox contractions = (CheckBox) search.findViewById(R.id.search_case_sensitive);
        final RadioButton hebrewButton = (RadioButton) search.findViewById(R.id.search_hebrew);
        final CheckBox strongsCheckBox = (CheckBox) search.findViewById(R.id.search_strongs);
        final String term = termField.getText().toString();
        // An empty term ends the click here, before the history is touched or the results view is
        // shown.
        if ((term == null) || "".equals(term)) {
            return;
        }

        // Add the term to the search history if it isn't there yet
        final WhereClause where = new WhereClause();
        final Criterion term1 = new Criterion("Term", termField.getText().toString());
        where.add(term1);
        // A term is stored only when no history record already matches it, so each term is kept
        // once.
        if (BibleUtils.getDatabase().find("SearchHistory", where, null).length == 0) {
            final SearchHistory history = (SearchHistory) BibleUtils.getDatabase().create("SearchHistory");
            history.setTerm(termField.getText().toString());
            BibleUtils.getDatabase().save(history);
        }

        resultAdapter.clear();
        // Set the query parameters
        resultAdapter.setQuery(term, mode == SearchMode.EXACT_PHRASE, mode == SearchMode.BOOLEAN, contractions.isChecked());
        // Strong's number filter: "h" for Hebrew, "g" for Greek, empty for none
        resultAdapter.setHighlightQuery(strongsCheckBox.isChecked() ? (hebrewButton.isChecked() ? "h" : "g") : "");
        search.showResults();
        final SearchResultHandler resultHandler = new SearchResultHandler(search, resultAdapter);
        search.setProgressBarIndeterminateVisibility(true);
        // The case-sensitive checkbox value goes to both setQuery and startSearch, while the
        // exact-phrase and boolean flags come from the chosen mode.
        Search.startSearch(search, term, mode, search.scope, resultHandler, contractions.isChecked());
    }
}
