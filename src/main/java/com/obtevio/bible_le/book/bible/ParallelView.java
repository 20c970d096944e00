package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;

import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParallelView extends Activity {
    
	Stack panelStack;
    final Handler handler = new Handler();
    ListView listView;
    RelativeLayout panelLayout;
    boolean listShown = false;
    TextView headingView, titleView;
    ImageView previousButton, nextButton;
    ProgressBar progressBar;   
    
    private Animation showAnimation, hideAnimation;
    
    Animation slideInAnimation, slideOutAnimation;
    
	/**
	 * Phases of Bible selection
	 */
	int selectionStep = 0;
	
	/**
	 * The current Bible reference being selected
	 */
	BibleReference selection = new BibleReference();
    
    boolean loaded = false;
    
    float fontSize;
    int textColour, backgroundColour, linkColour, verseNumberColour;    
    
    /**
     * Starts the slide animation of the parallel list
     */
    final void startListAnimation() {
        
    	final ListView list = (ListView) findViewById(R.id.ParallelList);
        
        if(listShown) {        	
        	list.startAnimation(showAnimation);
        } else {
        	list.startAnimation(hideAnimation);
        }
    }
    
    /**
     * Splits text at '|' separators and breaks sections longer than 4000
     * characters at sentence ends
     */
    static Spannable[] splitText(Spannable text) {
    	
    	// Work on a copy so the caller's text is left untouched and spans carry into the pieces.
    	SpannableStringBuilder builder = new SpannableStringBuilder(text);
    	ArrayList<Spannable> result = new ArrayList<Spannable>();
    	ArrayList<Spannable> sections = new ArrayList<Spannable>();
    	
    	// drop a leading separator
    	if(builder.toString().indexOf("|") == 0) {
    		builder.delete(0, 1);
    	}
    	
    	while(true) {
    		
    		int separator = builder.toString().indexOf("|");
    		// Splitting ends when no separator is left. It also ends at a separator at index 0,
    		// which comes from two in a row; the rest then stays one section, minus a trailing
    		// '|'.
    		if(separator <= 0) {
    			
    			// add the remaining text, without a trailing separator
    			if(builder.length() > 0) {
    				if(builder.charAt(builder.length() - 1) == '|') {
    					builder.delete(builder.length() - 1, builder.length());
    				}
    				sections.add((Spannable) builder.subSequence(0, builder.length()));
    			}
    			builder.clear();
    			
    			// break up long sections
    			Pattern pattern = Pattern.compile("\\D\\D\\D\\.");
    			for(Spannable section : sections) {
    				
    				if(section.length() > 4000) {
    					
    					builder.append(section);
    					Matcher matcher = pattern.matcher(section);
    					int start = 0;
    					while(!matcher.hitEnd()) {
    						if(matcher.find()) {
    							int end = matcher.end();
    							// A break within 100 characters of the previous one is skipped
    							// unless the matcher has reached the end, which keeps pieces from
    							// being tiny.
    							if(end <= start + 100 && !matcher.hitEnd()) {
    								continue;
    							}
    							result.add((Spannable) builder.subSequence(start, end));
    							// Skip the character after the period, normally a space.
    							start = end + 1;
    						}
    					}
    					if(start < builder.length()) {
    						result.add((Spannable) builder.subSequence(start, builder.length()));
    					}
    					builder.clear();
    					continue;
    				}
    				result.add(section);
    			}
    			return result.toArray(new Spannable[0]);
    		}
    		
    		// A section ends one character before the separator, so that character is dropped too:
    		// "ab |cd" gives "ab" and then "cd".
    		sections.add((Spannable) builder.subSequence(0, separator - 1));
    		separator++;
    		builder.delete(0, separator);
    	}
    }
    
    /**
     * Populates the verse button selection grid
     */
    final void populateGrid() {
    	
    	// get the grid
    	GridView grid = (GridView) findViewById(R.id.ButtonGrid);
    	grid.setHorizontalSpacing(2);
    	grid.setVerticalSpacing(2);
    	
    	// create the adapter
    	VerseButtonAdapter adapter = new VerseButtonAdapter(this);
    	grid.setAdapter(adapter);    	
    	
    	// get the Bible source
    	BibleTextSource source = BookManager.getInstance().getCurrentBook().getReader();
    	
    	// depends on the step
    	switch(selectionStep) {
    	// Steps run 0 testament, 1 book, 2 chapter, 3 verse. A step with exactly one choice
    	// advances and recurses, and the recursive call installs its own adapter on the grid.
    	case 0:
    		
    		// testaments       		
    		headingView.setText(R.string.selection_testament_label);
    		grid.setNumColumns(2);
    		
    		// A read failure leaves this step's grid empty.
    		try {
    			
    			int testaments = source.getTestamentCount();
    			if(testaments == 1) {
    				// only one testament, so we'll skip right on to the book
    				selectionStep = 1;
    				populateGrid();
    			} else {
    			
    				for(int i = 1; i <= testaments; i++) {
    					adapter.add(source.getTestamentName(i));
    				}
    			}
    		} catch (Exception ex) {
    			
    			// error
    		}
    		break;
    	
    	case 1:
    		
    		// book 
    		headingView.setText(R.string.selection_book_label);
    		grid.setNumColumns(2);
    		
    		// populate
    		try {
    			
    			int books = source.getBookCount(selection.getBook());
    			if(books == 1) {
    				selectionStep = 2;
    				populateGrid();    				
    			} else {
    			
    				for(int i = 1; i <= books; i++) {
    					adapter.add(source.getBookName(selection.getBook(), i));
    				}
    			}
    		} catch (Exception ex) {
    			
    			// error
    		}
    		break;
    		
    	case 2:
    		
    		// chapters       	
    		headingView.setText(R.string.selection_chapter_label);
    		
    		// get the number of chapters for the selected book
			int chapters = 1;
			// Fall back to one button if the count can't be read.
			try {
				chapters = source.getChapterCount(selection.getBook(), selection.getChapter());
			} catch (Exception ex) {
				
				// keep the default
			}
			
			// does the source have headings
			if(source.hasHeadings()) {
				
				// 2 columns
				grid.setNumColumns(2);
				
				// iterate through verses to get titles
				BibleReference start = new BibleReference(selection.getBook(), selection.getChapter(), 1, 1);
				
				// The verse slot of the reference is walked once for each unit counted by
				// getChapterCount, and each passage's title becomes a label.
				for(int i = 1; i <= chapters; i++) {
					
					start.setVerse(i);
					
					final String title = source.getPassage(start, start)[0].getText().toString();
					// Titles of two characters or fewer, and titles that trim to fewer than two, get
					// no button, and the first two characters of the trimmed title are cut off.
					// Button positions therefore need not match the loop count.
					if(title.length() > 2 && title.trim().length() >= 2) {
						
						adapter.add(title.trim().substring(2));
					}
				}
				
			} else {
			
				// no headings, 6 columns of buttons
				grid.setNumColumns(6);
				
				for(int i = 1; i <= chapters; i++) {
					adapter.add(i + "");
				}
			}       		    		    		
    		break;
    		
    	case 3:
    		
    		// verses       		
    		headingView.setText(R.string.selection_verse_label);
    		grid.setNumColumns(6);
    		
    		try {
    			
    			int verses = source.getVerseCount(selection.getBook(), selection.getChapter(), selection.getVerse());
    			for(int i = 1; i <= verses; i++) {
    				adapter.add(i + "");
    			}
    			
    		} catch (Exception ex) {
    			
    			// error
    		}
    		break;
    	}
    }
    
    /**
     * Marks the view as open, shows the progress bar and starts loading
     */
    static void startLoading(ParallelView view) {
    	
    	// Mark the view open and show the progress bar before the load thread starts. Failures
    	// here are only logged.
    	try {
    		
    		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(view).edit();
    		editor.putBoolean("Parallel_View_Open", true);
    		editor.commit();
    		
    		view.progressBar.setVisibility(View.VISIBLE);
    		new ParallelLoaderThread(view).start();
    		
    	} catch (Exception ex) {
    		Log.e("ParallelView", "Error displaying view", ex);
    	}
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        panelStack = new Stack();
        
		// get preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// check for full screen
		if(prefs.getBoolean("FullScreen", true)) {
			// Full screen is the default unless the preference turns it off.
			getWindow().setFlags(
			        WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// get preferences
		fontSize = Float.parseFloat(prefs.getString("FontSize", "20"));
		textColour = prefs.getInt("Colour", 0xFFFFFFFF);
		backgroundColour = prefs.getInt("Background", 0xFF000000);
		linkColour = prefs.getInt("LinkColour", 0xFF9F7F00);
		verseNumberColour = prefs.getInt("VerseNumberColour", 0xFF007979);
		
		// check if we want to keep screen on
		final boolean keepScreenOn = prefs.getBoolean("Keep_Screen_On", false);
		
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.parallel_view_main);
        setTitle("Parallel Verse View");
        
        // attach the previous/next button listeners
        previousButton = (ImageView) findViewById(R.id.PreviousButton);
        previousButton.setOnClickListener(new PreviousChapterClickListener(this));
        nextButton = (ImageView) findViewById(R.id.NextButton);
        nextButton.setOnClickListener(new NextChapterClickListener(this));
        
        // attach gesture recognizer to scroll back and forth through chapters
        final ListView txt = (ListView) findViewById(R.id.ParallelList);        
        GestureDetector gd = new GestureDetector(new ParallelGestureListener(this));
        txt.setOnTouchListener(new GestureTouchListener(this, gd));	
		
        // set screen timeout
		txt.setKeepScreenOn(keepScreenOn);
        
        // create and attach drawer behaviour
        final Panel listPanel = (Panel) findViewById(R.id.PanelList);
        listPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        panelLayout = (RelativeLayout) listPanel.getHandle();
        
        // create the list adapter
        final ParallelListAdapter adapter = new ParallelListAdapter(this);
        
        // give the panel a unique id
        listPanel.setId(listPanel.hashCode());
 
        // set the list
        listView = (ListView) listPanel.getContent();       
        
        // set the list colours
        listView.setCacheColorHint(0x00000000);
        
        // allow multiple selections
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        // attach the adapter
        listView.setAdapter(adapter);
        
        /*
         * Add the books
         */
        int index = 1;
        boolean complete = false;
        final CatalogueManager manager = CatalogueManager.getInstance();
        
		// Catalogue indices start at 1 and the first null ends the scan, so nothing after a gap is
		// listed. Only available bibles and commentaries are added.
		while(!complete) {
		
			CatalogueEntry book = manager.getBook(index);
			
			// check for exit criterion
			if(book == null) {
				
				// exit
				complete = true;
				
			} else {
				
				// only bibles and commentaries
				String type = book.getType();
				if("bible".equals(type) || "commentary".equals(type)) {
					
					if(book.isInstalled()) adapter.add(book);
				}
				
			}
			
			// advance
			index++;
		}
        
        // attach the item listener
        listView.setOnItemClickListener(new ParallelItemClickListener(this));
        
        listPanel.setOnPanelListener(
        		new PanelStackListener(this));
        
        // create and attach drawer behaviour
        final Panel selectionPanel = (Panel) findViewById(R.id.PanelSelection);
        selectionPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        
        // get views we want to interact with
        titleView = (TextView) findViewById(R.id.SelectionText);
        progressBar = (ProgressBar) findViewById(R.id.ParallelProgress);
        progressBar.setVisibility(View.GONE);
        
        // attach the open and close listener
        selectionPanel.setOnPanelListener(new PanelOpenCloseListener(this));        
        
        // attach downsize spinner listener
        final Button downsize = (Button) findViewById(R.id.ParallelDecrease);
        downsize.setOnClickListener(new DecreaseColumnsClickListener(this));
        
        // attach upsize spinner listener
        final Button upsize = (Button) findViewById(R.id.ParallelIncrease);
        upsize.setOnClickListener(new IncreaseColumnsClickListener(this));
        
        // attach handler to apply references
        final ImageView apply = (ImageView) findViewById(R.id.ParallelConfirm);
        apply.setOnClickListener(new ApplyReferenceListener(this, selectionPanel));
        
        /*
         *  Create the list animations
         */
        
        // animate the list appearing
        showAnimation = AnimationUtils.makeOutAnimation(this, false);
        showAnimation.setAnimationListener(new ResetListOnAnimationEnd(this));
        
        // animate the list disappearing
        hideAnimation = AnimationUtils.makeOutAnimation(this, true);
        hideAnimation.setAnimationListener(new ClearListOnAnimationEnd(this));
        
        slideOutAnimation = AnimationUtils.makeInAnimation(this, true);
        slideInAnimation = AnimationUtils.makeInAnimation(this, false);
        
        // get the selection views
        headingView = (TextView) findViewById(R.id.SelectionHeading);
        
        // attach the list action listener
        final ImageView save = (ImageView) findViewById(R.id.ParallelSave);
        save.setOnClickListener(new SaveSelectionListener(this));
     
        // set the open status
        final SharedPreferences.Editor editor = prefs.edit();
        // startLoading sets this flag again and onDestroy clears it. commit writes it
        // synchronously.
        editor.putBoolean("Parallel_View_Open", true);
        editor.commit(); 
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// set the open status
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Parallel_View_Open", false);
        editor.commit();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		
		// Only Back is handled here; other keys get default handling. Back closes the top panel,
		// or finishes when the stack is empty or its top is null. Returning true consumes Back.
		if(keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, msg);
		}
		boolean quit = false;
		
		if(!panelStack.empty()) {
			
			Panel panel = (Panel) panelStack.pop();
			quit = panel == null;
			if(!quit) panel.setOpen(false);
		} else {
			
			// terminate the view
			quit = true;
		}
		
		// we were at the end of the panel stack
		if(quit) finish();
		
		return true;
	}
    
	/* (non-Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		// A failing restore is swallowed so the activity still starts, with default view state.
		try {
		
			super.onRestoreInstanceState(savedInstanceState);
			
		} catch (Exception ex) {
			
			// give up
		}
	}

    @Override
    protected void onResume() {
    	
    	super.onResume();
    	
    	// only refresh when no pending state was consumed
    	if(!ToggleFlag.getInstance().consumePending()) {
    	
	    	// check for new reference
	    	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	final String reference = prefs.getString("ParallelReference", "");
	    	// A pending reference is used once: it is removed from preferences and moved into the
	    	// intent's "Reference" extra.
	    	if(!"".equals(reference)) {
	    		
	    		// clear it
	    		final SharedPreferences.Editor editor = prefs.edit();
	    		editor.remove("ParallelReference");
	    		editor.commit();
	    		
	    		// attach to the intent as a new reference
	    		getIntent().putExtra("Reference", reference);
	    	}
	        
	        // handle list animation
	        startListAnimation();
    	}	
    }

}
