/*
 * Opens the commentary library at the one selected verse. It saves the current bible name under
 * "CommentaryViewBible", converts the verse to standard versification, and starts the library
 * activity with that reference. Afterwards it clicks the grid layout and, if "AutoClear_Selection"
 * is on, clears the selection.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

final class OpenCommentaryTask implements Runnable {
    private ShowPrefsClickListener commentaryView;
    
    private final SharedPreferences preferences;

    OpenCommentaryTask(ShowPrefsClickListener o, final SharedPreferences p) {
        commentaryView = o;
        preferences = p;
    }

    @Override
    public final void run() {
        // Any selection count other than exactly one, including none, shows the too-many-selected
        // toast instead.
        if (commentaryView.fragment.getItems().length == 1) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("CommentaryViewBible", commentaryView.fragment.getBookName());
            editor.commit();
            final BibleReference verse = (BibleReference) commentaryView.fragment.getItems()[0];
            final int[] ref = VersificationMapper.toStandardRef(commentaryView.fragment.getReader().getDescription(),
                    verse.getBook(), verse.getChapter(), verse.getVerse(),
                    verse.getWord());
            // Get a new intent to launch the library
            String startRef = "";
            // Each mapped number is followed by a space, e.g. {43, 3, 16, 0} gives "43 3 16 0 "
            // with a trailing space.
            for (final int j : ref) {
                startRef = startRef + j;
                startRef = startRef + " ";
            }
            // The library is reached through an implicit intent action, with Type "commentary"
            // saying what to open.
            final Intent intent = new Intent("com.obtevio.intent.action.LIBRARY");
            intent.putExtra("Type", "commentary");
            intent.putExtra("Reference", startRef);
            BibleUtils.getContext().startActivity(intent);
            commentaryView.fragment.gridLayout.performClick();
            if (preferences.getBoolean("AutoClear_Selection", false)) {
                commentaryView.fragment.clearItems();
            }
        } else {
            Toast.makeText(BibleUtils.getContext(), R.string.parallel_dialog_too_many_selected,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
