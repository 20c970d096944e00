package com.obtevio.bible_le.book.readingPlan;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import com.obtevio.bible_le.AboutDialog;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

final class ShowAboutDialogTask implements Runnable {
  private ReadingPlanBook activity;

  ShowAboutDialogTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    Drawable logo = BibleUtils.getContext().getResources().getDrawable(R.drawable.cadrebiblephonelogo);

    String versionName;

    try {
      // The package name comes from the Browser class's package, and the version line is the app
      // name followed by " Version " and versionName.
      PackageInfo pkgInfo = BibleUtils.getContext()
          .getPackageManager().getPackageInfo(Browser.class.getPackage().getName(), 0);
      versionName = "CadreBible" + " Version "
          + pkgInfo.versionName;
    } catch (Exception e) {
      // Any failure, including an unknown package name, falls back to the bare app name so the
      // dialog still shows.
      Log.e("Splash", "Unable to read package info.");
      versionName = "CadreBible";
    }

    Button eulaBtn = new Button(BibleUtils.getContext());
    eulaBtn.setText("EULA");
    eulaBtn.setOnClickListener(new NoOpClickListener(this));

    Button releaseNotesBtn = new Button(BibleUtils.getContext());
    releaseNotesBtn.setText("Release Notes");
    // Release Notes gets EmptyClickListener, whose onClick does nothing.
    releaseNotesBtn.setOnClickListener(new EmptyClickListener(this));

    String aboutText1 = BibleUtils.getContext().getResources().getString(R.string.about_copyright);
    String aboutText2 = BibleUtils.getContext().getResources().getString(R.string.about_synopsis);
    AboutDialog dlg = new AboutDialog(BibleUtils.getContext(), logo, versionName, aboutText1, aboutText2,
        new Button[]{eulaBtn, releaseNotesBtn});
    dlg.show();
  }
}
