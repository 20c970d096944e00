package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;

/**
 * Lists bookmarks by category in an expandable list. Intent extras: BookmarkList (ids written like
 * "[1, 2]", absent means all) and ExitToBrowser.
 */
public class BookmarkPicker extends Activity
{
	ExpandableListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    setContentView(R.layout.bookmark_picker);

	    listView = (ExpandableListView) findViewById(R.id.bookmark_list);
	    listView.setCacheColorHint(0);

	    refreshBookmarks();

		Button close = (Button) findViewById(R.id.close_button);
		close.setOnClickListener(new BookmarkPickerCloseListener(this));
	}

	/**
	 * A new adapter re-reads the bookmarks after an editor returns.
	 */
	private void refreshBookmarks()
	{
	    listView.setAdapter(new BookmarkPickerAdapter(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 10 means a verse was opened from the editor, so the picker closes too.
		if (resultCode == 10)
			finish();
		else
			refreshBookmarks();
	}
}
