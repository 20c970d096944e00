/*
 * Lists books in an expandable list, opens a chosen book in the shared Browser context, and starts
 * installs through BookInstaller, passing downloadHandler. Intent extras drive startup: BibleName
 * opens a book directly, Type switches on commentary mode, and InstallBook with an optional
 * AutoInstall flag starts or offers an install. The book list is rebuilt on every resume and when
 * request code 1 returns. Most button and dialog actions go to separate listener classes that are
 * given this activity.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookInstaller;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.bible_le.util.ListStateRegistry;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

public class Library extends Activity
{
   /**
    * Set in onCreate from the Type extra; when true, the filter and catalogue buttons are hidden
    * and refreshBookList expands the first group instead of asking the catalogue about new
    * editions.
    */
   boolean commentaryMode = false;

   /** Handler passed to the book installer. */
   final Handler downloadHandler = new LibraryHandler(this);

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 1 is handled: a result code of zero or more rebuilds the book list, and
      // other result codes leave it as it is.
      switch (requestCode)
      {
      case 1:
         if (resultCode >= Activity.RESULT_CANCELED)
            refreshBookList();
         break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.library);

      String bookName = getIntent().getStringExtra("BibleName");
      // A BibleName extra is a book path; when it opens, the browser action starts and this
      // activity finishes, but finish() does not return early, so the rest of onCreate still runs.
      if (bookName != null)
      {
         CatalogueEntry book = CatalogueManager.getInstance().getBookByPath(bookName);
         if (book != null)
         {
            if (openBook(book))
            {
               Intent intent = new Intent("com.obtevio.intent.action.BROWSER");
               startActivity(intent);
               finish();
            }
         }
      }

      String type = getIntent().getStringExtra("Type");
      // Any other Type, including a missing one, leaves commentary mode off, because equals is
      // called on the literal.
      commentaryMode = "commentary".equals(type);

      Button btnClose = (Button)findViewById(R.id.library_close);
      btnClose.setOnClickListener(new LibraryCloseListener(this));

      final Button filterBtn = (Button)findViewById(R.id.library_filter_menu);
      filterBtn.setOnClickListener(new LibraryFilterListener(this));

      final Button catalogueButton = (Button)findViewById(R.id.library_catalogue_menu);
      catalogueButton.setOnClickListener(new CatalogueInstallListener(this));
      
      if (commentaryMode)
      {
         filterBtn.setVisibility(View.GONE);
         catalogueButton.setVisibility(View.GONE);
      }

      String installBookName = getIntent().getStringExtra("InstallBook");
      if (installBookName != null)
      {
         // Each extension is tried in turn (.cbf, .cof, .cdf, .ccf) and the first match wins; if
         // none matches, nothing is installed.
         CatalogueEntry book =
            CatalogueManager.getInstance().getBookByPath(installBookName + ".cbf");
         if (book == null)
         {
            book = CatalogueManager.getInstance().getBookByPath(installBookName + ".cof");
         }
         if (book == null)
         {
            book = CatalogueManager.getInstance().getBookByPath(installBookName + ".cdf");
         }
         if (book == null)
         {
            book = CatalogueManager.getInstance().getBookByPath(installBookName + ".ccf");
         }
         if (book != null)
         {
            BookInstaller installer = BookInstaller.getInstance();
            // A file that is already downloading is left alone, so no second install starts for
            // it.
            if (!installer.isDownloading(book.getFileName()))
            {
               String androidId;
               boolean autoInstall = getIntent().getBooleanExtra("AutoInstall", false);
               // Without AutoInstall the user goes through showPurchaseDialog, which installs free
               // books at once and asks for account details for the others.
               if (autoInstall)
               {
                  androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                  installer.installWithDetails(this, book, downloadHandler, new String(autoInstallEmail), new String(autoInstallPassword), null, androidId);
               }
               else
                  showPurchaseDialog(book);
            }
         }
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();

      // openBook and the preference lookup below read the shared context, so it is set here when
      // nothing has set it yet; an existing context is kept.
      if (BibleUtils.getContext() == null)
      {
         BibleUtils.setContext(this);
      }

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
      PackageInfo packageInfo = null;

      // A failed lookup is logged and leaves packageInfo null, which skips the release-notes
      // preference read.
      try
      {
         packageInfo = getPackageManager().getPackageInfo("com.obtevio.bible_le", 0);
      }
      catch (Exception exc)
      {
         Log.e(Library.class.getName(), "Unable to get package version for package com.obtevio.bible_le", exc);
      }

      if (packageInfo != null)
      {
         prefs.getBoolean("ReleaseNotesSeen_" + packageInfo.versionName, false);
      }

      String type = getIntent().getStringExtra("Type");
      "commentary".equals(type);

      // Rebuilding on each resume shows catalogue changes made while another screen was in front.
      refreshBookList();
   }

   /**
    * Returns false, after showing a confirm dialog that offers to install the book, when the load
    * leaves BookManager without a current book; otherwise the book is shown in the Browser
    * context.
    */
   final boolean openBook(CatalogueEntry book)
   {
      boolean ok = true;

      // Discard the cached list adapters.
      ListStateRegistry states = ListStateRegistry.getInstance();
      states.takeAdapter("Bible");
      states.takeAdapter("Dictionary");
      states.takeAdapter("Commentary");

      // Reading plans load by name; every other kind loads from a file under the root path.
      if ("readingplan".equals(book.getType()))
         BookManager.getInstance().loadBook(book.getName(), "");
      else
      {
         // The file extension is ".c" + first letter of the kind + "f".
         String filepath = BibleUtils.getContext().getResources().getString(
            R.string.crosswire_root_path) + "/" + book.getFileName() + ".c" + book.getType().charAt(0) + "f";
         // For a book with file name "abc" and type "bible" the path is root + "/abc.cbf"; a
         // "commentary" book gives ".ccf".
         BookManager.getInstance().loadBook(filepath, "");
      }

      // Success is judged only by whether BookManager has a current book after the load; the
      // dialog's listener gets the book so it can act on it.
      if (BookManager.getInstance().getCurrentBook() == null)
      {
         ConfirmDialog dialog = new ConfirmDialog(
            this, getString(R.string.cannot_load_book), new InstallBookListener(this, book), null, (byte) 0);
         dialog.show();
         ok = false;
      }
      else
      {
         String reference = getIntent().getStringExtra("Reference");
         if (reference != null)
         {
            // A Reference extra is saved in the default preferences under the loaded book's title,
            // replacing any earlier value for that title.
            SharedPreferences prefs =
               PreferenceManager.getDefaultSharedPreferences(Library.this);
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.putString(BookManager.getInstance().getCurrentBook().getTitle(), reference);
            prefsEdit.commit();
         }
         // The shared context must be a Browser at this point; the cast throws otherwise.
         Browser browser = (Browser) BibleUtils.getContext();
         browser.displayCurrentBook();
      }
      return ok;
   }

   /**
    * Free books install at once; any other price type opens an account dialog whose buttons go to
    * separate listeners that share its text fields and checkbox.
    */
   final void showPurchaseDialog(final CatalogueEntry book)
   {
      if ("Free".equals(book.getPriceType()))
         BookInstaller.getInstance().install(Library.this, book, downloadHandler);
      else
      {
         final Dialog dialog = new Dialog(Library.this);
         dialog.setContentView(R.layout.library_purchase_dialog);
         dialog.setTitle("Download Purchased " + book.getName());
         final EditText emailEditText = (EditText) dialog.findViewById(R.id.email);
         final EditText currentPassEditText = (EditText) dialog.findViewById(R.id.current_password);
         final EditText passEditText = (EditText) dialog.findViewById(R.id.password);
         final EditText confirmEditText = (EditText) dialog.findViewById(R.id.password_confirm);
         final CheckBox saveCB = (CheckBox) dialog.findViewById(R.id.library_save_credentials);
         final Button dlbtn = (Button) dialog.findViewById(R.id.crosswire_download_button);

         SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(Library.this);
         String savedEmail = prefs.getString("AccountDownloadEmail", null);
         String savedPass = prefs.getString("AccountDownloadPassword", null);
         // The saved email and password are filled in, and the save box is ticked, when either
         // stored value exists.
         if ((savedEmail != null) || (savedPass != null))
         {
            emailEditText.setText(savedEmail);
            currentPassEditText.setText(savedPass);
            saveCB.setChecked(true);
         }

         final Button reset = (Button) dialog.findViewById(R.id.library_pw_reset);
         reset.setOnClickListener(new PasswordResetListener(this, emailEditText));

         final Button options = (Button) dialog.findViewById(R.id.library_options_button);
         options.setOnClickListener(new ShowOptionsListener(this, options, dialog, saveCB));

         final Button cancel = (Button) dialog.findViewById(R.id.library_download_cancel);
         cancel.setOnClickListener(new CloseDialogListener(this, dialog));

         saveCB.setOnCheckedChangeListener(new SaveCredentialsListener(this, emailEditText, currentPassEditText));

         // The download listener receives all four text fields, the save box, the book and the
         // dialog.
         dlbtn.setOnClickListener(new AccountDownloadListener(this, emailEditText,
                                                              currentPassEditText, passEditText,
                                                              confirmEditText, saveCB,
                                                              book, dialog));

         final Button infobtn = (Button) dialog.findViewById(R.id.library_download_info);
         infobtn.setOnClickListener(new LibraryInfoClickListener(this));

         dialog.show();
      }
   }

   /**
    * Builds a scrolling text of the title, subtitle, a purchase link for paid books that are not
    * installed, description paragraphs, install size and, for reading plans, the daily schedule,
    * then shows it in an alert. isInstalled only decides whether an installed book also gets a
    * delete button.
    */
   final void showBookInfo(CatalogueEntry book, final boolean isInstalled)
   {
      // Sizes are shown with exactly two decimals in the default locale.
      NumberFormat f = NumberFormat.getNumberInstance();
      f.setMinimumFractionDigits(2);
      f.setMaximumFractionDigits(2);

      ScrollView sv = new ScrollView(this);
      TextView tv = new TextView(this);
      tv.setAutoLinkMask(Linkify.WEB_URLS);
      SpannableStringBuilder info = new SpannableStringBuilder();
      info.append(book.getTitle());
      info.append("\n\n");
      info.append(book.getSubtitle());
      info.append("\n\n");
      if (!"Free".equals(book.getPriceType()) && !book.isInstalled())
      {
         String purchaseUrl = getResources().getString(R.string.crosswire_purchase_http_path)
            + book.getFileName() + ".php";
         info.append(purchaseUrl);
         int uindex = info.toString().indexOf(purchaseUrl);
         URLSpan plink = new URLSpan(purchaseUrl.substring(purchaseUrl.indexOf("http://")));
         info.setSpan(plink, info.toString().indexOf("http://", uindex),
                      (info.toString().indexOf("http://", uindex)) + plink.getURL().length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         info.append("\n\n");
      }
      String description = book.getDescription();
      // The regex matches a literal backslash followed by n, so a description stored as "One\nTwo"
      // with those two characters becomes the paragraphs "One" and "Two", each followed by a blank
      // line.
      String[] paras = description.split("\\\\n");
      for (int i = 0; i < paras.length; i++)
      {
         info.append(paras[i]);
         info.append("\n\n");
      }
      info.append(getResources().getString(R.string.install_size));
      info.append(" ");
      // Below 10,000 bytes the size shows as "< 0.01"; otherwise bytes are divided by 1,000,000,
      // so 2,345,678 shows as 2.35 MB.
      if (book.getSize() < 10000)
         info.append("< 0.01");
      else
         info.append(f.format(book.getSize() / 1000000.0));
      info.append("MB");

      if ("readingplan".equals(book.getType()))
      {
         StringBuilder calendarInfo = new StringBuilder();

         try
         {
            String calendarName = book.getFileName();
            // A file name that already contains ".crf" is opened as given; otherwise the path is
            // built under the calendar root.
            if (calendarName.indexOf(".crf") < 0)
            {
               calendarName = getResources().getString(R.string.calendar_root_path) +
                  File.separator + book.getFileName() + ".crf";
            }
            RandomAccessFile calendar = new RandomAccessFile(calendarName, "r");
            try
            {

            // The header is one unsigned byte for intervals per day, then a big-endian unsigned
            // short day count: three bytes in all.
            int intervals = calendar.read();
            int dayCount = calendar.readUnsignedShort();
            int[] bccv = new int[4];
            final String[] BOOK_NAMES = getResources().getStringArray(R.array.book_names);

            calendarInfo.append(intervals);
            calendarInfo.append(" ");
            calendarInfo.append(getResources().getString(R.string.calendar_intervals));
            calendarInfo.append(" ");
            calendarInfo.append(dayCount);
            calendarInfo.append(" ");
            calendarInfo.append(getResources().getString(R.string.calendar_days));
            calendarInfo.append("\n\n");

            // Skip the three header bytes and eight bytes per day.
            calendar.seek(3 + (8*dayCount));

            // For each interval, a day holds a count byte and then that many four-byte ranges:
            // start book, start chapter, end book, end chapter.
            for (int t=1; t<=dayCount; t++)
            {
               calendarInfo.append("Day ");
               calendarInfo.append(t);
               calendarInfo.append("\n");

               for (int j=0; j<intervals; j++)
               {
                  byte verseCount = calendar.readByte();
                  for (int v=0; v<verseCount; v++)
                  {
                     for (int b=0; b<4; b++)
                        bccv[b] = calendar.readUnsignedByte();
                     calendarInfo.append("\t");
                     // Book numbers are offset by 16 into the book_names array, so book 1 reads
                     // BOOK_NAMES[17].
                     calendarInfo.append(BOOK_NAMES[bccv[0]+16]);
                     calendarInfo.append(" ");
                     calendarInfo.append(bccv[1]);
                     // When both ends match, only the start is written; otherwise a dash follows,
                     // and the end book is named only if it differs, so {1,3,1,5} gives "name 3-5"
                     // and {1,3,2,1} gives "name 3-name2 1".
                     if (bccv[2]!=bccv[0] || bccv[3]!=bccv[1])
                     {
                        calendarInfo.append("-");
                        if (bccv[2]!=bccv[0])
                        {
                           calendarInfo.append(BOOK_NAMES[bccv[2]+16]);
                           calendarInfo.append(" ");
                        }
                        calendarInfo.append(bccv[3]);
                     }
                     // Ranges within one interval are separated by a semicolon and a newline; each
                     // interval ends with a newline and each day with a blank line.
                     if (v<verseCount-1)
                        calendarInfo.append(";\n");
                  }

                  calendarInfo.append("\n");
               }
               calendarInfo.append("\n");
            }

            }
            finally
            {
               calendar.close();
            }

            info.append("\n\n");
            info.append(calendarInfo);
         }
         catch (Exception e)
         {
            // A read or parse failure is logged and the schedule is left out, but the rest of the
            // info is still shown.
            Log.e("ReadingPlanCalendar", "Unable to read reading plan for About.", e);
         }
      }

      tv.setText(info);
      tv.setPadding(10, 10, 10, 10);
      tv.setTextSize(18);
      tv.setTextColor(Color.WHITE);
      sv.addView(tv);

      AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
      infoDialog.setTitle(R.string.about_title);
      infoDialog.setIcon(R.drawable.icon);
      infoDialog.setView(sv);
      infoDialog.setNegativeButton(getResources().getString(R.string.dismiss),
         new DismissDialogListener(this));
      // Installed books get an open button, plus a delete button only when the caller passes
      // isInstalled; uninstalled books that are not downloading get a positive button wired to
      // DeleteBookListener; a downloading book gets only dismiss.
      if (book.isInstalled())
      {
         if (isInstalled)
         {
            infoDialog.setPositiveButton(getResources().getString(R.string.delete_book),
               new ConfirmBookDeleteListener(this, book));

         }

         infoDialog.setNeutralButton(getResources().getString(R.string.open_book),
            new LibraryConfirmListener(this, book));
      }
      else if (!BookInstaller.getInstance().isDownloading(book.getFileName()))
      {
         // Book not installed.
         infoDialog.setPositiveButton(getResources().getString(R.string.cancel_install),
            new DeleteBookListener(this, book));
      }
      AlertDialog ad = infoDialog.create();
      ad.show();
   }

   /**
    * Each call builds a fresh adapter; commentary mode opens the first group, otherwise the
    * catalogue is asked to give notice of new editions.
    */
   final void refreshBookList()
   {
      final ExpandableListView bookList = (ExpandableListView)findViewById(R.id.library_expandable_list);
      bookList.setAdapter(new LibraryAdapter(this));
      
      if (commentaryMode)
         bookList.expandGroup(0);
      else
         CatalogueManager.getInstance().notifyNewEditions();
   }

   private static final byte[] autoInstallEmail = "Auto-Download!".getBytes();
   private static final byte[] autoInstallPassword = "AUTO_DOWNLOAD_PASSWORD".getBytes();
}
