/*
 * Book view for a daily Bible reading plan, made of a month calendar whose cells show progress, a
 * list of the selected day's passages, and slide-out panels for choosing a plan and a translation.
 * Plan state lives in the default SharedPreferences (plan name, start and end date, a marker
 * string and the translation), and refreshCalendar, loadPlanProgress and createPanelView each read
 * it from there. createPanelView must run first, because it inflates rootView and sets the view
 * fields that every other method reaches into. loadPlanProgress reads one day's passages from a
 * binary plan file into passages, and showPassages binds a translation's reader to the passage
 * list. A day is exchanged with the browser as a BibleReference holding year, month and date.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.book.ModeListAdapter;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ReadingPlanBook extends BookView {
	/* package */ FrameLayout rootView = null;

	/*
	 * package
	 */
	int month = 0;
	/*
	 * package
	 */
	int year = 110;
	/*
	 * package
	 */
	int firstDayOffset = -1;

	/*
	 * package
	 */
	ProgressBar progressBar;

	/*
	 * package
	 */
	String currentPlanName = "";
	/**
	 * Shows the plan name once loadPlanProgress has succeeded.
	 */
	private TextView planNameView;
	/**
	 * Shows the selected date followed by "(n of total)", as written by loadPlanProgress.
	 */
	private TextView dateView;
	/*
	 * package
	 */
	int[][][] passages = null;
	/*
	 * package
	 */
	long daysElapsed = 0;
	/*
	 * package
	 */
	Calendar selectedDate = null;
	/*
	 * package
	 */
	final ReadingPlanInfo planInfo;
	/*
	 * package
	 */
	ExpandableListView planList;
	/*
	 * package
	 */
	final Handler handler5 = new Handler();
	/*
	 * package
	 */
	Panel planPanel;
	/*
	 * package
	 */
	final SharedPreferences prefs;
	/*
	 * package
	 */
	RelativeLayout panelLayout;
	/*
	 * package
	 */
	int selectedDay = -1;
	/*
	 * package
	 */
	boolean pendingRefresh = false;
	/*
	 * package
	 */
	boolean changingPlan = false;
	/*
	 * package
	 */
	String pendingPlanName = null;
	/*
	 * package
	 */
	ImageView leftArrow;
	/*
	 * package
	 */
	ImageView rightArrow;

	/**
	 * Plan metadata comes from the catalogue first, then from the ReadingPlan database table
	 * matched on PlanName. If both lookups miss, planInfo is null, which checkPlanChange reports
	 * with a select-plan toast.
	 */
	public ReadingPlanBook(String path) {
		super(path, (byte) 0);
		Date d = new Date();
		// Date.getYear counts years from 1900 and getMonth is zero-based; refreshCalendar builds
		// Date(year, month, 1) from these and adds 1900 only for display.
		year = d.getYear();
		month = d.getMonth();
		CatalogueEntry b = CatalogueManager.getInstance().getBookByPath(
		    CatalogueManager.getInstance().getPathByName(path));
		if (b != null) {
			planInfo = new ReadingPlanInfo(this, b.getFileName(), b.getName(),
			    b.getDescription(), b.getFileName());
		} else {
			/*
			 * Not in the catalogue: look the plan up in the database.
			 */
			WhereClause where = new WhereClause();
			where.add(new Criterion("PlanName", path));
			Record[] R =
			    BibleUtils.getDatabase().query("ReadingPlan", where, null);
			if ((R != null) && (R.length > 0)) {
				ReadingPlan RP = (ReadingPlan) R[0];
				planInfo = new ReadingPlanInfo(this, RP.getId(),
				    RP.getPlanName(), RP.getPlanName(),
				    RP.getPlanDescription(), RP.getFileName(), false);
			} else {
				planInfo = null;
			}
		}
		prefs =
		    PreferenceManager.getDefaultSharedPreferences(BibleUtils
		        .getContext());
		// An empty string means no plan has been started yet; checkPlanChange then offers to start
		// one.
		currentPlanName = prefs.getString("ReadingPlan", "");
	}

	/* package */void beginPlanChange(String planName) {
		// While changingPlan is set, refreshCalendar draws every day with kind 0, so the old
		// plan's markers disappear. The new name waits in pendingPlanName until startPendingPlan
		// saves it.
		changingPlan = true;
		pendingPlanName = planName;
		currentPlanName = planName;
		refreshCalendar();
		planPanel.setOpen(true);
	}

	/* package */void startPendingPlan(Date startDate) {
		// The default SimpleDateFormat pattern is the same one every parse of ReadingPlanStartDate
		// in this class uses, so the stored string has to stay in that format.
		SimpleDateFormat fmt = new SimpleDateFormat();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ReadingPlan", pendingPlanName);
		editor.putString("ReadingPlanStartDate", fmt.format(startDate));
		// Markers and end date belong to the previous plan. Without an end date, loadPlanProgress
		// recomputes it from the new file's day count.
		editor.remove("ReadingPlanMarkers");
		editor.remove("ReadingPlanEndDate");
		// The commit comes before loadPlanProgress because that method rereads the plan name and
		// start date from prefs.
		editor.commit();
		currentPlanName = pendingPlanName;
		pendingPlanName = null;
		loadPlanProgress();
		showPassages();
		refreshCalendar();
	}

	/* package */boolean checkPlanChange(ReadingPlanInfo p, DayEntry d) {
		// Returns true in every branch except one: the plan is already current and d has no kind,
		// where it only shows a warning. With no current plan, or a different one, a confirmation
		// dialog is shown and its listener performs the switch later.
		boolean result = false;
		if (p != null) {
			final String pn = p.getPlanName();
			if ("".equals(currentPlanName)) {
				/* There is a plan to load */
				ConfirmDialog dlg =
				    new ConfirmDialog(BibleUtils.getContext(),
				        BibleUtils.getContext().getResources()
				            .getString(R.string.start_plan_prompt),
				        new ReloadPlanClickListener(this, pn), null, (byte) 0);
				dlg.show();
				result = true;
			} else if (!currentPlanName.equals(pn)) {
				ConfirmDialog dlg =
				    new ConfirmDialog(BibleUtils.getContext(),
				        BibleUtils.getContext().getResources()
				            .getString(R.string.change_plan_prompt),
				        new ReloadPlanButtonClickListener(
				            this, pn), null, (byte) 0);
				dlg.show();
				result = true;
			} else if (d.hasKind()) {
				// Same plan as the saved one, so reload the selected day and rebind the passage
				// list.
				loadPlanProgress();
				showPassages();
				result = true;
			} else {
				Toast
				    .makeText(
				        BibleUtils.getContext(),
				        R.string.warn_no_plan_checked,
				        Toast.LENGTH_LONG)
				    .show();
			}
		} else {
			// No plan was found in the constructor; only a prompt to pick one is shown.
			Toast.makeText(
			    BibleUtils.getContext(),
			    R.string.select_plan_message,
			    Toast.LENGTH_LONG).show();
			result = true;
		}
		return result;
	}

	static BibleReference toBibleReference(
	    BibleTextSource t, int startBook, int startChapter,
	    boolean loadBookSupported) {
		// Books are numbered across testaments: 1-39 are testament 1, 40-66 testament 2 and above
		// 66 testament 3, each rebased within its testament. For example, book 43 becomes
		// testament 2, book 4, and book 70 becomes testament 3, book 4.
		int testament;
		if (startBook > 66) {
			testament = 3;
		} else if (startBook >= 40) {
			testament = 2;
		} else {
			testament = 1;
		}
		if (startBook >= 67) {
			startBook -= 66;
		} else if (startBook >= 40) {
			startBook -= 39;
		}
		int startVerse = 1;
		// The verse is asked of the text source only when loadBookSupported is true; any exception
		// from it leaves verse 1.
		if (loadBookSupported) {
			try {
				if (loadBookSupported) {
					startVerse =
					    t.getVerseCount(testament, startBook,
					        startChapter);
				}
			} catch (Exception e) {
				startVerse = 1;
			}
		}
		BibleReference result =
		    new BibleReference(testament, startBook, startChapter,
		        startVerse);
		return result;
	}

	/**
	 * A name that has a catalogue path is returned unchanged, and so is one that matches no title.
	 * Only a title match is rewritten to the book's short name, so callers may store either form.
	 */
	static String resolveTranslation(String translation) {
		String path;
		if ("".equals(CatalogueManager.getInstance().getPathByName(
		    translation))) {
			/*
			 * No book has this name: treat it as a title and map it to the
			 * book's short name.
			 */
			path = CatalogueManager.getInstance().getPathByTitle(translation);
			if (!"".equals(path)) {
				CatalogueEntry b =
				    CatalogueManager.getInstance().getBookByPath(path);
				if (b != null) {
					translation = b.getName();
				}
			}
		}
		return translation;
	}

	/*
	 * package
	 */final void refreshCalendar() {
		// Both grids get new adapters and listeners on each call. This lets it be called after any
		// change to month, year, changingPlan or the plan preferences.
		final Calendar now = Calendar.getInstance();
		final int firstDayOfWeek = now.getFirstDayOfWeek();
		TextItemAdapter ta = new TextItemAdapter(this);
		String[] allCodes =
		    BibleUtils.getContext().getResources().getStringArray(
		        R.array.shortweekdays);
		// Rotates the headers to start at the locale's first weekday. allCodes is indexed by
		// Calendar day constant minus one, so with Monday (2) first the order is indices 1 to 6,
		// then 0.
		int c = firstDayOfWeek;
		for (int i = 1; i <= 7; i++) {
			ta.add(allCodes[c - 1]);
			c++;
			if (c > 7) {
				c = 1;
			}
		}
		GridView headers = (GridView) rootView.findViewById(R.id.calendar_days);
		headers.setNumColumns(7);
		headers.setBackgroundColor(Color.BLACK);
		headers.setAdapter(ta);
		CalendarAdapter ca = new CalendarAdapter(this);
		GridView calendar = (GridView) rootView.findViewById(R.id.calendar);
		calendar.setNumColumns(7);
		calendar.setBackgroundColor(Color.TRANSPARENT);
		calendar.setAdapter(ca);
		calendar.setHorizontalSpacing(1);
		calendar.setVerticalSpacing(1);
		calendar.setOnItemClickListener(new PlanDayItemClickListener(this));
		// Moves now to the 1st of the displayed month; its weekday decides how many blank cells
		// come before day 1.
		now.setTime(new Date(year, month, 1));
		TextView marker = (TextView) rootView.findViewById(R.id.current_month);
		String monthName =
		    BibleUtils.getContext().getResources().getStringArray(
		        R.array.months)[month];
		marker.setText(new StringBuilder(monthName).append(" ").append(
		    year + 1900).toString());
		ca.clear();
		int firstDay = now.get(Calendar.DAY_OF_WEEK);
		DayEntry[] days = null;
		int dayCount = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		firstDayOffset = firstDay - firstDayOfWeek;
		String startDay =
		    prefs.getString("ReadingPlanStartDate", "");
		String endDay = prefs.getString("ReadingPlanEndDate", "");
		String markedDays = prefs.getString("ReadingPlanMarkers", "");
		SimpleDateFormat fmt =
		    new SimpleDateFormat();
		Date startDate = null;
		Date endDate = null;
		if (!"".equals(startDay)) {
			try {
				startDate = fmt.parse(startDay);
			} catch (Exception e) {
				startDate = null;
			}
		}
		if (!"".equals(endDay)) {
			try {
				endDate = fmt.parse(endDay);
			} catch (Exception e) {
				endDate = null;
			}
		}
		// Day kinds are computed only when both dates parse; otherwise every day gets kind -1
		// below.
		if ((startDate != null) && (endDate != null)) {
			/* One entry per day of the month */
			days = new DayEntry[dayCount];
			// d is the plan day index of the 1st of this month and count is the plan length in
			// days. For example, a plan started three days before the 1st gives d = 3, so day 1
			// shows plan day 3 and each later cell adds one.
			long d =
			    ((new Date(year, month, 1).getTime() - startDate.getTime()) / 86400000);
			long count =
			    ((endDate.getTime() - startDate.getTime()) / 86400000);
			for (int i = 0; i < dayCount; i++) {
				// During a plan change every day is neutral, whatever the old markers say.
				if (changingPlan) {
					days[i] = new DayEntry(this, i + 1, 0);
				} else {
					if ((d >= 0) && (d < count)) {
						// Markers are matched by plan day: an entry "[d.*]" gives kind 2, any
						// other entry starting "[d." gives kind 1, and no entry gives 0. The dot
						// after d keeps day 3 from matching an entry for day 30.
						if (markedDays
						    .indexOf("[" + d + ".*]") >= 0) {
							days[i] = new DayEntry(this, i + 1, 2);
						} else {
							if (markedDays.indexOf("[" + d + ".") >= 0) {
								days[i] = new DayEntry(this, i + 1, 1);
							} else {
								days[i] = new DayEntry(this, i + 1, 0);
							}
						}
					} else {
						// Days before the plan start or past its end are drawn with kind -1.
						days[i] = new DayEntry(this, i + 1, -1);
					}
				}
				d++;
			}
		}
		if (days == null) {
			days = new DayEntry[dayCount];
			for (int i = 0; i < dayCount; i++) {
				days[i] = new DayEntry(this, i + 1, -1);
			}
		}
		// Wraps the weekday difference into 0 to 6. For example, Monday-first weeks with the 1st
		// on a Sunday give 1 - 2 = -1, so six blank cells are added.
		if (firstDayOffset < 0) {
			firstDayOffset += 7;
		}
		DayEntry pad = new DayEntry(this, -1, -1);
		for (int i = 0; i < firstDayOffset; i++) {
			ca.add(pad);
		}
		for (int i = 1; i <= dayCount; i++) {
			ca.add(days[i - 1]);
		}
		// Pads to 42 cells, six full weeks, so the grid keeps the same height for every month.
		for (int i = firstDayOffset + dayCount; i < 42; i++) {
			ca.add(pad);
		}
		Date dateToday = new Date();
		if ((month == dateToday.getMonth())
		    && (year == dateToday.getYear())) {
			// Today is highlighted only in the current month; for example, the 5th with offset 3
			// is cell index 7.
			ca.setSelectedIndex(dateToday.getDate() + firstDayOffset - 1);
		} else {
			ca.setSelectedIndex(-1);
		}
		ImageView backButton =
		    (ImageView) rootView.findViewById(R.id.calendar_back);
		backButton.setOnClickListener(new PreviousMonthClickListener(this));
		ImageView forwardButton =
		    (ImageView) rootView.findViewById(R.id.calendar_fwd);
		forwardButton.setOnClickListener(new NextMonthClickListener(this));
	}

	/*
	 * package
	 */final void loadPlanProgress() {
		// With no start date saved, today is used, which gives day index 0.
		progressBar.setVisibility(View.VISIBLE);
		SimpleDateFormat fmt =
		    new SimpleDateFormat();
		currentPlanName = prefs.getString("ReadingPlan", "");
		String startDay =
		    prefs.getString("ReadingPlanStartDate", fmt
		        .format(new Date()));
		RandomAccessFile infile = null;
		try {
		  // Once set, selectedDate keeps that value for later calls and for getDefaultItem.
		  if (selectedDate == null) {
		    selectedDate = Calendar.getInstance();
		  }
			Date startDate = fmt.parse(startDay);
			// Zero-based plan day. A selected date ten days after the start gives 10, which
			// dateView shows as 11 of planCount.
			daysElapsed =
			    (long) Math.floor(selectedDate.getTimeInMillis()
			        - startDate.getTime()) / 86400000L;
			String path =
			    CatalogueManager.getInstance().getPathByName(
			        planInfo.getBookName());
			// Falls back to the database record's file name when the catalogue has no book with
			// the plan's book name. If neither lookup gives a path, the open below throws and the
			// catch shows a toast.
			if ("".equals(path)) {
				/*
				 * Look the plan file up by plan name
				 */
				WhereClause where = new WhereClause();
				where.add(new Criterion("PlanName", planInfo.getPlanName()));
				Record[] R =
				    BibleUtils.getDatabase()
				        .query("ReadingPlan", where, null);
				if ((R != null) && (R.length > 0)) {
					ReadingPlan RP = (ReadingPlan) R[0];
					path = RP.getFileName();
				}
			}
			// File layout as read here: a one-byte testament count, an unsigned short day count, a
			// table of one 8-byte offset per day starting at byte 3, then the passage data.
			infile = new RandomAccessFile(path, "r");
			int testamentCount = infile.read();
			int planCount = infile.readUnsignedShort();
			String endDay = prefs.getString("ReadingPlanEndDate", null);
			// The end date is written only when none is stored, as the start date plus planCount
			// days. refreshCalendar needs it to mark the days in range.
			if (endDay == null) {
				Calendar c = Calendar.getInstance();
				c.setTime(startDate);
				c.add(Calendar.DATE, planCount);
				SharedPreferences.Editor editor =
				    prefs.edit();
				editor.putString("ReadingPlanEndDate", fmt.format(c.getTime()));
				editor.commit();
			}
			// Reads this day's entry from the offset table; a day past the table's end throws into
			// the catch.
			infile.seek(3 + 8 * daysElapsed);
			long offset = infile.readLong();
			passages = new int[testamentCount][][];
			// Offsets are relative to the data area that starts after the table, at 3 + 8 *
			// planCount. For example, a 365-day plan's data starts at byte 2923.
			infile.seek(offset + 3 + 8 * planCount);
			// Each testament has one count byte followed by that many records of 4 bytes, each
			// byte read unsigned into passages[t - 1][i].
			for (int t = 1; t <= testamentCount; t++) {
				byte passageCount = infile.readByte();
				passages[t - 1] = new int[passageCount][4];
				for (int i = 0; i < passageCount; i++) {
					for (int j = 0; j < 4; j++) {
						passages[t - 1][i][j] = infile.readUnsignedByte();
					}
				}
			}
			infile.close();
			dateView.setText(new StringBuilder()
			    .append(selectedDate.get(Calendar.DATE)).append(" ")
			    .append(
			        BibleUtils.getContext().getResources()
			            .getStringArray(R.array.months)[selectedDate
			            .get(Calendar.MONTH)]).append(" ").append(
			        "(").append(daysElapsed + 1).append(" of ")
			    .append(planCount).append(")").toString());
			ExpandableListView expandableList =
			    (ExpandableListView) rootView.findViewById(R.id.child_list);
			expandableList.setCacheColorHint(0x00000000);
			// The list listeners are created again on every load.
			expandableList
			    .setOnGroupExpandListener(new GroupExpandListener(this,
			        expandableList));
			expandableList
			    .setOnGroupCollapseListener(new GroupCollapseListener(this));
			GestureDetector gestureDetector =
			    new GestureDetector(new PlanGestureListener(this));
			GestureTouchListener gestureListener =
			    new GestureTouchListener(this,
			        gestureDetector);
			expandableList.setOnTouchListener(gestureListener);
			planNameView.setText(planInfo.getPlanName());
		} catch (Exception e) {
			// Any failure, such as a missing file, an unparsable date or a short file, is reported
			// as a toast showing the exception class and message. passages may then hold the
			// previous day or be partly filled.
			Log.e("ReadingPlanBook", "Unable to refresh reading plan", e);
			Toast.makeText(
			    BibleUtils.getContext(),
			    new StringBuilder(e.getClass().getName())
			        .append("\n").append(e.getMessage()).toString(),
			    Toast.LENGTH_LONG).show();
		} finally {
			if (infile != null) {
				try {
					infile.close();
				} catch (IOException e) {
					Log.e("ReadingPlanBook", "Unable to close reading plan", e);
				}
			}
		}
		/*
		 * Record the selected day with the browser.
		 */
		if ((planInfo != null) && (selectedDate != null)) {
			// The day is recorded as a BibleReference of year, zero-based month and date, the same
			// form that loadBook parses and getDefaultItem builds.
			SimpleDateFormat fmt5 =
			    new SimpleDateFormat("dd-MMM-yyyy");
			((Browser) BibleUtils.getContext()).recordVisit(this,
			    new BibleReference(selectedDate.get(Calendar.YEAR),
			        selectedDate.get(Calendar.MONTH), selectedDate
			            .get(Calendar.DATE), 0));
			((Browser) BibleUtils.getContext()).setLastEntryLabel(
			    new StringBuilder(planInfo.getPlanName()).append(" ").append(
			        fmt5.format(selectedDate.getTime())).toString());
		}
		// Hidden in every case, including after a caught failure, because the catch does not
		// rethrow.
		progressBar.setVisibility(View.GONE);
	}

	/*
	 * package
	 */final void showPassages() {
		// The chosen translation is loaded into BookManager under the name "ReadingPlan" and its
		// reader is handed to a PassageAdapter. With no saved translation, or if that book cannot
		// be fetched, only a toast is shown and the list keeps its old adapter.
		String translation =
		    resolveTranslation(prefs.getString(
		        "ReadingPlanTranslation", ""));
		if (!"".equals(translation)) {
			BookManager.getInstance().loadBook(
			    CatalogueManager.getInstance().getPathByName(
			        translation), "ReadingPlan");
			final BookView b =
			    BookManager.getInstance().getBook("ReadingPlan");
			if (b != null) {
				final PassageAdapter ca =
				    new PassageAdapter(this, b
				        .getReader());
				final ExpandableListView expandableList =
				    (ExpandableListView) rootView
				        .findViewById(R.id.child_list);
				expandableList.setAdapter(ca);
				expandableList
				    .setOnScrollListener(new PlanScrollListener(
				        this));
			} else {
				Toast.makeText(
				    BibleUtils.getContext(),
				    R.string.plan_passage_no_translation,
				    Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(
			    BibleUtils.getContext(),
			    R.string.plan_passage_no_translation,
			    Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * package
	 */
	final void populateTranslationPanel() {
		SharedPreferences prefs =
		    PreferenceManager.getDefaultSharedPreferences(BibleUtils
		        .getContext());
		Panel exportPanel = (Panel) rootView.findViewById(R.id.export_panel);
		RelativeLayout exportHandle =
		    (RelativeLayout) exportPanel.getHandle();
		TextView exportLabel =
		    (TextView) rootView.findViewById(R.id.export_panel_label);
		ListView editPanelContentView =
		    (ListView) exportPanel.getContent();
		editPanelContentView.setCacheColorHint(0x00000000);
		ModeListAdapter m =
		    (ModeListAdapter) editPanelContentView
		        .getAdapter();
		// The existing adapter is cleared and reused, so repeated calls do not duplicate rows.
		if (m != null) {
			m.clear();
		} else {
			m = new ModeListAdapter(this);
			editPanelContentView.setAdapter(m);
		}
		String translation =
		    resolveTranslation(prefs.getString(
		        "ReadingPlanTranslation", ""));
		// "Translation" is shown while no translation is saved.
		exportLabel.setText("".equals(translation) ? "Translation"
		    : translation);
		CatalogueManager catalogueManager =
		    CatalogueManager.getInstance();
		// Walks catalogue indices from 1 until getBook returns null, listing only installed books
		// of type bible.
		int i = 1;
		while (true) {
			CatalogueEntry book = catalogueManager.getBook(i);
			i++;
			if (book == null) {
				break;
			}
			if (book.isInstalled() && "bible".equals(book.getType())) {
				m.add(book.getName());
				String newTranslation =
				    resolveTranslation(prefs.getString(
				        "ReadingPlanTranslation", ""));
				// With no saved translation, the first installed bible is saved. After that commit
				// the reread value is non-empty, so later books are not saved.
				if ("".equals(newTranslation)) {
					SharedPreferences.Editor editor =
					    prefs.edit();
					editor.putString("ReadingPlanTranslation", book
					    .getName());
					editor.commit();
				}
				// Selects the row just added when it is the saved translation, or the first bible
				// when none was saved. Setting translation in that case means later rows are
				// selected only on an exact name match.
				if ("".equals(translation)) {
					editPanelContentView
					    .setSelection(editPanelContentView
					        .getCount() - 1);
					translation = book.getName();
				} else if (book.getName().equals(translation)) {
					editPanelContentView
					    .setSelection(editPanelContentView
					        .getCount() - 1);
				}
			}
		}
		editPanelContentView
		    .setOnItemClickListener(new TranslationItemClickListener(
		        this, prefs, exportLabel, exportHandle));
	}

	/* package */void cancelPlanChange() {
		changingPlan = false;
	}

	/* package */void showArrows() {
		// Arrows are shown only when the BrowserArrow preference is on, which is the default.
		if (PreferenceManager.getDefaultSharedPreferences(
		    BibleUtils.getContext()).getBoolean("BrowserArrow", true)) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
			new DelayedRefreshThread(this).start();
		}
	}

	@Override
	public final View createContentView() {
		// rootView is assigned in createPanelView, so this returns null until that has run.
		return rootView;
	}

	@Override
	public final String getTitle() {
		return "ReadingPlanRef";
	}

	@Override
	public final void openBook(String ref) {
		loadBook(ref, true);
	}

	/**
	 * Does nothing until loadPlanProgress has assigned passages. The location's book, chapter and
	 * verse hold year, zero-based month and date, the form that loadPlanProgress records.
	 */
	@Override
	public final void loadBook(String location, boolean preserveNotes) {
		/*
		 * Only reload once a plan has been displayed.
		 */
		if (passages != null) {
			BibleReference ref = BibleReference.parse(location);
			selectedDate = Calendar.getInstance();
			selectedDate.set(Calendar.YEAR, ref.getBook());
			selectedDate.set(Calendar.MONTH, ref.getChapter());
			selectedDate.set(Calendar.DATE, ref.getVerse());
			loadPlanProgress();
		}
	}

	@Override
	protected final void setUpPanels(View rootView) {
		Panel panel = (Panel) rootView.findViewById(R.id.slider);
		panel.setInterpolator(new BackInterpolator(EaseType.OUT));
		// Buttons appear in the grid in the order they are added here, each bound to its task.
		PlanButtonAdapter tav = new PlanButtonAdapter(this, rootView);
		tav.add(new PlanButtonItem(this, R.drawable.library,
		    R.string.library, new OpenLibraryTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.plan, R.string.edit,
		    new OpenPlanEditorTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.bookmarks,
		    R.string.bookmarks, new OpenBookmarkPickerTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.search, R.string.search,
		    new ShowNoBibleToastRetryTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.share, R.string.share,
		    new ShowNoBibleToastTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.preferences,
		    R.string.preferences, new OpenPreferencesTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.refresh, R.string.refresh,
		    new RefreshTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.help, R.string.help,
		    new ShowDialogTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.user_guide,
		    R.string.user_guide, new ShowSyncDialogTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.info, R.string.info,
		    new ShowAboutDialogTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.contents,
		    R.string.contents, new ShowContentsHelpTask(this)));
		tav.add(new PlanButtonItem(this, R.drawable.quit, R.string.quit,
		    new ExitAppTask(this)));
		GridView gridView = (GridView) panel.getContent();
		gridView.setAdapter(tav);
		panel.setOnPanelListener(new PanelListenerAdapter(this));
	}

	@Override
	public final View createPanelView() {
		/* Inflate the content view */
		final LayoutInflater inflater =
		    (LayoutInflater) BibleUtils.getContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every other method finds its views through rootView, so this assignment has to come
		// first.
		rootView = (FrameLayout) inflater.inflate(R.layout.toolbar, null);
		rootView.setBackgroundColor(prefs.getInt("Background",
		    Color.BLACK));
		/* Navigation arrows, hidden at first */
		leftArrow = (ImageView) rootView.findViewById(R.id.left_arrow);
		leftArrow.setVisibility(View.GONE);
		leftArrow.setOnClickListener(new PreviousChapterClickListener(this));
		rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
		rightArrow.setVisibility(View.GONE);
		rightArrow.setOnClickListener(new NextChapterClickListener(this));
		rootView.setBackgroundColor(prefs.getInt("Background",
		    Color.BLACK));
		/*
		 * Set up the plan list panel
		 */
		Panel segueButtonLeft =
		    (Panel) rootView.findViewById(R.id.left_segue);
		segueButtonLeft.setInterpolator(new BackInterpolator(EaseType.OUT));
		panelLayout =
		    (RelativeLayout) segueButtonLeft.getHandle();
		planNameView = (TextView) rootView.findViewById(R.id.plan_info);
		segueButtonLeft.setId(segueButtonLeft.hashCode());
		planList = (ExpandableListView) segueButtonLeft.getContent();
		planList.setCacheColorHint(0x00000000);
		segueButtonLeft.setOnPanelListener(new ForwardingPanelListener(
		    this));
		BookListAdapter bookListAdapter = new BookListAdapter(this);
		planList.setAdapter(bookListAdapter);
		/* Set up the plan panel */
		Panel segueButtonRight =
		    (Panel) rootView.findViewById(R.id.right_segue);
		segueButtonRight.setInterpolator(new BackInterpolator(EaseType.OUT));
		segueButtonRight.setOnPanelListener(new ToastingPanelListener(
		    this));
		// Same view as segueButtonRight; beginPlanChange opens it.
		planPanel = (Panel) rootView.findViewById(R.id.right_segue);
		dateView = (TextView) rootView.findViewById(R.id.plan_date);
		progressBar =
		    (ProgressBar) rootView.findViewById(R.id.progress_bar);
		// The bar stays hidden until loadPlanProgress shows it during a load.
		progressBar.setVisibility(View.GONE);
		/*
		 * Set up the translation panel
		 */
		Panel exportPanel = (Panel) rootView.findViewById(R.id.export_panel);
		exportPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		exportPanel
		    .setOnPanelListener(new PassthroughPanelListener(this));
		/*
		 * Set up the reset panel
		 */
		Panel resetPanel = (Panel) rootView.findViewById(R.id.browser_slider);
		resetPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		resetPanel.setOnPanelListener(new ResetPanelListener(this));
		/*
		 * Set up the button panel
		 */
		setUpPanels(rootView);
		/*
		 * Render the calendar
		 */
		refreshCalendar();
		/*
		 * Work out today's entry in the saved plan
		 */
		String startDay = prefs.getString("ReadingPlanStartDate", "");
		String endDay = prefs.getString("ReadingPlanEndDate", "");
		SimpleDateFormat fmt =
		    new SimpleDateFormat();
		Date startDate;
		Date endDate;
		// Missing or unparsable dates default to now. With both missing, count is 0, so today's
		// entry gets kind -1.
		if (!"".equals(startDay)) {
			try {
				startDate = fmt.parse(startDay);
			} catch (Exception e) {
				startDate = new Date();
			}
		} else {
			startDate = new Date();
		}
		if (!"".equals(endDay)) {
			try {
				endDate = fmt.parse(endDay);
			} catch (Exception e) {
				endDate = new Date();
			}
		} else {
			endDate = new Date();
		}
		long count =
		    ((endDate.getTime() - startDate.getTime()) / 86400000);
		int currentDay =
		    (int) ((new Date().getTime() - startDate.getTime()) / 86400000);
		String markedDays = prefs.getString("ReadingPlanMarkers", "");
		DayEntry dayEntry;
		// Same marker rules as refreshCalendar, but the entry's day is the plan day index instead
		// of the day of the month.
		if ((currentDay >= 0) && (currentDay < count)) {
			if (markedDays.indexOf("[" + currentDay + ".*]") >= 0) {
				dayEntry =
				    new DayEntry(this, currentDay, 2);
			} else {
				if (markedDays.indexOf("[" + currentDay + ".") >= 0) {
					dayEntry =
					    new DayEntry(this, currentDay, 1);
				} else {
					dayEntry =
					    new DayEntry(this, currentDay, 0);
				}
			}
		} else {
			dayEntry =
			    new DayEntry(this, currentDay, -1);
		}
		// The result is not used here. Depending on the saved plan, this shows a dialog or toast
		// or loads today's passages, which needs dateView and progressBar already set above.
		checkPlanChange(planInfo, dayEntry);
		/*
		 * Populate the Export panel
		 */
		populateTranslationPanel();
		return rootView;
	}

	@Override
	public final void refresh() {}

	@Override
	public final Formatter createFormatter() {
		return null;
	}

	@Override
	public final BookItem getDefaultItem() {
		// Builds "year month date" from selectedDate, or from now if none is set, with a
		// zero-based month, so loadBook parses it back into the same Calendar fields.
		Calendar c =
		    selectedDate == null ? Calendar.getInstance() : selectedDate;
		BibleReference result =
		    BibleReference.parse(c.get(Calendar.YEAR) + " "
		        + c.get(Calendar.MONTH) + " " + c.get(Calendar.DATE));
		return result;
	}
}
