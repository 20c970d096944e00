/*
 * Shows a book name, summary and detail read from the intent extras "book", "summary" and
 * "detail". These are the keys that createDetailIntent and the download notification write. A
 * button closes the screen.
 */
package com.obtevio.bible_le.book;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obtevio.bible_le.R;

public class InstallerMessage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String book = getIntent().getStringExtra("book");
        String string = getIntent().getStringExtra("summary");
        String string2 = getIntent().getStringExtra("detail");
        // The layout must hold the book, summary, detail and finish views, or the lookups below
        // return null.
        setContentView(R.layout.mail);
        TextView textView = (TextView) findViewById(R.id.book);
        TextView textView2 = (TextView) findViewById(R.id.summary);
        TextView textView3 = (TextView) findViewById(R.id.detail);
        textView.setText(book);
        textView2.setText(string);
        textView3.setText(string2);
        ((Button) findViewById(R.id.finish)).setOnClickListener(new FinishClickListener(this));
    }
}
