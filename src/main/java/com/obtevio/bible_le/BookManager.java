/*
 * Keeps one process-wide set of open books, each held as a view under a string key, where the
 * empty key is the current book. loadBook picks a view class from the path and extension and
 * replaces whatever was open under the same key. For premium catalogue books of format above 1, it
 * then checks a licence. A stored preference flag can skip the check, a store package must still
 * be installed for market licences, and otherwise a 20-byte value from a sibling ".clf" file is
 * compared with SHA-1 digests of the title and a device identifier. The book is closed when these
 * checks fail. deleteBookFiles removes a book's data files, or a reading plan's file and database
 * row, outside of any open view.
 */
package com.obtevio.bible_le;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.commentary.CommentaryView;
import com.obtevio.bible_le.book.dictionary.DictionaryPage;
import com.obtevio.bible_le.book.readingPlan.ReadingPlanBook;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ErrorReporter;
import com.obtevio.bible_le.util.Sha1Util;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BookManager { 

  /**
   * Opens the file as the current book, under the empty key that getCurrentBook reads.
   */
  protected final void loadBookFile(String bookFile) { 
    this.loadBook(bookFile, "");
  }

  /**
   * Opens bookFile under key and returns nothing: a null path or a missing data file does nothing,
   * and open or licence failures are only logged, so callers learn the outcome by calling
   * getBook(key) afterwards.
   */
  public final void loadBook(final String bookFile, final String key) { 

    if(bookFile != null) { 

      boolean readingPlanFile = false;
      File file = new File(bookFile);

      // Any path that does not contain the data directory string counts as a reading plan,
      // whatever its extension; for example, a path outside that directory ending in "cbf" still
      // opens as a ReadingPlanBook.
      if(bookFile.indexOf(BibleUtils.getContext().getResources().getString(R.string.DataPath)) < 0) { 
        readingPlanFile = true;
      }
      
      // Reading plans skip the existence check, while a data file that does not exist leaves any
      // book already under the key open.
      if(readingPlanFile || file.exists()) { 
       
        // If there is an open book, close it.
        if(this.getBook(key) != null) { 
          this.closeBook(key);
        }

        // The extension picks the view: "cbf" and "cof" both open as BibleBookView, "cdf" as
        // DictionaryPage and "ccf" as CommentaryView, and any other extension leaves the key empty
        // after the close above.
        if(readingPlanFile) { 

          try {
            this.books.put(key, new ReadingPlanBook(bookFile));
          } catch(Exception e) { 
            Log.e("BookFactory", "Error opening book", e);
          }
        
        } else if(bookFile.endsWith("cbf")) { 

          try {
            this.books.put(key, new BibleBookView(bookFile));
            // A view without a reader is removed before the throw, so the key never keeps an
            // unusable view; the exception only reaches the log in the catch below.
            if(((BookView)this.books.get(key)).getReader() == null) { 
              this.closeBook(key);
              throw new Exception("Unable to get reader for book.");
            }
          } catch(Exception e) { 
            Log.e("BookFactory", "Error opening book", e);
          }
        
        } else if(bookFile.endsWith("cdf")) { 

          try {
            this.books.put(key, new DictionaryPage(bookFile));
            if(((BookView)this.books.get(key)).getReader() == null) { 
              this.closeBook(key);
              throw new Exception("Unable to get reader for book.");
            }
          } catch(Exception e) { 
            Log.e("BookFactory", "Error opening book", e);
          }
        
        } else if(bookFile.endsWith("ccf")) { 

          try {
            this.books.put(key, new CommentaryView(bookFile));
            if(((BookView)this.books.get(key)).getReader() == null) { 
              this.closeBook(key);
              throw new Exception("Unable to get reader for book.");
            }
          } catch(Exception e) { 
            Log.e("BookFactory", "Error opening book", e);
          }

        } else if(bookFile.endsWith("cof")) {

          try {
            this.books.put(key, new BibleBookView(bookFile));
            if(((BookView)this.books.get(key)).getReader() == null) {
              this.closeBook(key); 
              throw new Exception("Unable to get reader for book.");
            }
          } catch(Exception e) { 
            Log.e("BookFactory", "Error opening book", e);
          }

        }

        // Try to validate license file.
        try { 
          // Reading plans and files of format 0 or 1 skip licensing; when no view was stored
          // above, this line throws and the outer catch only logs it.
          if(!readingPlanFile && ((BookView)this.books.get(key)).getReader().getFormat() > 1) { 

            CatalogueManager catalogueManager = CatalogueManager.getInstance();
            // Only books the catalogue marks as premium reach the licence checks.
            if(catalogueManager.isPremium(((BookView)this.books.get(key)).getReader().getPath())) {

              // A ".market" flag under the reader path means the licence came through a store
              // package, so the book stays open only while that package is installed.
              if(PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean(((BookView)this.books.get(key)).getReader().getPath()+".market", false)) { 

                CatalogueEntry bookInfo = catalogueManager.getBookByPath(((BookView)this.books.get(key)).getReader().getPath());
               
                boolean ok = false;
                // A non-empty bundle name gives a package name ending in "_bundle"; otherwise the
                // catalogue file name completes the package name.
                if(!"".equals(bookInfo.getBundleName())) { 
                  ok = isPackageInstalled("com.obtevio.cadrebible.books." + bookInfo.getBundleName() + "_bundle");
                } else { 
                  ok = isPackageInstalled("com.obtevio.cadrebible.books." + bookInfo.getFileName()); 
                }

                // Closing here empties the key, so the next check throws and the catch below ends
                // validation.
                if(!ok) { 
                  this.closeBook(key);
                }
               
              }

              // The flag stored under the path with 74 appended marks a licence already verified,
              // and when it is set all the hashing below is skipped.
              if(!PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean(((BookView)this.books.get(key)).getReader().getPath()+74, false)) { 

                // The licence bytes are compared with 20-byte SHA-1 digests of
                // "publication:<title>;device:<id>", tried first as is and then with
                // ";market=true" appended.
                byte[] licenseHash = this.readLicenseFile(((BookView)this.books.get(key)).getReader().getPath());
                // The first identifier tried is the telephony device id.
                String deviceId = ((TelephonyManager)BibleUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                byte[] publicationHash = Sha1Util.sha1("publication:" + ((BookView)this.books.get(key)).getReader().getTitle() + ";device:" + deviceId);
                byte[] publicationOverMarketHash = null;

                byte[] publicationOverMarketHash2 = null;

                // When the plain digest already matches, it is reused as the market digest so the
                // next comparison passes without a second hash.
                if(!Arrays.equals(licenseHash, publicationHash)) { 
                  publicationOverMarketHash2 = Sha1Util.sha1("publication:" + ((BookView)this.books.get(key)).getReader().getTitle() + ";device:" + deviceId + ";market=true");
                } else { 
                  publicationOverMarketHash2 = publicationHash;
                }

                // A match on the telephony id saves no flag, so this hashing is repeated on every
                // load; on a mismatch the id falls back to the Wi-Fi MAC address, then the secure
                // Android ID, then the literal "emulator", and both digest forms are tried again.
                if(!Arrays.equals(licenseHash, publicationOverMarketHash2)) { 
                  
                  WifiManager wifiManager = (WifiManager)BibleUtils.getContext().getSystemService(Context.WIFI_SERVICE);
                  WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                  
                  boolean useMarketKey = false;
                  if(wifiInfo != null) { 

                    deviceId = wifiInfo.getMacAddress();
                    
                    if(deviceId == null) { 
                      deviceId = Settings.Secure.getString(BibleUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }

                    if(deviceId == null) { 
                      deviceId = "emulator"; // Unknown.
                    }
                    
                    publicationHash = Sha1Util.sha1("publication:" + ((BookView)this.books.get(key)).getReader().getTitle() + ";device:" + deviceId);
                   
                    // useMarketKey records that only the ";market=true" form matched, which needs
                    // the store package check below.
                    if(!Arrays.equals(licenseHash, publicationHash)) { 
                      publicationOverMarketHash = Sha1Util.sha1("publication:" + ((BookView)this.books.get(key)).getReader().getTitle() + ";device:" + deviceId + ";market=true");
                      useMarketKey = true;
                    } else { 
                      publicationOverMarketHash = publicationHash;
                    }

                    // When neither digest form matches the fallback id, the book is closed.
                    if(!Arrays.equals(licenseHash, publicationOverMarketHash)) { 
                      this.closeBook(key);
                    } else if(useMarketKey) { 
                      
                      // A market match stands only while the store package is installed; then the
                      // verified flag and the ".market" flag are both saved, so later loads take
                      // the package check at the top instead of hashing.
                      boolean ok = false;
                      CatalogueEntry bookInfo = CatalogueManager.getInstance().getBookByPath(((BookView)this.books.get(key)).getReader().getPath());
                      if(!"".equals(bookInfo.getBundleName())) { 
                        ok = isPackageInstalled("com.obtevio.cadrebible.books." + bookInfo.getBundleName() + "_bundle");
                      } else { 
                        ok = isPackageInstalled("com.obtevio.cadrebible.books." + bookInfo.getFileName()); 
                      }

                      if(ok) { 
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
                        SharedPreferences.Editor preferencesEditor  = preferences.edit();
                        preferencesEditor.putBoolean(((BookView)this.books.get(key)).getReader().getPath()+74, true);
                        preferencesEditor.putBoolean(((BookView)this.books.get(key)).getReader().getPath()+".market", true);
                        preferencesEditor.commit();
                      } else { 
                        this.closeBook(key);
                      }

                    } else { 

                      // A plain match saves only the verified flag, so later loads skip hashing
                      // entirely.
                      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
                      SharedPreferences.Editor preferencesEditor = preferences.edit();
                      preferencesEditor.putBoolean(((BookView)this.books.get(key)).getReader().getPath()+74, true);
                      preferencesEditor.commit();
                      
                    }

                  } else { 
                    this.closeBook(key); // No Wi-Fi connection info.
                  }

                }
                
              }
              
            }
           
          }
        } catch(Exception e) { 
          // Any exception in licensing is logged and, if the ReportErrors preference is on,
          // reported; the book stays open unless a close ran before the exception.
          Log.e("BookFactory", "Unable to validate license", e);
          try { 
            if(PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean("ReportErrors", false)) { 
              ErrorReporter.reportError(e);
            }
          } catch(Exception e2) { 
            Log.e("BookFactory", "Unable to report errors.", e2);
          }
        }
        
      }
     
    }
   
  }

  /**
   * Returns the book under the empty key, or null when none is open.
   */
  public final BookView getCurrentBook() { 
    return getBook("");
  }

  /**
   * Refreshes the view before dropping it from the map; an unknown key does nothing.
   */
  public final void closeBook(final String key) { 

    BookView book = (BookView)this.books.get(key);
    if(book != null) { 
      book.refresh();
      this.books.remove(key);
    }
    
  }

  /**
   * Returns null when nothing is open under the key.
   */
  public final BookView getBook(final String key) {  
    return (BookView)this.books.get(key);
  }

  /**
   * Swaps the book path's extension for ".clf", so "books/john.cbf" becomes "books/john.clf", and
   * reads its bytes into a 20-byte buffer; if the file is missing the buffer comes back as
   * allocated, and a path without a dot throws inside the try and is logged like a read error.
   */
  private byte[] readLicenseFile(String bookFile) { 

    byte[] result = new byte[20];
    try { 

      String licenseFilePath = bookFile.substring(0, bookFile.lastIndexOf("."));
      licenseFilePath += ".clf";
    
      File licenseFile = new File(licenseFilePath);
      if(licenseFile.exists()) { 
        RandomAccessFile file = new RandomAccessFile(licenseFile, "r");
        // A single read can stop short of 20 bytes, leaving the rest of the buffer as initialised.
        file.read(result);
        file.close();
      }

    } catch(Exception e) { 
      Log.e(this.getClass().getName(), "Unable to read license file", e);
      if(PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean("ReportErrors", false)) {
        ErrorReporter.reportError(e);
      }
    }

    return result;

  }

  /**
   * Returns true only when the package manager resolves the name; a null or unknown name gives
   * false.
   */
  private static boolean isPackageInstalled(final String packagename) {
   
    if(packagename != null) {
     
      try { 
        BibleUtils.getContext().getPackageManager().getPackageInfo(packagename, 0);
        return true;
      } catch(PackageManager.NameNotFoundException e) { 
        return false;
      }
     
    }
    
    return false;

  }

  /**
   * Data files are named "<DataPath>/<bookPath>.c<first letter of bookType>f", so type "bible"
   * with path "abc" gives "abc.cbf"; because of this, bookType must be non-empty.
   */
  public static void deleteBookFiles(Context context, String bookPath, String bookType) {

    String path = context.getResources().getString(R.string.DataPath);
    if("readingplan".equals(bookType)) {

      WhereClause where = new WhereClause();
      where.add(new Criterion("FileName", bookPath));

      // A reading plan is looked up by its stored FileName; its file is deleted and then its row,
      // and when no row matches, the data file named as above is removed instead.
      Record[] records = BibleUtils.getDatabase().select("ReadingPlan", where, null);
      if(records.length > 0) { 

        // Delete the reading plan.
        File readingPlanFile = new File(((ReadingPlan)records[0]).getFileName());
        if(readingPlanFile.exists()) { 
          readingPlanFile.delete();
        }

        BibleUtils.getDatabase().delete(records[0]);

      } else { 

        // Remove a data file.
        File file = new File(path + "/" + bookPath + ".c" + bookType.charAt(0) + "f");
        if(file.exists()) { 
          file.delete();
        }

      }
      
    } else { 

      File file = new File(path + "/" + bookPath + ".c" + bookType.charAt(0) + "f");
      if(file.exists()) { 
        file.delete();
      }

      // Other book types also lose their sibling ".clf" licence file, as read by readLicenseFile,
      // and their ".ckf" file.
      file = new File(path + "/" + bookPath + ".clf");
      if(file.exists()) { 
        file.delete();
      }
        
      file = new File(path + "/" + bookPath + ".ckf");
      if(file.exists()) { 
        file.delete();
      }

    }

  }

  private BookManager() {}

  /**
   * Double-checked locking: only callers that find no instance take the lock, and the volatile
   * field lets other threads see a fully built manager.
   */
  public static BookManager getInstance() {

    if(instance == null) { 
      synchronized(BookManager.class) { 
        if(instance == null) { 
          instance = new BookManager();
        }
      }
    }

    return instance;

  }

  private static volatile BookManager instance = null;

  /**
   * Raw map from key string to BookView, filled by loadBook and emptied by closeBook.
   */
  private final Map books = new HashMap();

}
