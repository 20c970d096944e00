/*
 * List adapter that builds a styled TextView for each topic item, choosing the look from the
 * item's leading text. Items that start with '~' are drawn boxed, ' { See' items become link text,
 * and all other items are ';'-separated references. A reference item gets touch and click
 * listeners that receive its position and parts, and for format 4 readers its label is rebuilt
 * with a localised book name. Colours and font size come from the owner's preferences.
 */
package com.obtevio.bible_le.book.dictionary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

import java.lang.reflect.Field;

final class TopicAdapter extends ArrayAdapter {
    /**
     * Scratch values for the current getView call; every call overwrites them.
     */
    private String bookName;
    private Field bookField;
    private Spannable text;
    final DictionaryPage owner;

    protected TopicAdapter(DictionaryPage owner) {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call.
        TextView view = new TextView(BibleUtils.getContext());
        view.setPadding(5, 6, 5, 6);
        // FontSize is stored as a string and parsed, defaulting to 20; a non-numeric value makes
        // parseFloat throw.
        view.setTextSize(Float.parseFloat(owner.prefs.getString("FontSize", "20")));
        // Items must be Spannable, or this cast throws.
        text = (Spannable) getItem(position);
        // Items starting with '~' lose the '~' and are drawn in black text on an edit-box
        // background.
        if(text.toString().startsWith("~")) {
            text = new SpannableString(text.subSequence(1, text.length()));
            view.setBackgroundResource(android.R.drawable.editbox_background_normal);
            view.setTextColor(Color.BLACK);
        } else {
            // Cross-reference items drop their first seven characters and the last one, so ' { See
            // Love}' shows 'Love'. Links are made clickable and the view is not focusable.
            if(text.toString().startsWith(" { See")){
                text = new SpannableString(text.subSequence(7, text.length()-1));
               
                view.setTextColor(owner.prefs.getInt("Colour", Color.WHITE));
                view.setBackgroundColor(owner.prefs.getInt("Background", Color.BLACK));
                view.setMovementMethod(new LinkMovementMethod());
                view.setFocusable(false);
                view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                // The parts and the position go to the click listener. A separate gesture listener
                // handles touches.
                final String[] parts = text.toString().split(";");
                view.setOnTouchListener(new GestureTouchListener(this));
                view.setTextColor(owner.prefs.getInt("Colour", Color.WHITE));
                view.setBackgroundColor(owner.prefs.getInt("Background", Color.BLACK));
                view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                view.setOnClickListener(new FadeOutClickListener(this, position, parts));
            
                // For type 4, the first part picks the string resource "book_" plus the trimmed
                // part. If that fails, the trimmed part itself is used as the book name.
                if (owner.getReader().getFormat() == 4) {                    
                    try {
                        //Try to localise book name
                        bookField = R.string.class.getField("book_" + parts[0].trim());
                        bookName = BibleUtils.getContext().getResources().getString((Integer) bookField.get(null));
                    } catch (Exception e) {
                        Log.e("Dictionary", "Unable to get bookname for reference " + text, e);
                        bookName = parts[0].trim();
                    }
                    
                    // Two parts give 'name 3' and three give 'name 3:16'. For example, 'X;3;16'
                    // shows 'X 3:16' when no book_X resource exists.
                    if (parts.length < 3) {                    
                        text = new SpannableString(bookName + " " + parts[1]);
                    } else {
                        text = new SpannableString(bookName + " " + parts[1] + ":" + parts[2]);
                    }
                }                                         
            }
        }      
        view.setText(text, TextView.BufferType.SPANNABLE);

        return view;
    }
}
