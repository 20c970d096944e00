/*
 * Spinner selection handler that, whatever item is picked, calls TopicView.showTopic with the view
 * and the Reference extra of the view's launching intent. Clearing the selection does nothing.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.AdapterView;

final class TopicSpinnerListener implements AdapterView.OnItemSelectedListener {
    private TopicView view;

    TopicSpinnerListener(TopicView view){
        this.view = view;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        TopicView.showTopic(view, view.getIntent().getStringExtra("Reference"));                       
    }

    @Override
    public final void onNothingSelected(AdapterView arg) {
    }
}
