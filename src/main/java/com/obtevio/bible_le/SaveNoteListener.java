/*
 * Saves the edited note when the save button is pressed. It first sets owner.file to the book the
 * note's verses belong to: "" when the global checkbox is ticked, otherwise the current book's
 * catalogue path. A new note then gets a fresh verse selection built from the editor's verse list,
 * while an existing note has its selection items re-filed, with references mapped to or from
 * standard versification as they move between global and book-specific. Finally it writes the
 * title, text, session, selection and subject, saves, may clear the Bible selection, and finishes
 * the editor with RESULT_OK.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.util.Date;

final class SaveNoteListener implements View.OnClickListener {

  SaveNoteListener(final NoteEditor activity, final CheckBox global, final EditText title, final EditText noteText) {
    owner = activity;
    noteTitle = title;
    note = noteText;
    globalVerseSelection = global;
  }

  public final void onClick(final View view) { 

    // When no book or reader is open, owner.file keeps whatever value the editor already held.
    if(this.globalVerseSelection.isChecked()) {
      owner.file = "";
    } else { 

      BookView currentBook = BookManager.getInstance().getCurrentBook();

      if(currentBook != null) { 

        BibleTextSource textSource = currentBook.getReader();

        if(textSource != null) { 
          owner.file = CatalogueManager.getInstance().getPathByTitle(textSource.getTitle());
        }
        
      }
     
    }

    // reader is set only for new notes; the branch for existing notes asks the current book
    // directly.
    BibleTextSource reader = null;
    // A new note takes the open reader's path as its file, or "" when none is open, and starts
    // with highlight colour 0.
    if(owner.note == null) { 

      String bookPath = "";
      BookView currentBook = BookManager.getInstance().getCurrentBook();
      if(currentBook != null) { 
        reader = currentBook.getReader();
      }

      if(reader != null) { 
        bookPath = reader.getPath();
      }

      owner.note = (Note)BibleUtils.getDatabase().create("Note");
      owner.note.setDateCreated(new Date());
      owner.note.setFile(bookPath);
      owner.note.setHighlightColour(0);

      // A selection is built here only when the editor has none; an id already set, for example by
      // VerseSelectListener, is kept and no items are added.
      if(owner.verseSelectionId <= 0) { 

        VerseSelection verseSelection = 
          (VerseSelection)BibleUtils.getDatabase().create("VerseSelection");

        verseSelection.setDescription("Note " + noteTitle.getText().toString());
        verseSelection = 
          (VerseSelection)BibleUtils.getDatabase().save(verseSelection);

        owner.verseSelectionId = verseSelection.getId();
        // One item is saved for each row in the editor's verse list, each linked to the new
        // selection's id.
        for(int i = 0; i < owner.verseAdapter.getCount(); i++) { 

          SearchResult result = (SearchResult)owner.verseAdapter.getItem(i);
          BibleReference reference = result.getReference();
          
          VerseSelectionItem verseSelectionItem = (VerseSelectionItem)BibleUtils.getDatabase().create("VerseSelectionItem");
          verseSelectionItem.setFile(owner.file);

          // Global items store references mapped to standard versification using the reader's
          // description; book-specific items store the raw fields.
          if("".equals(owner.file)) { 

            // With no book or reader open, the reference fields are left unset, as for bookmarks.
            if(reader != null) { 
              int[] mappedReference = VersificationMapper.toStandardRef(reader.getDescription(), reference.getBook(), reference.getChapter(), reference.getVerse(), reference.getWord());
              verseSelectionItem.setDivision(mappedReference[0]);
              verseSelectionItem.setBook(mappedReference[1]);
              verseSelectionItem.setChapter(mappedReference[2]);
              verseSelectionItem.setVerse(mappedReference[3]);
            }

          } else { 

            // The four reference fields go in order to division, book, chapter and verse, the same
            // order in which they are passed to toStandardRef.
            verseSelectionItem.setDivision(reference.getBook());
            verseSelectionItem.setBook(reference.getChapter());
            verseSelectionItem.setChapter(reference.getVerse());
            verseSelectionItem.setVerse(reference.getWord());

          }

          verseSelectionItem.setVerseSelectionId(verseSelection.getId());
          BibleUtils.getDatabase().save(verseSelectionItem);

        }
      }

    } else if(owner.verseSelectionId > 0) { 

        // Every item of an existing selection is moved to owner.file and saved again.
        WhereClause where = new WhereClause();
        where.add(new Criterion("VerseSelectionId", Long.valueOf(owner.verseSelectionId)));
        for(Record record: BibleUtils.getDatabase().select("VerseSelectionItem", where, null)) { 

          // A global item moving into a book is mapped back from standard numbering, but only when
          // a reader is open and the target is a book; otherwise its numbers stay as they are.
          if("".equals(((VerseSelectionItem)record).getFile())) { 

            BookView currentBook = BookManager.getInstance().getCurrentBook();
            if(currentBook != null && currentBook.getReader() != null && !"".equals(owner.file)) { 

              int[] mappedReference = VersificationMapper.fromStandardRef(currentBook.getReader().getDescription(), ((VerseSelectionItem)record).getDivision(), ((VerseSelectionItem)record).getBook(), ((VerseSelectionItem)record).getChapter(), ((VerseSelectionItem)record).getVerse());
              ((VerseSelectionItem)record).setDivision(mappedReference[0]);
              ((VerseSelectionItem)record).setBook(mappedReference[1]);
              ((VerseSelectionItem)record).setChapter(mappedReference[2]);
              ((VerseSelectionItem)record).setVerse(mappedReference[3]);

            }
          } else if("".equals(owner.file)){

            // A book-specific item going global is mapped to standard using the catalogue name of
            // the file it was stored under; items moving from one book to another keep their
            // numbers unchanged.
            int[] mappedReference = VersificationMapper.toStandardRef(CatalogueManager.getInstance().getBookByPath(((VerseSelectionItem)record).getFile()).getName(), ((VerseSelectionItem)record).getDivision(), ((VerseSelectionItem)record).getBook(), ((VerseSelectionItem)record).getChapter(), ((VerseSelectionItem)record).getVerse());
            ((VerseSelectionItem)record).setDivision(mappedReference[0]);
            ((VerseSelectionItem)record).setBook(mappedReference[1]);
            ((VerseSelectionItem)record).setChapter(mappedReference[2]);
            ((VerseSelectionItem)record).setVerse(mappedReference[3]);

          }

          ((VerseSelectionItem)record).setFile(owner.file);
          BibleUtils.getDatabase().save(record);

        }
      
    }

    owner.note.setTitle(noteTitle.getText().toString());
    owner.note.setNote(note.getText().toString());

    owner.note.setSessionId(owner.sessionId);
    // A selection id of 0 or less means the note has no verses.
    owner.note.setVerseSelection(owner.verseSelectionId);

    // A missing subject, or one not yet saved with an id above 0, is stored as subject 0.
    if(owner.subject != null && owner.subject.getId() > 0) { 
      owner.note.setSubject(owner.subject.getId());
    } else { 
      owner.note.setSubject(0L);
    }

    // When the note's GUID field is non-empty, its update sequence number goes up by one on each
    // save.
    if(owner.note.getEvernoteGuid() != null && !"".equals(owner.note.getEvernoteGuid())) { 
      owner.note.setEvernoteUpdateSeqNum(owner.note.getEvernoteUpdateSeqNum() + 1);
    }

    BibleUtils.getDatabase().save(owner.note);

    Toast.makeText(owner, "Note saved", Toast.LENGTH_SHORT).show();

    // Check whether we should clear the Bible selection.
    SharedPreferences
      preferences = PreferenceManager.getDefaultSharedPreferences(owner);

    // The selection is cleared only for Bible views, and only when the AutoClear_Selection
    // preference is on (it defaults to off).
    BookView currentBook = BookManager.getInstance().getCurrentBook();

    if(currentBook != null && 
       currentBook instanceof BibleBookView &&
       preferences.getBoolean("AutoClear_Selection", false)) { 

      ((BibleBookView)currentBook).clearItems();

    }

    // RESULT_OK tells the activity that started the editor for a result that the note was saved.
    owner.setResult(Activity.RESULT_OK);
    owner.finish();

  }

  private NoteEditor owner;

  private final EditText noteTitle;
  private final EditText note;

  private final CheckBox globalVerseSelection;

}
