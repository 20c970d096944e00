/*
 * Builds, once in the constructor, the expandable list for one reading-plan day, turning each
 * passage group into a titled group of spannable lines. A reading the book can map becomes a
 * bold-italic reference heading followed by every non-blank verse the book returns for it. When
 * the book is null or lacks the start book, the reading becomes a reference built from the
 * book_names array plus the passage_unknown line. A group header takes the marked colour when the
 * saved ReadingPlanMarkers string holds a marker for the owner's current day. Children cannot be
 * selected.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

import java.util.ArrayList;

/** Reading plan display */

final class PassageAdapter extends BaseExpandableListAdapter
{
    // The book to display
    private final BibleTextSource book;

    // Info for the items
    private ArrayList[] childSpans;

    // Group titles
    private String[] groupTitles;

    // Days to mark
    private final String markers;
    private ReadingPlanBook owner;

    // Constructor
    protected PassageAdapter(ReadingPlanBook bookActivity, BibleTextSource book)
    {
        owner = bookActivity;
			this.book = book;

        // Create the group titles and child spans lists
        if (bookActivity.passages != null)
        {
            // Both arrays get one slot per passage group. A null group keeps a null title and a
            // null list, which getChildrenCount and getGroupId treat as empty.
            groupTitles = new String[bookActivity.passages.length];
            childSpans = new ArrayList[bookActivity.passages.length];
            // Show the progress bar
            bookActivity.progressBar.setVisibility(View.VISIBLE);

            // Load up the data
            for (int group = 0; group < bookActivity.passages.length; group++)
            {
                // Check for something to show
                if (bookActivity.passages[group] == null) continue;

                // Group 0 is titled old_testament, group 1 new_testament, and every later group
                // psalms_and_proverbs.
                groupTitles[group] = BibleUtils.getContext().getResources().getString(group == 0 ? R.string.old_testament : group == 1 ?
                    R.string.new_testament : R.string.psalms_and_proverbs);
                childSpans[group] = new ArrayList();
                for (int child = 0; child < bookActivity.passages[group].length; child++)
                {
                    // Work out the start of the reading
                    final BibleReference bibleStart = ReadingPlanBook.toBibleReference(this.book, bookActivity.passages[group][child][0], bookActivity.passages[group][child][1], false);
                    final BibleReference bibleEnd = ReadingPlanBook.toBibleReference(this.book, bookActivity.passages[group][child][2], bookActivity.passages[group][child][3], true);

                    // Load the passage if there's a book and the versification allows this reference
                    boolean mapped = false;

                    if (this.book != null)
                    {
                        // Books 1 to 3 each count as present when mapping their first chapter,
                        // verse and word through the book's description does not give -1 in the
                        // first slot.
                        boolean hasBook1 = VersificationMapper.fromStandardRef(this.book.getDescription(),1,1,1,1)[0]!=-1;
                        boolean hasBook2 = VersificationMapper.fromStandardRef(this.book.getDescription(),2,1,1,1)[0]!=-1;
                        boolean hasBook3 = VersificationMapper.fromStandardRef(this.book.getDescription(),3,1,1,1)[0]!=-1;

                        // Check whether the versification covers the start of this reading
                        if ((bibleStart.getBook() == 3 && hasBook3) || (bibleStart.getBook() == 2 && hasBook2) || (bibleStart.getBook() == 1 && hasBook1)) mapped = true;
                    }

                    // A reading counts as mapped only when its start book is 1, 2 or 3 and that
                    // book is present. A null book, or any other start book, takes this fallback.
                    if (!mapped)
                    {
                        // Can't find scope of reading, so just show book names and ch num
                        int startBook1;
                        // The fallback index adds 66 to the chapter for book 3, 39 for book 2 and
                        // nothing otherwise, then 16 more to index book_names. For example, book 2
                        // chapter 5 gives 44 and name index 60.
                        if(bibleStart.getBook()==3) startBook1 = 66+bibleStart.getChapter();
                        else if(bibleStart.getBook()==2) startBook1 = 39+bibleStart.getChapter();
                        else startBook1=bibleStart.getChapter();
                        int endBook1;
												if(bibleEnd.getBook()==3) endBook1 = 66+bibleEnd.getChapter();
												else if(bibleEnd.getBook()==2) endBook1 = 39+bibleEnd.getChapter();
                        else endBook1=bibleEnd.getChapter();

                        // A single label is used when chapter and verse match at both ends; the
                        // books themselves are not compared. Otherwise the label runs from start
                        // to end.
                        if (bibleStart.getChapter() == bibleEnd.getChapter() && bibleStart.getVerse() == bibleEnd.getVerse()) childSpans[group].add(SpannableString.valueOf(BibleUtils.getContext().getResources().getStringArray(R.array.book_names)[startBook1+16] + " " + bibleStart.getVerse()));
                        else
                        childSpans[group].add(
                            SpannableString.valueOf((BibleUtils.getContext().getResources().getStringArray(R.array.book_names)[startBook1+16]) + " " + bibleStart.getVerse()
                                + " - " + BibleUtils.getContext().getResources().getStringArray(R.array.book_names)[endBook1+16] + " " + bibleEnd.getVerse()));

                        // The passage_unknown line follows the label, so each unmapped reading
                        // adds exactly two children and loads no verse text.
                        childSpans[group].add(SpannableString.valueOf(BibleUtils.getContext().getResources().getString(R.string.passage_unknown)));
                        continue;
                    }
                    // Just in case versification mapping is required
                     final int[] translation = VersificationMapper.fromStandardRef(this.book.getDescription(),bibleStart.getBook(), bibleStart.getChapter(), bibleStart.getVerse(), bibleStart.getWord());
                    final BibleReference refS =new BibleReference(translation[0],translation[1], translation[2], translation[3]);
                    final int[] translationE = VersificationMapper.fromStandardRef(this.book.getDescription(),bibleEnd.getBook(), bibleEnd.getChapter(), bibleEnd.getVerse(), bibleEnd.getWord());
                    final BibleReference refE =new BibleReference(translationE[0],translationE[1], translationE[2], translationE[3]);

                    // Title the reading
                    // Load the results into the group strips list
                    final SearchResult[] results = this.book.getPassage2(refS,refE);                    
                    // A reading with no results is dropped entirely, heading included.
                    if ((results == null) || (results.length <= 0)) continue;

                    Spannable span;
                    // The heading is wrapped in newlines and names the book through getBookName
                    // with book and chapter, then the verse; a range shows both ends.
                    if (refS.getChapter() == refE.getChapter() && refS.getVerse() == refE.getVerse()) span = SpannableString.valueOf("\n" + this.book.getBookName(refS.getBook(),refS.getChapter()) + " " + refS.getVerse() + "\n");
                    else
                         span = SpannableString.valueOf("\n" + this.book.getBookName(refS.getBook(),refS.getChapter()) + " " + refS.getVerse() + " - " + this.book.getBookName(refE.getBook(),refE.getChapter()) + " " + refE.getVerse() + "\n");

                    // The span covers the whole heading, newlines included. EXCLUSIVE_EXCLUSIVE
                    // keeps it from spreading to text inserted at either edge.
                    span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childSpans[group].add(span);
                    // Now run through all the verses
                    for (SearchResult result : results)
                    {
                        // Only verses with non-whitespace text are added, each as the
                        // SearchResult's own text object.
                        if (result.getText().toString().trim().length() > 0) childSpans[group].add(result.getText());
                    }
                }
            }
            // Hide the progress bar again
            bookActivity.progressBar.setVisibility(View.GONE);
        }
        // Read once here, even when passages is null, so markers saved later are not seen until a
        // new adapter is built.
        markers = owner.prefs.getString("ReadingPlanMarkers", "");
    }

    public final Object getChild(int groupPosition, int childPosition)
    {
        return childSpans[groupPosition].get(childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition)
    {
        // Ids are the spans' hash codes. They count as stable because the lists are never changed
        // after the constructor.
        return ((Spannable) childSpans[groupPosition].get(childPosition)).hashCode();
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final TextView textView;
        // A recycled TextView is reused as is. Colours, size and typeface are applied only to a
        // newly made one, so preference changes reach new rows only.
        if ((convertView != null) && (convertView instanceof TextView)) textView = (TextView) convertView;
        else
        {
            textView = new TextView(BibleUtils.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(owner.prefs.getInt("Background", Color.BLACK));
            textView.setTextColor(owner.prefs.getInt("Colour", Color.WHITE));
            // FontSize is stored as a string and parsed here; a value that is not a number throws
            // NumberFormatException.
            textView.setTextSize(Float.parseFloat(owner.prefs.getString("FontSize", "20")));
            // Cardo99s is used when hasStrongs() is true or the description is exactly NRSV-CE,
            // and FreeSans otherwise; a null book always gets FreeSans. Each new row loads the
            // font asset again.
            textView.setTypeface(book != null && (book.hasStrongs()||book.getDescription().equals("NRSV-CE")) ?Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "Cardo99s.ttf"): Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "FreeSans.ttf"));
        }
        textView.setText((CharSequence) childSpans[groupPosition].get(childPosition), BufferType.SPANNABLE);
        return textView;
    }

    public final int getChildrenCount(int groupPosition)
    {
        return (childSpans[groupPosition] == null) ? 0 : childSpans[groupPosition].size();
    }

    public final Object getGroup(int groupPosition)
    {
        return (groupTitles == null) ? null : groupTitles[groupPosition];
    }

    /**
     * With no passages, groupTitles stays null, so the count is 0 and the list never asks for
     * children of the null childSpans array.
     */
    public final int getGroupCount()
    {
        return (groupTitles == null) ? 0 : groupTitles.length;
    }

    public final long getGroupId(int groupPosition)
    {
        return (groupTitles == null || groupTitles[groupPosition] == null) ? 0L : groupTitles[groupPosition].hashCode();
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        TextView textView;
        if ((convertView != null) && (convertView instanceof TextView))
        {
            textView = (TextView) convertView;
            // A recycled header is reset to black first, so a marker colour set for an earlier
            // position does not carry over.
            textView.setTextColor(Color.BLACK);
        }
        else
        {
            textView = new TextView(BibleUtils.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            textView.setBackgroundResource(android.R.drawable.editbox_background);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18.0F);
            textView.setPadding(50, 8, 8, 8);
        }

        // Colour the text title if the chapter gets marked
        if (hasMarker(owner.daysElapsed + "." + groupPosition) || hasMarker(owner.daysElapsed + ".*")) textView.setTextColor(0xff009900);
        // A marker matches when markers contains "<daysElapsed>.<group>" or "<daysElapsed>.*", not
        // flanked by other digits. For
        // example, daysElapsed 12 and group 1 match "12.1".
        textView.setText(groupTitles[groupPosition]);
        return textView;
    }

    private boolean hasMarker(String key)
    {
        // Every occurrence of key is tried in turn, each search starting one character past the
        // previous hit.
        for (int at = markers.indexOf(key); at >= 0; at = markers.indexOf(key, at + 1))
        {
            int end = at + key.length();
            // A hit counts only when no digit sits directly before or after it. For example, key
            // "2.1" in "2.10" fails because '0' follows, and key "12.1" in "112.1" fails because
            // '1' precedes.
            if ((at == 0 || !Character.isDigit(markers.charAt(at - 1))) && (end >= markers.length() || !Character.isDigit(markers.charAt(end)))) return true;
        }
        return false;
    }

    public final boolean hasStableIds()
    {
        return true;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }
}
