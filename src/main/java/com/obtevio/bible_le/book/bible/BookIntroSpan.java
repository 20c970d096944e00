/*
 * Clickable text span that opens a book introduction screen by starting an activity for the
 * BOOKINTROVIEW action, with the book name and introduction text as extras.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

public final class BookIntroSpan extends ClickableSpan {

  private final String bookName;
  private final String bookIntro;

  public BookIntroSpan(final String bookName, final String bookIntro) {
    this.bookName = bookName;
    this.bookIntro = bookIntro;
  }

  @Override
  public final void onClick(final View widget) {
    // The shared flag is marked pending before the activity is started.
    ToggleFlag.getInstance().markPending();
    final Intent physicalBook = new Intent("com.obtevio.intent.action.BOOKINTROVIEW");
    physicalBook.putExtra("BookName", bookName);
    physicalBook.putExtra("BookIntro", bookIntro);
    BibleUtils.getContext().startActivity(physicalBook);
  }

}
