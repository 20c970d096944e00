/*
 * Saves the user's notes, subjects, bookmarks, sessions, reading plans, verse selections,
 * highlights and underlines, plus five reading plan preferences, to a comma separated text file in
 * the download directory, and restores them from it. promptBackup and promptRestore show
 * confirmation dialogs with listeners built here, while writeBackup and restoreBackup do the work.
 * Both use getBackupFile, so they write and read the same path. The writer emits a header line per
 * table, one line per row and an empty line after each section, and the reader consumes the
 * sections in that same order, so the two methods must change together. On backup, files in the
 * download directory accepted by CrfFileFilter are also copied beside themselves with a "_bak"
 * suffix, and on restore the files accepted by CrfBackupFileFilter are copied back over them.
 */
package com.obtevio.bible_le.util;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.obtevio.bible_le.AboutDialog;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * Utility class to handle backup and restore of user data.
 */
public final class SdCardBackup
{
 
  /**
   * Ask for confirmation when a backup file exists, otherwise report that there is none.
   * 
   * @param context Activity context from calling function.
   */
  public static void promptRestore(Context context)
  {
    // When no backup file exists there is nothing to confirm, and restoreBackup says so.
    File file = getBackupFile(context);
    if (file.exists())
    {
      String message = context.getResources().getString(R.string.restore_confirm);
      // ConfirmDialog - YES:ContextClickListener() 
      ConfirmDialog conf = new ConfirmDialog(context, message, new ContextClickListener(context), null);
      conf.show();
    }
    else
    {
      // Called without a dialog. restoreBackup finds no file too, dismisses its spinner and shows
      // the restore_not_found toast.
      restoreBackup(context);   
    }

  }

  /**
   * Show the confirmation dialog for the SD card backup file.
   * 
   * @param context Activity context from calling function.
   * @param handler Handler passed to the confirmation listener.
   */
  public static void promptBackup(Context context, Handler handler)
  {
    // The handler is not used here; it is only handed to ResetClickListener together with the
    // context.
    String message = context.getResources().getString(R.string.backup_confirm);
    // ConfirmDialog - YES:ResetClickListener()
    ConfirmDialog conf = new ConfirmDialog(context, message, new ResetClickListener(context, handler), null);
    conf.show();
  }
  
  /**
   * Copies src over dst with a single FileChannel.transferTo call from position 0 for the source's
   * full size, and FileOutputStream creates or truncates dst. The input channel is opened before
   * the try, so if opening dst throws, the finally block still closes the source channel before
   * the IOException reaches the caller.
   */
  private static void copyFile(File src, File dst) throws IOException {
	    FileChannel inChannel = new FileInputStream(src).getChannel();
	    FileChannel outChannel = null;
	    try
	    {
	        outChannel = new FileOutputStream(dst).getChannel();
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    }
	    catch (IOException e)
	    {
	    	throw e;
	    }
	    finally
	    {
	        if (inChannel != null)
	            inChannel.close();
	        if (outChannel != null)
	            outChannel.close();
	    }
	}

  /**
   * Restore user data and reading plan preferences from the backup file.
   * 
   * @param context Activity context from calling function.
   */
  static void restoreBackup(Context context)
  {
    Resources res = context.getResources();

    // The toast and spinner appear before any work. Every exit path dismisses the spinner:
    // success, missing file and the catch block.
    Toast.makeText(context, res.getString(R.string.restore_start), Toast.LENGTH_LONG).show();
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage(res.getString(R.string.backup_progress));
    dialog.show();

    BufferedReader in = null;
    try {
      // The store may have been closed by an earlier writeBackup or restoreBackup, since both
      // close it when they finish, so it is reopened before the raw SQLiteDatabase is used.
      EntityStore dbs = BibleUtils.getDatabase();
      File backupFile = getBackupFile(context);
      if (backupFile.exists()) {
        // The platform line separator turns &cr; back into line breaks and rejoins notes whose
        // text spans several backup lines.
        String sep = System.getProperty("line.separator");
        in = new BufferedReader(new FileReader(backupFile));
        SQLiteDatabase db = dbs.getSQLiteDatabase();
        if (db == null || !db.isOpen()) {
          dbs.open();
          db = dbs.getSQLiteDatabase();
        }
        String line;

        // Clears SQLite's AUTOINCREMENT counters. Every row below is inserted with its saved _ID,
        // so ids generated after the restore continue from the restored rows rather than from
        // counters left by the old data.
        db.delete("SQLITE_SEQUENCE", null, null);
        // Each section starts with a header line and ends with an empty line. A table is cleared
        // only once its header is read, so tables whose sections a truncated file lacks keep
        // their rows. There is no transaction: a failure midway leaves earlier tables restored,
        // the current one partly filled and later ones unchanged.
        if (in.readLine() != null)
          db.delete("Note", null, null);
        // A section ends at its empty line or at end of file; a truncated file restores nothing
        // further and clears no later table.
        while ((line = in.readLine()) != null && line.length() > 0) {
          // The -1 limit keeps trailing empty fields. Without it, a note line ending in an empty
          // field would come out shorter and fall into the wrong branch or lose its defaults.
          String[] fields = line.split(",", -1);
          ContentValues values = new ContentValues();
          // A note whose text has line breaks starts with "id,date,title,firstline", which gives 4
          // fields. A one-line record from the current writer gives 17, and lines with 11 to 16
          // fields come from older layouts, which the length checks below pad with defaults.
          if (fields.length < 11) {
            // Note text spans several lines, the remaining fields follow the last one
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("DateCreated", fields[1]);
            values.put("Title", fields[2].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            values.put("Note", fields[3].replaceAll("&comma;", ","));
            // Reads continuation lines until one carries the reference fields; setting SessionId
            // marks the record as complete. If the file ends first, the loop breaks and the note
            // is inserted with only its four leading columns.
            while (values.get("SessionId") == null) {
              String next = in.readLine();
              if (next == null)
                break;
              // A line with no comma is pure note text, since real commas in the note were written
              // as &comma;. Blank note lines are also taken here, so they do not end the section.
              if (next.indexOf(",") < 0) {
                values.put("Note", values.get("Note") + sep + next);
                continue;
              }
              // Continuation fields sit three places left of the one-line layout. refFields[0] is
              // the note's last line (fields[3] there) and refFields[1] is Division (fields[4]),
              // so File is refFields[8] against fields[11], and the Evernote trio starts at 11
              // against 14. This split drops trailing empty strings, so an empty final File counts
              // as missing.
              String[] refFields = next.split(",");
              values.put("Note", values.get("Note") + sep + refFields[0]);
              values.put("Division", Integer.valueOf(Integer.parseInt(refFields[1])));
              values.put("Book", Integer.valueOf(Integer.parseInt(refFields[2])));
              values.put("Chapter", Integer.valueOf(Integer.parseInt(refFields[3])));
              values.put("VerseStart", Integer.valueOf(Integer.parseInt(refFields[4])));
              values.put("VerseEnd", Integer.valueOf(Integer.parseInt(refFields[5])));
              values.put("HighlightColour", Integer.valueOf(Integer.parseInt(refFields[6])));
              values.put("SessionId", Integer.valueOf(Integer.parseInt(refFields[7])));
              // File is read only when there are more than 8 fields, Subject and VerseSelection
              // when there are more than 9, and the Evernote values when there are more than 11.
              // Otherwise they default to "" or 0, so rows from older files still get values for
              // these columns.
              if (refFields.length > 8)
                values.put("File", refFields[8]);
              else
                values.put("File", "");
              if (refFields.length > 9) {
                values.put("Subject", Integer.valueOf(Integer.parseInt(refFields[9])));
                values.put("VerseSelection", Integer.valueOf(Integer.parseInt(refFields[10])));
              }
              else {
                values.put("Subject", Integer.valueOf(0));
                values.put("VerseSelection", Integer.valueOf(0));
              }
              if (refFields.length > 11) {
                values.put("EvernoteGuid", refFields[11]);
                values.put("EvernoteUpdateSeqNum", Integer.valueOf(Integer.parseInt(refFields[12])));
                values.put("EvernoteDelete", Integer.valueOf(Integer.parseInt(refFields[13])));
              }
              else {
                values.put("EvernoteGuid", "");
                values.put("EvernoteUpdateSeqNum", Integer.valueOf(0));
                values.put("EvernoteDelete", Integer.valueOf(0));
              }
            }
          }
          else {
            // A one-line record has its fields at their written positions 0 to 16. For example, a
            // 14 field line from an older writer gets File, Subject and VerseSelection from fields
            // 11 to 13, while the Evernote columns fall back to their defaults.
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("DateCreated", fields[1]);
            values.put("Title", fields[2].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            values.put("Note", fields[3].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            values.put("Division", Integer.valueOf(Integer.parseInt(fields[4])));
            values.put("Book", Integer.valueOf(Integer.parseInt(fields[5])));
            values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[6])));
            values.put("VerseStart", Integer.valueOf(Integer.parseInt(fields[7])));
            values.put("VerseEnd", Integer.valueOf(Integer.parseInt(fields[8])));
            values.put("HighlightColour", Integer.valueOf(Integer.parseInt(fields[9])));
            values.put("SessionId", Integer.valueOf(Integer.parseInt(fields[10])));
            if (fields.length > 11)
              values.put("File", fields[11]);
            else
              values.put("File", "");
            if (fields.length > 12) {
              values.put("Subject", Integer.valueOf(Integer.parseInt(fields[12])));
              values.put("VerseSelection", Integer.valueOf(Integer.parseInt(fields[13])));
            }
            else {
              values.put("Subject", Integer.valueOf(0));
              values.put("VerseSelection", Integer.valueOf(0));
            }
            if (fields.length > 14) {
              values.put("EvernoteGuid", fields[14]);
              values.put("EvernoteUpdateSeqNum", Integer.valueOf(Integer.parseInt(fields[15])));
              values.put("EvernoteDelete", Integer.valueOf(Integer.parseInt(fields[16])));
            }
            else {
              values.put("EvernoteGuid", "");
              values.put("EvernoteUpdateSeqNum", Integer.valueOf(0));
              values.put("EvernoteDelete", Integer.valueOf(0));
            }
          }
          // The saved _ID is inserted, so SessionId, Subject and VerseSelection references held by
          // other restored rows still match. SQLiteDatabase.insert returns -1 on a constraint
          // error instead of throwing, so such a row is dropped without aborting the restore.
          db.insert("Note", null, values);
        }

        // Only the presence of the header line is checked, not its text; any line here starts the
        // Subject section.
        if (in.readLine() != null)
          db.delete("Subject", null, null);
        while ((line = in.readLine()) != null && line.length() > 0) {
          // Unlike the Note section, these splits drop trailing empty strings. A row whose last
          // written field is empty comes out shorter, and the length checks below then supply the
          // default value.
          String[] fields = line.split(",");
          ContentValues values = new ContentValues();
          values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
          values.put("Name", fields[1].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
          values.put("Description", fields[2].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
          values.put("HighlightColour", Integer.valueOf(Integer.parseInt(fields[3])));
          db.insert("Subject", null, values);
        }

        if (in.readLine() != null)
          db.delete("Bookmark", null, null);
        while ((line = in.readLine()) != null && line.length() > 0) {
          String[] fields = line.split(",");
          ContentValues values = new ContentValues();
          values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
          values.put("Subject", Integer.valueOf(Integer.parseInt(fields[1])));
          values.put("Division", Integer.valueOf(Integer.parseInt(fields[2])));
          values.put("Book", Integer.valueOf(Integer.parseInt(fields[3])));
          values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[4])));
          values.put("Verse", Integer.valueOf(Integer.parseInt(fields[5])));
          if (fields.length > 6)
            values.put("File", fields[6]);
          else
            values.put("File", "");
          // Bookmark lines from older files have no VerseSelection field and get 0.
          if (fields.length > 7)
            values.put("VerseSelection", fields[7]);
          else
            values.put("VerseSelection", Integer.valueOf(0));
          db.insert("Bookmark", null, values);
        }

        if (in.readLine() != null)
          db.delete("Session", null, null);
        // The history session is not restored
        boolean historyFound = false;
        // Holds the _ID of the last history line seen. It is meaningful only when historyFound is
        // set, and the SessionReference section uses it to drop that session's references.
        long historyId = 0;
        while ((line = in.readLine()) != null && line.length() > 0) {
          String[] fields = line.split(",");
          // The raw title field is compared before &comma; decoding. Any other title is inserted
          // and the loop moves on, so only the history line reaches the two assignments below.
          if (!fields[2].equals("CadreBible History")) {
            ContentValues values = new ContentValues();
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("DateCreated", fields[1]);
            values.put("Title", fields[2].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            values.put("Description", fields[3].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            values.put("HighlightColour", Integer.valueOf(Integer.parseInt(fields[4])));
            // Sessions written by older versions stop at HighlightColour, giving 5 fields, and get
            // 0 for VerseSelection and Subject.
            if (fields.length > 5) {
              values.put("VerseSelection", Integer.valueOf(Integer.parseInt(fields[5])));
              values.put("Subject", Integer.valueOf(Integer.parseInt(fields[6])));
            }
            else {
              values.put("VerseSelection", Integer.valueOf(0));
              values.put("Subject", Integer.valueOf(0));
            }
            db.insert("Session", null, values);
            continue;
          }
          historyFound = true;
          historyId = Long.parseLong(fields[0]);
        }

        if (in.readLine() != null)
          db.delete("SessionReference", null, null);
        while ((line = in.readLine()) != null && line.length() > 0) {
          String[] fields = line.split(",");
          // When the history session was in the file, its references are skipped. The test is on
          // SessionId in field 1 against the history session's own _ID.
          if (historyFound && Long.parseLong(fields[1]) == historyId)
            continue;
          ContentValues values = new ContentValues();
          values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
          values.put("SessionId", Integer.valueOf(Integer.parseInt(fields[1])));
          values.put("Division", Integer.valueOf(Integer.parseInt(fields[2])));
          values.put("Book", Integer.valueOf(Integer.parseInt(fields[3])));
          values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[4])));
          values.put("Verse", Integer.valueOf(Integer.parseInt(fields[5])));
          if (fields.length > 6)
            values.put("File", fields[6]);
          else
            values.put("File", "");
          db.insert("SessionReference", null, values);
        }

        // Reading plan lines always carry four fields. FileName is stored as written, with no
        // decoding.
        if (in.readLine() != null)
          db.delete("ReadingPlan", null, null);
        while ((line = in.readLine()) != null && line.length() > 0) {
          String[] fields = line.split(",");
          ContentValues values = new ContentValues();
          values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
          values.put("PlanName", fields[1].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
          values.put("PlanDescription", fields[2].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
          values.put("FileName", fields[3]);
          db.insert("ReadingPlan", null, values);
        }

        // Older backups have no verse selection, highlight or underline sections
        if ("VerseSelection".equals(in.readLine())) {
          // The header has already matched, so this table is cleared without the presence check
          // used for the other sections.
          db.delete("VerseSelection", null, null);
          while ((line = in.readLine()) != null && line.length() > 0) {
            String[] fields = line.split(",");
            ContentValues values = new ContentValues();
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("Description", fields[1].replaceAll("&comma;", ",").replaceAll("&cr;", sep));
            db.insert("VerseSelection", null, values);
          }

          if (in.readLine() != null)
            db.delete("VerseSelectionItem", null, null);
          while ((line = in.readLine()) != null && line.length() > 0) {
            String[] fields = line.split(",");
            ContentValues values = new ContentValues();
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("VerseSelectionId", Integer.valueOf(Integer.parseInt(fields[1])));
            values.put("Division", Integer.valueOf(Integer.parseInt(fields[2])));
            values.put("Book", Integer.valueOf(Integer.parseInt(fields[3])));
            values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[4])));
            values.put("Verse", Integer.valueOf(Integer.parseInt(fields[5])));
            if (fields.length > 6)
              values.put("File", fields[6]);
            else
              values.put("File", "");
            db.insert("VerseSelectionItem", null, values);
          }

          if (in.readLine() != null)
            db.delete("Highlight", null, null);
          while ((line = in.readLine()) != null && line.length() > 0) {
            String[] fields = line.split(",");
            ContentValues values = new ContentValues();
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            // Highlight and Underline lines put File second, before Division, unlike the other
            // reference tables.
            values.put("File", fields[1]);
            values.put("Division", Integer.valueOf(Integer.parseInt(fields[2])));
            values.put("Book", Integer.valueOf(Integer.parseInt(fields[3])));
            values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[4])));
            values.put("Verse", Integer.valueOf(Integer.parseInt(fields[5])));
            values.put("Word", Integer.valueOf(Integer.parseInt(fields[6])));
            values.put("Colour", Integer.valueOf(Integer.parseInt(fields[7])));
            db.insert("Highlight", null, values);
          }

          if (in.readLine() != null)
            db.delete("Underline", null, null);
          while ((line = in.readLine()) != null && line.length() > 0) {
            String[] fields = line.split(",");
            ContentValues values = new ContentValues();
            values.put("_ID", Long.valueOf(Long.parseLong(fields[0])));
            values.put("File", fields[1]);
            values.put("Division", Integer.valueOf(Integer.parseInt(fields[2])));
            values.put("Book", Integer.valueOf(Integer.parseInt(fields[3])));
            values.put("Chapter", Integer.valueOf(Integer.parseInt(fields[4])));
            values.put("Verse", Integer.valueOf(Integer.parseInt(fields[5])));
            values.put("Word", Integer.valueOf(Integer.parseInt(fields[6])));
            db.insert("Underline", null, values);
          }
          // Consumes the "ReadingPlanMarkers" header that follows the Underline section's empty
          // line, so the five preference values are read from the next lines.
          in.readLine();
        }

        // Reading plan preferences
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The values are read by position in the order writeBackup prints them. An empty line
        // keeps the current preference, and a file that ends early yields null, which is skipped
        // the same way.
        String readingPlan = in.readLine();
        if (readingPlan != null && !"".equals(readingPlan))
          editor.putString("ReadingPlan", readingPlan);
        String translation = in.readLine();
        if (translation != null && !"".equals(translation))
          editor.putString("ReadingPlanTranslation", translation);
        String startDate = in.readLine();
        if (startDate != null && !"".equals(startDate))
          editor.putString("ReadingPlanStartDate", startDate);
        String markers = in.readLine();
        if (markers != null && !"".equals(markers))
          editor.putString("ReadingPlanMarkers", markers);
        String endDate = in.readLine();
        if (endDate != null && !"".equals(endDate))
          editor.putString("ReadingPlanEndDate", endDate);
        // Preferences are committed and the database closed before the downloaded files are copied
        // back.
        editor.commit();

        in.close();
        dialog.dismiss();
        // The store is closed here; the next restoreBackup reopens it as shown above.
        dbs.close();

        // If anything from here on throws, the catch block reports restore_fail even though the
        // tables and preferences are already restored.
        File fileDownloadDir = new File(res.getString(R.string.download_dir));
        for (File fileIn : fileDownloadDir.listFiles(new CrfBackupFileFilter())) {
          // For example "name.crf_bak" becomes "name.crf", which copyFile then overwrites with the
          // backup copy.
          File fileOut = new File(fileIn.getAbsolutePath().replaceAll(".crf_bak", ".crf"));
          copyFile(fileIn, fileOut);
        }

        Toast.makeText(context, res.getString(R.string.restore_complete), Toast.LENGTH_LONG).show();
        return;
      }
      // Reached only when the backup file does not exist; nothing has been deleted at this point.
      dialog.dismiss();
      Toast.makeText(context, res.getString(R.string.restore_not_found), Toast.LENGTH_LONG).show();
    }
    catch (Exception e)
    {
      // Catches parse errors such as NumberFormatException or ArrayIndexOutOfBoundsException from
      // a short line, as well as I/O errors. Tables cleared before the failure stay as they are,
      // and the report goes out only if the ReportErrors preference is true.
      dialog.dismiss();
      Log.e("SdCardBackup", "Unable to restore backup", e);
      Toast.makeText(context, res.getString(R.string.restore_fail) + " " + e.getMessage(), Toast.LENGTH_LONG).show();
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      if (prefs.getBoolean("ReportErrors", false)) {
        ErrorReporter.reportError(e);
      }
    }
    finally
    {
      if (in != null) {
        try {
          // On success the reader was already closed above; closing a BufferedReader again has no
          // effect.
          in.close();
        }
        catch (IOException e) {
          Log.w("SdCardBackup", "Unable to close backup file", e);
        }
      }
    }
  }
  
  /**
   * Write user data and reading plan preferences to the comma separated backup file.
   * 
   * @param context Activity context from calling function.
   */
  static void writeBackup(Context context)
  {
	  // MMM uses the default locale's month abbreviations. restoreBackup copies this text verbatim
	  // into DateCreated without parsing it.
	  DateFormat dateFmt = new SimpleDateFormat( "yyyy-MMM-dd HH:mm:ss");
		Resources res = context.getResources();
  
		Toast.makeText(context, res.getString(R.string.backup_start), Toast.LENGTH_LONG).show();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(res.getString(R.string.backup_progress));
		dialog.show();
		
		// Each record is written in its own try, so a failing record only adds a line here and the
		// backup continues. Because a line is printed only after sb is complete, a failed record
		// leaves no partial line in the file.
		StringBuilder errorMsg = new StringBuilder();
		PrintWriter backup = null;
		try{
			/*
			 * backup all matching files in the download directory
			 * backup all sqlite entities 
			 * backup all reading plan preferences
			 */
			File fileDownloadDir = new File(res.getString(R.string.download_dir));
			// Each accepted file is copied to its path plus "_bak", for example "name.crf" to
			// "name.crf_bak", which restoreBackup maps back. These copies happen before the text
			// file is opened, so a copy failure aborts before the backup file is touched.
			for (File fileIn : fileDownloadDir.listFiles(new CrfFileFilter())) {
			    File fileOut= new File(fileIn.getAbsolutePath() + "_bak");
			    copyFile(fileIn, fileOut);
			}
		
		  // Get backup text file for writing backup data.
		  File backupFile = getBackupFile(context);
		
		  // PrintWriter creates or truncates the file. It records write errors instead of throwing
		  // them, which is why checkError is tested after closing.
		  backup = new PrintWriter(backupFile);
		
			
			// The headers must appear in the order restoreBackup reads them: Note, Subject,
			// Bookmark, Session, SessionReference, ReadingPlan, VerseSelection,
			// VerseSelectionItem, Highlight, Underline, then ReadingPlanMarkers.
			backup.println("Note");
			EntityStore dbs = BibleUtils.getDatabase();
	        Record[] entities = dbs.find("Note", null, null);
	        StringBuilder sb = new StringBuilder();
	        for( Record r:entities ) {
	        	try {
		        	Note n = (Note)r;
		        	// One builder is reused for every line in the method, so it is cleared before
		        	// each record.
		        	sb.setLength(0);
		        	// Writes 17 fields: id, date, title, note, division, book, chapter, verse
		        	// start and end, highlight colour, session, file, subject, verse selection and
		        	// the three Evernote values. This matches the 17 field branch in
		        	// restoreBackup.
		        	sb.append(n.getId());
		        	sb.append(",");
		        	sb.append(dateFmt.format(n.getDateCreated()));
		        	sb.append(",");
		        	// Commas become &comma; and platform line separators become &cr;, so the field
		        	// cannot split the line or the record; restoreBackup reverses both.
		        	sb.append(n.getTitle().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
		        	sb.append(",");
		        	// Only commas are escaped in the note text, so a note with line breaks spans
		        	// several backup lines. For "a,b", a line break, then "c", the record is
		        	// written as "…,a&comma;b" on one line and "c,<Division>,…" on the next, and
		        	// restoreBackup rejoins them.
		        	sb.append(n.getNote().replaceAll(",", "&comma;"));
		        	sb.append(",");
		        	sb.append(n.getDivision());
		        	sb.append(",");
		        	sb.append(n.getBook());
		        	sb.append(",");
		        	sb.append(n.getChapter());
		        	sb.append(",");
		        	sb.append(n.getVerseStart());
		        	sb.append(",");
		        	sb.append(n.getVerseEnd());
		        	sb.append(",");
		        	sb.append(n.getHighlightColour());
		        	sb.append(",");
		        	sb.append(n.getSessionId());
		        	sb.append(",");
		        	sb.append(n.getFile());
		        	sb.append(",");
		        	sb.append(n.getSubject());
		        	sb.append(",");
		        	sb.append(n.getVerseSelection());
		        	sb.append(",");
		        	sb.append(n.getEvernoteGuid());
		        	sb.append(",");
		        	sb.append(n.getEvernoteUpdateSeqNum());
		        	sb.append(",");
		        	sb.append(n.getEvernoteDelete());
	
		        	backup.println(sb.toString());
	        	}
	        	catch (Exception ex) {
	        		// The error entry names the note by its subject value, not by its id or title.
	        		errorMsg.append("Note: "+((Note)r).getSubject() + " - " + ex.getMessage() + "\n" + "\n");
	        	}
	        }
	        backup.println();
	        backup.println("Subject");	        
			entities = dbs.find("Subject", null, null);
        // List subjects
        for( Record r : entities ) {
          try {
          	Subject subject = (Subject)r;
          	sb.setLength(0);
          	sb.append(subject.getId());
          	sb.append(",");
          	// Each Subject line has four fields; the name and description get the same comma and
          	// line break escaping as titles.
          	sb.append(subject.getName().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
          	sb.append(",");
          	sb.append(subject.getDescription().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
          	sb.append(",");
          	sb.append(subject.getHighlightColour());
        	
          	backup.println(sb.toString());
          }
          catch (Exception ex) {
            errorMsg.append("Category: "+((Subject)r).getName() + " - " + ex.getMessage() + "\n" + "\n");
          }
        }
        backup.println();
        
        // List bookmarks
        backup.println("Bookmark");
			entities = dbs.find("Bookmark", null, null);
        for( Record r : entities ) {
        	try {
	        	Bookmark bmk = (Bookmark)r;
	        	sb.setLength(0);
	        	sb.append(bmk.getId());
	        	sb.append(",");
	        	sb.append(bmk.getSubject());
	        	sb.append(",");
	        	sb.append(bmk.getDivision());
	        	sb.append(",");
	        	sb.append(bmk.getBook());
	        	sb.append(",");
	        	sb.append(bmk.getChapter());
	        	sb.append(",");
	        	sb.append(bmk.getVerse()); 
	        	sb.append(",");
	        	// A null file is written as an empty field. The comma after it keeps that field
	        	// inside the line, so restore still finds VerseSelection at index 7.
	        	if (bmk.getFile() != null)
	        		sb.append(bmk.getFile());
	        	sb.append(",");
	        	sb.append(bmk.getVerseSelection());
	        	  
	        	backup.println(sb.toString());
        	}
          catch (Exception ex) {
            errorMsg.append("Bookmark: "+((Bookmark)r) + " - " + ex.getMessage() + "\n" + "\n");
          }
        }
        backup.println();
	        
        // List sessions
        backup.println("Session");
			// Every session is written, including one titled CadreBible History; restoreBackup
			// skips that session and its references.
			entities = dbs.find("Session", null, null);
        for( Record r : entities ) {
        	try {
	        	Session s = (Session)r;
	        	sb.setLength(0);
	        	sb.append(s.getId());
	        	sb.append(",");
	        	// Session lines have 7 fields. restoreBackup treats a line without the last two as
	        	// older and gives 0 for VerseSelection and Subject.
	        	sb.append(dateFmt.format(s.getDateCreated()));
	        	sb.append(",");
	        	sb.append(s.getTitle().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
	        	sb.append(",");
	        	sb.append(s.getDescription().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
	        	sb.append(",");
	        	sb.append(s.getHighlightColour());
	        	sb.append(",");
	        	sb.append(s.getVerseSelection());
	        	sb.append(",");
	        	sb.append(s.getSubject());
	        	
	        	backup.println(sb.toString());
        	}
        	catch (Exception ex) {
        		errorMsg.append("Session: "+((Session)r).getTitle() + " - " + ex.getMessage() + "\n" + "\n");
        	}
        }
	        backup.println();
	        
	        backup.println("SessionReference");
			entities = dbs.find("SessionReference", null, null);
	        for( Record r:entities ) {
	        	try {
		        	SessionReference s = (SessionReference)r;
		        	sb.setLength(0);
		        	sb.append(s.getId());
		        	sb.append(",");
		        	sb.append(s.getSessionId());
		        	sb.append(",");
		        	sb.append(s.getDivision());
		        	sb.append(",");
		        	sb.append(s.getBook());
		        	sb.append(",");
		        	sb.append(s.getChapter());
		        	sb.append(",");
		        	sb.append(s.getVerse());
		        	sb.append(",");
		        	// The file is always the last field. When it is empty, the restore split drops
		        	// it and the length check supplies "".
		        	sb.append(s.getFile());	        	
		        	
		        	backup.println(sb.toString());
	        	}
	        	catch (Exception ex) {
	        		errorMsg.append("SessionReference: " + ((SessionReference)r) + " - " + ex.getMessage() + "\n" + "\n");
	        	}
	        }	        
	        backup.println();
	        
	        backup.println("ReadingPlan");
			entities = dbs.find("ReadingPlan", null, null);
	        for( Record r:entities ) {
	        	try {
		        	ReadingPlan rp = (ReadingPlan)r;
		        	sb.setLength(0);
		        	sb.append(rp.getId());
		        	sb.append(",");
		        	sb.append(rp.getPlanName().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
		        	sb.append(",");
		        	sb.append(rp.getPlanDescription().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
		        	sb.append(",");
		        	sb.append(rp.getFileName());
		
		        	backup.println(sb.toString());
	        	}
	        	catch (Exception ex) {
	        		errorMsg.append("ReadingPlan: "+((ReadingPlan)r).getPlanName() + " - " + ex.getMessage() + "\n" + "\n");	
	        	}
	        }
  	
	        backup.println();
	        
	        backup.println("VerseSelection");
			entities = dbs.find("VerseSelection", null, null);
	        for( Record r:entities ) {
	        	try {
		        	VerseSelection vs = (VerseSelection)r;
		        	sb.setLength(0);
		        	sb.append(vs.getId());
		        	sb.append(",");
		        	// A null description is written as a single space. An empty last field would
		        	// be dropped by the restore split and fields[1] would be out of range; the
		        	// space comes back as the stored description.
		        	if (vs.getDescription() == null)
	        			sb.append(" ");
	        		else
	        			sb.append(vs.getDescription().replaceAll(",", "&comma;").replaceAll(System.getProperty("line.separator"), "&cr;"));
		
		        	backup.println(sb.toString());
	        	}
	        	catch (Exception ex) {
	        		errorMsg.append("VerseSelection: "+((VerseSelection)r).getDescription() + " - " + ex.getMessage() + "\n"  + "\n");
	        	}
	        }
	        backup.println();
	        
	        backup.println("VerseSelectionItem");
			entities = dbs.find("VerseSelectionItem", null, null);
	        for( Record r:entities ) {
	        	try {
		        	VerseSelectionItem vsi = (VerseSelectionItem)r;
		        	sb.setLength(0);
		        	sb.append(vsi.getId());
		        	sb.append(",");
		        	sb.append(vsi.getVerseSelectionId());
		        	sb.append(",");
		        	sb.append(vsi.getDivision());
		        	sb.append(",");
		        	sb.append(vsi.getBook());
		        	sb.append(",");
		        	sb.append(vsi.getChapter());
		        	sb.append(",");
		        	sb.append(vsi.getVerse());
		        	sb.append(",");
		        	sb.append(vsi.getFile());	        	
		        	
		        	backup.println(sb.toString());
	        	}
	        	catch (Exception ex) {
	        		errorMsg.append("VerseSelectionItem: "+((VerseSelectionItem)r) + " - " + ex.getMessage() + "\n"  + "\n");	
	        	}
	        }  
	        backup.println();
	        
	
		    backup.println("Highlight");
			entities = dbs.find("Highlight", null, null);
		    for( Record r:entities ) {
		    	try {
			    	Highlight hl = (Highlight)r;
			    	sb.setLength(0);
			    	sb.append(hl.getId());
			    	sb.append(",");
			    	// File comes second here, matching the positions restoreBackup reads for
			    	// Highlight and Underline.
			    	sb.append(hl.getFile());
			    	sb.append(",");
			    	sb.append(hl.getDivision());
			    	sb.append(",");
			    	sb.append(hl.getBook());
			    	sb.append(",");
			    	sb.append(hl.getChapter());
			    	sb.append(",");
			    	sb.append(hl.getVerse());
	
	          sb.append(",");
	          sb.append(hl.getWord());
	          
			    	sb.append(",");
			    	sb.append(hl.getColour());
			    	
			    	backup.println(sb.toString());
		    	}
		    	catch (Exception ex) {
		    		errorMsg.append("Highlight: "+((Highlight)r) + " - " + ex.getMessage() + "\n" + "\n");	
		    	}
		    }  
		    backup.println();
		    
		    backup.println("Underline");
			entities = dbs.find("Underline", null, null);
		    for( Record r:entities ) {
		    	try {
			    	Underline hl = (Underline)r;
			    	sb.setLength(0);
			    	sb.append(hl.getId());
			    	sb.append(",");
			    	sb.append(hl.getFile());
			    	sb.append(",");
			    	sb.append(hl.getDivision());
			    	sb.append(",");
			    	sb.append(hl.getBook());
			    	sb.append(",");
			    	sb.append(hl.getChapter());
			    	sb.append(",");
			    	sb.append(hl.getVerse());
	
	          sb.append(",");
	          sb.append(hl.getWord());
	          
			    	backup.println(sb.toString());
		    	}
		    	catch (Exception ex) {
		    		errorMsg.append("Underline: "+((Underline)r) + " - " + ex.getMessage() + "\n" + "\n");	
		    	}
		    }  
		    backup.println();
        
        
        // The header is followed by exactly five values, with "" for unset preferences. The
        // restore reads them by position and leaves a preference unchanged when its line is empty.
        backup.println("ReadingPlanMarkers");
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        backup.println(p.getString("ReadingPlan", ""));
        backup.println(p.getString("ReadingPlanTranslation", ""));
        backup.println(p.getString("ReadingPlanStartDate", ""));
        backup.println(p.getString("ReadingPlanMarkers", ""));
        backup.println(p.getString("ReadingPlanEndDate", ""));
        
        // Closing flushes the writer. If any write or the close failed, checkError is true, and
        // the IOException thrown below sends control to the catch block.
        backup.close();
        if (backup.checkError())
          throw new IOException("Unable to write backup file " + backupFile.getAbsolutePath());
  
        dialog.dismiss();
        // The store is closed after writing; restoreBackup reopens it when it finds it closed.
        dbs.close();;
        
        Toast.makeText(context, res.getString(R.string.backup_complete)+" "+
          backupFile.getAbsolutePath(),Toast.LENGTH_LONG).show();
  
        // Record-level failures do not fail the backup. They are listed afterwards in an
        // AboutDialog built on BibleUtils.getContext() rather than the passed context.
        if (errorMsg.length() > 0) {
	      	errorMsg.insert(0,"Some items could not be backed up. Please report the following to support@mail.example:\n" + "\n");
	    
	      	Drawable icon = BibleUtils.getContext().getResources().getDrawable(android.R.drawable.ic_dialog_alert);
	        AboutDialog aboutBox = new AboutDialog(BibleUtils.getContext(), icon  , "Backup Errors", "", errorMsg.toString());
	        aboutBox.show();
        }
  
		  return;
		}
		catch (Exception e)
		{
		  // The failure toast includes the message and the full stack trace, and the error is
		  // reported only when ReportErrors is true. The writer is closed here, but a partly
		  // written backup file and any "_bak" copies already made remain.
		  dialog.dismiss(); 
		  Toast.makeText(context, res.getString(R.string.backup_fail)+" "+e.getMessage()
		  +"\n"+Arrays.deepToString(e.getStackTrace())
		  ,Toast.LENGTH_LONG).show();
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		  if (prefs.getBoolean("ReportErrors", false) == true) {
		  	ErrorReporter.reportError(e);
		  }
		  if (backup != null)
		    backup.close();
		}
  }
  
  /**
   * Get the user data backup file.
   * 
   * @param context Calling Activity Context
   * @return Backup file in the download directory.
   */
  static File getBackupFile(Context context)
  {
      Resources res = context.getResources();
      String filePath = res.getString(R.string.download_dir);
      // The path is the download_dir resource plus "/backup". Existence is not checked here;
      // promptRestore and restoreBackup check it themselves.
      File backupFile = new File(filePath+"/backup");
      return backupFile;
  }
  
}
