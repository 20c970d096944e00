/*
 * Builds a table screen from the first "Data" string extra. The text after its first space is
 * split on "===" into chunks. Each chunk's first character picks a title, a heading row, a plain
 * row or an extra cell, and trailing '>' marks set the column span. When Show_XRefs is on, the
 * remaining extras are parsed into CrossReference objects, mapped to the chunk they fall in, and
 * attached as CrossReferenceSpans to that chunk's cell. Cells in a row are padded with line breaks
 * to equal height. The table sits in a vertical scroll view, wrapped in a horizontal one when that
 * can be built, above plus, dismiss and minus buttons.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity displaying a table passed in via the "Data" intent extra.
 */
public class TableView extends Activity 
	{

	/**
	 * Text size for every cell. It is replaced by the FontSize extra in onCreate, then changed by
	 * resizeText.
	 */
	private float fontSize = 20;
	/**
	 * Resize all text in a given ViewGroup by the specified amount
	 * @param parent 	parent view containing text that needs to be resized
	 * @param delta 	amount by which to resize text
	 */
	final void resizeText(ViewGroup parent, float delta) {
		// Only the outermost call adds delta; the recursion passes 0, so TextViews at any depth
		// get the same size. For example, 20 with a delta of 2 sets 22 everywhere.
		fontSize += delta;
		int count = parent.getChildCount();
		for(int i = 0; i < count; i++) {
			View view = parent.getChildAt(i);
			if(view instanceof TextView) {
				((TextView) view).setTextSize(fontSize);
				view.invalidate();
			}
			else if(view instanceof ViewGroup)
				resizeText((ViewGroup) view, 0);
		}
		
	}
	/**
	 * Lifecycle method called when activity is created
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		
		RelativeLayout container = new RelativeLayout(this);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		
		// Preferences come from the app context held by BibleUtils. Cross-references are off by
		// default and full screen is on by default.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		boolean showXRefs        = prefs.getBoolean("Show_XRefs"       , false);
		boolean fullScreen       = prefs.getBoolean("FullScreen"       , true );

		if(fullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// data[0] holds the table markup; any later entries are cross-reference descriptors, read
		// only when Show_XRefs is set. A missing extra makes this line throw.
		final String[] data = getIntent().getStringArrayExtra("Data");
		StringBuffer dataBuf = new StringBuffer(data[0]);
		
		//Calculate position of each space in the input
		int numWords = dataBuf.toString().replaceAll("[^ ]", "").length();
		// spaces[k] becomes the index of the k-th space in the whole markup. The array is sized by
		// the space count, so the indexOf loop fills it exactly. Example: "0 ===1T===_a b c" gives
		// [1, 12, 14].
		int pos      = -1;
		int i        = 0;
		int[] spaces = new int[numWords];
		do {
			pos = dataBuf.indexOf(" ", pos + 1);
			if(pos >= 0)
				spaces[i++] = pos;
		} while(pos >= 0);
		
		Map xRefOutput = new HashMap();
		
		if(showXRefs) {
			for(i = 1; i < data.length; i++) {
				String xRefStr   = data[i];
				// Fields are separated by "][" and each starts with a fixed-length label, cut off
				// by the substring offsets 8, 7, 10, 6 and 9. The sixth field holds two offsets
				// joined by '-': the first follows a 7-character label and the second loses its
				// last character.
				String[] attribs = xRefStr.split("\\]\\[");
				
				int book             = Integer.parseInt(attribs[0].substring(8));
				String bookName      = attribs[1].substring(7);
				int chapter          = Integer.parseInt(attribs[2].substring(10));
				int verse            = Integer.parseInt(attribs[3].substring(6));
				int word             = Integer.parseInt(attribs[4].substring(9));
				String[] wordOffsets = attribs[5].split("-");
				int startIndex       = Integer.parseInt(wordOffsets[0].substring(7));
				int endIndex         = Integer.parseInt(wordOffsets[1].substring(0, wordOffsets[1].length() - 1));
				
				CrossReference xRef = new CrossReference(book, bookName, chapter, verse, word, startIndex, endIndex);
				
				// The incoming word index counts spaces across the whole markup, so indexes past
				// the last space are skipped. It is then rewritten as the number of spaces between
				// the last "===" before that space and the space itself. Example: index 2 gives
				// spaces[2] = 14 and prefix "0 ===1T===_a b"; the last "===" is at 7, and "===_a
				// b" has one space, so the new index is 1.
				if(xRef.getWordIndex() < spaces.length) {
					String prefix = dataBuf.substring(0, spaces[xRef.getWordIndex()]);
					xRef.setWordIndex(prefix.substring(prefix.lastIndexOf("===")
							, spaces[xRef.getWordIndex()]).replaceAll("[^ ]", "").length());
					
					// The chunk index is the count of '=' characters before the word divided by 3.
					// In the example, 6 / 3 = 2, which is chunk "_a b c", since the split yields
					// "", "1T" and "_a b c". The key is autoboxed to Integer, matching the
					// get(verseCounter - 1) lookup later.
					int position = prefix.replaceAll("[^=]", "").length() / 3;
					
					if(xRefOutput.get(position) == null)
						xRefOutput.put(position, new ArrayList());

					((ArrayList)xRefOutput.get(position)).add(xRef);
				}
				
			}
		}
		
		// Read before any cell is created, so every TextView starts at this size; the default is
		// 20.
		fontSize = getIntent().getFloatExtra("FontSize", 20.0f); 
		
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		tableLayout.setBackgroundColor(Color.WHITE);
		
		String uglyData = dataBuf.toString();
		String tableData = uglyData.toString().trim();
		// Gridded when any chunk begins with a double quote. The 1-pixel cell margins and 2-pixel
		// table margins then leave gaps where the white row and table backgrounds show between the
		// gray cells.
		boolean gridded = uglyData.toString().indexOf("===\"") >= 0;
		TableRow tableRow = null;
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		// Spans of 2 to 5 columns, chosen by 1 to 4 trailing '>' on a chunk.
		params2.span = 2;
		TableRow.LayoutParams params3 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		params3.span = 3;
		TableRow.LayoutParams params4 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		params4.span = 4;
		TableRow.LayoutParams params5 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		params5.span = 5;

		String title = "";
		if(gridded)
			{
			params.setMargins(1,1,1,1);
			params2.setMargins(1,1,1,1);
			params3.setMargins(1,1,1,1);
			params4.setMargins(1,1,1,1);
			params5.setMargins(1,1,1,1);
			}
		
		// The first space-delimited token is dropped before splitting. With no space, indexOf
		// returns -1 and the whole text is kept. A leading "===" yields an empty first chunk,
		// which still counts as chunk 0 for cross-reference positions.
		String[] chunks = tableData.trim().substring(tableData.trim().indexOf(" ")+1).split("==="); 
		
		String newLine = System.getProperty("line.separator");
		
		TableLayout.LayoutParams params1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
		if(gridded)
			params1.setMargins(2, 2, 2, 2);
		
		// heading carries over to later '-' and '+' cells of the same row. topLineCounter holds
		// the largest line-break count among the current row's cells. verseCounter counts chunks.
		boolean heading = false;
		int topLineCounter = 0;
		int verseCounter = 0;
		
		TextView textView = null;
		// Chunk prefix: "1" title, "2" heading row, "_" plain row, "-" or "+" further cell of the current row
		for (String tableItem : chunks)
			{
			// Empty chunks and chunks starting with a quote or apostrophe get no new TextView and
			// match no branch below. textView then still points at the previous cell, or is null
			// at the start.
			if ((!tableItem.startsWith("\"")) && (!tableItem.startsWith("'")) && (tableItem.length() != 0))
				{
				textView = new TextView(this);
				textView.setLayoutParams(params1);
				textView.setBackgroundColor(0xff7f7f7f);
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(fontSize);
				textView.setPadding(2, 2, 2, 2);
				}

			if (tableItem.startsWith("1"))
				{
				// The title chunk's TextView is never added. Clearing tableRow means any following
				// '-' or '+' cells are dropped, and the next row start does no padding.
				title = tableItem.substring(1);
				tableRow = null;
				}
			else if (tableItem.startsWith("2") || tableItem.startsWith("_"))
				{
				// Pad the cells of the previous row to the same number of lines
				if(tableRow != null && topLineCounter > 0) {
					int columns = tableRow.getChildCount();
					for(int column = 0; column < columns; column++) {
						TextView v = (TextView) tableRow.getChildAt(column);
						if(v != null) {
							for(int j = v.getText().toString().replaceAll("[^\\" + newLine + "]", "").length() + 1; j <= topLineCounter; j++) {
								v.setText(TextUtils.concat(v.getText(), newLine));	
							}
						}
					}
				}
				
				tableRow = new TableRow(this);
				tableRow.setBackgroundColor(Color.WHITE);
				
				// A '2' prefix makes the cell darker gray and bold, and the flag stays set for the
				// row's later cells.
				heading = tableItem.startsWith("2");
				if (heading)
					{
					textView.setBackgroundColor(0xff5f5f5f);
					textView.setTextColor(Color.WHITE);
					textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
					}
				
				//Column span
				if(tableItem.endsWith(">"))
					{
					// The longest suffix is tested first, because ">>>>" also ends with ">>>",
					// ">>" and ">". Example: "_Name>>" shows "Name" across 3 columns.
					if(tableItem.endsWith(">>>>"))
						{
						textView.setText(tableItem.substring(1, tableItem.length() - 4));
						tableRow.addView(textView, params5);
						}
					else if(tableItem.endsWith(">>>"))
						{
						textView.setText(tableItem.substring(1, tableItem.length() - 3));
						tableRow.addView(textView, params4);
						}
					else if(tableItem.endsWith(">>"))
						{
						textView.setText(tableItem.substring(1, tableItem.length() - 2));
						tableRow.addView(textView, params3);
						}
					else
						{
						textView.setText(tableItem.substring(1, tableItem.length() - 1));
						tableRow.addView(textView, params2);
						}
					}
				else
					{
					textView.setText(tableItem.substring(1));
					tableRow.addView(textView, params);
					}
				
				// The row's first cell resets the counter to its own line-break count.
				topLineCounter = Math.max(0, textView.getText().toString().replaceAll("[^\\" + newLine + "]", "").length());
				// The row is added to the table at once; cells appended to it later still appear.
				tableLayout.addView(tableRow, new TableLayout.LayoutParams());
				}
			else if (tableItem.startsWith("-") || tableItem.startsWith("+"))
				{
				String text;
				// Same suffix rules as a row's first cell: the prefix character and the '>' marks
				// are stripped from the text.
				if(tableItem.endsWith(">"))
					{
					if(tableItem.endsWith(">>>>"))
						text = tableItem.substring(1, tableItem.length() - 4);
					else if(tableItem.endsWith(">>>"))
						text = tableItem.substring(1, tableItem.length() - 3);
					else if(tableItem.endsWith(">>"))
						text = tableItem.substring(1, tableItem.length() - 2);
					else
						text = tableItem.substring(1, tableItem.length() - 1);
					textView.setText(text);
					}
				else
					{
					text = tableItem.substring(1);
					textView.setText(text);
					}
				
				// Keeps the maximum across the row's cells for the padding done at the next row
				// start or after the loop.
				topLineCounter = Math.max(topLineCounter, textView.getText().toString().replaceAll("[^\\" + newLine + "]", "").length());
				
				if (heading)
					 {
					textView.setBackgroundColor(0xff5f5f5f);
					textView.setTextColor(Color.WHITE);
					textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
					 }
				// tableRow is null before any row or after a title chunk; the cell is then built
				// but never shown.
				if(tableRow != null)
					{
				
					//Column span
					if(tableItem.endsWith(">"))
						{
						if(tableItem.endsWith(">>>>"))
							tableRow.addView(textView, params5);
						else if(tableItem.endsWith(">>>"))
							tableRow.addView(textView, params4);
						else if(tableItem.endsWith(">>"))
							tableRow.addView(textView, params3);
						else
							tableRow.addView(textView, params2);

						}
					else
						tableRow.addView(textView, params);
					}
			}
			
			// verseCounter rises for every chunk, including empty and quote-prefixed ones, so
			// verseCounter - 1 equals the chunk index used as the key in xRefOutput.
			if(showXRefs) {
				verseCounter ++;
				ArrayList xRefs = (ArrayList) xRefOutput.get(verseCounter - 1);
				if(xRefs != null) {
					textView.setMovementMethod(new LinkMovementMethod());
					SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(textView.getText());
					Iterator iter = xRefs.iterator();
					while(iter.hasNext()) {
						CrossReference xRef = (CrossReference) iter.next();
						BibleReference ref = new BibleReference(
								xRef.getBook()
								,xRef.getChapter()
								,xRef.getVerse()
								,xRef.getWord());
						// The spaces array is reused for the spaces of this cell's text; it is
						// large enough because the cell text is part of the markup. Example: "a b
						// c" gives [1, 3], so word index 1 starts the link at 3.
						int j = -1;
						int wordCount = 0;
						do {
							j = ssb.toString().indexOf(" ", j + 1);
							if(j >= 0)
								spaces[wordCount++] = j;
						} while(j >= 0);
						// The link ends at the next line break or punctuation mark
						int textLength = ssb.toString().length();
						// The link ends at the earliest next line separator, ';', ',', '.' or the
						// text end, searching from the space before the word. In the example none
						// is found, so the span is 3 to 5, covering " c". The span is set only if
						// that range is non-empty.
						int lineEnd = ssb.toString().indexOf(System.getProperty("line.separator"), spaces[xRef.getWordIndex()]);
						if(lineEnd == - 1)
							lineEnd = textLength;
						int semicolonPos = ssb.toString().indexOf(";", spaces[xRef.getWordIndex()]);
						if(semicolonPos == - 1)
							semicolonPos = textLength;
						int commaPos = ssb.toString().indexOf(",", spaces[xRef.getWordIndex()]);
						if(commaPos == - 1)
							commaPos = textLength;
						int periodPos = ssb.toString().indexOf(".", spaces[xRef.getWordIndex()]);
						if(periodPos == - 1)
							periodPos = textLength;
						int min = Math.min(textLength,Math.min(semicolonPos, Math.min(commaPos, Math.min(lineEnd,periodPos))));
						if(min > spaces[xRef.getWordIndex()])
							ssb.setSpan(new CrossReferenceSpan(BookManager.getInstance().getCurrentBook().getReader().getPath(), null, new BibleReference[]{ref}, true, this)
									, spaces[xRef.getWordIndex()]
									, min
									, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// The SPANNABLE buffer type keeps the spans set on ssb; the movement method
					// set above handles clicks on them.
					textView.setText(ssb, TextView.BufferType.SPANNABLE);
				}
			}

			}
		
		// The last row is padded here, since no later row start triggers the padding.
		if(tableRow != null && topLineCounter > 0) {
			int columns = tableRow.getChildCount();
			for(int column = 0; column < columns; column++) {
				TextView v = (TextView) tableRow.getChildAt(column);
				if(v != null) {
					for(int j = v.getText().toString().replaceAll("[^\\" + newLine + "]", "").length() + 1; j <= topLineCounter; j++) {
						v.setText(TextUtils.concat(v.getText(), newLine));	
					}
				}
			}
		}
		

		Button decFontSizeBtn = new Button(this);
		// Each button's hash code serves as its view id, so the RelativeLayout rules RIGHT_OF,
		// LEFT_OF and ABOVE can refer to it.
		decFontSizeBtn.setId(decFontSizeBtn.hashCode());
		RelativeLayout.LayoutParams buttonlParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonlParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonlParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		decFontSizeBtn.setLayoutParams(buttonlParams1);
		// The left button shows the plus drawable with ZoomInClickListener, and the right button
		// shows minus with ZoomOutClickListener; both are given the table layout.
		decFontSizeBtn.setBackgroundResource(android.R.drawable.btn_plus);
		decFontSizeBtn.setOnClickListener(new ZoomInClickListener(this, tableLayout));

		Button incFontSizeBtn = new Button(this);
		incFontSizeBtn.setId(incFontSizeBtn.hashCode());
		RelativeLayout.LayoutParams buttonlParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonlParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonlParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		incFontSizeBtn.setLayoutParams(buttonlParams2);
		incFontSizeBtn.setBackgroundResource(android.R.drawable.btn_minus);
		incFontSizeBtn.setOnClickListener(new ZoomOutClickListener(this, tableLayout));
		
		Button dismissBtn = new Button(this);
		dismissBtn.setId(dismissBtn.hashCode());
		dismissBtn.setText(R.string.dismiss);
		RelativeLayout.LayoutParams buttonlParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonlParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The dismiss button fills the space between the two size buttons.
		buttonlParams3.addRule(RelativeLayout.RIGHT_OF, decFontSizeBtn.getId());
		buttonlParams3.addRule(RelativeLayout.LEFT_OF, incFontSizeBtn.getId());
		dismissBtn.setLayoutParams(buttonlParams3);
		dismissBtn.setOnClickListener(new FinishTableViewClickListener(this));
		
		ViewGroup panel = null;
		// HorizontalScrollView is loaded by reflection. Any failure is ignored and leaves panel
		// null, so the table then scrolls only vertically.
		try {
			Class scrollLayoutClass = Class.forName("android.widget.HorizontalScrollView");
			
			Constructor constructor = scrollLayoutClass.getConstructor(new Class[] { Context.class });
			
			panel = (ViewGroup) constructor.newInstance(this);
		}
		catch (Exception e) {
		}
		
		ScrollView verticalView = new ScrollView(this);
		verticalView.addView(tableLayout);

		// The title is the text of the last '1' chunk. requestWindowFeature has to run before
		// setContentView, which is why setContentView comes last.
		if(title != null && title.length() > 0)
			 setTitle(title);
		else
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout.LayoutParams parentPanelLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parentPanelLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The scroll area is pinned to the top and ends above the dismiss button, so the buttons
		// stay visible.
		parentPanelLayout.addRule(RelativeLayout.ABOVE, dismissBtn.getId());  
		if(panel != null)
			{
			panel.setLayoutParams(parentPanelLayout);
			panel.addView(verticalView);
			container.addView(panel);
			}
		else
			{
			verticalView.setLayoutParams(parentPanelLayout);
			container.addView(verticalView);
			}
		
		// The buttons are added after the scroll area, so they are drawn above it.
		container.addView(decFontSizeBtn);
		container.addView(dismissBtn);
		container.addView(incFontSizeBtn);
		setContentView(container);
		}
	}
