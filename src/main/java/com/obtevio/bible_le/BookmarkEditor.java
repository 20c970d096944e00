package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Activity for storing a new bookmark on the selected verses or editing one. Intent extra:
 * BookmarkId (-1 or absent means a new bookmark).
 */
public class BookmarkEditor extends Activity
{
	Bookmark bookmark = null;
	Subject subject = null;
	BookItem[] verseSelections = null;
	String file = null;

	BookmarkListAdapter verseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.activity_store_bookmark);

        long bookmarkId = getIntent().getLongExtra("BookmarkId", -1);
        if (bookmarkId != -1)
        	bookmark = (Bookmark) BibleUtils.getDatabase().get("Bookmark", bookmarkId);

        setContentView(R.layout.bookmark_edit);

        Spinner subjectSpinner = (Spinner) findViewById(R.id.category_list);
        loadSubjects(bookmark != null ? bookmark.getSubject() : -1);
        subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this));

        Button newSubject = (Button) findViewById(R.id.button_new_category);
        newSubject.setOnClickListener(new AddSubjectClickListener(this));

        CheckBox applyAll = (CheckBox) findViewById(R.id.apply_all);
        Button save = (Button) findViewById(R.id.subject_ok);
        save.setOnClickListener(new BookmarkSaveListener(this, applyAll, subjectSpinner));

        Button cancel = (Button) findViewById(R.id.subject_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        Button delete = (Button) findViewById(R.id.subject_delete);
        Button verses = (Button) findViewById(R.id.edit_selection);

        // Deleting and editing the verses need a stored bookmark.
        if (bookmark != null)
        {
        	delete.setOnClickListener(new BookmarkDeleteClickListener(this));
        	verses.setOnClickListener(new SelectVersesClickListener(this));
        }
        else
        {
        	delete.setVisibility(View.GONE);
        	verses.setVisibility(View.GONE);
        }

        populateVerses();
    }

    /**
     * Rebuilds the verse list: a new bookmark takes the current Bible book's items, a stored one
     * its VerseSelectionItem rows, or else the single reference stored on the bookmark.
     */
    final void populateVerses()
    {
    	BookView book = BookManager.getInstance().getCurrentBook();

    	BibleBookView bibleBook = null;
    	if (book instanceof BibleBookView)
    		bibleBook = (BibleBookView)book;

    	if (bookmark == null)
    	{
    		if (bibleBook != null)
    			verseSelections = bibleBook.getItems();
    	}
    	else if (bookmark.getVerseSelection() > 0)
    	{
    		WhereClause wc = new WhereClause();
    		wc.add(new Criterion("VerseSelectionId", bookmark.getVerseSelection()));
    		Record[] verses = BibleUtils.getDatabase().query("VerseSelectionItem", wc, null);
    		verseSelections = new BookItem[verses.length];
    		for (int i = 0; i < verses.length; i++)
    		{
    			VerseSelectionItem vsi = (VerseSelectionItem)verses[i];

    			// An empty file means standard numbering, mapped into the current reader's.
    			if ("".equals(vsi.getFile()) && book != null && book.getReader() != null)
    			{
    				int[] ref = VersificationMapper.fromStandardRef(book.getReader().getDescription(), vsi.getDivision(), vsi.getBook(), vsi.getChapter(), vsi.getVerse());
    				verseSelections[i] = new BibleReference(ref[0], ref[1], ref[2], ref[3]);
    			}
    			else
    				verseSelections[i] = new BibleReference(vsi.getDivision(), vsi.getBook(), vsi.getChapter(), vsi.getVerse());

    			if (file == null)
    				file = vsi.getFile();
    		}
    		if (verses.length > 0)
    			((CheckBox)findViewById(R.id.apply_all)).setChecked("".equals(((VerseSelectionItem)verses[0]).getFile()));
    	}
    	else
    	{
    		verseSelections = new BookItem[1];
    		verseSelections[0] = new BibleReference(bookmark.getDivision(), bookmark.getBook(), bookmark.getChapter(), bookmark.getVerse());
    		if (file == null)
    			file = bookmark.getFile();
    	}

    	// The verses of another book are read from it under the "BookmarkEditor" key, which the
    	// list adapter prefers; the slot is closed at the end of this method.
    	if (file != null && !"".equals(file) && (bibleBook == null || !bibleBook.getReader().getPath().equals(file)))
    	{
    		BookManager.getInstance().loadBook(file, "BookmarkEditor");
    		BookView b = BookManager.getInstance().getBook("BookmarkEditor");
    		if (b instanceof BibleBookView)
    			bibleBook = (BibleBookView)b;
    	}

        LinearLayout verseDisplay = (LinearLayout) findViewById(R.id.bookmark_passage_background);

		verseAdapter = new BookmarkListAdapter(this);
		if (verseSelections != null && bibleBook != null)
		{
			for (BookItem item : verseSelections)
			{
				BibleReference ref = BibleReference.parse(item.toString());
				SearchResult result[] = bibleBook.getReader().getPassage(ref, ref);
				if (result.length > 0)
					verseAdapter.add(result[0]);
			}
		}

	    verseDisplay.removeAllViews();

		for (int i = 0; i < verseAdapter.getCount(); i++)
			verseDisplay.addView(verseAdapter.getView(i, null, null));

		BookManager.getInstance().closeBook("BookmarkEditor");
    }

    /**
     * Refills the subject spinner with every subject. The subject with the given id is selected,
     * else the first one, the default bookmark category.
     */
    private void loadSubjects(long id)
    {
        Spinner subjectSpinner = (Spinner) findViewById(R.id.category_list);
        SubjectListAdapter subjectAdapter = (SubjectListAdapter) subjectSpinner.getAdapter();
        if (subjectAdapter == null)
        {
        	subjectAdapter = new SubjectListAdapter(this);
        	subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	subjectSpinner.setAdapter(subjectAdapter);
        }
        subjectAdapter.clear();

        for (Record record : BibleUtils.getDatabase().query("Subject", null, null))
        {
        	subjectAdapter.add(record);

        	if (record.getId() == id)
        		subjectSpinner.setSelection(subjectAdapter.getCount() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Request code 1 is the subject editor, which returns the new subject's id.
    	if (requestCode == 1 && resultCode == RESULT_OK)
    		loadSubjects(data.getLongExtra("SubjectId", -1));

    	populateVerses();
    }
}
