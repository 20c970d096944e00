/*
 * Copies three string extras from the launching intent (title, book_name and edition_notes) into
 * the three text views of its layout.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows a notice about a new edition of a book. */
public class NewEditionNotice extends Activity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.new_edition_notice);
      TextView mTextView1 = (TextView)findViewById(R.id.version_notice_title);
      TextView mTextView2 = (TextView)findViewById(R.id.version_notice_name);
      TextView mTextView3 = (TextView)findViewById(R.id.version_notes);
      
      // A missing extra comes back as null, which leaves that view empty.
      mTextView1.setText(getIntent().getStringExtra("title"));
      mTextView2.setText(getIntent().getStringExtra("book_name"));
      mTextView3.setText(getIntent().getStringExtra("edition_notes"));
   }
}
