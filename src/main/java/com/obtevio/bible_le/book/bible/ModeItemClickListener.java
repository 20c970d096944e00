/*
 * Handles a pick from the reading mode list. It stores the new "Mode" preference, updates the
 * label, reloads the current passage, and adjusts the options bar and padding for the new mode.
 * HighlightSpan reads Mode only when constructed, so spans already on screen keep the old mode.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.ModeListAdapter;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

final class ModeItemClickListener implements AdapterView.OnItemClickListener {
    private BibleBookView bible;
    
    private final SharedPreferences preferences;
    private final TextView modeLabel;
    private final RelativeLayout modeLayout;

    ModeItemClickListener(BibleBookView b, final SharedPreferences p,
            final TextView ml, final RelativeLayout mla) {
        bible = b;
        preferences = p;
        modeLabel = ml;
        modeLayout = mla;
    }

    @Override
    public final void onItemClick(final AdapterView av, final View view, final int position,
            final long id) {
        final ModeListAdapter adapter = (ModeListAdapter) av.getAdapter();
        // A pick is ignored when it is already the current mode. It is also ignored when it is
        // mode 1 and the reader has neither notes nor dictionary references, or when the reader
        // has Strong's numbers and any mode other than 0 is picked.
        if ((position == preferences.getInt("Mode", 0))
                || ((position == 1) && !bible.getReader().hasNotes() && !bible.getReader().hasDictRefs())
                || ((position > 0) && bible.getReader().hasStrongs())) {
            return;
        }
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Mode", position);
        editor.commit();
        modeLabel.setText((CharSequence) adapter.getItem(position));
        modeLayout.performClick();

        // Force a bible data reload
        final BibleReference reference = bible.getReference();
        // The current reference is mapped to standard versification and parsed back from "book
        // chapter verse word" before navigating.
        final int[] ref = VersificationMapper.toStandardRef(bible.getReader().getDescription(),
                reference.getBook(), reference.getChapter(), reference.getVerse(),
                reference.getWord());
        final BibleReference refText = BibleReference.parse(ref[0] + " " + ref[1] + " " + ref[2]
                + " " + ref[3]);
        bible.navigateTo(refText);
        if (position == 2) {
            bible.optionsLayout.setVisibility(bible.suppressAnimations ? View.GONE : View.VISIBLE);
        } else {
            bible.optionsLayout.setVisibility(View.GONE);
        }

        // Keep right padding when items are selected or in mode 2
        final RelativeLayout layout = (RelativeLayout) bible.rootView.findViewById(R.id.layout);
        // By precedence the right padding is 0 when there are no selected items outside mode 2, or
        // when animations are suppressed. For example, no items in mode 3 gives 0, while no items
        // in mode 2 gives 32.
        layout.setPadding(0, 32,
                (bible.getItems().length <= 0) && (position != 2)
                        || bible.suppressAnimations ? 0 : 32, 32);
        // Reset the highlight
        BibleUtils.setBibleData((HighlightSpan) null);
        bible.setupModeList();
    }
}
