package com.obtevio.bible_le.book;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import com.obtevio.bible_le.AboutDialog;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

final class EulaDialogRunnable implements Runnable
{
    private BookView owner;
    
    EulaDialogRunnable(BookView owner) {
        super();
        this.owner = owner;
    }
    
    public final void run() {
        final Drawable eulaIcon = BibleUtils.getContext().getResources().getDrawable(R.drawable.app_sword);
        String eulaTitle;
        try {
            // The version is read for the package that holds Browser. If that lookup throws, the
            // title falls back to the bare app name with no version.
            PackageInfo pi = BibleUtils.getContext().getPackageManager().getPackageInfo(Browser.class.getPackage().getName(), 0);
            eulaTitle = "VerseReader" + " Version " + pi.versionName;
        } catch (Exception ex) {
            Log.e("Splash", "Unable to read package info.");
            eulaTitle = "VerseReader";
        }
        Button eulaButton1 = new Button(BibleUtils.getContext());
        eulaButton1.setText("EULA");
        // Both button listeners take this runnable, not the book view, as their link back.
        eulaButton1.setOnClickListener(new WelcomeClickListener(this));
        Button eulaButton2 = new Button(BibleUtils.getContext());
        eulaButton2.setText("Release Notes");
        eulaButton2.setOnClickListener(new ReleaseNotesClickListener(this));
        final String eulaBody = BibleUtils.getContext().getResources().getString(R.string.eula_body);
        final String eulaCopyright = BibleUtils.getContext().getResources().getString(R.string.eula_copyright);
        // Buttons are passed in array order, so EULA comes before Release Notes.
        final AboutDialog eulaDialog = new AboutDialog(BibleUtils.getContext(), eulaIcon, eulaTitle, eulaBody, eulaCopyright,
                new Button[] { eulaButton1, eulaButton2 });
        eulaDialog.show();
    }
}
