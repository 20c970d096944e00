/*
 * Runnable that finds the LinearLayout with id parent_layout inside the given RelativeLayout and
 * makes it visible.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;

final class LayoutRevealTask implements Runnable {
    private BookActivity host;
    private final RelativeLayout layout;

    LayoutRevealTask(BookActivity host, RelativeLayout layout){
        this.host = host;
        this.layout = layout;
    }

    @Override
    public final void run() {    
        // The cast requires parent_layout to be a LinearLayout inside this layout. If the id is
        // absent, findViewById returns null and the next line throws.
        final LinearLayout childLayout = (LinearLayout) layout.findViewById(R.id.parent_layout);
        childLayout.setVisibility(View.VISIBLE);
    }
}
