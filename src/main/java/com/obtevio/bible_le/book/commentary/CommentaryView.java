/*
 * Shows commentary for a four-level reference in a panel-based layout, with a grid selector that
 * drills down through four levels to build a new reference. createPanelView inflates and wires the
 * layout, and the other methods that touch rootView or its child views depend on it having run
 * first. setReference saves the reference on a background thread and, unless loading immediately,
 * slides the scroll view out; loadReference then clears the content, sets the title and starts a
 * LookupThread. appendSection turns a section's text into a header and part TextViews, expanding
 * table and image markers into clickable spans. The displayed reference is restored from and saved
 * to the "CommentaryReference" preference, while mode and selection hold the grid's drill-down
 * state.
 */
package com.obtevio.bible_le.book.commentary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.book.ModeListAdapter;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.ImageLinkSpan;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.book.bible.TableViewSpan;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Criterion;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommentaryView extends BookView {

	Handler handler3 = new Handler();
	RelativeLayout subjectLayout;
	TextView modeLabel;
	/**
	 * Set by setReference to whether the new reference sorts at or after the displayed one; true
	 * makes the content slide out to the left.
	 */
	boolean animatingOut = false;
	boolean loaded = false;
	ImageView arrowLeft;
	ImageView arrowRight;
	FrameLayout rootView = null;
	/**
	 * Grid drill-down level, 0 to 3, matching the four cases of populateGrid; a level with a
	 * single entry is passed over by advancing this value.
	 */
	int mode = 0;
	TextView titleView;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	/**
	 * Reference being assembled through the grid selector, kept apart from the displayed reference
	 * that getCurrent returns.
	 */
	VerseReference selection = new VerseReference();
	ScrollView scrollView;
	GestureDetector gestureDetector = new GestureDetector(new ReaderGestureListener(this));
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());

	public CommentaryView(String name) {
		super(name, (byte) 0);
		// Restores the reference that refresh stores under the same key, falling back to the "1 1
		// 1 1" string when nothing has been saved yet.
		super.select(VerseReference.parse2(preferences.getString("CommentaryReference", "1 1 1 1")));
	}

	/**
	 * Builds one content line: full width, wrapped height, font size parsed from a string
	 * preference, text colour defaulting to white and background to opaque black. A nonzero
	 * argument overrides the background preference, so a highlight of 0 means no highlight. Links
	 * in the text are clickable, and touches go to the shared gesture handling.
	 */
	private TextView createTextView(int background) {

		TextView textView = new TextView(BibleUtils.getContext());

		textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		textView.setTextSize(Float.parseFloat(preferences.getString("FontSize", "20")));
		textView.setTextColor(preferences.getInt("Colour", -1));
		textView.setBackgroundColor(preferences.getInt("Background", -16777216));

		if (background != 0)
			textView.setBackgroundColor(background);

		textView.setMovementMethod(new LinkMovementMethod());
		textView.setFocusable(false);
		textView.setOnTouchListener(new GestureTouchListener(this));

		return textView;
	}

	// Shows the navigation arrows if they are enabled in the preferences
	static void showArrows(CommentaryView view) {
		// Reads the preference fresh on each call; when it is off the arrows keep their current
		// visibility, which createPanelView sets to GONE.
		if (PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean("BrowserArrow", true)) {
			view.arrowLeft.setVisibility(View.VISIBLE);
			view.arrowRight.setVisibility(View.VISIBLE);
			new DelayedHideThread(view).start();
		}
	}

	// Adds a heading and the parts of one commentary section, highlighted with the colour
	// of a note, bookmark subject or session found at the current reference
	static void appendSection(CommentaryView view, Spannable text, int section) {

		boolean showBookmarks = view.preferences.getBoolean("Show_BookmarkHighlights", false);
		boolean showNotes = view.preferences.getBoolean("Show_NoteHighlights", false);
		boolean showSessions = view.preferences.getBoolean("Show_SessionHighlights", false);
		WhereClause criteria = new WhereClause();
		// The reference's four levels map in order onto the Division, Book, Chapter and Verse (or
		// VerseStart) columns, so the locals below are named after the columns, not after the
		// getters.
		VerseReference reference = (VerseReference) view.getCurrent();
		int division = reference.getBook();
		int book = reference.getChapter();
		int chapter = reference.getVerse();
		int verse = reference.getWord();
		// Zero means no highlight. Each enabled source below can override it, so a session colour
		// beats a bookmark subject colour, which beats a note colour; within one source the last
		// record with a nonzero colour wins.
		int highlight = 0;

		if (showNotes) {
			criteria.clear();
			criteria.add(new Criterion("Division", Integer.valueOf(division)));
			criteria.add(new Criterion("Book", Integer.valueOf(book)));
			criteria.add(new Criterion("Chapter", Integer.valueOf(chapter)));
			criteria.add(new Criterion("VerseStart", Integer.valueOf(verse)));
			// Matches are further limited to the file path of the open reader.
			criteria.add(new Criterion("File", view.getReader().getPath()));
			Record[] notes = BibleUtils.getDatabase().select("Note", criteria, null);
			for (Record entity : notes) {
				Note note = (Note) entity;
				highlight = note.getHighlightColour() != 0 ? note.getHighlightColour() : highlight;
			}
		}

		if (showBookmarks) {
			criteria.clear();
			criteria.add(new Criterion("Division", Integer.valueOf(division)));
			criteria.add(new Criterion("Book", Integer.valueOf(book)));
			criteria.add(new Criterion("Chapter", Integer.valueOf(chapter)));
			criteria.add(new Criterion("Verse", Integer.valueOf(verse)));
			criteria.add(new Criterion("File", view.getReader().getPath()));
			Record[] bookmarks = BibleUtils.getDatabase().select("Bookmark", criteria, null);
			for (Record entity : bookmarks) {
				long subjectId = ((Bookmark) entity).getSubject();
				Subject subject = (Subject) BibleUtils.getDatabase().get("Subject", subjectId);
				highlight = subject != null && subject.getHighlightColour() != 0 ? subject.getHighlightColour() : highlight;
			}
		}

		if (showSessions) {
			// When bookmarks were queried, the criteria already hold these same five conditions,
			// so they are reused and only the session filter is added.
			if (!showBookmarks) {
				criteria.clear();
				criteria.add(new Criterion("Division", Integer.valueOf(division)));
				criteria.add(new Criterion("Book", Integer.valueOf(book)));
				criteria.add(new Criterion("Chapter", Integer.valueOf(chapter)));
				criteria.add(new Criterion("Verse", Integer.valueOf(verse)));
				criteria.add(new Criterion("File", view.getReader().getPath()));
			}
			criteria.add(new Criterion("SessionId", Operator.NotEqual, Long.valueOf(1L)));
			Record[] references = BibleUtils.getDatabase().select("SessionReference", criteria, null);
			for (Record entity : references) {
				SessionReference sessionReference = (SessionReference) entity;
				Session session = (Session) BibleUtils.getDatabase().get("Session", sessionReference.getSessionId());
				highlight = session != null && session.getHighlightColour() != 0 ? session.getHighlightColour() : highlight;
			}
		}

		TextView headerView = view.createTextView(highlight);
		Spannable header;
		// Sections 1 to 3 get a titled header; any other value gets a blank two-line spacer with
		// no title.
		switch (section) {
		case 1:
			header = SpannableString.valueOf("\n"
					+ BibleUtils.getContext().getResources().getString(R.string.commentary_book) + "\n");
			break;
		case 2:
			header = SpannableString.valueOf("\n"
					+ BibleUtils.getContext().getResources().getString(R.string.commentary_chapter) + "\n");
			break;
		case 3:
			header = SpannableString.valueOf("\n"
					+ BibleUtils.getContext().getResources().getString(R.string.commentary_verse) + "\n");
			break;
		default:
			header = SpannableString.valueOf("\n\n");
			break;
		}

		Spannable[] parts = splitSections(text);
		// A section whose text splits into a single empty part adds nothing at all, not even its
		// header.
		if (parts.length != 1 || parts[0].length() != 0) {
			header.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			headerView.setText(header, TextView.BufferType.SPANNABLE);
			headerView.setGravity(Gravity.CENTER);
			view.contentLayout.addView(headerView);

			for (Spannable part : parts) {
				// Each part gets its own TextView with the same highlight as the header.
				TextView partView = view.createTextView(highlight);

				// A part that is only "!!!" after trimming is replaced by the localized
				// no-commentary message for its section; section 3 and any other value share the
				// verse message.
				if ("!!!".equals(part.toString().trim())) {
					switch (section) {
					case 1:
						partView.setText(BibleUtils.getContext().getString(R.string.no_book_commentary_available));
						break;
					case 2:
						partView.setText(BibleUtils.getContext().getString(R.string.no_chapter_commentary_available));
						break;
					default:
						partView.setText(BibleUtils.getContext().getString(R.string.no_verse_commentary_available));
						break;
					}
				} else if (part.toString().indexOf("===") >= 0) {
					// Replace each table block with a link that opens the table
					SpannableStringBuilder builder = new SpannableStringBuilder();
					while (true) {
						// Each pass copies the text before the first "===" block, adds a link,
						// then continues after the first "===." terminator. Example: "Intro
						// ===1Weights=== ... ===. Rest" becomes "Intro See table: Weights", a
						// newline, then " Rest".
						int start = part.toString().indexOf("===");
						if (start < 0) {
							builder.append(part);
							break;
						}

						// The span is given the whole remaining part, block and following text
						// included, tagged with the current reference.
						TableViewSpan tableSpan = new TableViewSpan(BibleUtils.getContext(),
								new SearchResult(BibleReference.parse(((VerseReference) view.getCurrent()).toString()), part),
								Float.parseFloat(view.preferences.getString("FontSize", "20")));
						String caption = "";
						// The caption lies between a "===1" marker and the next "==="; it is
						// searched for in the whole remaining part, not only inside the first
						// block.
						int captionStart = part.toString().indexOf("===1");
						if (captionStart >= 0)
							caption = part.toString().substring(captionStart + 4,
									part.toString().indexOf("===", captionStart + 1));

						builder.append(part.subSequence(0, start));
						int spanStart = builder.length();
						builder.append("See table" + (caption.length() > 0 ? ": " + caption : ""));
						builder.setSpan(tableSpan, spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The text before the block is added ahead of the link, so the span
						// stays on "See table".
						builder.append("\n");
						part = new SpannableString(part.subSequence(part.toString().indexOf("===.") + 4, part.length()));
					}
					partView.setText(builder);
				} else if (part.toString().indexOf("[img:") >= 0) {
					// Replace each image tag with a link that opens the image
					SpannableStringBuilder builder = new SpannableStringBuilder();
					while (true) {
						// Example: "Intro [img:map1]See map\nMore" becomes "Intro " plus " See
						// map" as a link, a newline, then "More" on the next pass.
						int start = part.toString().indexOf("[img:");
						if (start < 0) {
							builder.append(part);
							break;
						}

						start += 5;
						int end = part.toString().indexOf("]", start);
						// Each tag must have a closing "]" and a newline somewhere after it, or
						// the substring calls here and below throw.
						String image = part.toString().substring(start, end);
						builder.append(part.subSequence(0, start - 5));
						builder.append(" " + part.toString().substring(end + 1, part.toString().indexOf("\n", end)));
						ImageLinkSpan imageSpan = new ImageLinkSpan(BibleUtils.getContext(),
								view.getReader().getDescription() + File.separator + "." + image);
						// The link runs from the last "See " in the builder to its end, so the
						// text after the tag is expected to contain "See ".
						builder.setSpan(imageSpan, builder.toString().lastIndexOf("See "), builder.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.append("\n");
						part = new SpannableString(part.subSequence(part.toString().indexOf("\n", end) + 1, part.length()));
					}
					partView.setText(builder);
				} else
					partView.setText(part);

				view.contentLayout.addView(partView);
			}
		}
	}

	// Splits the text at '|' and breaks very long parts after sentence ends
	private static Spannable[] splitSections(Spannable section) {

		ArrayList<Spannable> list = new ArrayList<Spannable>();
		int previous = -1;
		String delimiter = "|";
		String string = section.toString();
		int current;

		// Example: "a|b|" yields "a", "b" and a final empty part; text without any "|" yields
		// itself as the only part.
		while (true) {
			current = string.indexOf(delimiter, previous + 1);

			if (current < 0) {
				if (current != -1)
					break;

				Spannable s = new SpannableString(section.subSequence(++previous, section.length()));
				list.add(new SpannableString(s.subSequence(0, s.length())));
				break;
			}

			Spannable s = new SpannableString(section.subSequence(++previous, current));
			// Three non-digits followed by ". " mark a sentence end; a number followed by a
			// period, such as "3. ", does not match.
			Pattern pattern = Pattern.compile("\\D\\D\\D\\. ");

			// Only parts over 4000 characters are broken up. A break is taken at a sentence end
			// only when it lies more than 100 characters past the previous break, and the tail
			// after the last break becomes the final piece.
			if (s.length() > 4000) {
				Matcher matcher = pattern.matcher(s);
				int offset = 0;
				while (!matcher.hitEnd()) {
					if (matcher.find()) {
						int verseBreak = matcher.end();
						if (verseBreak > 100 + offset) {
							list.add(new SpannableString(s.subSequence(offset, verseBreak)));
							offset = verseBreak;
						}
					}
				}

				if (offset < s.length())
					list.add(new SpannableString(s.subSequence(offset, s.length())));
			}
			else
				list.add(s);

			previous = current;
		}

		return list.toArray(new Spannable[0]);
	}

	final void loadReference(VerseReference reference, boolean immediateLoad) {

		// Readers with headings raise the last level by one before selecting. The caller's object
		// is changed in place, so the same object handed to LookupThread carries the raised value.
		if (getReader().hasHeadings())
			reference.setWord(reference.getWord() + 1);

		super.select(reference);
		TextView textView = (TextView) rootView.findViewById(R.id.current_commentary);
		textView.setText(getReader().getDescription());

		// An immediate load only selects the reference and updates the reader label; the content,
		// title and lookup are left as they were.
		if (immediateLoad == false) {

			this.getHandler().sendEmptyMessage(0);

			this.progressBar.setVisibility(View.VISIBLE);

			// Old section views are dropped before the lookup starts, so new content is not
			// appended to the previous reference's text.
			this.contentLayout.removeAllViews();

			// The title and last-entry label are only rebuilt for readers without headings.
			if (getReader().hasHeadings() == false) {
				int bookCount = 0;
				// If the count lookup fails, bookCount stays 0, which is not 1, so the name is
				// still shown.
				try {
					bookCount = getReader().getBookCount(((VerseReference) super.getCurrent()).getBook());
				} catch (Exception ignored) {}

				Object vr = super.getCurrent();

				// Example: with a name "Name", third level 3 and fourth level 16 the title is
				// "Name 3:16"; when the count is 1 it is just "3:16".
				String str = new StringBuilder(String.valueOf(bookCount == 1 ? "" : String.valueOf(getReader().getBookName(((VerseReference) vr).getBook(),
						((VerseReference) vr).getChapter())) + " ")).append(((VerseReference) vr).getVerse())
						.append(":").append(((VerseReference) vr).getWord()).toString();
				this.titleView.setText(str);
				// The browser's last-entry label is the reader description, a space, then the
				// title just set.
				str = new StringBuilder(String.valueOf(getReader().getDescription())).append(" ").append(titleView.getText().toString())
						.toString();
				((Browser) BibleUtils.getContext()).setLastEntryLabel(str);
			}

			LookupThread lookupThread = new LookupThread(this, reference);
			lookupThread.start();
		}
	}

	/**
	 * Refills the selector grid for the current mode from the reader, with a fresh adapter on each
	 * call. A level with exactly one entry is passed over by advancing mode and calling this
	 * method again. An exception from the reader leaves the grid empty or only partly filled.
	 */
	final void populateGrid() {

		GridView gridView = (GridView) rootView.findViewById(R.id.gridview_grid);
		gridView.setHorizontalSpacing(5);
		gridView.setVerticalSpacing(5);

		VerseButtonAdapter verseButtonAdapter = new VerseButtonAdapter(this);
		gridView.setAdapter(verseButtonAdapter);

		switch (mode) {

		case 0:  // SEARCH AND SELECT BOOKS
			modeLabel.setText(R.string.mode_books);
			gridView.setNumColumns(2);

			try {
				int bookCount = getReader().getTestamentCount();

				// Example: with one entry at level 0 the grid goes straight to level 1, and from
				// there to level 2 if that level also has one entry.
				if (bookCount == 1) {
					mode = 1;
					populateGrid();

				} else
					for (int index = 1; index <= bookCount; index++)
						verseButtonAdapter.add(getReader().getTestamentName(index));

			} catch (Exception ignored) {}
			break;

		case 1:// SEARCH AND SELECT CHAPTERS
			modeLabel.setText(R.string.mode_chapters);
			gridView.setNumColumns(2);

			try {
				// Counts and names come from the grid selection, not from the displayed reference.
				int chapterCount = getReader().getBookCount(this.selection.getBook());

				if (chapterCount == 1) {
					mode = 2;
					populateGrid();
				} else
					for (int index = 1; index <= chapterCount; index++)
						verseButtonAdapter.add(getReader().getBookName(this.selection.getBook(), index));

			} catch (Exception ignored) {}

			break;

		case 2:

			modeLabel.setText(R.string.mode_verses);
			int bookCount = 1;

			try {
				// If the count lookup fails it stays 1, so a single entry is shown.
				bookCount = getReader().getChapterCount(this.selection.getBook(), this.selection.getChapter());
			} catch (Exception ignored) {}

			BibleReference reference;
			// Plain readers show verse numbers in 4 columns. Indexed readers show the text of
			// lookup result [2] for each verse in 2 columns, so that lookup runs once per verse; a
			// verse with fewer results shows its number.
			if (getReader().hasHeadings() == false) {
				gridView.setNumColumns(4);

				for (int index = 1; index <= bookCount; index++)
					verseButtonAdapter.add(String.valueOf(index));

			} else {
				gridView.setNumColumns(2);
				reference = new BibleReference(this.selection.getBook(), this.selection.getChapter(), 1, 1);

				for (int index = 1; index <= bookCount; index++) {
					reference.setVerse(index);
					SearchResult[] results = getReader().getPassage(reference, reference);
					verseButtonAdapter.add(results.length > 2 ? results[2].getText().toString().trim() : String.valueOf(index));
				}
			}
			break;
		case 3:// SEARCH AND SELECT WORDS

			modeLabel.setText(R.string.mode_words);
			gridView.setNumColumns(4);

			try {
				int verseCount = getReader().getVerseCount(this.selection.getBook(), this.selection.getChapter(), this.selection.getVerse());

				for (int i1 = 1; i1 <= verseCount; i1++)
					verseButtonAdapter.add(String.valueOf(i1));

				// A single choice at the last level is taken at once: the selection is completed,
				// loaded with animation and the selector panel closed. The one button is still
				// added first.
				if (verseCount == 1) {
					this.selection.setWord(1);
					setReference(this.selection, false);
					Panel panel = (Panel) rootView.findViewById(R.id.Selector);
					panel.setOpen(false);
				}

			} catch (Exception ignored) {}
		default:
			break;
		}
	}

	/**
	 * Fills the mode panel's list from the commentary_view_modes array, reusing the list's adapter
	 * on later calls so items are not added twice. It marks the saved CommentaryMode entry as
	 * current, and that saved index must lie within the array or the lookup throws.
	 */
	final void setupModeList() {

		Resources resources = BibleUtils.getContext().getResources();
		String[] modeArray = resources.getStringArray(R.array.commentary_view_modes);
		Panel panel = (Panel) rootView.findViewById(R.id.ModePanel);
		RelativeLayout layout = (RelativeLayout) panel.getHandle();
		TextView setModeButton = (TextView) rootView.findViewById(R.id.current_mode);
		ListView listView = (ListView) panel.getContent();
		ModeListAdapter adapter = ((ModeListAdapter) listView.getAdapter());

		if (adapter != null)
			adapter.clear();
		else
			adapter = new ModeListAdapter(this);

		String[] modes = modeArray;
		int count = modes.length;
		for (int index = 0; index < count; index++) {

			String string = modes[index];
			adapter.add(string);
		}

		int mode = preferences.getInt("CommentaryMode", 0);
		setModeButton.setText(modeArray[mode]);
		listView.setAdapter(adapter);
		listView.setSelection(mode);
		listView.setOnItemClickListener(new CommentaryModeItemClickListener(this, setModeButton, layout));

	}

	@Override
	public final View createContentView() {
		// Returns null until createPanelView has inflated the layout.
		return this.rootView;
	}

	/**
	 * Saves the reference on a background thread, then either loads it at once or plays a
	 * slide-out animation whose AnimationEndListener receives the reference and the flag.
	 */
	public final void setReference(VerseReference reference, boolean immediateLoad) {

		SaveReferenceThread saveReferenceThread = new SaveReferenceThread(this, reference);
		saveReferenceThread.start();

		if (immediateLoad == false) {
			// Moving to an equal or later reference slides the content out to the left, an earlier
			// one to the right.
			int i = reference.compareReference((VerseReference) super.getCurrent());
			this.animatingOut = (i >= 0);

			Animation out = AnimationUtils.makeOutAnimation(BibleUtils.getContext(), !this.animatingOut);
			Animation animation = out;
			animation.setAnimationListener(new AnimationEndListener(this, reference, immediateLoad));
			this.scrollView.startAnimation(animation);
		} else
			loadReference(reference, immediateLoad);
	}

	@Override
	public final void openBook(String reference) {
		// An immediate load selects the reference and relabels the reader with no animation and no
		// lookup.
		VerseReference verseReference = VerseReference.parse2(reference);
		setReference(verseReference, true);
	}

	@Override
	public final void loadBook(String reference, boolean immediate) {
		// A non-immediate load animates first and then runs the full lookup.
		VerseReference verseReference = VerseReference.parse2(reference);
		setReference(verseReference, immediate);
	}

	@Override
	public final View createPanelView() {

		String supplemental;
		Object currentReference = BibleUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every step below looks up children of rootView, so inflation must come first.
		this.rootView = (FrameLayout) ((LayoutInflater) currentReference).inflate(R.layout.commentary_view, null);
		this.rootView.setBackgroundColor(preferences.getInt("Background", -16777216));

		arrowLeft = (ImageView) rootView.findViewById(R.id.arrow_left_cv);
		arrowLeft.setVisibility(View.GONE);
		arrowLeft.setOnClickListener(new PreviousChapterClickListener(this));
		arrowRight = (ImageView) rootView.findViewById(R.id.arrow_right_cv);
		arrowRight.setVisibility(View.GONE);
		arrowRight.setOnClickListener(new NextChapterClickListener(this));

		// An old CommentaryViewBible value is removed and turned into mode 3. This runs before
		// setupModeList, so the list shows the converted mode.
		supplemental = preferences.getString("CommentaryViewBible", "");
		if ("".equals(supplemental) == false) {  // Convert old setting to new style
			SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
			sharedPreferencesEditor.remove("CommentaryViewBible");
			sharedPreferencesEditor.putInt("CommentaryMode", 3);
			sharedPreferencesEditor.commit();
		}

		this.scrollView = (ScrollView) this.rootView.findViewById(R.id.viewscroll);
		this.contentLayout = ((LinearLayout) this.rootView.findViewById(R.id.content));
		Panel panel_top = (Panel) this.rootView.findViewById(R.id.Selector);

		panel_top.setInterpolator(new BackInterpolator(EaseType.OUT));

		this.titleView = ((TextView) this.rootView.findViewById(R.id.title));
		this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.progress));
		this.progressBar.setVisibility(View.GONE);
		panel_top.setOnPanelListener(new ReferenceUpdateListener(this));
		setUpPanels(this.rootView);
		// The inflater variable is reused here to hold the browser slider panel.
		currentReference = (Panel) this.rootView.findViewById(R.id.browser_slider);
		((Panel) currentReference).setInterpolator(new BackInterpolator(EaseType.OUT));
		((Panel) currentReference).setOnPanelListener(new ModeRefreshListener(this));
		Panel panel = (Panel) this.rootView.findViewById(R.id.ModePanel);
		panel.setInterpolator(new BackInterpolator(EaseType.OUT));
		setupModeList();
		// The listener is attached only after setupModeList has filled the list.
		panel.setOnPanelListener(new PanelDelegateListener(this));
		Panel panel_history = (Panel) this.rootView.findViewById(R.id.HistoryPanel);
		panel_history.setInterpolator(new BackInterpolator(EaseType.OUT));
		this.subjectLayout = ((RelativeLayout) panel_history.getHandle());
		ExpandableListView expandableListView = (ExpandableListView) panel_history.getContent();
		expandableListView.setCacheColorHint(0);
		// The history panel's expandable list and its child-click handler share this one adapter.
		ResourceListAdapter resourceAdapter = new ResourceListAdapter(this);
		expandableListView.setAdapter(resourceAdapter);
		panel_history.setOnPanelListener(new ExpandableAdapterListener(this, expandableListView));
		expandableListView.setOnChildClickListener(new ReadingMenuChildClickListener(this, resourceAdapter,
				panel_history));
		this.modeLabel = ((TextView) this.rootView.findViewById(R.id.current));
		Button getBackwardButton = (Button) this.rootView.findViewById(R.id.gobackward);
		getBackwardButton.setOnClickListener(new StepBackClickListener(this));
		Button forwardButton = (Button) this.rootView.findViewById(R.id.goforward);
		forwardButton.setOnClickListener(new StepForwardClickListener(this));
		((ImageView) this.rootView.findViewById(R.id.select_button)).setOnClickListener(new ClosePanelClickListener(
				this, panel_top));

		return this.rootView;
	}

	public final VerseReference getReference() {
		return (VerseReference) super.getCurrent();
	}

	final BibleTextSource getBook() {
		return getReader();
	}

	@Override
	public final void refresh() {
		// Persists the displayed reference under the key the constructor reads, then closes the
		// reader if one is open.
		SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(
				BibleUtils.getContext()).edit();
		sharedPreferencesEditor.putString("CommentaryReference", ((VerseReference) super.getCurrent()).toString());
		sharedPreferencesEditor.commit();

		if (getReader() != null) {
			getReader().close();
		}
	}

	@Override
	public final String getTitle() {
		// Returns the same string used as the preference key for the saved reference.
		return "CommentaryReference";
	}

	@Override
	public final Formatter createFormatter() {
		// The text is the title, " - ", then each content child's text followed by a space, then
		// the reader description. Every child is a TextView because appendSection adds only
		// TextViews. The summary and the third argument are built the same way, so both hold the
		// same text.
		String heading = titleView.getText().toString();
		StringBuilder builder = new StringBuilder();
		int childCount = this.contentLayout.getChildCount();
		for (int index = 0; index < childCount; index++) {
			builder.append(((TextView) this.contentLayout.getChildAt(index)).getText());
			builder.append(" ");
		}
		builder.append(" (" + getReader().getDescription() + " - ScrollReader)");

		Resources resources = BibleUtils.getContext().getResources();
		String summary = heading + " - " + builder.toString();
		String str = new StringBuilder(String.valueOf(heading)).append(" - ").append(builder.toString()).toString();
		return new Formatter(resources.getString(R.string.app_name), summary, str);
	}

	@Override
	public final BookItem getDefaultItem() {
		return (VerseReference) super.getCurrent();
	}
}
