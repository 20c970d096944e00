/*
 * Drives the Library activity under Robolectric through browsing, filtering, catalogue refresh,
 * free and paid installs, account errors, password reset, deletion, refused opening and
 * new-edition notices. Before each test a BookServer is started on local port 8470 from the
 * stubs/bookserver folder, and it is stopped after the test. Every test reaches the library the
 * way a user does, through openLibrary. Assertions then read rows of the expandable list, dialogs
 * and toasts, or activities built from captured intents and notification content intents.
 * Downloads and the password reset finish later, so waitForDownloads and resetPassword wait before
 * anything is checked.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.book.InstallerMessage;
import com.obtevio.bible_le.util.SslHttpClient;
import com.obtevio.bible_le.widget.Panel;

import bookserver.BookServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's jobs, from the Library button of Browser's tools drawer, against the book server
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTestCase {
  /**
   * Positions of groups in the library's expandable list: 0 holds the Bibles and 2 the
   * commentaries. Group 1, used by its number only, lists SHD and TOP in the first test.
   */
  private static final int BIBLES = 0, COMMENTARIES = 2;
  /**
   * Restarted for every test on the same port 8470, which the account download in
   * accountDownloadRefusesMissingFieldsAndShowsTheServersRefusals addresses directly.
   */
  private BookServer server;
  /**
   * Null until openLibrary runs; openAccountDialog relies on that to open the library only once
   * per test.
   */
  private Library library;

  /**
   * Cancelling all notifications first means that notifications().getAllNotifications().get(0) and
   * resultScreen see only what this test posts.
   */
  @Before
  public void startServer() throws Exception {
    server = BookServer.start(new File("stubs/bookserver"), 8470);
    notifications().cancelAll();
  }

  @After
  public void stopServer() throws Exception {
    // Stopping here lets the next test's @Before start its own server on the same port.
    server.stop();
  }

  /**
   * With KJV.cbf removed, WEB is installed and KJV is not, so their rows show green and white
   * text.
   */
  @Test
  public void browsesTheLibraryByTypeWithInstalledBooksInGreen() {
    new File(books, "KJV.cbf").delete();
    openLibrary();
    ExpandableListView list = (ExpandableListView) library.findViewById(R.id.library_expandable_list);
    assertEquals("Bibles", list.getExpandableListAdapter().getGroup(BIBLES));
    assertEquals("WEB KJV", names(BIBLES));
    assertEquals("SHD TOP", names(1));
    assertEquals("SCN STN", names(COMMENTARIES));
    // Opaque ARGB green for the installed WEB (row 0); the not-installed KJV in row 1 gets opaque
    // white.
    assertEquals(0xFF00FF00, row(BIBLES, 0).getCurrentTextColor());
    assertEquals(0xFFFFFFFF, row(BIBLES, 1).getCurrentTextColor());
  }

  @Test
  public void filtersTheLibraryByStatusPriceAndLanguage() {
    new File(books, "KJV.cbf").delete();
    openLibrary();
    // The filter button only records a started activity under Robolectric, so the test builds
    // LibraryFilter itself from a copy of that intent.
    library.findViewById(R.id.library_filter_menu).performClick();
    Intent intent = shadowOf(library).getNextStartedActivity();
    LibraryFilter filter = Robolectric.buildActivity(LibraryFilter.class, new Intent(intent)).setup().get();
    Spinner language = (Spinner) filter.findViewById(R.id.LibraryFilterLanguage);
    // Two language entries; choosing position 1 is what later stores "English" under
    // LibraryFilterLanguage.
    assertEquals(2, language.getCount());
    language.setSelection(1);
    ((Spinner) filter.findViewById(R.id.LibraryFilterStatus)).setSelection(1);
    ((Spinner) filter.findViewById(R.id.LibraryFilterPrice)).setSelection(1);
    filter.findViewById(R.id.library_filter_okay).performClick();
    // Hands the filter's result code back to the library as onActivityResult would, but with null
    // data. The narrowed lists (one Bible, one commentary) therefore come from what the filter
    // screen saved, which the preference check confirms.
    shadowOf(library).receiveResult(intent, shadowOf(filter).getResultCode(), null);
    assertEquals("WEB", names(BIBLES));
    assertEquals("SCN", names(COMMENTARIES));
    assertEquals("English", PreferenceManager.getDefaultSharedPreferences(library).getString("LibraryFilterLanguage", null));
  }

  @Test
  public void refreshFetchesTheCatalogueFromTheServer() throws Exception {
    // Replaces the local catalogue with a version=1 file naming only WEB, so before the refresh
    // the Bibles group holds just WEB. After the server's catalogue is fetched, KJV, SCN and STN
    // appear as well.
    write("catalogue", "version=1\nfile1.name=WEB\nfile1.type=bible\nfile1.shortName=WEB\nfile1.language=English\nfile1.premium=Free\n");
    openLibrary();
    assertEquals("WEB", names(BIBLES));
    library.findViewById(R.id.library_catalogue_menu).performClick();
    waitForDownloads();
    assertEquals("WEB KJV", names(BIBLES));
    assertEquals("SCN STN", names(COMMENTARIES));
  }

  @Test
  public void installsAFreeBookAndOpensIt() throws Exception {
    new File(books, "KJV.cbf").delete();
    openLibrary();
    // Row 1 is KJV, which is not installed here; its click shows the book's info alert, whose
    // positive button starts the install.
    row(BIBLES, 1).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work the dialog click posted to the main looper, so the download has begun before
    // the test waits for it.
    shadowOf(Looper.getMainLooper()).idle();
    waitForDownloads();
    assertTrue(new File(books, "KJV.cbf").exists());
    // The finished install leaves the unpacked KJV.cbf and no KJV.zip behind.
    assertFalse(new File(books, "KJV.zip").exists());
    assertEquals(0xFF00FF00, row(BIBLES, 1).getCurrentTextColor());
    // resultScreen opens the InstallerMessage screen that the download's notification points to.
    assertEquals("Installed", text(resultScreen(), R.id.summary));

    row(BIBLES, 1).performClick();
    // For an installed book, the info dialog's neutral button opens it. The book becomes current
    // and the library finishes.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("KJV", BookManager.getInstance().getCurrentBook().getReader().getDescription());
    assertTrue(library.isFinishing());
  }

  @Test
  public void downloadsAPaidBookWithAnAccountOverHttps() throws Exception {
    new File(books, "STN.ccf").delete();
    // Commentaries row 1 is STN, a premium book. With its file deleted, its info leads to the
    // account dialog.
    Dialog account = openAccountDialog(COMMENTARIES, 1);
    type(account, R.id.email, "reader@example.com");
    type(account, R.id.current_password, "genesis");
    // The options button is pressed before the new password and its confirmation are typed. Both
    // must match, as the next test shows with a mismatch.
    account.findViewById(R.id.library_options_button).performClick();
    type(account, R.id.password, "exodus");
    type(account, R.id.password_confirm, "exodus");
    account.findViewById(R.id.crosswire_download_button).performClick();
    waitForDownloads();
    assertTrue(new File(books, "STN.ccf").exists());
    assertEquals(0xFF00FF00, row(COMMENTARIES, 1).getCurrentTextColor());
  }

  @Test
  public void accountDownloadRefusesMissingFieldsAndShowsTheServersRefusals() throws Exception {
    new File(books, "STN.ccf").delete();
    String catalogue = read("catalogue");
    // split on ".name=" yields one more piece than the catalogue has entries. With four entries it
    // gives 5, so the appended keys become file5.* and follow the existing ones.
    String old = "file" + catalogue.split("\\.name=").length + ".";
    write("catalogue", catalogue + old + "name=OLD\n" + old + "type=commentary\n" + old + "shortName=OLD\n" + old + "translationName=Old Notes\n"
        + old + "copyright=Withdrawn\n" + old + "introduction=Withdrawn notes\n" + old + "premium=Premium\n");
    Dialog account = openAccountDialog(COMMENTARIES, 1);
    type(account, R.id.email, "reader@example.com");
    // With only the email filled in, the click is refused with a toast and no download starts.
    account.findViewById(R.id.crosswire_download_button).performClick();
    assertEquals(library.getString(R.string.enter_email_and_password), ShadowToast.getTextOfLatestToast());
    type(account, R.id.current_password, "genesis");
    account.findViewById(R.id.library_options_button).performClick();
    type(account, R.id.password, "exodus");
    // "exodos" differs from "exodus", so the mismatch toast is shown and the dialog stays open.
    type(account, R.id.password_confirm, "exodos");
    account.findViewById(R.id.crosswire_download_button).performClick();
    assertEquals(library.getString(R.string.password_does_not_match), ShadowToast.getTextOfLatestToast());
    assertTrue(account.isShowing());

    // The wrong password gives the installer_email_password summary on the result screen.
    download(COMMENTARIES, 1, "numbers");
    assertEquals(library.getString(R.string.installer_email_password), text(resultScreen(), R.id.summary));
    // Commentaries row 2 is the appended OLD entry; with the right password the server's answer
    // yields installer_removed.
    download(COMMENTARIES, 2, "genesis");
    assertEquals(library.getString(R.string.installer_removed), text(resultScreen(), R.id.summary));

    // the account is in use on two other devices already
    for (String device : new String[] { "other-1", "other-2" })
      new SslHttpClient(library).execute(new HttpGet("https://127.0.0.1:8470/v1/acct_download.php?email=reader@example.com"
          + "&password=fe93745ae0d94e91b0799eb452430b9a04567a4e&product=STN&deviceid=" + device)).getEntity().getContent().close();
    // With two other device ids already registered for the account, this device's download is
    // refused with installer_max_devices and STN.ccf is not written.
    download(COMMENTARIES, 1, "genesis");
    assertEquals(library.getString(R.string.installer_max_devices), text(resultScreen(), R.id.summary));
    assertFalse(new File(books, "STN.ccf").exists());
  }

  @Test
  public void remembersTheAccountAndResetsThePassword() throws InterruptedException {
    new File(books, "STN.ccf").delete();
    Dialog account = openAccountDialog(COMMENTARIES, 1);
    type(account, R.id.email, "reader@example.com");
    type(account, R.id.current_password, "genesis");
    ((TextView) account.findViewById(R.id.library_save_credentials)).performClick();
    account.findViewById(R.id.library_download_cancel).performClick();

    account = openAccountDialog(COMMENTARIES, 1);
    assertEquals("reader@example.com", text(account, R.id.email));
    assertEquals("genesis", text(account, R.id.current_password));
    // A reset for a known account answers with the password_reset toast.
    assertEquals(library.getString(R.string.password_reset), resetPassword(account));
    ((TextView) account.findViewById(R.id.library_save_credentials)).performClick();
    assertNull(PreferenceManager.getDefaultSharedPreferences(library).getString("AccountDownloadEmail", null));
  }

  @Test
  public void passwordResetNeedsTheEmailOfAnAccount() throws InterruptedException {
    new File(books, "STN.ccf").delete();
    Dialog account = openAccountDialog(COMMENTARIES, 1);
    // With no email typed, the reset is refused at once with a toast, before any server request.
    account.findViewById(R.id.library_pw_reset).performClick();
    assertEquals(library.getString(R.string.email_address_required), ShadowToast.getTextOfLatestToast());
    type(account, R.id.email, "nobody@example.com");
    // An address the server doesn't know comes back as invalid_email_address.
    assertEquals(library.getString(R.string.invalid_email_address), resetPassword(account));
  }

  @Test
  public void bookInfoDeletesAnInstalledBook() {
    openLibrary();
    row(COMMENTARIES, 0).performClick();
    AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
    String about = ((TextView) ((ScrollView) shadowOf(info).getView()).getChildAt(0)).getText().toString();
    assertTrue(about, about.startsWith("Sample Commentary\n\nWritten for this project\n\nA short note on each verse"));
    assertTrue(about, about.endsWith("Size: 0.01MB"));
    assertEquals("Open", info.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
    // For an installed book the positive button deletes it after the confirmation dialog, whose ok
    // button is clicked next.
    info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    idle();
    assertFalse(new File(books, "SCN.ccf").exists());
    assertEquals(0xFFFFFFFF, row(COMMENTARIES, 0).getCurrentTextColor());
  }

  @Test
  public void aPaidBookWithoutLicenceIsRefusedWhenOpened() {
    openLibrary();
    // STN.ccf is installed but has no licence, so opening it leaves no current book. A dialog
    // labelled cannot_load_book appears and the library stays open.
    row(COMMENTARIES, 1).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(BookManager.getInstance().getCurrentBook());
    assertEquals(library.getString(R.string.cannot_load_book), text(ShadowDialog.getLatestDialog(), R.id.label));
    assertFalse(library.isFinishing());
  }

  @Test
  public void aNewCatalogueEditionIsNotifiedOnce() throws IOException {
    openLibrary();
    // Opening the library posts the edition notification. Its content intent opens
    // NewEditionNotice, and the ticker text ends with the book name that screen shows.
    Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
    Intent notice = shadowOf(notification.contentIntent).getSavedIntent();
    NewEditionNotice screen = Robolectric.buildActivity(NewEditionNotice.class, new Intent(notice)).setup().get();
    assertEquals("New edition", text(screen, R.id.version_notice_title));
    assertEquals(notification.tickerText, "CadreBible New edition " + text(screen, R.id.version_notice_name));
    assertEquals("First edition.", text(screen, R.id.version_notes));

    notifications().cancelAll();
    // A second refresh at the same catalogue edition posts nothing: each edition is notified only
    // once.
    library.refreshBookList();
    assertEquals(0, shadowOf(notifications()).size());

    // Raising the catalogue version and WEB's file1.edition to 2 and reloading makes the next
    // refresh post exactly one notification, for WEB.
    write("catalogue", read("catalogue").replace("version=1", "version=2").replace("file1.edition=1", "file1.edition=2"));
    CatalogueManager.getInstance().loadCatalogue();
    library.refreshBookList();
    assertEquals(1, shadowOf(notifications()).size());
    assertEquals("CadreBible New edition World English Bible (sample)", shadowOf(notifications()).getAllNotifications().get(0).tickerText);
  }

  /**
   * Opens the tools panel by its handle, clicks the first grid button (the Library button) and
   * builds Library from the intent Browser started. Each idle runs the posted work so the grid has
   * children and the intent has been recorded.
   */
  private void openLibrary() {
    Browser browser = startBrowser().get();
    Panel tools = (Panel) browser.findViewById(R.id.slider);
    tools.getHandle().performClick();
    idle();
    GridView buttons = (GridView) tools.getContent();
    buttons.getChildAt(0).performClick();
    idle();
    Intent intent = shadowOf(browser).getNextStartedActivity();
    library = Robolectric.buildActivity(Library.class, intent).setup().get();
  }

  /** Opens the account dialog of a paid book that isn't installed, from its info. */
  private Dialog openAccountDialog(int group, int child) {
    // Only the first call in a test builds the library; later calls reuse it.
    if (library == null)
      openLibrary();
    row(group, child).performClick();
    // For a paid book that isn't installed, the info alert's positive button opens the account
    // dialog, which becomes the latest dialog once the looper has run.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  private void download(int group, int child, String password) throws InterruptedException {
    Dialog account = openAccountDialog(group, child);
    type(account, R.id.email, "reader@example.com");
    type(account, R.id.current_password, password);
    // Cleared just before the click, so resultScreen sees only this download's result
    // notification.
    notifications().cancelAll();
    account.findViewById(R.id.crosswire_download_button).performClick();
    waitForDownloads();
  }

  /** Waits for the downloads to end; no progress notification outlives them. */
  private static void waitForDownloads() throws InterruptedException {
    // waitForInstaller comes from AppTestCase; idling the looper and a 200 ms pause then let the
    // final notification updates land. Any notification still showing the system download icon
    // fails the test.
    waitForInstaller();
    idle();
    Thread.sleep(200);
    for (Notification notification : shadowOf(notifications()).getAllNotifications())
      assertFalse(notification.icon == android.R.drawable.stat_sys_download);
  }

  /** Asks for a new password and waits, at most ten seconds, for the server's answer to be shown. */
  private String resetPassword(Dialog account) throws InterruptedException {
    account.findViewById(R.id.library_pw_reset).performClick();
    String sent = library.getString(R.string.reset_password_message);
    // Polls at most 500 times at 20 ms, about ten seconds, while the latest toast is still the
    // "sent" message. Idling the looper each pass lets the answer's toast be posted.
    for (int i = 0; i < 500 && sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Returns the sent message itself if no answer arrived in time.
    return ShadowToast.getTextOfLatestToast();
  }

  /** The download result screen that the download's notification opens. */
  private InstallerMessage resultScreen() {
    // Picks the first notification whose content intent carries the INSTALLERMESSAGE action; other
    // notifications, such as progress, are skipped.
    for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
      Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
      if ("com.obtevio.intent.action.INSTALLERMESSAGE".equals(intent.getAction()))
        return Robolectric.buildActivity(InstallerMessage.class, new Intent(intent)).setup().get();
    }
    throw new AssertionError("no download result");
  }

  private static NotificationManager notifications() {
    return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private TextView row(int group, int child) {
    ExpandableListView list = (ExpandableListView) library.findViewById(R.id.library_expandable_list);
    // Asks the adapter for a fresh row with no view to reuse, so its text and colour reflect the
    // current installed state.
    return (TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list);
  }

  /**
   * Row texts of a group joined by single spaces, such as "WEB KJV"; an empty group gives "".
   */
  private String names(int group) {
    ExpandableListView list = (ExpandableListView) library.findViewById(R.id.library_expandable_list);
    StringBuilder names = new StringBuilder();
    for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++)
      names.append(child > 0 ? " " : "").append(row(group, child).getText());
    return names.toString();
  }

  /**
   * Sets the text directly, with no key events.
   */
  private static void type(Dialog dialog, int id, String text) {
    ((TextView) dialog.findViewById(id)).setText(text);
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private String read(String name) throws IOException {
    return new String(Files.readAllBytes(new File(books, name).toPath()), "UTF-8");
  }

  private void write(String name, String text) throws IOException {
    // Overwrites the file in the books folder with the given text.
    try (FileWriter out = new FileWriter(new File(books, name))) {
      out.write(text);
    }
  }
}
