package com.obtevio.bible_le.book.commentary;

import android.view.View;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;

/**
 * Click handler for an item of the selection grid. Updates the part of the
 * selected reference that belongs to the current level, taking into account
 * the limits of the current module. Depending upon whether the current level
 * is the lowest one, either moves to the next level or applies the selection
 * and hides the navigation panel.
 */
final class ChapterSelectClickListener implements View.OnClickListener
{
	private VerseButtonAdapter owner;
	private final int index;
	
	ChapterSelectClickListener(final VerseButtonAdapter parent, final int i) {
		
		this.owner = parent;
		this.index = i;
	}
	
	/**
	 * Handle the click event and update whichever part of the reference
	 * belongs to the current level.
	 */
	@Override
	public final void onClick(final View view)
	{
		boolean closePanel = false;
				
		// Levels are 0 book, 1 chapter, 2 verse and 3 word. Grid positions are zero-based, so
		// index 4 selects number 5. Other parts are written back unchanged.
		switch (owner.host.mode) {
		
			case 0:
				owner.host.selection.setBook(index + 1);
				owner.host.selection.setChapter(owner.host.selection.getChapter());
				owner.host.selection.setVerse(owner.host.selection.getVerse());
				owner.host.selection.setWord(owner.host.selection.getWord());
				break;
			case 1:
				owner.host.selection.setBook(owner.host.selection.getBook());
				owner.host.selection.setChapter(index + 1);
				owner.host.selection.setVerse(owner.host.selection.getVerse());
				owner.host.selection.setWord(owner.host.selection.getWord());
				break;
			case 2:
				// Verse selection.
				if (owner.host.getBook().hasChristWords())
				{
					owner.host.selection.setBook(owner.host.selection.getBook());
					owner.host.selection.setChapter(owner.host.selection.getChapter());
					owner.host.selection.setVerse(index + 1);
					// Verse-only books have no word level, so the word is fixed at 1 and the
					// selection is applied at this level.
					owner.host.selection.setWord(1);
					closePanel = true;
				}
				else
				{
					owner.host.selection.setBook(owner.host.selection.getBook());
					owner.host.selection.setChapter(owner.host.selection.getChapter());
					owner.host.selection.setVerse(index + 1);
					owner.host.selection.setWord(owner.host.selection.getWord());
				}
				break;
			case 3:
				// Word selection.
				owner.host.selection.setBook(owner.host.selection.getBook());
				owner.host.selection.setChapter(owner.host.selection.getChapter());
				owner.host.selection.setVerse(owner.host.selection.getVerse());
				owner.host.selection.setWord(index + 1);
				closePanel = true;
				break;				
		}
		
		// A fixed title is left alone; otherwise the title is rebuilt from the selection.
		if (!owner.host.getBook().hasHeadings()) {
		
			int chapters = 0;
			try {
				
				// The count is taken for the selected book. On
				// failure it stays 0, which still shows the chapter label.
				chapters = owner.host.getBook().getBookCount(owner.host.selection.getBook());
			} catch(Exception e) {
				// Ignore.
			}
			// Single-chapter books omit the chapter label, e.g. "3:1" instead of "label 3:1". The
			// word comes from the selection.
			owner.host.titleView.setText((chapters != 1
			        ? owner.host.getBook().getBookName(owner.host.selection.getBook(), owner.host.selection.getChapter()) + " " : "")
					+ owner.host.selection.getVerse() +
					":" + owner.host.selection.getWord());
			
			((Browser) BibleUtils.getContext()).setLastEntryLabel(owner.host.getBook().getDescription() + " " +
					owner.host.titleView.getText().toString());
		}
		
		// Higher levels step down and redraw the grid. The final level applies the selection and
		// closes the results panel.
		if (closePanel == false) {

			owner.host.mode++;
			owner.host.populateGrid();
			
			
		} else {
			
			owner.host.setReference(owner.host.selection, false);
			Panel res = (Panel) owner.host.rootView.findViewById(R.id.Selector);
			res.setOpen(false);
		}
	}
}
