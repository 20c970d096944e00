/*
 * Builds the rows of a verse list for a BibleBookView, where each adapter item is an ArrayList of
 * SearchResult verses. loadContent reads the display preferences, sets the title and starts a
 * LoadChapterThread that is given this adapter. getView sleeps in a loop until rowColours is
 * non-null before it draws anything. When isNrsv holds, all verses of a row are joined into one
 * spannable TextView. Otherwise only the row's first verse is shown, in a vertical BibleLayout
 * with optional footnote, heading, context and extra lines above the verse text.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.OrderClause;
import com.obtevio.query.WhereClause;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class VerseAdapter extends ArrayAdapter 
{
	/**
	 * Taken from the reader's hasStrongs flag. When set, new verse rows are right-aligned and the
	 * verse number's characters are reversed.
	 */
	private boolean rightToLeft;
	String bookCode;
	private Thread renderThread;
	/**
	 * Set from preferences in loadContent and applied only to views created later. Recycled views
	 * keep the size and colour they were built with.
	 */
	private float fontSize;
	private int colour;
	final BibleBookView owner;
	/**
	 * These builders are shared across calls and cleared at each use in the single-verse layout,
	 * so their contents are valid only within one getView call.
	 */
	private final SpannableStringBuilder verseText;
	private final SpannableStringBuilder verseNumberText;
	/**
	 * Holds per-verse background colours indexed by word number minus one; zero keeps the default
	 * background. getView blocks until this field is non-null.
	 */
	int[] rowColours = null;
	HashMap itemMap = null; HashMap keyMap = null; HashMap noteMap = null;
	int background;
	int linkColour;
	/**
	 * The background applied to the row being built. getView resets it to background each time,
	 * then rowColours may override it.
	 */
	int currentBackground;
	SharedPreferences prefs;
	WhereClause formatter;
	OrderClause parser;
	int highlight;
	boolean hideVerseNumbers;
	BibleTextSource book;
	private View.OnTouchListener touchListener;
	Resources resources;
	Animation outAnimation;
	Animation outFullAnimation;
	Animation inAnimation;
	Animation inFullAnimation;
	/**
	 * True only when the reader's description is exactly NRSV-CE at construction. It selects the
	 * joined multi-verse layout in getView.
	 */
	boolean isNrsv;
	StringBuilder lineBuffer;
	/**
	 * Read in loadContent. When true, verse numbers in both layouts are superscript with two-space
	 * padding; otherwise they get plain one-space padding.
	 */
	private boolean showSuperscriptVerseNum;
	/**
	 * atStart picks the out-animation that slides left. Otherwise the one that slides right is
	 * used.
	 */
	protected final void startFadeAnimation()
	{
		if (this.owner.atStart)
			owner.verseList.startAnimation(outAnimation);
		else
			owner.verseList.startAnimation(outFullAnimation);
	}
	
	/**
	 * Sends message 0 to the owner's handler, shows the progress bar and refreshes the display
	 * settings. If the reader has no headings it also updates the title, and it finishes by
	 * starting a LoadChapterThread.
	 */
	protected final void loadContent()
	{
		this.owner.getHandler().sendEmptyMessage(0);
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.summaryText.setText(owner.getReader().getDescription());
		
		// FontSize is stored as a string and parsed here, so a stored value that isn't a number
		// makes parseFloat throw. An absent key gives 20.
		fontSize = Float.parseFloat(prefs.getString("FontSize", "20"));
		colour = prefs.getInt("Colour", Color.WHITE);	    
		background = prefs.getInt("Background", Color.BLACK);
		currentBackground = background;
		linkColour = prefs.getInt("LinkColour", -6324480);	    
		highlight = prefs.getInt("Highlight", Color.BLACK);
		showSuperscriptVerseNum = prefs.getBoolean("Superscript_VerseNum", true);
		// The root view gets the default background; per-row overrides from rowColours are applied
		// later in getView.
		owner.rootView.setBackgroundColor(currentBackground);
		
		// Here book still means the BibleTextSource field. The int local named book declared below
		// shadows it for the rest of this method.
		boolean isCbf = "CBF".equals(book.getSignature());
		// Every highlight and icon option is forced off unless the reader's signature is CBF,
		// whatever the stored preference says.
		boolean showBookmarks = isCbf && prefs.getBoolean("Show_BookmarkHighlights", true);
		boolean showNoteHighlights = isCbf && prefs.getBoolean("Show_NoteHighlights", true);
		boolean showSessionHighlights = isCbf && prefs.getBoolean("Show_SessionHighlights", true);
		boolean showWordHighlights = isCbf && prefs.getBoolean("Show_WordHighlights", true);
		boolean showWordUnderlines = isCbf && prefs.getBoolean("Show_WordUnderlines", true);
		boolean showVerseIcons = isCbf && prefs.getBoolean("Show_VerseIcons", true);
		
        BibleReference reference = owner.getReference();
        int book = reference.getBook(), chapter = reference.getChapter(), verse = reference.getVerse();

		if (!owner.getReader().hasHeadings())
    	{
    		// If a count lookup throws, both counts stay at zero, and the title then falls through
    		// to showing the book name.
    		int testaments = 0, chapters = 0;
    		try
    		{
    			testaments = owner.getReader().getTestamentCount();
    			chapters = owner.getReader().getBookCount(owner.getReference().getBook());
    		}
    		catch(Exception e)
    		{
    		}
			// A source with a single testament and a single book shows only the verse number, e.g.
			// "5". Any other source puts the name from getBookName(book, chapter) and a space
			// first.
			String chapterAndVerse = new StringBuilder(testaments == 1 && chapters == 1 ? "" : owner.getReader().getBookName(book, chapter) + " ").append(verse).toString();
			// The title text is reused for the Browser's last entry label. That label appends the
			// verse separator and word number unless the reader has Christ words, and since
			// hasHeadings is false inside this block, the word is never decremented.
			owner.titleView.setText(chapterAndVerse);
			((Browser)BibleUtils.getContext()).setLastEntryLabel(owner.getReader().getDescription() + " " + owner.titleView.getText().toString() + (owner.getReader().hasChristWords() ? "" : owner.getReader().getVerseSeparator() + (owner.getReader().hasHeadings() ? owner.getReference().getWord() - 1 : owner.getReference().getWord())));
    	}
		
		// The thread receives this adapter together with the reference numbers and the highlight
		// switches. Here the int book is the book number.
		renderThread = new LoadChapterThread(this, book, chapter, verse, showNoteHighlights, showVerseIcons, showBookmarks, showSessionHighlights, showWordHighlights, showWordUnderlines);
        renderThread.start();
	}

	/**
	 * Builds the animations, span builders and listeners once and caches the reader properties
	 * every row uses. The simple_list_item_1 layout passed to super is never inflated, because
	 * getView builds its own views.
	 */
	public VerseAdapter(BibleBookView owner) 
	{
		super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
		this.owner = owner;
		
		// makeOutAnimation with true slides toward the right and false toward the left. Both out
		// animations last 250 ms, while the in animations keep their default duration.
		outFullAnimation = AnimationUtils.makeOutAnimation(BibleUtils.getContext(), true);
		outFullAnimation.setDuration(250);
		outAnimation = AnimationUtils.makeOutAnimation(BibleUtils.getContext(), false);
		outAnimation.setDuration(250);
		inAnimation = AnimationUtils.makeInAnimation(BibleUtils.getContext(), false);
		inFullAnimation = AnimationUtils.makeInAnimation(BibleUtils.getContext(), true);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		formatter = new WhereClause();
		parser = new OrderClause();
		verseText = new SpannableStringBuilder();
		verseNumberText = new SpannableStringBuilder();
		// One OverlayAnimationListener is attached to both out animations, and one
		// PageAnimationListener to both in animations.
		OverlayAnimationListener outListener = new OverlayAnimationListener(this);
		PageAnimationListener inListener = new PageAnimationListener(this);
		outFullAnimation.setAnimationListener(outListener);
		outAnimation.setAnimationListener(outListener);
		inFullAnimation.setAnimationListener(inListener);
		inAnimation.setAnimationListener(inListener);
	    // The reader-derived flags below are fixed at construction; changing the owner's reader
	    // later won't update them.
	    book = owner.getReader();
	    rightToLeft = book.hasStrongs();
	    hideVerseNumbers = book.hasChristWords();
	    bookCode = book.getPath();
	    resources = BibleUtils.getContext().getResources();
	    lineBuffer = new StringBuilder();
	    isNrsv = this.owner.getReader().getDescription().equals("NRSV-CE");
	    // A single ReaderTouchListener is shared by every verse TextView this adapter produces.
	    touchListener = new ReaderTouchListener(this);
	}
	
	// The private helpers that ReloadAllRunnable reached after the in-animation are not in the
	// tree, so its accessors have nothing left to run.
	static void access$000(VerseAdapter adapter) {}
	static void access$400(VerseAdapter adapter) {}
	static void access$600(VerseAdapter adapter) {}
	static void access$800(VerseAdapter adapter) {}

	/**
	 * Drops references to the thread, colours, formatter and animations when the adapter is
	 * finalized.
	 */
	@Override
	public final void finalize()
	{
		renderThread = null; rowColours = null; formatter = null;
		outFullAnimation = null; outAnimation = null; inFullAnimation = null; inAnimation = null;
	}
	
	/**
	 * Drop-down rows use exactly the same rendering as list rows.
	 */
	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return this.getView(position, convertView, parent);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup list)
	{
		// Sleeps in 5 ms steps on the calling thread until rowColours is assigned. Any exception
		// during the sleep is ignored and the loop continues.
		while(rowColours == null) // Wait for rowColours thread
		{
			try {
				Thread.sleep(5);
			} catch (Exception e) {}
		}
		
		View result;
		Context context = BibleUtils.getContext();
		// The joined layout uses every verse in this list; the other layout uses only the first.
		ArrayList row = (ArrayList)this.getItem(position);
		SearchResult verse;
		
		// For an NRSV-CE reader the indexOf test always passes, because that description does not
		// occur inside "WET MSG". So isNrsv alone decides the layout.
		if(isNrsv && "WET MSG".indexOf(this.owner.getReader().getDescription()) < 0)
		{
		 	TextView textView;
		 	// Only a TextView can be reused here, and a reused one keeps the colour, size and link
		 	// settings it was created with.
		 	boolean recycle = convertView != null && convertView instanceof TextView;
		 	if(recycle)
		 	{
		 		textView = (TextView)convertView;
		 		result = textView;
		 	}
		 	else
	    	{
				textView = new TextView(BibleUtils.getContext());
				textView.setHighlightColor(0);
				textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				textView.setTextColor(colour);
				textView.setTextSize(fontSize);
				textView.setMovementMethod(new LinkMovementMethod());
				textView.setLinkTextColor(linkColour);
		    	textView.setFocusable(false);
		    	result = textView;
	    	}
			
			// A fresh builder per row: each verse adds its optional lines, each followed by a
			// newline, then its spacing and text.
			SpannableStringBuilder builder = new SpannableStringBuilder();
			for(int i =0; i < row.size(); i++)
			{
				verse = (SearchResult)row.get(i);
			    
				Spannable footnote = (Spannable)verse.getFootnote();
				if(footnote != null && footnote.length() > 0)
				{
					builder.append(footnote);					
					// The span start is the builder length minus the appended length, so the bold
					// covers exactly the footnote just added.
					builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - footnote.length(), builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append("\n");
				}
				
				final Spannable heading = (Spannable)verse.getHeading();
				if(heading != null && heading.length() > 0)
				{
					builder.append(heading);					
					builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - heading.length(), builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append("\n");
				}
				
				Spannable contextText = (Spannable)verse.getContext();
				if(contextText != null && contextText.length() > 0)
				{
					builder.append(contextText);					
					builder.setSpan(new StyleSpan(3), builder.length() - contextText.length(), builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append("\n");
				}

				Spannable extra = (Spannable)verse.getExtra();
				if(extra != null && extra.length() > 0)
				{
					builder.append(extra);	
					builder.append("\n");
				}
				
				Spannable text = (Spannable)verse.getText();
				String strText = text.toString();
				// The text is expected to start with the verse number and a space. lengthVerseNum
				// is the index of that space, e.g. 2 for "12 In".
				int lengthVerseNum = strText.indexOf(" ");
				// A === marker turns the verse into one tappable table link. For "===1Sizes===..."
				// the header runs from after ===1 to the next ===, so the text becomes the word
				// number plus " See table: Sizes".
				if(strText.indexOf("===") >= 0)
				{
					TableViewSpan tableSpan = new TableViewSpan(context, verse, this.fontSize);	
					String tableHeadPath = "";
					int tblHead1 = strText.indexOf("===1");
					if(tblHead1 >= 0)
						tableHeadPath = strText.substring(tblHead1 + 4, strText.indexOf("===", tblHead1 + 1));
					
					// lengthVerseNum still comes from the original text, so later number spans use
					// the original number's length.
					text = SpannableString.valueOf(verse.getReference().getWord() + " See table" + (tableHeadPath.length() > 0 ? ": " + tableHeadPath : ""));
					text.setSpan(tableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else if(strText.indexOf("[img:") >= 0)
				{
					// An image tag becomes a link over the whole verse. For "[img:map.png]rest"
					// the span opens the description, a separator and ".map.png", and the text
					// becomes the word number followed by "rest".
					int linkStart = strText.indexOf("[img:") + 5;
					int linkEnd = strText.indexOf("]", linkStart);
					final ImageLinkSpan imageSpan = new ImageLinkSpan(context, book.getDescription() + File.separator + "." + strText.substring(linkStart, linkEnd));						
					text = SpannableString.valueOf(verse.getReference().getWord() + strText.substring(linkEnd + 1));
					text.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				// For NRSV-CE verses with word number 2, except in book 2 chapter 23, the leading
				// number is replaced by the reference's verse number and its length is measured
				// again.
				if("NRSV-CE".equals(book.getDescription()) && verse.getReference().getWord() == 2 && !(verse.getReference().getBook() == 2 && verse.getReference().getChapter() == 23))
				{
					SpannableStringBuilder newBuilder = new SpannableStringBuilder(text);
					newBuilder.delete(0, lengthVerseNum);
					newBuilder.insert(0, verse.getReference().getVerse() + "");
					text = newBuilder;
					lengthVerseNum = text.toString().indexOf(" "); // Find length of verse number.
				}
				
				// The VerseSpan covers only the number characters, from 0 up to lengthVerseNum.
				final VerseSpan verseSpan = new VerseSpan(context, verse.getReference());
				text.setSpan(verseSpan, 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);						

				// The marker position comes from the original text. Deleting nrsvPsalm + 2
				// characters removes the number, the space and the $, so "12 $Praise" becomes
				// "Praise".
				int nrsvPsalm = strText.indexOf(" $");
				if(nrsvPsalm >= 0) // Omit NRSVCE Psalm number.
				{
					SpannableStringBuilder newBuilder = new SpannableStringBuilder(text);
					newBuilder.delete(0, nrsvPsalm + 2);
					text = newBuilder;
				}
				else if("NRSV-CE".equals(book.getDescription()) && verse.getReference().getWord() == 2 && !(verse.getReference().getBook() == 2 && verse.getReference().getChapter() == 23))
				{
			        // In the same word-2 case the number is drawn bold at twice the font size, and
			        // two spaces separate it from what came before.
			        text.setSpan(new AbsoluteSizeSpan((int)(fontSize * 2.0f)), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);      
					text.setSpan(new StyleSpan(Typeface.BOLD), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);			
					builder.append("  ");
				}
				else if("NRSV-CE".equals(book.getDescription()) && verse.equals(row.get(0)) && verse.getText().toString().indexOf("\u2008") < 0)
				{
					text.setSpan(new StyleSpan(Typeface.BOLD), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);			
					builder.append("  ");
				}
				else if(showSuperscriptVerseNum)
				{
					// Superscript styling is added only when the number has none yet, so
					// pre-styled text isn't styled twice. The number shrinks to 0.7 of the font
					// size.
					Object[] spans = text.getSpans(0, lengthVerseNum, SuperscriptSpan.class);					
					if(spans.length == 0)
					{
						text.setSpan(new SuperscriptSpan(), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     
				        text.setSpan(new AbsoluteSizeSpan((int)(fontSize * 0.7f)), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);      
						text.setSpan(new StyleSpan(Typeface.BOLD), 0, lengthVerseNum, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);			
			
					}
					
					builder.append("  ");
				}
				else 
					builder.append(" ");
				
				builder.append(text);
				// Inserts spacing right after the number. The text starts at the builder length
				// minus the text length, so with 10 characters before and "5 In..." appended, the
				// gap goes in at 11. Verses with the Psalm marker skip this because their number
				// was removed.
				if(nrsvPsalm < 0)					
					builder.insert(lengthVerseNum + (builder.length() - text.length()), showSuperscriptVerseNum ? "  " : " ");
			}
			
			textView.setText(builder, android.widget.TextView.BufferType.SPANNABLE);
			textView.setOnTouchListener(touchListener);
			
			// A null owner typeface leaves the TextView's current typeface in place.
			if(this.owner.typeface != null)
				textView.setTypeface(this.owner.typeface);
		}
		else
		{
			verse = (SearchResult)row.get(0);

			final BibleReference reference = verse.getReference();
			int wordNumber = reference.getWord();
			final Spannable footnote = (Spannable)verse.getFootnote();
			final Spannable heading = (Spannable)verse.getHeading();
			final Spannable contextText = (Spannable)verse.getContext();
			final Spannable extra = (Spannable)verse.getExtra();

			// Reset on every call so a colour from the previous row doesn't carry over. rowColours
			// replaces it when the index is in range and the entry is non-zero, e.g. word 3 reads
			// rowColours[2].
			currentBackground = background;
			
			BibleLayout layout;
		 	TextView contextView;
		 	TextView textView;
		 	TextView headingView;
		 	TextView extraView;
		 	TextView footnoteView;
			if(rowColours.length > wordNumber - 1 && rowColours[wordNumber - 1] != 0) // Apply custom verse row background colours
				currentBackground = rowColours[wordNumber - 1];

		 	// Reuse depends on the child order built below: footnote, heading, context and extra
		 	// at 0 to 3, then the horizontal layout holding the verse TextView at 4.
		 	boolean recycle = convertView != null && convertView instanceof LinearLayout;
		 	if(recycle)
		 	{
		 		layout = (BibleLayout)convertView;		 
				layout.setBackgroundColor(currentBackground);

				footnoteView = (TextView)layout.getChildAt(0);
				headingView = (TextView)layout.getChildAt(1);
				contextView = (TextView)layout.getChildAt(2);
				extraView = (TextView)layout.getChildAt(3);
				LinearLayout linearLayout = (LinearLayout)layout.getChildAt(4);
				textView = (TextView)linearLayout.getChildAt(0);
				// Resets the verse text style to normal while keeping the current font family.
				textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
				result = layout;
		 	}
		 	else
	    	{
				// Views created here are styled once. On the recycle path only the background and
				// the texts are updated.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout = new BibleLayout(this.owner, context);
				layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.VERTICAL);
						
				footnoteView = new TextView(context);
				footnoteView.setHighlightColor(0);
				footnoteView.setLayoutParams(params);
				footnoteView.setTextColor(colour);
				footnoteView.setTypeface(this.owner.typeface);
				footnoteView.setTextSize(fontSize);
				footnoteView.setMovementMethod(new LinkMovementMethod());
				// As in the joined layout, the footnote is bold and the heading below is italic.
				footnoteView.setTypeface(footnoteView.getTypeface(), Typeface.BOLD);
				footnoteView.setGravity(17);
				layout.addView(footnoteView);

				headingView = new TextView(context);
				headingView.setHighlightColor(0);
				headingView.setLayoutParams(params);
				headingView.setTextColor(colour);
				headingView.setTypeface(this.owner.typeface);
				headingView.setTextSize(fontSize);
				headingView.setMovementMethod(new LinkMovementMethod());
				headingView.setTypeface(headingView.getTypeface(), Typeface.ITALIC);
				headingView.setGravity(17);
				layout.addView(headingView);					

				contextView = new TextView(context);
				contextView.setHighlightColor(0);
				contextView.setLayoutParams(params);
				contextView.setTextColor(colour);
				contextView.setTypeface(this.owner.typeface);
				contextView.setTextSize(fontSize);
				contextView.setMovementMethod(new LinkMovementMethod());
				contextView.setTypeface(contextView.getTypeface(), 3);
				contextView.setGravity(17);
				layout.addView(contextView);

				extraView = new TextView(context);
				extraView.setHighlightColor(0);
				extraView.setLayoutParams(params);
				extraView.setTextColor(colour);
				extraView.setTypeface(this.owner.typeface);
				extraView.setTextSize(fontSize);
				extraView.setMovementMethod(new LinkMovementMethod());
				extraView.setGravity(17);
				extraView.setLinkTextColor(linkColour);
				layout.addView(extraView);

				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setLayoutParams(params);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		    	// The verse TextView wraps its width inside a horizontal row, so the row's gravity
		    	// decides its alignment.
		    	params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		    	textView = new TextView(context);
		    	textView.setHighlightColor(0);
		    	textView.setLayoutParams(params);
		    	textView.setTextColor(colour);
		    	textView.setTextSize(fontSize);
		    	textView.setMovementMethod(new LinkMovementMethod());
		    	textView.setLinkTextColor(linkColour);
		    	textView.setFocusable(false);
		    	// Right-to-left readers align both the row and the text to the right, with padding
		    	// of 5 on the left instead of none.
		    	if(rightToLeft)
				{
		    		linearLayout.setGravity(Gravity.RIGHT);
		    		textView.setPadding(5, 0, 0, 3);
		    		textView.setGravity(Gravity.RIGHT);
		    		linearLayout.addView(textView);
				}
				else
				{
					textView.setPadding(0, 0, 0, 3);
			    	linearLayout.addView(textView);
				}

				if(this.owner.typeface != null)
					textView.setTypeface(this.owner.typeface);
				
				layout.addView(linearLayout);
				// All children are transparent, so the row background, possibly taken from
				// rowColours, shows behind every section.
				layout.setBackgroundColor(currentBackground);
				footnoteView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				headingView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				contextView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				extraView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				linearLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				textView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				result = layout;
	    	}
		
			Spannable text = (Spannable)verse.getText();
			String strText = text.toString();
			
			final TableViewSpan tableSpan;
			final ImageLinkSpan imageSpan;
			
			// Table and image verses are replaced with text that has no verse number. strText is
			// updated so the space search below runs on the replacement, e.g. "See table" gives 3.
			if(strText.indexOf("===") >= 0)
			{
				tableSpan = new TableViewSpan(context, verse, this.fontSize);	
				int tblHead1 = strText.indexOf("===1");
				String tableHeadPath = "";
				if(tblHead1 >= 0)
					tableHeadPath = strText.substring(tblHead1 + 4, strText.indexOf("===", tblHead1 + 1));
				
				text = SpannableString.valueOf("See table" + (tableHeadPath.length() > 0 ? ": " + tableHeadPath : ""));
				strText = text.toString();
				imageSpan = null;
			}
			else if(strText.indexOf("[img:") >= 0)
			{
				int linkStart = strText.indexOf("[img:") + 5;
				int linkEnd = strText.indexOf("]", linkStart);

				imageSpan = new ImageLinkSpan(context, book.getDescription() + File.separator + "." + strText.substring(linkStart, linkEnd));						
				text = SpannableString.valueOf(strText.substring(linkEnd + 1));
				strText = text.toString();
				tableSpan = null;
			}
			else
			{
				tableSpan = null;
				imageSpan = null;
			}
			
	       // For plain verses this marks the end of the number. The slice taken from here keeps
	       // the leading space, so verseText starts with a space.
	       final int lengthVerseNum = strText.indexOf(' ', 0);
	       verseText.clear();
	       if(tableSpan != null || imageSpan != null)
	    	   verseText.append(text);
	       else
	    	   verseText.append(text.subSequence(lengthVerseNum, text.length()));
	
	       // A number is built only for plain verses whose text after the number doesn't start
	       // with $. For "12 $Praise", verseText is " $Praise", which takes the later branch that
	       // deletes the $.
	       if(tableSpan == null && imageSpan == null && (verseText.length() < 2 || verseText.charAt(1) != '$'))
		    {
		        verseNumberText.clear();
		        // Right-to-left readers get the number's characters reversed, e.g. "12" becomes
		        // "21".
		        if(rightToLeft)
		        {
			        StringBuffer verseNum = new StringBuffer(text.subSequence(0, lengthVerseNum));
			        verseNum.reverse();
			        verseNumberText.append(verseNum.toString());
		        }
		        else
		        	verseNumberText.append(text.subSequence(0, lengthVerseNum));
		        
			    // The number is shown only for CBF readers whose hideVerseNumbers flag is off.
			    // Otherwise the prepared number is discarded and the text starts with its space.
			    if(!hideVerseNumbers && this.owner.getReader().getSignature().equals("CBF"))
			    {
		        	// Superscript mode pads two spaces on each side and styles all of it bold at
		        	// 0.7 relative size. A VerseSpan covers the whole padded number.
		        	if(showSuperscriptVerseNum)
		        	{
				        verseNumberText.append("  ");
	
		        		verseNumberText.insert(0, "  ");
			        	VerseSpan verseSpan;
		        		verseNumberText.setSpan(new SuperscriptSpan(), 0, verseNumberText.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     
				        verseNumberText.setSpan(new RelativeSizeSpan(0.7f), 0, verseNumberText.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);      
				        verseNumberText.setSpan(new StyleSpan(Typeface.BOLD), 0, verseNumberText.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);			

			        	verseSpan = new VerseSpan(context, reference);
				        verseNumberText.setSpan(verseSpan, 0, verseNumberText.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				        verseText.insert(0, verseNumberText);
		        	}
		        	else
		        	{
				        // Plain mode pads one space on each side and adds only the VerseSpan.
				        verseNumberText.append(" ");
		        		verseNumberText.insert(0, " ");
			        	VerseSpan verseSpan;
			        	verseSpan = new VerseSpan(context, reference);
				        verseNumberText.setSpan(verseSpan, 0, verseNumberText.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				        verseText.insert(0, verseNumberText);
		        	}
			    }
		    }
	       else if(verseText.length() > 1 && verseText.charAt(1) == '$')
	       {
		        verseText.delete(1, 2); // Omit NRSVCE Psalm number
	       }
	       
	       // Table and image links cover the whole verse text, including any added number.
	       if(tableSpan != null)
	    	   verseText.setSpan(tableSpan, 0, verseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	       else if(imageSpan != null)
	    	   verseText.setSpan(imageSpan, 0, verseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	       
	       textView.setText(verseText);
	       textView.setOnTouchListener(touchListener);
	
			// Each optional section is cleared and hidden when empty, so a recycled row doesn't
			// show the previous verse's lines.
			if(footnote == null || footnote.length() == 0)
	    	{
		   		footnoteView.setText("");
		   		footnoteView.setVisibility(View.GONE);
	    	}
			else 
	   		{
				footnoteView.setText(footnote);
				footnoteView.setVisibility(View.VISIBLE);
	   		}
			if(heading == null || heading.length() == 0)
	    	{
		   		headingView.setText("");
		   		headingView.setVisibility(View.GONE);
	    	}
			else 
	   		{
				headingView.setText(heading);			
				headingView.setVisibility(View.VISIBLE);
	   		}
			if(contextText == null || contextText.length() == 0)
	    	{
				contextView.setText("");
		   		contextView.setVisibility(View.GONE);
	    	}
			else 
	   		{
				contextView.setText(contextText);			
		   		contextView.setVisibility(View.VISIBLE);
	   		}
			if(extra == null || extra.length() == 0)
	    	{
		   		extraView.setText("");
		   		extraView.setVisibility(View.GONE);
	    	}
			else 
	   		{
				extraView.setText(extra);			
		   		extraView.setVisibility(View.VISIBLE);
	   		}
		}
		
		return result;
	}
}
