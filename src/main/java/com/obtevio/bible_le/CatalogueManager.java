/*
 * Reads the catalogue file of book descriptions and answers lookups by catalogue number, file
 * name, path, name or title. Every lookup goes through getBook, which builds a CatalogueEntry from
 * the file<N>.* keys on first use and caches it. The scans start at number 1 and stop at the first
 * missing number. notifyNewEditions compares the catalogue version and each book's edition with
 * values kept in default shared preferences, and posts a notification for changed editions.
 */
package com.obtevio.bible_le;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookInstaller;
import com.obtevio.bible_le.util.BibleUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Singleton over the catalogue file. It keeps three views of the same data: the raw key/value
 * pairs in properties, a map from file name to catalogue number, and a cache of CatalogueEntry entries
 * keyed by number. All three are rebuilt together by loadCatalogue.
 */
public class CatalogueManager {
	/**
	 * Maps the file name from each file<N>.name line to the Integer N.
	 */
	private final Hashtable fileNumbers = new Hashtable();
	/**
	 * Keyed by the autoboxed Integer catalogue number; an entry's installed flag is fixed when it
	 * is cached and is refreshed only when loadCatalogue clears the cache.
	 */
	private final Hashtable bookCache = new Hashtable();
	private Properties properties;
	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built manager.
	 */
	private static volatile CatalogueManager instance = null;
	
	private CatalogueManager(){
		
	}
	
	public static CatalogueManager getInstance(){
		if(instance == null)
			synchronized(CatalogueManager.class){
				if(instance == null){
					CatalogueManager manager = new CatalogueManager();
					// The catalogue is loaded before the instance is assigned, so no caller sees
					// an unloaded manager.
					manager.loadCatalogue();
					instance = manager;
				}
			}
		return instance;
	}
	
	/**
	 * Returns 0 when the version key is missing or not an integer, because parseInt of null or bad
	 * text throws and the exception is swallowed.
	 */
	private int readVersion(){
		 String version = properties.getProperty("version");
		 int newVersion = 0;
		 
		 try {
			 newVersion = Integer.parseInt(version);
		 } catch(Exception e){}
		 return newVersion;
	}
	
	/**
	 * Returns -1 for an unknown name; getBook(-1) then finds nothing unless a file-1.name key
	 * exists.
	 */
	private int getNumberByName(String name){
		int i = -1;
		Object result = fileNumbers.get(name);
		if(result != null)
			i = ((Integer)result).intValue();
		
		return i;
	}
	
	public final CatalogueEntry getBook(int number){
		CatalogueEntry result = null;
		result = (CatalogueEntry) bookCache.get(number);
		
		if(result == null){
			// A number with no name key yields null and nothing is cached, so the next call
			// repeats the lookup.
			String name = properties.getProperty("file" + number + ".name");

			if(name != null){
				String type = properties.getProperty("file" + number + ".type");
				String title = properties.getProperty("file" + number + ".translationName");
				String copyright = properties.getProperty("file" + number + ".copyright");
				String shortName = properties.getProperty("file" + number + ".shortName");			
				String trademark = properties.getProperty("file" + number + ".trademark");
				String size = properties.getProperty("file" + number + ".size", "0");
				String language = properties.getProperty("file" + number + ".language");
				String premium = properties.getProperty("file" + number + ".premium");
				String introduction = properties.getProperty("file" + number + ".introduction");			
				String bundle = properties.getProperty("file" + number + ".bundleName", "");
				String edition = properties.getProperty("file" + number + ".edition", "0");
				String editionNotes = properties.getProperty("file" + number + ".editionNotes");

				// The extension is "c", the type's first letter and "f"; for example, name "abc"
				// with type "bible" gives abc.cbf under the path resource. A name key without a
				// type key throws here.
				File f = new File(BibleUtils.getContext().getResources().getString(R.string.path) + "/" + name + "." + "c" + type.charAt(0) + "f");

				// size and edition default to "0", but they throw NumberFormatException if present
				// and not numeric.
				int sizeValue = Integer.parseInt(size);
				int editionValue = Integer.parseInt(edition);
				
				CatalogueEntry book = new CatalogueEntry(name, type, title, shortName, trademark, sizeValue, copyright, 
						introduction, language, premium, bundle, editionValue, editionNotes, f.exists());
				result = book;
				bookCache.put(number, result);
			}					
		}
		
		return result;
	}
	
	public final CatalogueEntry getBookByPath(String path){
		CatalogueEntry result = null;
		
		if(path != null && !"".equals(path)){
			// Keeps the text between the last "/" and the last ".c", so "/dir/abc.cbf" gives
			// "abc"; a path without ".c" after its last "/" makes substring throw.
			path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".c"));
			int i = getNumberByName(path);
			result = getBook(i);
		}
		return result;
	}
		
	public final String getBookName(String path){
		String result = "";

		if(path != null && !"".equals(path)){
			path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".c"));
			int i = getNumberByName(path);
			CatalogueEntry book = getBook(i);

			if(book != null)
				result = book.getName();
		}
		return result;
	}
	
	/**
	 * Resetting all three holders first keeps entries from an earlier load out of the new one; a
	 * missing file leaves the catalogue empty.
	 */
	public final void loadCatalogue() {
		properties = new Properties();
		fileNumbers.clear();
		bookCache.clear();

    	try {
        	File f = new File(BibleUtils.getContext().getResources().getString(R.string.path) + "/catalogue");
        	
        	if(f.exists()){
	        	FileInputStream is = new FileInputStream(f);
	        	try {
	        	InputStreamReader reader = new InputStreamReader(is, "utf-8");
	        	BufferedReader buffer = new BufferedReader(reader);

	        	for(;;) {
	        		String line = buffer.readLine();

	        		if(line == null)
	        			break;
	        		
	        		if(line.trim().length() > 0) {
	        			// Lines are split on every "=", and only lines with exactly two parts are
	        			// kept, so a value that contains "=" is dropped.
	        			String[] pair = line.split("=");

	        			if(pair.length == 2) {
	        				properties.put(pair[0], pair[1]);
	        				
	        				// For "file12.name=abc" the characters from index 4 up to the first
	        				// "." give 12, so "abc" maps to 12. The match is case-sensitive, so
	        				// shortName and translationName keys don't match. A non-numeric part
	        				// there throws and ends the load.
	        				if(pair[0].indexOf(".name") >= 0){
	        					Integer number = Integer.valueOf(pair[0].substring(4, pair[0].indexOf(".")));
	        					fileNumbers.put(pair[1], number);
	        				}
	        			}
	        		}
	        	}
	        	} finally {
	        		// Closing in finally releases the stream even when a line fails to parse.
	        		is.close();
	        	}
        	}

    	} catch(Exception ex) {
    		// On failure the maps keep whatever lines were read before the error.
    		Log.e("Catalogue", "Unable to refresh catalogue", ex);
    	}
	}
	
	public final String getBookTitle(String path){
		String result = "";

		if(path != null && !"".equals(path)){
			path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".c"));
			int i = getNumberByName(path);
			CatalogueEntry book = getBook(i);

			if(book != null)
				result = book.getTitle();
		}
		return result;
	}

	/**
	 * Runs the edition check only when the catalogue version differs from the stored
	 * CatalogueVersion; the new version is committed first, so the check runs once per version
	 * change.
	 */
	public final void notifyNewEditions() {
		//get preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());

		//compare catalogue version with saved version
		int catalogueVersion = readVersion(); 
		
		if(catalogueVersion != prefs.getInt("CatalogueVersion", 0)){
			//save the new catalogue version number 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("CatalogueVersion", catalogueVersion);
			editor.commit();

			//iterate over all files
			int counter = 1;
			
			for(;;) {
				// Scans numbers 1, 2, 3 and so on, stopping at the first missing one, so books
				// numbered after a gap are not checked.
				CatalogueEntry book = getBook(counter++);

				if(book == null)
					break;
				
				//if edition differs from the saved edition
				if(prefs.getInt(book.getFileName() + ".edition", 0) != book.getEdition()){
					//if book is downloaded or a first edition then notify new edition
					if(book.isInstalled() || book.getEdition() == 1){
						//notify new version
						Context context = BibleUtils.getContext();
						
						// Only books whose stored edition differs and that are installed or in
						// edition 1 reach here; skipped books keep their old stored edition and
						// are checked again at the next version change.
						String ns = Context.NOTIFICATION_SERVICE;
						NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

						int icon = android.R.drawable.stat_notify_sync;
						CharSequence tickerText = "CadreBible " + context.getResources().getString(R.string.book_updated) + " " + book.getTitle();
						long when = System.currentTimeMillis();

						// The notification id passed to notify is the current time cast to int,
						// not the book number.
						Notification notification = new Notification(icon, tickerText, when);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						
						//click action							
						int id = counter;
						// id holds counter after its increment, so book number 3 gets request code
						// 4.
						Intent notificationIntent = new Intent(BibleUtils.getContext(), NewEditionNotice.class);
						
						notificationIntent.putExtra("title", BibleUtils.getContext().getString(R.string.book_updated));
						notificationIntent.putExtra("book_name", book.getTitle());
						notificationIntent.putExtra("edition_notes", book.getEditionNotes());
								
						// Each book uses its own request code. FLAG_CANCEL_CURRENT therefore
						// replaces only an earlier pending intent for the same book number.
						PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						BookInstaller.setLatestEventInfo(notification, context, context.getResources().getString(R.string.book_updated), book.getTitle() + " " + context.getResources().getString(R.string.book_updated), contentIntent);

						// Pass the notification to the NotificationManager:
						mNotificationManager.notify((int) System.currentTimeMillis(), notification);				
						// Recording the edition after notifying stops the same edition from being
						// announced again.
						editor.putInt(book.getFileName() + ".edition", book.getEdition()).commit();
						
					}
				}
			}			
		}
	}	
	
	/**
	 * Returns true when the path is empty or the book is unknown; otherwise only a price type of
	 * exactly "Premium" gives true.
	 */
	public final boolean isPremium(String path){
		boolean result = true;
		
		if(path != null && !"".equals(path)){
			path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".c"));
			int i = getNumberByName(path);
			
			CatalogueEntry book = getBook(i);

			if(book != null)
				result = "Premium".equals(book.getPriceType());
		}
		return result;
	}
	
	/**
	 * Get path of the book matching the given name
	 */
	public final String getPathByName(String name) {
		// Returns "" when no catalogue entry has this name; the path has the same form that
		// getBook checks for installation.
		String result = "";
		int counter = 1;
		
		for(;;) {
			CatalogueEntry book = getBook(counter++);

			if(book == null)
				break;
			
			if(book.getName().equals(name)) {
				result = BibleUtils.getContext().getResources().getString(R.string.path) + "/" + book.getFileName() + "." + "c" + book.getType().charAt(0) + "f";
				break;
			}
		}		
		return result;
	}
	
	/**
	 * Same scan as getPathByName but matched on title, so the lowest-numbered match wins when
	 * titles repeat.
	 */
	public final String getPathByTitle(String title){
		String result = "";
		int counter = 1;
		
		for(;;) {
			CatalogueEntry book = getBook(counter++);

			if(book == null)
				break;

			if(book.getTitle().equals(title)) {
				result = BibleUtils.getContext().getResources().getString(R.string.path) + "/" + book.getFileName() + "." + "c" + book.getType().charAt(0) + "f";
				break;
			}
		}		
		return result;
	}
}
