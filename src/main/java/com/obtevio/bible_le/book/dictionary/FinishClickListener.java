/*
 * View click handler that closes the given TopicView by calling its finish method whenever the
 * view is clicked.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private TopicView view;

    FinishClickListener(TopicView view){
        this.view = view;
    }

    @Override
    public final void onClick(View v){
        view.finish();                
    }
}
