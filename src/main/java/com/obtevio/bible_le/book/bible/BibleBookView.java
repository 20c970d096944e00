/*
 * Drives the Bible reader screen. It inflates a layout of sliding panels (book list, title bar,
 * number grid, highlight options, mode list, scroll controls), a verse list and a row of action
 * buttons, and wires each control to a listener that holds this view. The position being read is
 * the superclass's current reference, kept in the reader's own numbering. VersificationMapper
 * converts it from standard numbering on the way in and back to standard numbering when it is
 * saved. The last position is stored in default SharedPreferences under the key from getTitle():
 * the constructor reads it and refresh writes it. setReference with animate false uses views that
 * createPanelView assigns, so createPanelView has to have run first.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.book.ModeListAdapter;
import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ColourAdapter;
import com.obtevio.bible_le.util.NamedValue;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;
import com.obtevio.query.Criterion;

import java.io.IOException;
import java.util.HashMap;

public final class BibleBookView extends BookView {

	/**
	 * Restores the saved position. It reads the saved string, maps it from standard numbering into
	 * the reader's numbering, and raises the first two parts to at least 1. If any part goes past
	 * the reader's counts, it falls back to "1 1 1 1". It then selects the result and, when a
	 * title view exists, updates the browser's last-entry label.
	 */
	public BibleBookView(String readerURL) throws IOException {
		super(readerURL);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		BibleTextSource reader = this.getReader();
		
		// The saved value is four space-separated numbers. When nothing is saved under this title,
		// "1 1 1 1" is used.
		String defaultRef = prefs.getString(this.getTitle(), "1 1 1 1");
		BibleReference ref = BibleReference.parse(defaultRef);
		
		int[] standardRef = VersificationMapper.fromStandardRef(this.getReader().getDescription(),
        														ref.getBook(),
        														ref.getChapter(),
        														ref.getVerse(),
        														ref.getWord());
		
		// Only the first two parts are raised to 1 when zero or negative; the last two are passed
		// on exactly as the mapper returned them.
		if (standardRef[0] <= 0) {
			standardRef[0] = 1;
		}
		
		if (standardRef[1] <= 0) {
			standardRef[1] = 1;
		}
		
		ref = new BibleReference(standardRef[0], standardRef[1], standardRef[2], standardRef[3]);
		
		// The four parts are checked against the reader's testament, book, chapter and verse
		// counts in turn, so each BibleReference field sits one level above its name. For example,
		// a mapped "2 30 1 1" against a reader reporting 27 books in testament 2 fails the second
		// test and becomes the start.
		if (standardRef[0] > reader.getTestamentCount() ||
			standardRef[1] > reader.getBookCount(standardRef[0]) ||
			standardRef[2] > reader.getChapterCount(standardRef[0], standardRef[1]) ||
			standardRef[3] > reader.getVerseCount(standardRef[0], standardRef[1], standardRef[2])) {

			ref = BibleReference.parse("1 1 1 1");
		}
		
		// Selects through the superclass rather than setReference, which would touch the arrows
		// and verse list that only createPanelView assigns.
		super.select(ref);
		
		// The label is the reader description, then the title text, then, only for readers without
		// Christ-words marking, the verse separator and the word part. The word part is lowered by
		// one when the reader has headings, so word 5 shows as 4.
		if (this.titleView != null) {
		
			((Browser) BibleUtils.getContext()).setLastEntryLabel(reader.getDescription() + " " + 
					this.titleView.getText().toString() + 
					(reader.hasChristWords() ? "" : String.valueOf(reader.getVerseSeparator()) + (reader.hasHeadings() ? ref.getWord() - 1 : ref.getWord())));
		}
		
	}

	/**
	 * Root of the inflated layout. It is assigned in createPanelView and set back to null by
	 * refresh.
	 */
	FrameLayout rootView = null;
	/**
	 * Found again from rootView in setReference when it is null, as it is after refresh.
	 */
	ListView verseList;
	/**
	 * Replaced with a fresh adapter on every non-animated reference change.
	 */
	VerseAdapter verseAdapter;
	ImageView nextArrow;
	ImageView prevArrow;
	/**
	 * Created on the thread that constructs this view.
	 */
	Handler handler2 = new Handler();
	/**
	 * Set by setReference from a comparison between the new reference and the superclass's current
	 * one.
	 */
	boolean atStart = false;
	/**
	 * When true, createPanelView and toggleItem leave the grid and options layouts hidden and skip
	 * their expand and collapse animations.
	 */
	boolean suppressAnimations = false;

	/**
	 * Moves to a new reference. It maps ref from standard numbering into the reader's numbering
	 * and falls back to "1 1 1 1" when the mapped value exceeds any reader count. It hands the
	 * result to the superclass together with navigate, and clears the cached highlight and
	 * underline maps. When animate is false, it also rebuilds the verse list and restyles the body
	 * text. Every call ends by clearing cachedReference and starting a PrefsSaveThread.
	 */
	final void setReference(BibleReference ref, boolean animate, boolean navigate) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		BibleReference effectiveRef;
		
		try {
			BibleTextSource reader = this.getReader();
			int book = ref.getBook();
			int chapter = ref.getChapter();
			int verse = ref.getVerse();
			int word = ref.getWord();
			int[] standardRef = VersificationMapper.fromStandardRef(reader.getDescription(), book, chapter, verse, word);
	        
			if (standardRef[0] > reader.getTestamentCount() ||
				standardRef[1] > reader.getBookCount(standardRef[0]) ||
				standardRef[2] > reader.getChapterCount(standardRef[0], standardRef[1]) ||
				standardRef[3] > reader.getVerseCount(standardRef[0], standardRef[1], standardRef[2])) {
				
				effectiveRef = BibleReference.parse("1 1 1 1");
			} else {
				// The mapped parts are joined with spaces and parsed, giving a new reference
				// object rather than reusing ref.
				effectiveRef = BibleReference.parse(standardRef[0] + " " + 
	        										standardRef[1] + " " +
	        										standardRef[2] + " " +
	        										standardRef[3]);
			}
			
		} catch (Exception e) {
			// If the mapping or any count lookup throws, the requested reference is used as given,
			// without mapping or bounds checks.
			effectiveRef = ref;
		}
		
		super.setSelected(effectiveRef, navigate);

		BibleReference refLeft = (BibleReference) super.getCurrent();
		// atStart is false only when differenceFrom returns a negative value against the
		// superclass's current reference after selection; zero and positive values both give true.
		atStart = (effectiveRef.differenceFrom(refLeft) < 0) ? false : true;
		
		// Cached highlights and underlines belong to the previous passage, so they are dropped on
		// every change, animated or not.
		highlightMap.clear();
		underlineMap.clear();

		// The non-animated path hides both arrows and swaps in a new VerseAdapter, so the list
		// redraws from the new reference instead of reusing rows from the old one.
		if (!animate) {
			prevArrow.setVisibility(View.GONE);
			nextArrow.setVisibility(View.GONE);
			
			// The old adapter is cleared before it is dropped, so its rows are not left attached.
			if (verseAdapter != null) {
				verseAdapter.clear();
				verseAdapter = null;
			}
			
			if (verseList == null) {
				verseList = (ListView) rootView.findViewById(R.id.verseList);
			}
			
			// The adapter is built even when no verse list could be found, and startFadeAnimation
			// runs on it either way.
			verseAdapter = new VerseAdapter(this);			
			
			if (verseList != null) {			
				verseList.setAdapter(verseAdapter);
			}
			
			verseAdapter.startFadeAnimation();
			// These use the same preference keys and defaults as applyColourSpans. FontSize is
			// stored as a string, defaulting to "20", and parsed as a float size.
			this.bodyText.setBackgroundColor(prefs.getInt("Background", Color.BLACK));
			bodyText.setTextColor(prefs.getInt("Colour", Color.WHITE));
			bodyText.setTextSize(Float.parseFloat(prefs.getString("FontSize", "20")));
			
		}
		
		// Preferences are written off the UI thread after every reference change, from the new
		// reference rather than the row cached for the previous one.
		this.cachedReference = null;
		// One save thread is started per reference change. It runs after cachedReference has been
		// cleared, so getDefaultItem rebuilds from the new position.
		PrefsSaveThread saveThread = new PrefsSaveThread(this);
		saveThread.start();
		
	}
	
	/**
	 * Raised while createPanelView sets the highlight seek bar positions, and lowered once they
	 * are set.
	 */
	boolean suppressListeners = false;	
	
	/**
	 * Chosen in createPanelView from the reader's features; it stays null until then.
	 */
	Typeface typeface = null;
	/**
	 * Selects what populateNumberGrid lists: 0 testaments, 1 books, 2 chapters, 3 verses. Other
	 * values leave the grid empty.
	 */
	int gridLevel = 0;
	/**
	 * Holds the choices made so far while stepping down the number grid; its book part is used as
	 * the testament index.
	 */
	BibleReference gridReference = new BibleReference();
	/**
	 * Cache keyed by two integers. setReference clears it on every reference change.
	 */
	HashMap<Integer, HashMap<Integer, Highlight>> highlightMap = new HashMap<Integer, HashMap<Integer, Highlight>>();
	HashMap<Integer, HashMap<Integer, Underline>> underlineMap = new HashMap<Integer, HashMap<Integer, Underline>>();	
	GestureDetector gestureDetector = new GestureDetector(new ReaderGestureListener(this));
		
	/**
	 * Applies the configured colours to the sample text so that readers 
	 * can see what the text will look like with their settings. 
	 */
	static void applyColourSpans(TextView display) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		
		// Index order: 0 text, 1 verse number, 2 selected verse number, 3 link, 4 Christ-words, 5
		// highlight. The background colour is kept apart because it is applied to the view rather
		// than as a span.
		int[] colours = new int[6];
		
		int bkgColour = prefs.getInt("Background", Color.BLACK);
		colours[0] = prefs.getInt("Colour", Color.WHITE);
		// These defaults are packed ARGB ints, used only when the preference has never been set.
		colours[1] = prefs.getInt("VerseNumberColour", -16733697);
		colours[2] = prefs.getInt("SelectedVerseNumberColour", -34560);					
		colours[3] = prefs.getInt("LinkColour", -6324480);				
		colours[4] = prefs.getInt("WordOfChristColour", Color.RED);
		colours[5] = prefs.getInt("Highlight", -33024);

		ForegroundColorSpan regular = new ForegroundColorSpan(colours[0]);
		ForegroundColorSpan number = new ForegroundColorSpan(colours[1]);
		ForegroundColorSpan link = new ForegroundColorSpan(colours[3]);
		// Two separate span objects share the link colour, because one span object can be attached
		// only once and the two link markers need separate ranges.
		ForegroundColorSpan moreLink = new ForegroundColorSpan(colours[3]);					
		ForegroundColorSpan selectedNum = new ForegroundColorSpan(colours[2]);
		ForegroundColorSpan jesus = new ForegroundColorSpan(colours[4]);
		BackgroundColorSpan highlight = new BackgroundColorSpan(colours[5]);					
		
		String sample = BibleUtils.getContext().getResources().getString(R.string.text_sample);
		Spannable word = new SpannableString(sample);
		// The whole text is coloured first, and later spans override it on their ranges.
		word.setSpan(regular, 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(highlight, 3, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(number, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(jesus, word.toString().indexOf("(A)") + 5, word.toString().indexOf("(1)"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(link, word.toString().indexOf("(A)"), word.toString().indexOf("(A)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(moreLink, word.toString().indexOf("(1)"), word.toString().indexOf("(1)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		word.setSpan(selectedNum, word.toString().indexOf("[1234]"), word.toString().indexOf("[1234]") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		display.setText(word, TextView.BufferType.SPANNABLE);
		display.setBackgroundColor(bkgColour);
	}
	
	/**
	 * Shows the chapter navigation arrows when enabled in the preferences.
	 */
	final void showArrows() {
		
		if (PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean("BrowserArrow", true)) {
			prevArrow.setVisibility(View.VISIBLE);
			nextArrow.setVisibility(View.VISIBLE);
			new DelayedPostThread(this).start();
		}
	}
	
	/**
	 * Resets the parts of the current reference that lie beyond the text.
	 */
	final void validateReference() {
		
		try {
			BibleReference current = (BibleReference) super.getCurrent();
			
			if (current.getBook() > this.getReader().getTestamentCount()) {
				this.setReference(BibleReference.parse("1 1 1 1"), false, true);
			} else if (current.getChapter() > this.getReader().getBookCount(current.getBook())) {
				current.setChapter(1);
			} else if (current.getVerse() > this.getReader().getChapterCount(current.getBook(), current.getChapter())) {
				current.setVerse(1);
			} else if (current.getWord() > this.getReader().getVerseCount(current.getBook(), current.getChapter(), current.getVerse())) {
				current.setWord(1);
			}
		} catch (Exception e) {
			Log.e("Bible", "Unable to reset reference during validate", e);
		}
	}
	
	/**
	 * One listener instance, created with the view and kept for its lifetime.
	 */
	final SelectionListener panelListener = new MarkToggleListener(this);

	/**
	 * Fills the reference grid for the current gridLevel, using a new VerseListAdapter on each
	 * call. When a level has a single choice, it calls itself one level down: a reader with one
	 * testament goes straight to books, and a testament with one book sets the chapter part to 1
	 * and goes to chapters. Exceptions in the count lookups are ignored, which leaves the grid
	 * empty or partly filled.
	 */
	final void populateNumberGrid() {
		
		GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setHorizontalSpacing(2);
		gridView.setVerticalSpacing(2);
		VerseListAdapter gridAdapter = new VerseListAdapter(this);
		gridView.setAdapter(gridAdapter);
		
		switch (this.gridLevel) {
			case 0:				
				this.gridHeading.setText(R.string.test);				
				gridView.setNumColumns(2);
				
				try {
					// A failure here is ignored and leaves the testament grid empty.
					int testMax = this.getReader().getTestamentCount();
					
					if (testMax == 1) {
						this.gridLevel = 1;
						this.populateNumberGrid();
					} else {
						for (int t = 1; t <= testMax; t++) {
							gridAdapter.add(this.getReader().getTestamentName(t));
						}
					}

				} catch (Exception e) {
					
				}
				
				break;
			case 1: 
				this.gridHeading.setText(R.string.book);				
				gridView.setNumColumns(2);                                                                                                 
				
				try {
					// gridReference's book part stands for the chosen testament, following the
					// same one-level shift as the rest of the class.
					int bookMax = this.getReader().getBookCount(gridReference.getBook());					

					if (bookMax == 1) {
						gridReference.setChapter(1);
						this.gridLevel = 2;
						this.populateNumberGrid();
					} else {
						for (int b = 1; b <= bookMax; b++) {
							gridAdapter.add(this.getReader().getBookName(gridReference.getBook(), b));
						}
					}
				
				} catch (Exception e) {
					
				}
				
				break;
			case 2:
				this.gridHeading.setText(R.string.chapter);
				// Stays 1 if the count lookup throws, so the grid still shows one entry.
				int chapMax = 1;
				
				try {
					chapMax = this.getReader().getChapterCount(gridReference.getBook(), gridReference.getChapter());					
				} catch (Exception e) {
					
				}

				// For readers with headings, each cell shows a heading text rather than a number.
				// Every loop index is used as the verse part of a probe reference, and the first
				// passage entry's text is read.
				if (this.getReader().hasHeadings()) {

					// One specific description gets six columns for its headings; other readers
					// with headings get two.
					if ("NRSV-CE".equals(this.getReader().getDescription())) {
						gridView.setNumColumns(6);
					} else {
						gridView.setNumColumns(2);
					}
					
					BibleReference testRef = new BibleReference(gridReference.getBook(), gridReference.getChapter(), 1, 1);
						
					for (int c = 1; c <= chapMax; c++) {	
						testRef.setVerse(c);
						String headerText = this.getReader().getPassage(testRef, testRef)[0].getText().toString();
						
						// The length test runs before trimming. The text is then trimmed and its
						// first two characters dropped, so "1 Creation" becomes "Creation".
						// Entries of two characters or fewer are left out of the grid.
						if (headerText.length() > 2) {
							headerText = headerText.trim().substring(2);
							gridAdapter.add(headerText);
						}							
					}		
				} else {
					
					gridView.setNumColumns(6);
					
					for (int c = 1; c <= chapMax; c++) {						
						gridAdapter.add(c + "");
					}					
				}
				break;
			case 3:
				this.gridHeading.setText(R.string.verse);
				gridView.setNumColumns(6);

				try {
					// Readers with headings report one extra entry per verse count, so 31 becomes
					// 30 cells here.
					int verseMax = this.getReader().getVerseCount(gridReference.getBook(), gridReference.getChapter(), gridReference.getVerse());
					
					if (this.getReader().hasHeadings()) {
						verseMax = verseMax - 1;
					}
					
					for (int c = 1; c <= verseMax; c++) {						
						gridAdapter.add(c + "");
					}
				} catch (Exception e) {
					
				}
				break;
			default:
				break;
			}
	}

	static void disableLayoutAnimations(FrameLayout layout) {
		layout.setLayoutAnimation(null);
	}

	/**
	 * Always rebuilds the verse list, because animate is false.
	 */
	public final void navigateTo(BibleReference target) {
		this.setReference(target, false, true);
	}	
	
	/**
	 * With animate true, the verse list is left as it is and only the selection, caches and saved
	 * preferences change.
	 */
	public final void showReference(BibleReference ref, boolean animate) {
		this.setReference(ref, animate, true);
	}

	/**
	 * These views are all assigned in createPanelView.
	 */
	RelativeLayout gridLayout;
	TextView titleView;
	TextView summaryText;
	TextView bodyText;
	RelativeLayout panelLayout;
	TextView statusText;
	TextView gridHeading;
	RelativeLayout optionsLayout;
	ProgressBar progressBar;
    
	/**
	 * Builds the whole reader layout from the inflated root and stores references to the views
	 * that other methods use. It sets up the panels in this order: arrows, book list, title bar,
	 * number grid, options, mode list, verse list and action buttons. It may rewrite the Mode
	 * preference before setupModeList reads it. Returns the same rootView that createContentView
	 * gives back.
	 */
	@Override
	public final View createPanelView() {
		
		LayoutInflater inflater = (LayoutInflater) BibleUtils.getContext().
		        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (FrameLayout) inflater.inflate(R.layout.book_reader_layout2, null);
				
		prevArrow = ((ImageView) rootView.findViewById(R.id.prevArrow));
		prevArrow.setVisibility(View.GONE);
		prevArrow.setOnClickListener(new PreviousChapterListener(this));
		nextArrow = ((ImageView) rootView.findViewById(R.id.nextArrow));
		nextArrow.setVisibility(View.GONE);
		nextArrow.setOnClickListener(new NextChapterListener(this));
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		rootView.setBackgroundColor(prefs.getInt("Background", Color.BLACK));
		
		// Readers with Strong's numbers, and one specific description, get the Cardo99s.ttf asset
		// font; all others get FreeSans.ttf.
		if (this.getReader().hasStrongs() || 
			this.getReader().getDescription().equals("NRSV-CE")) {

			this.typeface = Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "Cardo99s.ttf");
		} else {
			this.typeface = Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "FreeSans.ttf");
		}

		//Set up the book contents and info panels
		Panel selectInfoPanel = (Panel) rootView.findViewById(R.id.right_overlay);
		selectInfoPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		this.panelLayout = (RelativeLayout) selectInfoPanel.getHandle();
		this.summaryText = (TextView) rootView.findViewById(R.id.selectionInfo);		
		selectInfoPanel.setId(selectInfoPanel.hashCode());
				
		ExpandableListView bookList = (ExpandableListView) selectInfoPanel.getContent();
		bookList.setCacheColorHint(0);
		selectInfoPanel.setOnPanelListener(new PanelListener(this, bookList));
		bookList.setAdapter(new BookListAdapter(this));
		bookList.setOnChildClickListener(new ChildClickListener(this, prefs, selectInfoPanel));
		
		//Set up book title label and loading bar
		Panel titleBarPanel = (Panel) this.rootView.findViewById(R.id.top_overlay);
		titleBarPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		this.titleView = (TextView) rootView.findViewById(R.id.titleView);
		this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		this.progressBar.setVisibility(View.GONE);
		
		//Set up number grid panel - views and listeners for the reference grid included in the reader view
		Panel gridPanel = (Panel) rootView.findViewById(R.id.bottom_overlay);
		this.gridLayout = (RelativeLayout) gridPanel.getHandle();
		this.gridLayout.setVisibility(View.GONE);
		this.statusText = (TextView) rootView.findViewById(R.id.statusText);
						
		//Set up options panel - in-reader highlight and reference options and listeners
		Panel optionsPanel = (Panel) rootView.findViewById(R.id.option_overlay);
		optionsPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		optionsPanel.setOnPanelListener(new PanelEventForwarder(this));
		this.optionsLayout = (RelativeLayout) optionsPanel.getHandle();		
		// The options strip is shown only when Mode is 2 and animations are not suppressed. This
		// reads Mode before the adjustments further down.
		this.optionsLayout.setVisibility((prefs.getInt("Mode", 0) == 2 && !suppressAnimations) ? View.VISIBLE : View.GONE);
		
		if (this.optionsLayout.getVisibility() == View.VISIBLE) {
			((RelativeLayout) rootView.findViewById(R.id.layout)).setPadding(0, 32, 32, 32);
		}
		
		FrameLayout optionsContent = ((FrameLayout) optionsPanel.getContent());
		// The options layout is inflated straight into the panel's content frame; the choice
		// spinner and reference row from it are hidden straight away.
		LayoutInflater.from(BibleUtils.getContext()).inflate(R.layout.book_options_layout, optionsContent);
		
		((Spinner) optionsContent.findViewById(R.id.choice)).setVisibility(View.GONE);
		((LinearLayout) optionsContent.findViewById(R.id.referenceLayout)).setVisibility(View.GONE);
		
		SeekBar redSeekBar = (SeekBar) optionsContent.findViewById(R.id.redSeekBar);
		SeekBar greenSeekBar = (SeekBar) optionsContent.findViewById(R.id.greenSeekBar);
		SeekBar blueSeekBar = (SeekBar) optionsContent.findViewById(R.id.blueSeekBar);
		
		// One listener is shared by all three seek bars and is given all three, so any bar can
		// read the full colour.
		SeekBar.OnSeekBarChangeListener seekBarListener = 
			new HighlightColorListener(this, prefs, redSeekBar, greenSeekBar, blueSeekBar, optionsContent);
		
		redSeekBar.setOnSeekBarChangeListener(seekBarListener);
		greenSeekBar.setOnSeekBarChangeListener(seekBarListener);
		blueSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		// The flag is up only while the seek bar positions below are set from the saved colour.
		suppressListeners = true;
		
		//Set up in-reader highlight controls
		FrameLayout highlightContent = ((FrameLayout) ((Panel) rootView.findViewById(R.id.option_overlay)).getContent());
		SeekBar highlightRedSeekBar = (SeekBar) highlightContent.findViewById(R.id.redSeekBar);
		SeekBar highlightGreenSeekBar = (SeekBar) highlightContent.findViewById(R.id.greenSeekBar);
		SeekBar highlightBlueSeekBar = (SeekBar) highlightContent.findViewById(R.id.blueSeekBar);
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		// Falls back to the Background colour, and then to black, when no Highlight colour is
		// saved. Each channel is 0 to 255 and goes into its own bar.
		int highlight = prefs2.getInt("Highlight", prefs2.getInt("Background", Color.BLACK));

		highlightRedSeekBar.setProgress(Color.red(highlight));
		highlightGreenSeekBar.setProgress(Color.green(highlight));
		highlightBlueSeekBar.setProgress(Color.blue(highlight));
		
		suppressListeners = false;
				
		//Set up in-reader reference options panels and sample text
		applyColourSpans((TextView) highlightContent.findViewById(R.id.textSample));
		applyColourSpans((TextView) optionsContent.findViewById(R.id.textSample));

		Button resetButton = (Button) optionsContent.findViewById(R.id.resetButton);
		resetButton.setOnClickListener(new ResetSeekBarsListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button redButton = (Button) optionsContent.findViewById(R.id.redButton);
		redButton.setOnClickListener(new RedPresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button orangeButton = (Button) optionsContent.findViewById(R.id.orangeButton);
		orangeButton.setOnClickListener(new OrangePresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button yellowButton = (Button) optionsContent.findViewById(R.id.yellowButton);
		yellowButton.setOnClickListener(new YellowPresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button greenButton = (Button) optionsContent.findViewById(R.id.greenButton);
		greenButton.setOnClickListener(new GreenPresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button blueButton = (Button) optionsContent.findViewById(R.id.blueButton);
		blueButton.setOnClickListener(new BluePresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button purpleButton = (Button) optionsContent.findViewById(R.id.purpleButton);
		purpleButton.setOnClickListener(new PurplePresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button pinkButton = (Button) optionsContent.findViewById(R.id.pinkButton);
		pinkButton.setOnClickListener(new PinkPresetListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		Button clearButton = (Button) optionsContent.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new ColorResetClickListener(this, redSeekBar, greenSeekBar, blueSeekBar));
		
		Spinner spinChoices = (Spinner) optionsContent.findViewById(R.id.colourChoice);
		ColourAdapter spinAdapter = new ColourAdapter(BibleUtils.getContext());
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		EntityStore store = BibleUtils.getDatabase();
		
		// The colour spinner lists named colours from Subject, Note and Session records. Entries
		// whose colour has an alpha of 0 are left out, and notes are only included when their
		// delete flag reads 0.
		Record[] existingVals = store.find("Subject", null, null);
		
		for (Record v : existingVals) {
			Subject vs = (Subject) v;
			NamedValue nv = new NamedValue(vs.getName(), vs.getHighlightColour());
			if (Color.alpha(nv.getValue()) > 0) {
				spinAdapter.add(nv);
			}
		}
		
		existingVals = store.find("Note", null, null);
	
		for (Record v : existingVals) {
			Note vs = (Note) v;

			if (vs.getEvernoteDelete() == 0) {
				NamedValue nv = new NamedValue(vs.getTitle(), vs.getHighlightColour());
				if (Color.alpha(nv.getValue()) > 0) {
					spinAdapter.add(nv);
				}
			}	
		}			

		existingVals = store.find("Session", null, null);
		
		for (Record v : existingVals) {
			Session vs = (Session) v;
			NamedValue nv = new NamedValue(vs.getTitle(), vs.getHighlightColour());
			
			if (Color.alpha(nv.getValue()) > 0) {
				spinAdapter.add(nv);
			}
		}
		
		// An empty list hides the spinner. Otherwise an "apply" prompt with value 0 goes in at
		// position 0, so real colours start at index 1.
		if (spinAdapter.getCount() == 0) {
			spinChoices.setVisibility(View.GONE);
		} else {
			spinAdapter.insert(new NamedValue(BibleUtils.getContext().getString(R.string.apply), 0), 0);
		}
		
		spinChoices.setAdapter(spinAdapter);
		spinChoices.setOnItemSelectedListener(new ColorSpinnerListener(this, redSeekBar, spinAdapter, greenSeekBar, blueSeekBar));
		
		//Set up panel for scroll and view controls included in the reader view
		Panel leftPanel = (Panel) rootView.findViewById(R.id.left_overlay);
		leftPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		leftPanel.setOnPanelListener(new PanelScrollListener(this));

		//Set up mode options and panel for reference-related options
		if (this.getReader().hasDictRefs() || this.getReader().hasNotes()) {
    		
			if (!prefs.getBoolean(this.getReader().getDescription() + "LinksSeen", false)) {			
            	SharedPreferences.Editor e = prefs.edit();
            	e.putInt("Mode", 1);
            	e.putBoolean(this.getReader().getDescription() + "LinksSeen", true);
            	e.commit();
        	}
    		
		} else if (this.getReader().hasStrongs()) {
			
			if (prefs.getInt("Mode", 0) > 0) {
				SharedPreferences.Editor e = prefs.edit();
            	e.putInt("Mode", 0);
            	e.commit();
			}
			
		}
		
		Panel rightPanel = (Panel) rootView.findViewById(R.id.right_expander);
		rightPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		rightPanel.setOnPanelListener(new PanelForwardListener(this));
		// Runs after the Mode adjustments above, so the mode label shows the updated value.
		this.setupModeList();
		
		//Set up verse list
		verseList = (ListView) rootView.findViewById(R.id.verseList);
		// The list gets an id taken from its hash code, so it has one at run time.
		verseList.setId(verseList.hashCode());
		verseList.setDividerHeight(0);
		verseList.setCacheColorHint(0);
		verseList.setOnTouchListener(new TouchForwardListener(this));
		verseList.setOnKeyListener(new KeyNavigationListener(this));
		// The adapter is attached after the scroll listener is set.
		this.verseAdapter = new VerseAdapter(this);
		verseList.setOnScrollListener(new ResultScrollListener(this));
		verseList.setAdapter(this.verseAdapter);
		this.bodyText = (TextView) rootView.findViewById(R.id.bodyText);
		this.bodyText.setVisibility(View.GONE);		
		// LinkMovementMethod lets spans in the body text respond to taps.
		this.bodyText.setMovementMethod(new LinkMovementMethod());
		
		PanelStateListener stateListener = new PanelStateListener(this);
		gridPanel.setOnPanelListener(new PanelToggleListener(this));
		Panel infoPanel = (Panel) rootView.findViewById(R.id.top_overlay);		
		infoPanel.setOnPanelListener(stateListener);
		// The same bottom panel is looked up again before its interpolator is set.
		gridPanel = (Panel) rootView.findViewById(R.id.bottom_overlay);		
		
		gridPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		GridView gridView = (GridView) ((Panel) rootView.findViewById(R.id.bottom_overlay)).getContent();
		
		SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());

		// Action buttons are only added when the grid has no adapter yet, so they are created once
		// per inflated layout. They are added in this order: copy, bookmark, post, edit session,
		// delayed post, single chapter, settings, selected verses, close. Each one is transparent,
		// with a 36 by 36 icon above white 11-size text.
		if (gridView.getAdapter() == null) {
			PassageViewListAdapter pvlAdapter = new PassageViewListAdapter(this);
			gridView.setAdapter(pvlAdapter);

			Button copyButton = new Button(BibleUtils.getContext());
			copyButton.setPadding(5, 12, 5, 0);  
			copyButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t = BibleUtils.getContext().getResources().getDrawable(R.drawable.copy);      			
			t.setBounds(new Rect(0, 0, 36, 36));			
			copyButton.setCompoundDrawables(null, t, null, null);
			copyButton.setText(R.string.copy);
			copyButton.setTextColor(Color.WHITE);
			copyButton.setTextSize(11);
			copyButton.setOnClickListener(new CopyClickListener(this, prefs3));
			pvlAdapter.add(copyButton);

			Button bookmarkButton = new Button(BibleUtils.getContext());
			bookmarkButton.setPadding(5, 12, 5, 0);  
			bookmarkButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t2 = BibleUtils.getContext().getResources().getDrawable(R.drawable.new1);      			
			t2.setBounds(new Rect(0, 0, 36, 36));			
			bookmarkButton.setCompoundDrawables(null, t2, null, null);
			bookmarkButton.setText(R.string.bookmark);
			bookmarkButton.setTextColor(Color.WHITE);
			bookmarkButton.setTextSize(11);
			bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
			pvlAdapter.add(bookmarkButton);

			Button postButton = new Button(BibleUtils.getContext());
			postButton.setPadding(5, 12, 5, 0);  
			postButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t3 = BibleUtils.getContext().getResources().getDrawable(R.drawable.post);      			
			t3.setBounds(new Rect(0, 0, 36, 36));			
			postButton.setCompoundDrawables(null, t3, null, null);
			postButton.setText(R.string.post);
			postButton.setTextColor(Color.WHITE);
			postButton.setTextSize(11);
			postButton.setOnClickListener(new PostClickListener(this));
			pvlAdapter.add(postButton);

			Button editSessionButton = new Button(BibleUtils.getContext());
			editSessionButton.setPadding(5, 12, 5, 0);  
			editSessionButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t7 = BibleUtils.getContext().getResources().getDrawable(R.drawable.edit_notepad);      			
			t7.setBounds(new Rect(0, 0, 36, 36));			
			editSessionButton.setCompoundDrawables(null, t7, null, null);
			editSessionButton.setText(R.string.editSession);
			editSessionButton.setTextColor(Color.WHITE);
			editSessionButton.setTextSize(11);
			pvlAdapter.add(editSessionButton);
			editSessionButton.setOnClickListener(new EditSessionClickListener(this));

			Button delayedPostButton = new Button(BibleUtils.getContext());
			delayedPostButton.setPadding(5, 12, 5, 0);  
			delayedPostButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t6 = BibleUtils.getContext().getResources().getDrawable(R.drawable.delayedpost);      			
			t6.setBounds(new Rect(0, 0, 36, 36));			
			delayedPostButton.setCompoundDrawables(null, t6, null, null);
			delayedPostButton.setText(R.string.delayed);
			delayedPostButton.setTextColor(Color.WHITE);
			delayedPostButton.setTextSize(11);      
			delayedPostButton.setOnClickListener(new DelayedPostClickListener(this, prefs3));      
			pvlAdapter.add(delayedPostButton);

			Button singleChapterButton = new Button(BibleUtils.getContext());
			singleChapterButton.setPadding(5, 12, 5, 0);  
			singleChapterButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t4 = BibleUtils.getContext().getResources().getDrawable(R.drawable.single);      			
			t4.setBounds(new Rect(0, 0, 36, 36));			
			singleChapterButton.setCompoundDrawables(null, t4, null, null);
			singleChapterButton.setText(R.string.single_chapter);
			singleChapterButton.setTextColor(Color.WHITE);
			singleChapterButton.setTextSize(11);      
			singleChapterButton.setOnClickListener(new SingleChapterClickListener(this, prefs3));      	
			pvlAdapter.add(singleChapterButton);

			Button prefsButton = new Button(BibleUtils.getContext());
			prefsButton.setPadding(5, 12, 5, 0);  
			prefsButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t5 = BibleUtils.getContext().getResources().getDrawable(R.drawable.ic_menu_preferences);      			
			t5.setBounds(new Rect(0, 0, 36, 36));			
			prefsButton.setCompoundDrawables(null, t5, null, null);
			prefsButton.setText(R.string.settings);
			prefsButton.setTextColor(Color.WHITE);
			prefsButton.setTextSize(11);      
			prefsButton.setOnClickListener(new ShowPrefsClickListener(this, prefs3));      	
			pvlAdapter.add(prefsButton);

			Button selectedVersesButton = new Button(BibleUtils.getContext());
			selectedVersesButton.setPadding(5, 12, 5, 0);  
			selectedVersesButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t8 = BibleUtils.getContext().getResources().getDrawable(R.drawable.greentick);      			
			t8.setBounds(new Rect(0, 0, 36, 36));			
			selectedVersesButton.setCompoundDrawables(null, t8, null, null);
			selectedVersesButton.setText(R.string.selectedVerses);
			selectedVersesButton.setTextColor(Color.WHITE);
			selectedVersesButton.setTextSize(11);      
			selectedVersesButton.setOnClickListener(new SelectedVersesClickListener(this));      	
			pvlAdapter.add(selectedVersesButton);

			Button closeButton = new Button(BibleUtils.getContext());
			closeButton.setPadding(5, 12, 5, 0);  
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			Drawable t9 = BibleUtils.getContext().getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel);      			                       				                    
			t9.setBounds(new Rect(0, 0, 36, 36));
			closeButton.setCompoundDrawables(null, t9, null, null);
			closeButton.setText(R.string.close);
			closeButton.setTextColor(Color.WHITE);
			closeButton.setTextSize(11);      
			closeButton.setOnClickListener(new CloseClickListener(this));      	
			pvlAdapter.add(closeButton);			      			
		}
		
		Button previousButton = (Button) rootView.findViewById(R.id.previousButton);
		previousButton.setOnClickListener(new PreviousClickListener(this));
		Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new NextClickListener(this));
		ImageView closeButton = (ImageView) rootView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new PanelCloseListener(this, infoPanel));
		this.gridHeading = (TextView) rootView.findViewById(R.id.gridHeading);		
		this.setUpPanels(rootView);
		
		// A non-empty selection left over from before shows the grid layout straight away, with
		// padding and the expand animation, as toggleItem does for a first selection.
		if (this.getItems().length > 0 && !suppressAnimations) {
			
			gridLayout.setVisibility(View.VISIBLE);
			((RelativeLayout) rootView.findViewById(R.id.layout)).setPadding(0, 32, 32, 32);
			
			ScaleAnimation expand = new ScaleAnimation(0, 100, 100, 100);
			gridLayout.startAnimation(expand);
		}
		
		return rootView;
	}
		
	/**
	 * Fills the mode list with the first four entries of mode_values, reusing and clearing any
	 * adapter already attached. The label and list selection come from Mode, which must be 0 to 3
	 * to index the name array.
	 */
	final void setupModeList() {
		
		String[] modeNames = BibleUtils.getContext().getResources().getStringArray(R.array.mode_values);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		
		Panel rightPanel = (Panel) rootView.findViewById(R.id.right_expander);
    	RelativeLayout optionTab = (RelativeLayout) rightPanel.getHandle();		
    	TextView modeView = (TextView) rootView.findViewById(R.id.modeView);
    	ListView modeList = (ListView) rightPanel.getContent();
    	modeList.setCacheColorHint(0);
    	
    	ModeListAdapter adapter = (ModeListAdapter) modeList.getAdapter();
		
		if (adapter != null) {
			adapter.clear();
		} else {
			adapter = new ModeListAdapter(this);
		}
		
		adapter.add(modeNames[0]);
		adapter.add(modeNames[1]);
		adapter.add(modeNames[2]);
		adapter.add(modeNames[3]);
		
		int selectedMode = prefs.getInt("Mode", 0);
		modeView.setText(modeNames[selectedMode]);
		modeList.setOnItemClickListener(new ModeItemClickListener(this, prefs, modeView, optionTab));
		modeList.setAdapter(adapter);
		modeList.setSelection(selectedMode);
		
	}
	
	/**
	 * Returns the view built by createPanelView; this is null before it runs and after refresh.
	 */
	@Override
	public final View createContentView() {		
		return rootView;
	}
	
	@Override
	public final void refresh() {

		try {
			WhereClause wc = new WhereClause();
			wc.add(new Criterion("SessionId", Integer.valueOf(1)));
			
			Record[] result = BibleUtils.getDatabase().find("SessionReference", wc, null);			
			
			for (Record r : result) {
				BibleUtils.getDatabase().delete(r);
			}
		} catch (Exception e) {
			
		}
		
		verseAdapter = null;
		verseList = null;
		rootView = null;
	
		if ((BibleReference) super.getCurrent() != null) {
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
			SharedPreferences.Editor e = prefs.edit();
			// getDefaultItem advances its cached word when that is above 1, so this saved value
			// can differ from an earlier call.
			e.putString(this.getTitle(), this.getDefaultItem().toString());
			e.commit();
		}

		BibleUtils.getDatabase().close();
		
		if (this.getReader() != null) {
			this.getReader().close();
		}
		
	}
	
	@Override
	public final String getTitle() {
		// Also used as the preference key for the saved position, so readers with signature "COF"
		// keep their position apart from the others.
		return "COF".equals(this.getReader().getSignature()) ? "OtherReference" : "BibleReference";
	}
	
	@Override
	public final Formatter createFormatter() {
		
		CatalogueManager manager = CatalogueManager.getInstance();
		StringBuilder plainText = new StringBuilder();
		BookItem[] items = this.getItems();
		String lastBook = null;
		String lastChapter = null;
		
		for (BookItem item : items) {
			
            // Each item is copied by reparsing its text, so the selected item itself is never
            // changed.
            BibleReference copiedReference = BibleReference.parse(((BibleReference) item).toString());
            String chapter = null;
            String book = "";
	            
            // Get the verse label
            if (this.getReader().hasHeadings()) {                           
            	
            	// With headings, the label comes from the first line of the same position with
            	// word 1, taking everything after its first space. A repeat of the previous label
            	// becomes empty.
            	BibleReference ref2 = BibleReference.parse(copiedReference.getBook() +
            											   " " + 
            											   copiedReference.getChapter() +
            											   " " + 
            											   copiedReference.getVerse() +
            											   " 1");
            	
        		String firstLine = this.getReader().getPassage(ref2, ref2)[0].getText().toString();
        		chapter = firstLine.substring(firstLine.indexOf(" ") + 1); 

        		if (chapter.equals(lastChapter)) {
        			chapter = "";
        		}        		
    		} else {
	                                        
    			// Without headings, the label is the verse part, so an item with verse part 3 gets
    			// "3", and "3:" once the colon is added below.
    			chapter = (copiedReference.getVerse() + "");
    		}
	            
            if (!chapter.equals("")) {       
            	lastChapter = chapter;
            } else {
            	// An empty label becomes a single space, and lastChapter keeps the last non-empty
            	// label.
            	chapter += " ";
            }    
            
            // The colon is added only for readers without Christ-words marking, and only to a
            // label that is not blank.
            if (!this.getReader().hasChristWords() && !"".equals(chapter.trim())) {
            	chapter = chapter + ":";
            }
            
            book = this.getReader().getBookName(copiedReference.getBook(), copiedReference.getChapter()) + " ";
            
            if (book.equals(lastBook)) {
            	book = "";
            } else {            	
            	lastBook = book;
            }

            plainText.append(book + chapter + 
            		this.getReader().getPassage(copiedReference, copiedReference)[0].getText().toString().trim());
            plainText.append("  ");
            
        }
		
		String title = BibleUtils.getContext().getResources().getString(R.string.app_name);

		String body = plainText.toString().replaceAll("\\|", "").replaceAll("\\([\\w\\s]{0,}\\)", "");
		body = body.replaceAll("\\[[\\w\\s]{0,}\\]", "");				

		// The short body adds the catalogue title for the reader's path and a fixed suffix; the
		// long body puts the app name in front.
		String shortBody = body + " (" + manager.getBookTitle(this.getReader().getPath()) + " - sent from CadreBible)";
		String longBody = title + " - " + shortBody;
		
		return new Formatter(title, shortBody, longBody);
		
	}
    
	@Override
	public final void openBook(String readerURL) {
		this.setReference(BibleReference.parse(readerURL), true, false);
	}
	
	@Override
	public final void loadBook(String readerURL, boolean quietly) {
		// quietly is passed as the animate flag, so a quiet load leaves the verse list as it is,
		// while a non-quiet one rebuilds it.
		this.setReference(BibleReference.parse(readerURL), quietly, true);
	}

	@Override
	public final void toggleItem(BookItem item) {
	
		BookItem[] testArr = this.getItems();
		RelativeLayout optionBar = (RelativeLayout) rootView.findViewById(R.id.layout);
		
		if (testArr.length == 0 && !suppressAnimations) {
			
			gridLayout.setVisibility(View.VISIBLE);
			optionBar.setPadding(0, 32, 32, 32);
			ScaleAnimation expand = new ScaleAnimation(0, 100, 100, 100);
			gridLayout.startAnimation(expand);
		}							
		
		BibleReference effectiveRef = BibleReference.parse(((BibleReference) item).toString());		
		super.toggleItem(effectiveRef);
		
		if (this.getItems().length == 0 && !suppressAnimations) {
			
			this.collapseLayout();
			
		} else {
			this.getItems();
		}	
		
	}

	/**
	 * The collapse runs on gridLayout, and the option bar layout goes to PaddingAnimationListener,
	 * which receives the animation's callbacks.
	 */
	final void collapseLayout() {
		
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout);
		ScaleAnimation collapse = new ScaleAnimation(100, 0, 100, 100);
		collapse.setAnimationListener(new PaddingAnimationListener(this, layout));
		gridLayout.startAnimation(collapse);
	}

	/**
	 * Returned in the reader's numbering, because setReference stores the mapped value.
	 */
	public final BibleReference getReference() {
		return (BibleReference) super.getCurrent();
	}
	
	/**
	 * Set to null by every setReference call and rebuilt lazily by getDefaultItem.
	 */
	BibleReference cachedReference = null;
	
	@Override
	public final void clearItems() {
		super.clearItems();
	}
	
	@Override
	public final BibleReference getDefaultItem() {

		// The first call after a reference change copies it. Every later call moves the cached word on
		// by one when it is above 1, so repeated calls can return different positions.
		if (this.cachedReference == null) {			
			this.cachedReference = BibleReference.parse(((BibleReference) super.getCurrent()).toString());
		} else {
			if (this.cachedReference.getWord() > 1) {
				this.cachedReference.setWord(this.cachedReference.getWord() + 1);
			}
		}

		int[] standardRef = VersificationMapper.toStandardRef(this.getReader().getDescription(),
        														this.cachedReference.getBook(),
        														this.cachedReference.getChapter(),
        														this.cachedReference.getVerse(),
        														this.cachedReference.getWord());
		
		
		return BibleReference.parse(standardRef[0] + " " + 
									standardRef[1] + " " +
									standardRef[2] + " " +
									standardRef[3]);	
	}
	
}
