/*
 * Confirm-button handler that finds the catalogue entry whose name matches the plan's book name
 * and passes it with the Handler to BookInstaller. If no entry matches, it shows a download error
 * toast and sends -1 to the same Handler.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookInstaller;
import com.obtevio.bible_le.util.BibleUtils;

final class DownloadPlanClickListener implements View.OnClickListener {
  private ReadingPlanBook activity;
  private final ReadingPlanInfo plan;
  private final Handler handler;

  DownloadPlanClickListener(ReadingPlanBook a, ReadingPlanInfo p, Handler h) {
    activity = a;
    plan = p;
    handler = h;
  }

  public final void onClick(final View srcView) {
    CatalogueManager catMan = CatalogueManager.getInstance();
    // Catalogue indices are probed from 1 upward; the loop stops at the first name match or at the
    // first null, which leaves info null.
    int index = 1;
    CatalogueEntry info = null;
    while ((info = catMan.getBook(index++)) != null) {
      if (info.getName().equals(plan.getBookName())) {
        break;
      }
    }
    
    if (info != null) {
      BookInstaller.getInstance().install(BibleUtils.getContext(), info,
          handler);
    } else {
      Toast.makeText(BibleUtils.getContext(),
          BibleUtils.getContext().getResources().getString(R.string.installer_download_error),
          Toast.LENGTH_LONG).show();
      // The -1 lets the Handler's owner treat a failed lookup like a cancelled download.
      handler.sendEmptyMessage(-1);
    }
  }
}
