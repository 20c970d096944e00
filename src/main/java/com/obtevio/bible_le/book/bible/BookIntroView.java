/*
 * Activity that shows a book's introduction. The BookName extra fills the title line, and the
 * BookIntro extra fills a text view styled from the shared preferences for background, text colour
 * and font size. The start button is given a BookIntroCloseListener that holds this activity.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

public class BookIntroView extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String bookName = getIntent().getStringExtra("BookName");
		String bookIntro = getIntent().getStringExtra("BookIntro");
		setContentView(R.layout.book_intro);
		//Set the title
		TextView title;
		title = (TextView)findViewById(R.id.bookText);
		// The title is the localized "book" word, a space, then the name from the intent.
		title.setText(getResources().getString(R.string.book) + " " + bookName);
		//Set the intro
		SharedPreferences prefs = 
			PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		TextView content = (TextView)findViewById(R.id.introText);
		// When a preference is absent, the defaults are an opaque black background, opaque white
		// text and size 18. FontSize is stored as a string, so parseFloat throws on a non-numeric
		// value.
		content.setBackgroundColor(prefs.getInt("Background", 0xff000000));
		content.setTextColor(prefs.getInt("Colour", 0xffffffff));
		content.setTextSize(Float.parseFloat(prefs.getString("FontSize","18")));
		content.setText(bookIntro);
		// Add listener to button
		Button button;
		button = (Button) findViewById(R.id.startButton);
		button.setOnClickListener(new BookIntroCloseListener(this));
		
	}
	
	

		
}
