/*
 * Callback that receives the Record chosen by a selection.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.query.Record;

public interface SelectionListener {
	public abstract void onSelected(Record r);
}
