/*
 * Shows one dictionary entry read through a book's reader, and turns the numeric references in its
 * body text into tappable links to further entries. onCreate styles every label from shared
 * preferences and unpacks the entry position and file name from the launching Intent. It then
 * opens an optional .cif cross-reference index beside the book file and calls showEntry. showEntry
 * loads the entry, fills the labels, and for each reference found in the body asks
 * findCrossReferenceOffset for its stored offset before attaching a DictionaryWordSpan. The static
 * openViewers list is shared by all instances: each adds itself in onCreate and removes itself in
 * onDestroy, so stacked viewers can be counted.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictionaryWordViewer extends Activity {
	
	/**
	 * Position of the entry being shown; set from the Intent in onCreate and overwritten again by
	 * showEntry.
	 */
	private int division, reference;
	private char extension;	
	/**
	 * Path of the dictionary book; when the Intent carries no "File" extra it stays null and no
	 * index file is opened.
	 */
	private String fileName = null;
	/**
	 * Open .cif index, or null when it is absent or could not be opened; showEntry creates links
	 * only while it is non-null, and onDestroy closes it.
	 */
	private RandomAccessFile indexFile = null;
	/**
	 * Shared by every viewer instance, appended to in creation order; its size decides whether the
	 * previous button is shown.
	 */
	public static final ArrayList openViewers = new ArrayList();
	
	/**
	 * Looks up the offset stored for a cross reference in indexFile, returning 0 when the key is
	 * not found or reading fails; a count of 1 searches the first index section, any other value
	 * the second.
	 */
	private long findCrossReferenceOffset(int count, String reference) {
		
		long offset = 0;
		
		// Keys in the index are the bare reference with spaces, punctuation and brackets removed,
		// left-padded with spaces to 10 characters: " 42b;" becomes "42b", then seven spaces
		// followed by "42b".
		String cist = reference.replaceAll("[ ,;.()\\]\\[]", "");
		int fill = 10 - cist.length();
		cist = "          ".substring(0, fill) + cist;
		
		try {
			
			// read the start of the second index section
			final long theurgy = indexFile.length() - 8;
			// The file's last 8 bytes hold a long, the byte position where the second section
			// starts; the first section runs from byte 0 up to it.
			indexFile.seek(theurgy);
			final long cists = indexFile.readLong();
			// Each record is taken as 20 bytes: readUTF's 2-byte length plus the 10-character key,
			// then an 8-byte offset; a 400-byte first section gives 20 records.
			final int cciae = (int) (cists / 20);
			
			if(count == 1) {
				
				indexFile.seek(0);
				String cit = null;
				
				// Linear scan: read a key and stop on a match with the file pointer already at its
				// offset, otherwise skip the 8-byte offset to reach the next key.
				for(long i = 0; i < cciae; i++) {
					cit = indexFile.readUTF();
					if(cit.equals(cist)) break;
					indexFile.skipBytes(8);
				}
				
				// The comparison is repeated because the loop also ends by running out of records;
				// only a real match reads the offset.
				if(cit.equals(cist)) offset = indexFile.readLong();
				
			} else {
			
				indexFile.seek(cists);
				// The second section ends 8 bytes before the end of the file, where the pointer to
				// the section itself is stored.
				final int ccieae = (int) ((theurgy - cists) / 20);
				String cit = null;
				
				for(long i = 0; i < ccieae; i++) {					
					
					cit = indexFile.readUTF();
					if (cit.equals(cist)) break;
					indexFile.skipBytes(8);					
				}
				
				if(cit.equals(cist)) offset = indexFile.readLong();					
			}				
		} catch (Exception ex) {
			// Any read error leaves offset at 0, which is what the caller then stores on the link.
			Log.e("DictionaryWordViewer", "Unable to read cross reference index", ex);
		}
		
		return offset;
		
	}
	
	/**
	 * Must run after setContentView and after indexFile has been resolved, since it looks up the
	 * layout's views and adds links only when the index is open.
	 */
	private void showEntry(BookPosition ref) {
		
		division = ref.getDivision();
		reference = ref.getReference();
		extension = ref.getExtension();
		VerseReference entry = null;		
		
		// initialize the text source
		BookView book = null;
		book = BookManager.getInstance().getCurrentBook();
		
		// compute the entry key
		String entryKey = "";
		// && binds tighter than ||, so a second book is loaded either when no book is current or
		// when a file was named and differs from the current book's name.
		if(book == null || fileName != null && book != null && !book.getBookName().equals(fileName)) {
			
			// this is a term in a dictionary that was not the current book, so
			// we'll have to get another reader to read it
			BookManager.getInstance().loadBook(fileName, "DictionaryWordView");
			book = BookManager.getInstance().getBook("DictionaryWordView");
		}
		
		BibleTextSource reader = book.getReader();
		
		// Format 4 readers key entries by number alone; other formats append the extension letter
		// unless it is a space, so reference 42 with 'b' gives "42b".
		if(reader.getFormat() == 4) {
			entryKey = ref.getReference() + "";
		} else {
			entryKey = ref.getReference() + (ref.getExtension() == ' ' ? "" : Character.valueOf(ref.getExtension()) + "");
		}
		
		// attempt to read in this entry
		entry = reader.readDictionaryEntry(entryKey, ref.getOffset());
		// A null entry shows an error toast and leaves the layout unfilled.
		if(entry != null) {			
			
			// format the verse/section references
			final ArrayList crossRefs = new ArrayList(Arrays.asList(entry.getEntries()));
			// Cross references are rendered as "word (occurrences)" pairs separated by spaces, for
			// example "love (3) grace (2)" once the trailing space is dropped.
			StringBuilder builder = new StringBuilder();
			final Iterator i = crossRefs.iterator();
			while(i.hasNext()) {
				
				// get the next cross reference
				final WordOccurrence next = (WordOccurrence) i.next();
				
				// format the next entry
				builder.append(next.getWord());
				builder.append(" (");
				builder.append(next.getOccurrences());
				builder.append(") ");
			}
			
			// drop the last space
			if(builder.length() > 0) builder.setLength(builder.length() - 1);
						
			// get label references
			TextView title = (TextView) findViewById(R.id.DictionaryTitleText);
			TextView subtitle = (TextView) findViewById(R.id.DictionarySubtitleText);
			TextView verses = (TextView) findViewById(R.id.DictionaryVersesText);
			TextView body = (TextView) findViewById(R.id.DictionaryDefinitionText);
			TextView crossReferences = (TextView) findViewById(R.id.DictionaryCrossRefsText);
			TextView crossRefsLabel = (TextView) findViewById(R.id.DictionaryCrossRefsLabel);
			
			title.setText(entry.getBook());
			subtitle.setText(entry.getStartVerse());
			verses.setText(entry.getEndVerse());			
			
			// get content and linkify
			SpannableString content = SpannableString.valueOf(entry.getTitle());
			
			if(indexFile != null) {
				
				// look for cross reference starts
				int reference = -1;
				char extension = ' ';
				// Matches a 1–4 digit number with an optional a–d letter, preceded by a space, '('
				// or '[' and followed by a space or one of ; . , ) ]; the match includes both
				// delimiters, so the link span covers them too.
				Pattern p = Pattern.compile("[ (\\[][0-9]{1,4}[a-d]{0,1}[ ;.,)\\]]");
				Matcher m = p.matcher(entry.getTitle());
				
				BookPosition vr = null;
				String crossRef = null;
				
				while(m.find()) {
									
					// pull out everything but the cross reference numbers
					crossRef = entry.getTitle().substring(m.start(), m.end());
					try {
						// A match with a letter fails this parse; the fallback also strips letters
						// and takes the extension from the second-to-last character, just before
						// the closing delimiter, so " 42b;" gives 42 and 'b'.
						reference = Integer.parseInt(crossRef.replaceAll("[ ;.,()\\]\\[]", ""));
						extension = ' ';
						
					} catch (Exception nex) {
						
						// attempt to parse again with appended character
						try {
							reference = Integer.parseInt(crossRef.replaceAll(
									"[ ;.,()\\]\\[a-z]", ""));
							
							extension = crossRef.charAt(crossRef.length() - 2);

						} catch (Exception nex2) {
							
							// give up
						}
					}
					
					// create a hotlink
					if(reference > 0) {
						
						// generate a linked span								
						vr = new BookPosition(ref.getDivision(), reference, extension, 0);
						// The division doubles as the section selector: division 1 searches the
						// first index section, every other division the second.
						vr.setOffset(findCrossReferenceOffset(ref.getDivision(), crossRef));
								
						content.setSpan(new DictionaryWordSpan(vr, fileName), 
								m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}				
				
				// LinkMovementMethod is what lets taps on the DictionaryWordSpan links reach them.
				body.setMovementMethod(new LinkMovementMethod());
			}
						
			body.setText(content);
			
			
			// With no cross references, both the list and its label are hidden rather than left
			// empty.
			if(builder.length() > 0) {
				crossReferences.setText(builder.toString());
			} else {
				
				// no cross references, hide the relevant views
				crossReferences.setVisibility(View.GONE);
				crossRefsLabel.setVisibility(View.GONE);
			}
			
		} else {
			Toast.makeText(DictionaryWordViewer.this, 
					R.string.dictionary_view_lookup_error, Toast.LENGTH_LONG).show();
		}
		
		// Called whether or not a separate book was loaded under this name above.
		BookManager.getInstance().closeBook("DictionaryWordView");

	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// add this viewer to the ones that are open
		DictionaryWordViewer.openViewers.add(this);
		
		// create the content
		setContentView(R.layout.dictionary_word_view);
		
		// get preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// get preferences
		float fontSize = Float.parseFloat(prefs.getString("FontSize", "20"));		
		// Colours are stored as ARGB ints; the defaults are an opaque black background and opaque
		// white text.
		int backColour = prefs.getInt("Background", 0xFF000000);
		int textColour = prefs.getInt("Colour", 0xFFFFFFFF);
		int linkColour = prefs.getInt("LinkColour", 0xFF9F7F00);
		
		setTitle(R.string.dictionary_view_name);
		
		TextView title = (TextView) findViewById(R.id.DictionaryTitleText);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryTitleLabel);	
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryDefinitionLabel);	
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryVersesLabel);	
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionarySubtitleText);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryVersesText);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryDefinitionText);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title.setLinkTextColor(linkColour);
		
		title = (TextView) findViewById(R.id.DictionaryCrossRefsText);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);
		
		title = (TextView) findViewById(R.id.DictionaryCrossRefsLabel);		
		title.setTextColor(textColour);
		title.setBackgroundColor(backColour);
		title.setTextSize(fontSize);		
		
		// get the intent (unpack)
		Intent i = this.getIntent();
		// Missing extras default to division 1, reference 1, a space extension, offset 0 and no
		// file.
		division = i.getIntExtra("Division", 1);
		reference = i.getIntExtra("Reference", 1);
		extension = i.getCharExtra("Extension", ' ');
		long offset = i.getLongExtra("Offset", 0);
		fileName = i.getStringExtra("File");
		
		// attach the menu
		final ImageView menu = (ImageView) findViewById(R.id.DictionaryMenu);
		menu.setOnClickListener(new CloseAllViewersListener(this));
		
		// attach lookup
		final ImageView lookup = (ImageView) findViewById(R.id.PreviousButton);
		// The previous button closes this viewer; it is visible only when openViewers holds more
		// than one viewer, and this viewer was already added above.
		lookup.setOnClickListener(new DictionaryCloseListener(this));
		
		// adjust visibility
		lookup.setVisibility(DictionaryWordViewer.openViewers.size() > 1 ? 
				View.VISIBLE : View.INVISIBLE);
		
		// attach font
		Typeface typeface = null;
		// Division 1 uses the Cardo font and every other division FreeSans, applied to the
		// subtitle and verse labels only.
		if(this.division == 1) {
			 typeface = Typeface.createFromAsset(getAssets(), "Cardo99s.ttf");
		} else {
			typeface = Typeface.createFromAsset(getAssets(), "FreeSans.ttf");
		}
		
		// font up the subtitle text
		final TextView subtitle = (TextView) findViewById(R.id.DictionarySubtitleText);
		subtitle.setTypeface(typeface);
		subtitle.setPadding(0, 0, 10, 0);
		
		// assign to verses
		final TextView verses = (TextView) findViewById(R.id.DictionaryVersesText);
		verses.setTypeface(typeface);
		
		// get cross reference index file, if it exists
		if(fileName != null) {
		
			// The index sits beside the book with its extension replaced, so /sdcard/lex.bk
			// becomes /sdcard/lex.cif.
			final String path = fileName.substring(0, fileName.lastIndexOf(".")) + ".cif";
			final File crifile = new File(path);
			// A missing or unopenable index leaves indexFile null, which only disables link
			// creation in showEntry.
			if(crifile.exists()) try {
				indexFile = new RandomAccessFile(crifile, "r");				
			} catch (Exception ex) {
				indexFile = null;
			}
		}
		
		final BookPosition ref = new BookPosition(division, reference, extension, 0);
		ref.setOffset(offset);
		showEntry(ref);

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// dispose index file, if any
		if(indexFile != null) {
			
			try {
				// Close errors are ignored so that this viewer is still removed from openViewers
				// below.
				indexFile.close();
			} catch (Exception ex) {
				
				// give up
			}
		}
		
		// remove this viewer from the open ones
		DictionaryWordViewer.openViewers.remove(this);
	}

}
