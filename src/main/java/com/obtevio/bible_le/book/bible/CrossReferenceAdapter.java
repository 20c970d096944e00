/*
 * Builds the rows of the cross-reference list. Each item is a BibleReference, shown as a header
 * line with the book name and the verse:word numbers, a toggle button, and a body line that stays
 * hidden until the verse text is loaded. The constructor picks the text source. It reuses the
 * current book only when that book is a BibleBookView whose reader path matches the activity's
 * book name; otherwise it loads the book under the "ParallelCrossRef" key. Clicks on the header,
 * the button and the body go to ParallelViewListener, ReferenceToggleListener and
 * VerseSaveListener, which all reach back to this adapter and its activity.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.util.BibleUtils;

final class CrossReferenceAdapter extends ArrayAdapter<Object> {
	/**
	 * Package-visible because the row click listeners use it as the context for animations and
	 * preferences, and call finish() on it.
	 */
	final CrossReferenceList activity;
	private BibleTextSource book;
	private Typeface typeface;

	public CrossReferenceAdapter(CrossReferenceList activity) {
		super(activity, android.R.layout.simple_list_item_1);
		this.activity= activity;
		BookView b= BookManager.getInstance().getCurrentBook();
		if (!(b instanceof BibleBookView) || !this.activity.bookName.equals(b.getReader().getPath())) {
			BookManager.getInstance().loadBook(this.activity.bookName, "ParallelCrossRef");
			b= BookManager.getInstance().getBook("ParallelCrossRef");
		}
		book= b.getReader();
		// Books with Strong's numbers and the "NRSV-CE" text get the Cardo99s font asset and all
		// others get FreeSans; only the body text view uses this typeface.
		if (book.hasStrongs() || book.getDescription().equals("NRSV-CE")) typeface= Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "Cardo99s.ttf");
		else typeface= Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "FreeSans.ttf");
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final TextView tv;
		final TableLayout rowHdrLyt;
		final RelativeLayout vLyt;
		final ImageButton btn;
		final TextView tvbdy;
		// A recycled TableLayout is assumed to have the structure built in the else branch: child
		// 0 is a RelativeLayout holding the header TextView and the button, and child 1 is the
		// body TextView.
		if (convertView != null && convertView instanceof TableLayout) {
			rowHdrLyt= (TableLayout) convertView;
			vLyt= (RelativeLayout) rowHdrLyt.getChildAt(0);
			tv= (TextView) vLyt.getChildAt(0);
			btn= (ImageButton) vLyt.getChildAt(1);
			tvbdy= (TextView) rowHdrLyt.getChildAt(1);
		} else {
			rowHdrLyt= new TableLayout(activity);
			vLyt= new RelativeLayout(activity);
			vLyt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			tv= new TextView(activity);
			tv.setId(tv.hashCode());
			RelativeLayout.LayoutParams sizing1= new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
			tv.setLayoutParams(sizing1);
			tv.setTextColor(activity.colour);
			tv.setTextSize(activity.fontSize);
			tv.setPadding(5, 8, 5, 8);
			// The toggle button starts with the down-arrow icon and is then aligned to the right
			// edge of the header layout.
			btn= new ImageButton(activity);
			RelativeLayout.LayoutParams sizing3= new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
			btn.setLayoutParams(sizing3);
			((RelativeLayout.LayoutParams) btn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btn.setImageResource(android.R.drawable.arrow_down_float);
			tvbdy= new TextView(activity);
			TableLayout.LayoutParams sizing2= new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
			tvbdy.setLayoutParams(sizing2);
			tvbdy.setTextColor(activity.colour);
			tvbdy.setTextSize(activity.fontSize);
			tvbdy.setTypeface(typeface);
			tvbdy.setPadding(5, 8, 5, 8);
			vLyt.addView(tv);
			vLyt.addView(btn);
			rowHdrLyt.addView(vLyt);
			rowHdrLyt.addView(tvbdy);
		}
		// Every bind hides the body first, so a recycled row never shows the verse text of the
		// item it held before; ReferenceToggleListener fills the body and shows it again.
		tvbdy.setVisibility(View.GONE);
		// Items must be BibleReference objects; anything else added to this adapter makes this
		// cast throw ClassCastException.
		BibleReference verse= (BibleReference) getItem(position);
		String bNameBiblical= book.getBookName(verse.getBook(), verse.getChapter());
		final String bookName= bNameBiblical;
		// The book name comes from the reference's book and chapter numbers; verse 3 and word 16
		// then give "<name> 3:16".
		tv.setText(bookName + " " + verse.getVerse() + ":" + verse.getWord());
		// Fresh listeners are attached on every bind so that a recycled row acts on its current
		// reference and not on the one it showed before.
		tv.setOnClickListener(new ParallelViewListener(this, verse));
		btn.setOnClickListener(new ReferenceToggleListener(this, verse));
		tvbdy.setOnClickListener(new VerseSaveListener(this, verse));
		return rowHdrLyt;
	}
}
