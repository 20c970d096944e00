/*
 * Lets the user edit seven display colours, or a single highlight colour, with red, green and blue
 * seek bars, preset buttons and a spinner of highlight colours taken from stored subjects, notes
 * and sessions. onCreate loads the colours from shared preferences into the colours array, builds
 * both spinners and passes this activity to every listener, so they work on the shared colours,
 * selectedIndex and seek-bar fields. refreshSeekBars copies the selected colour onto the bars and
 * then calls refreshPreview, which repaints the sample text with all seven colours. The save
 * listener is given the preferences and the highlighting flag.
 */
package com.obtevio.bible_le.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;

/**
 * Colour selection screen.
 * Colour setting uses an additive RGB model.
 *
 */
public class ColourPicker extends Activity {

	/**
	 * Assigned in onCreate before the first refreshSeekBars call, so refreshPreview can only run
	 * safely after that assignment.
	 */
	private TextView previewText = null;

	// red, green and blue seek bars
	SeekBar redBar, greenBar, blueBar;
	
	// an array of colour to be set
	int[] colours;

	// index into the colours array of the selected entry in the spinner
	int selectedIndex = 0;
	
	// flag to keep track of when preference values are being updated
	boolean updating = false;

	/**
	 * Display the sample text with the current text and background colours.
	 * Set: [0] text colour 
	 * 		[1] verse number colour
	 * 		[2] selected verse number colour
	 * 		[3] link colour
	 * 		[4] word of christ colour
	 * 		[5] background colour (highlight colour if in highlight mode)
	 * 		[6] search hit colour
	 */
	final void refreshPreview() {
		// A span object holds a single range in a Spannable, and setting the same object again
		// moves it, so the link colour needs four separate instances for its four ranges.
		ForegroundColorSpan text1 = new ForegroundColorSpan(colours[0]);
		ForegroundColorSpan number1 = new ForegroundColorSpan(colours[1]);
		ForegroundColorSpan number2 = new ForegroundColorSpan(colours[2]);
		ForegroundColorSpan link1 = new ForegroundColorSpan(colours[3]);
		ForegroundColorSpan link2 = new ForegroundColorSpan(colours[3]);
		ForegroundColorSpan link3 = new ForegroundColorSpan(colours[3]);
		ForegroundColorSpan link4 = new ForegroundColorSpan(colours[3]);
		ForegroundColorSpan wordOfChrist = new ForegroundColorSpan(colours[4]);
		BackgroundColorSpan background = new BackgroundColorSpan(colours[5]);
		ForegroundColorSpan searchHit = new ForegroundColorSpan(colours[6]);
		// Every range below is found by searching this resource text for the markers (A), (1), (2)
		// and [1234]. If a marker is missing, indexOf returns -1 and setSpan rejects the range.
		Spannable sample = new SpannableString(getResources().getString(R.string.PreferencesSample));
		// The text colour and the background cover the whole sample; the narrower spans added
		// after them colour their own ranges.
		sample.setSpan(text1, 0, sample.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sample.setSpan(background, 0, sample.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Characters 0 to 2 stand for the verse number. While slot 2, the selected verse number,
		// is being edited, the preview shows that colour instead of the plain number colour.
		if (selectedIndex == 2) {
			sample.setSpan(number2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			sample.setSpan(number1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The words of Christ start five characters after the (A) marker, skipping the 3-character
		// marker and two more characters, and end where (1) begins. For example, with (A) at 10
		// and (1) at 40, the span covers 15 to 40.
		sample.setSpan(wordOfChrist, sample.toString().indexOf("(A)") + 5, sample.toString().indexOf("(1)"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each link span covers exactly its marker text: 3 characters for (A), (1) and (2), and 6
		// for [1234].
		sample.setSpan(link1, sample.toString().indexOf("(A)"), sample.toString().indexOf("(A)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sample.setSpan(link2, sample.toString().indexOf("(1)"), sample.toString().indexOf("(1)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sample.setSpan(link3, sample.toString().indexOf("(2)"), sample.toString().indexOf("(2)") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sample.setSpan(link4, sample.toString().indexOf("[1234]"), sample.toString().indexOf("[1234]") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The search-hit span runs from five characters past (1) up to (2), the same pattern as
		// the words-of-Christ range.
		sample.setSpan(searchHit, sample.toString().indexOf("(1)") + 5, sample.toString().indexOf("(2)"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		previewText.setText(sample, BufferType.SPANNABLE);
		// Colouring the whole view as well fills the area around the glyphs, which the
		// BackgroundColorSpan on the text alone does not cover.
		previewText.setBackgroundColor(colours[5]);
	}

	/**
	 * Set the seek bars to the colour attribute for the selected index. 
	 */
	final void refreshSeekBars() {
		// Raised only for the three setProgress calls, so code triggered by those progress changes
		// can see that the bars are being set from the stored colour.
		updating = true;
		// Color.red, green and blue each extract a 0 to 255 channel and drop alpha. For example,
		// the default link colour rgb(159,127,0) sets the bars to 159, 127 and 0.
		redBar.setProgress(Color.red(colours[selectedIndex]));
		greenBar.setProgress(Color.green(colours[selectedIndex]));
		blueBar.setProgress(Color.blue(colours[selectedIndex]));
		updating = false;
		// The preview is repainted after the bars so it reflects the colour now held in the
		// selected slot.
		refreshPreview();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);

		// get the saved colour preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Slot order matches the list in the refreshPreview doc and the spinner entries in normal
		// mode. Each default applies only when no value is stored under that key.
		colours = new int[7];
		colours[0] = prefs.getInt("Colour", Color.WHITE);
		colours[1] = prefs.getInt("VerseNumberColour", Color.rgb(0, 121, 121));
		colours[2] = prefs.getInt("SelectedVerseNumberColour", Color.rgb(255, 121, 0));
		colours[3] = prefs.getInt("LinkColour", Color.rgb(159, 127, 0));
		colours[4] = prefs.getInt("WordOfChristColour", Color.rgb(255, 0, 0));
		colours[5] = prefs.getInt("Background", Color.BLACK);
		colours[6] = prefs.getInt("SearchResult", Color.rgb(0, 224, 0));
		ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// In highlight mode only one colour is edited, and it comes from the intent rather than
		// from the preferences.
		final boolean highlighting = getIntent().getBooleanExtra("Highlighting", false);
		if (!highlighting) {
			spinner_adapter.add(getResources().getString(R.string.ColourText));
			spinner_adapter.add(getResources().getString(R.string.ColourNumber));
			spinner_adapter.add(getResources().getString(R.string.ColourNumberSelected));
			spinner_adapter.add(getResources().getString(R.string.ColourLink));
			spinner_adapter.add(getResources().getString(R.string.ColourWoc));
			spinner_adapter.add(getResources().getString(R.string.ColourBackground));
			spinner_adapter.add(getResources().getString(R.string.ColourSearchHit));
		} else {
			// Highlight mode edits slot 5 only, so the spinner's single entry maps there. The
			// background value is replaced by the Highlight extra, which is 0 (fully transparent)
			// if the extra is absent.
			selectedIndex = 5;
			spinner_adapter.add(getResources().getString(R.string.ColourHighlighting));
			colours[5] = getIntent().getIntExtra("Highlight", 0);
		}
		Spinner spinner = (Spinner) findViewById(R.id.Colour);
		spinner.setAdapter(spinner_adapter);
		spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setOnItemSelectedListener(new PaletteSelectionListener(this, highlighting));
		previewText = (TextView) findViewById(R.id.PreferenceSample);
		redBar = (SeekBar) findViewById(R.id.red);
		greenBar = (SeekBar) findViewById(R.id.green);
		blueBar = (SeekBar) findViewById(R.id.blue);
		// One listener instance is shared by all three bars.
		ColourSeekBarListener csbl = new ColourSeekBarListener(this);
		redBar.setOnSeekBarChangeListener(csbl);
		greenBar.setOnSeekBarChangeListener(csbl);
		blueBar.setOnSeekBarChangeListener(csbl);
		Button button_blk = (Button) findViewById(R.id.ColourBlack);
		button_blk.setOnClickListener(new PresetBlackListener(this));
		Button button_reset = (Button) findViewById(R.id.ResetColour);
		button_reset.setOnClickListener(new ResetColourClickListener(this));
		Button button_org = (Button) findViewById(R.id.ColourOrange);
		button_org.setOnClickListener(new PresetOrangeListener(this));
		Button button_ylw = (Button) findViewById(R.id.ColourYellow);
		button_ylw.setOnClickListener(new PresetYellowListener(this));
		Button button_grn = (Button) findViewById(R.id.ColourGreen);
		button_grn.setOnClickListener(new PresetGreenListener(this));
		Button button_blu = (Button) findViewById(R.id.ColourBlue);
		button_blu.setOnClickListener(new PresetBlueListener(this));
		Button button_pur = (Button) findViewById(R.id.ColourPurple);
		button_pur.setOnClickListener(new PresetPurpleListener(this));
		Button button_dpr = (Button) findViewById(R.id.ColourDarkpurple);
		button_dpr.setOnClickListener(new PurplePresetListener(this));
		Button button_wht = (Button) findViewById(R.id.ColourWhite);
		button_wht.setOnClickListener(new ResetToWhiteListener(this));
		// add subjects, notes and sessions to the colour preset spinner
		Spinner presetSpinner = (Spinner) findViewById(R.id.colour_preset);
		ColourAdapter presetAdapter = new ColourAdapter(this);
		presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		EntityStore store = BibleUtils.getDatabase();
		// Each of the three loops adds an entry only when its highlight colour has a non-zero
		// alpha. Fully transparent colours, including an unset 0, are left out, so every preset
		// value is non-zero.
		for (Record record : store.find("Subject", null, null)) {
			Subject subject = (Subject) record;
			NamedValue value = new NamedValue(subject.getName(), subject.getHighlightColour());
			if (Color.alpha(value.getValue()) > 0) {
				presetAdapter.add(value);
			}
		}
		for (Record record : store.find("Note", null, null)) {
			Note note = (Note) record;
			NamedValue value = new NamedValue(note.getTitle(), note.getHighlightColour());
			if (Color.alpha(value.getValue()) > 0) {
				presetAdapter.add(value);
			}
		}
		for (Record record : store.find("Session", null, null)) {
			Session session = (Session) record;
			NamedValue value = new NamedValue(session.getTitle(), session.getHighlightColour());
			if (Color.alpha(value.getValue()) > 0) {
				presetAdapter.add(value);
			}
		}
		// With no presets the spinner is hidden. Otherwise a prompt entry with value 0 goes first,
		// and because ColourItemSelectedListener ignores it, the selection the spinner reports
		// when first shown does not overwrite a colour.
		if (presetAdapter.getCount() == 0) {
			presetSpinner.setVisibility(View.GONE);
		} else {
			presetAdapter.insert(new NamedValue(BibleUtils.getContext().getString(R.string.PreferencesPickColourPreset), 0), 0);
		}
		presetSpinner.setAdapter(presetAdapter);
		presetSpinner.setOnItemSelectedListener(new ColourItemSelectedListener(this, presetAdapter));
		final Button save = (Button) findViewById(R.id.save);
		final Button finish = (Button) findViewById(R.id.finish);
		// The save listener gets the preferences and the mode so it can decide where the edited
		// colours are stored.
		save.setOnClickListener(new SaveClickListener(this, highlighting, prefs));
		finish.setOnClickListener(new FinishClickListener(this));
		// Runs last, once previewText and the bars are assigned, to show the starting colour of
		// selectedIndex, which is 0 in normal mode and 5 in highlight mode.
		refreshSeekBars();
		setTitle(getResources().getString(R.string.PreferencesColour));
	}

}
