/*
 * Handles a tap on a library entry. In commentary mode, the entry is opened and the library closes
 * once opening succeeds. Reading plan entries either launch the plan editor, open the current
 * plan, or show info. The welcome entry opens directly, and every other entry shows its book info.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class LibraryItemClickListener implements View.OnClickListener { 

  LibraryItemClickListener(final LibraryAdapter owner, final CatalogueEntry book) { 
    this.owner = owner;
    this.book = book; 
  }

  @Override
  public final void onClick(final View v) { 

    if(this.owner.library.commentaryMode) { 
      if(this.owner.library.openBook(this.book)) { 
        this.owner.library.finish();
      }
    } else if("readingplan".equals(this.book.getType())) { 

      // Name of the active plan, or "" when the preference was never set.
      String currentReadingPlan =
        PreferenceManager.getDefaultSharedPreferences(this.owner.library).getString("ReadingPlan", "");
      
      String newPlan = com.obtevio.bible_le.util.BibleUtils.getContext().getString(R.string.NewPlan);
      String readingPlan = com.obtevio.bible_le.util.BibleUtils.getContext().getString(R.string.ReadingPlan);
      
      // The "new plan" entry is recognised by its localised title, not by a file.
      if(book.getTitle().equals(newPlan)) { 

        Intent intent = new Intent("com.obtevio.intent.action.READINGPLANEDITOR");
        com.obtevio.bible_le.util.BibleUtils.getContext().startActivity(intent);

      } else if(book.getTitle().startsWith(readingPlan) || book.getTitle().equals(currentReadingPlan)) { 

        // Any title starting with the localised "reading plan" text opens the active plan, not the
        // tapped one. The plan is looked up through the catalogue first; if it is not found there,
        // an entry is built from the first ReadingPlan row whose PlanName matches, and nothing
        // opens when no row matches.
        CatalogueEntry book = CatalogueManager.getInstance().getBookByPath(
          CatalogueManager.getInstance().getPathByTitle(currentReadingPlan));

        if(book != null) { 
          this.owner.library.openBook(book);
        } else { 

          WhereClause where = new WhereClause();
          where.add(new Criterion("PlanName", currentReadingPlan));
          
          Record[] plans = com.obtevio.bible_le.util.BibleUtils.getDatabase().select("ReadingPlan", where, null);
          if(plans != null && plans.length > 0) { 

            ReadingPlan plan = (ReadingPlan)plans[0];
            CatalogueEntry bookInfo = new CatalogueEntry(plan.getFileName(), "readingplan", plan.getPlanName(), plan.getPlanName(), plan.getPlanName(), 0, "", plan.getPlanDescription(), "", "Free", "", 0, "", true);
            this.owner.library.openBook(bookInfo);

          }

        }

      } else { 
        this.owner.library.showBookInfo(book, true);
      }

    } else if("welcome".equals(this.book.getFileName())) { 

      this.owner.library.openBook(this.book);

    } else { 
      this.owner.library.showBookInfo(this.book, true);
    }

  }

  private LibraryAdapter owner;

  private final CatalogueEntry book;

}
