/*
 * Clickable span that opens the table view for a verse. On click it marks ToggleFlag as pending,
 * then starts the TABLEVIEW intent. The intent carries the verse text, each cross-reference as a
 * string, and the font size.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/* CLASS: TableViewSpan */
public final class TableViewSpan extends ClickableSpan {
    /* (non-Javadoc)
     * @see android.text.style.ClickableSpan#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        ToggleFlag.getInstance().markPending();
        
        // Set up output data
        final String[] output = new String[this.verse.getResults().length + 1];
        output[0] = this.verse.getText().toString();
        final CrossReference[] list = this.verse.getResults();
        int i = 1;
        for(final CrossReference cr : list) {
            output[i++] = cr.toString();
        }
        // The activity is started with the context given to the constructor.
        final Intent intent = new Intent("com.obtevio.intent.action.TABLEVIEW");
        intent.putExtra("Data", output);
        intent.putExtra("FontSize", this.fontSize);
        this.context.startActivity(intent);
    }

    private SearchResult verse;
    private float fontSize;
    private Context context;
    
    public TableViewSpan(final Context c, final SearchResult searchResult, final float fontSize) {
        super();
        this.verse = searchResult;
        this.fontSize = fontSize;
        this.context = c;
    }
}
