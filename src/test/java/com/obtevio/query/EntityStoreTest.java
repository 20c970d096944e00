/*
 * Robolectric tests of EntityStore over the classes in com.obtevio.bible_le.entity, in a database
 * named CadreBible that is opened before each test and closed after it. They cover the rows a new
 * database holds, the save, find, update and delete of a note, and criteria groups joined with OR
 * under a sort order.
 */
package com.obtevio.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityStoreTest {

  private EntityStore store;

  @Before
  public void open() {
    store = new EntityStore(RuntimeEnvironment.getApplication(), "com.obtevio.bible_le.entity", "CadreBible");
  }

  @After
  public void close() {
    store.close();
  }

  @Test
  public void newDatabaseHoldsTheDefaultCategoryAndTheHistorySession() {
    // A new database already holds a Subject with id 1 and a Session with id 1.
    assertEquals("Bookmarks", ((Subject) store.findById("Subject", 1)).getName());
    assertEquals("CadreBible History", ((Session) store.findById("Session", 1)).getTitle());
  }

  @Test
  public void noteIsInsertedFoundByItsVerseUpdatedAndDeleted() {
    Note note = (Note) store.create("Note");
    note.setBook(43);
    note.setChapter(3);
    note.setNote("God so loved");
    note.setDateCreated(new Date(1300000000000L));
    note = (Note) store.save(note);
    // save returns the stored record, whose id is no longer -1.
    assertNotEquals(-1, note.getId());

    // Both criteria must hold, so only notes on book 43, chapter 3 match.
    WhereClause where = new WhereClause();
    where.add(new Criterion("Book", 43));
    where.add(new Criterion("Chapter", 3));
    Record[] found = store.find("Note", where, null);
    assertEquals(1, found.length);
    assertEquals("God so loved", ((Note) found[0]).getNote());
    // The creation date comes back with the same milliseconds.
    assertEquals(note.getDateCreated(), ((Note) found[0]).getDateCreated());

    note.setNote("the world");
    // Saving a record that has an id updates its row rather than adding one, so there is still one
    // match.
    store.save(note);
    found = store.find("Note", where, null);
    assertEquals(1, found.length);
    assertEquals("the world", ((Note) found[0]).getNote());

    // delete returns true once the note is gone.
    assertTrue(store.delete(note));
    assertEquals(0, store.find("Note", where, null).length);
  }

  @Test
  public void groupsAreJoinedWithOrAndSorted() {
    // Bookmarks on books 3, 1 and 2, saved in that order.
    for (int book : new int[] { 3, 1, 2 }) {
      Bookmark bookmark = (Bookmark) store.create("Bookmark");
      bookmark.setBook(book);
      store.save(bookmark);
    }
    // Groups are joined with OR: book 2 meets group 1, book 1 meets group 2 and book 3 meets
    // neither, and the descending sort gives 2 then 1.
    WhereClause where = new WhereClause();
    where.addToGroup(1, new Criterion("Book", 2));
    where.addToGroup(2, new Criterion("Book", Operator.LessThan, 2));
    OrderClause order = new OrderClause();
    order.add(new OrderBy("Book", SortDirection.DESCENDING));
    Record[] found = store.find("Bookmark", where, order);
    assertEquals(2, found.length);
    assertEquals(2, ((Bookmark) found[0]).getBook());
    assertEquals(1, ((Bookmark) found[1]).getBook());
  }
}
