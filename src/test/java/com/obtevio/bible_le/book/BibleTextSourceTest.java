/*
 * Opens sample books from the books folder through BibleTextSource and checks what it reads:
 * titles, book names, passages with heading, footnote and cross-reference markers, word, prefix
 * and Strong's-number search, dictionary links, and dictionary and commentary entries. open hands
 * BibleUtils the application context before building each source with the default preferences.
 * search gathers results through a listener and sorts them.
 */
package com.obtevio.bible_le.book;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.CrossReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.book.bible.VerseReference;
import com.obtevio.bible_le.book.bible.BookPosition;
import com.obtevio.bible_le.util.BibleUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleTextSourceTest extends AppTestCase {

  private BibleTextSource open(String name) throws IOException {
    // The context is set before the source is built, on every open.
    BibleUtils.setContext(RuntimeEnvironment.getApplication());
    return new BibleTextSource(new File(books, name).getPath(),
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
  }

  /**
   * Results are sorted right after search returns, so only those delivered before it returns are
   * counted. Sorting on the string form makes the order independent of delivery order. Errors are
   * added as "error <message>", so they show up in a failing comparison instead of being lost.
   */
  private static List<String> search(BibleTextSource reader, String term, SearchMode mode) {
    final List<String> found = new ArrayList<String>();
    reader.search(term, mode, new BookListener() {
      public void onLoaded() {
      }

      public void onVersesLoaded(BibleReference[] references) {
        for (BibleReference reference : references) {
          found.add(reference.toString());
        }
      }

      public void onError(String message) {
        found.add("error " + message);
      }
    }, false);
    java.util.Collections.sort(found);
    return found;
  }

  @Test
  public void readsAPassageWithItsHeadingFootnoteAndCrossReference() throws IOException {
    BibleTextSource web = open("WEB.cbf");
    assertEquals("World English Bible (sample)", web.getTitle());
    // Book numbers are (division, book): Genesis is 1 1 and John is 2 4, the first two of the four
    // numbers in each reference here.
    assertEquals("Genesis", web.getBookName(1, 1));
    assertEquals("John", web.getBookName(2, 4));

    // Genesis 1:1 to 1:3 with both flags on returns three verses, carrying the heading with its
    // "(1)" marker, footnote marker "(a)" and "(2)".
    SearchResult[] verses = web.getPassage(new BibleReference(1, 1, 1, 1), new BibleReference(1, 1, 1, 3), true, true);
    assertEquals(3, verses.length);
    assertEquals("The Creation(1)", verses[0].getHeading().toString());
    assertTrue(verses[0].getText().toString(), verses[0].getText().toString().startsWith("1 In the beginning, God"));
    assertTrue(verses[0].getText().toString(), verses[0].getText().toString().contains("earth. (a)"));
    assertTrue(verses[1].getText().toString(), verses[1].getText().toString().contains("Spirit (2)"));

    CrossReference[] crossReferences = web.getCrossReferences(new BibleReference(1, 1, 1, 1));
    assertEquals(1, crossReferences.length);
    assertEquals("a", crossReferences[0].getText());
    // The cross reference from Genesis 1:1 points to John 1:1, compared as a reference built from
    // its book, chapter, verse and word.
    assertEquals(new BibleReference(2, 4, 1, 1), new BibleReference(crossReferences[0].getBook(),
        crossReferences[0].getChapter(), crossReferences[0].getVerse(), crossReferences[0].getWord()));
  }

  @Test
  public void findsWordsPrefixesAndStrongsNumbers() throws IOException {
    BibleTextSource web = open("WEB.cbf");
    // "beginning" occurs in Genesis 1:1, 2 2 1 1, and John 1:1 and 1:2; the prefix "begin*" must
    // find the same set.
    assertEquals(Arrays.asList("1 1 1 1", "2 2 1 1", "2 4 1 1", "2 4 1 2"), search(web, "beginning", SearchMode.ANY_WORD));
    assertEquals(search(web, "beginning", SearchMode.ANY_WORD), search(web, "begin*", SearchMode.ANY_WORD));
    // Strong's numbers: H430 is found in Genesis 1:1 and 1:2, G2316 in John 1:1. A word with no
    // match gives an empty list with no error entry.
    assertEquals(Arrays.asList("1 1 1 1", "1 1 1 2"), search(web, "H430", SearchMode.ANY_WORD));
    assertEquals(Arrays.asList("2 4 1 1"), search(web, "G2316", SearchMode.ANY_WORD));
    assertEquals(Arrays.asList(), search(web, "nothingatall", SearchMode.ANY_WORD));

    BookPosition[] links = web.getDictionaryReferences(new BibleReference(1, 1, 1, 1));
    assertEquals(2, links.length);
    // The first dictionary link of Genesis 1:1 is read at its offset under key "430", and its
    // entry includes the word elohim.
    VerseReference entry = web.readDictionaryEntry("430", links[0].getOffset());
    assertTrue(entry.toString(), entry.toString().contains("elohim"));
  }

  @Test
  public void dictionaryAndCommentaryReadAnEntry() throws IOException {
    SearchResult[] entry = open("SHD.cdf").getPassage(new BibleReference(1, 1, 1, 1), new BibleReference(1, 1, 1, 1));
    assertTrue(entry[0].getText().toString(), entry[0].getText().toString().contains("H1 ab father"));

    SearchResult[] note = open("SCN.ccf").getPassage(new BibleReference(1, 1, 1, 3), new BibleReference(1, 1, 1, 3));
    // Even though a single verse is asked for, the commentary note on Genesis 1:3 is read at index
    // 2 of the result.
    assertTrue(note[2].getText().toString(), note[2].getText().toString().contains("the first thing made is light"));
  }
}
