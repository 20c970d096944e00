/*
 * Runs the dictionary book view. createPanelView inflates the layout, stores it in rootView and
 * wires the panels, lists and arrows. loadReference then slides the topic list out and hands the
 * rest to AnimationEndListener. displayReference chooses a loader thread by the reader's format.
 * The constructor restores the current reference from the "DictionaryReference" preference, and
 * refresh writes it back with the session number. The fields are package-visible so the helper
 * listeners, runnables and threads can read and set them, and createPanelView must run before any
 * method that uses the view fields.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.book.ModeListAdapter;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;

public final class DictionaryPage extends BookView
{
    TextView titleView;
    TextView contentView;
    boolean pending = false;
    /**
     * Only refresh reads it, storing it as "DictionarySession", and this class never changes it
     * from 1.
     */
    private long session = 1L;
    long sessionCount = 1L;
    Handler handler4 = new Handler();
    boolean busy = false;
    Handler uiHandler2 = new Handler();
    /**
     * displayReference sets this for format 4. The next openBook or loadBook then skips its load
     * and clears it, so one suppression covers exactly one call.
     */
    boolean suppressNextLoad = false;
    /**
     * loadReference sets this from its comparison, and it picks the side the topic list slides out
     * to.
     */
    boolean forward = false;
    /**
     * Set by a suppressed loadReference only when nothing is pending. It is used once, and
     * cleared, by displayReference when that is called with a null title.
     */
    String pendingTitle = null;
    ImageView leftArrow;
    ImageView rightArrow;
    TextView panelTitle;
    ListView topicList;
    ProgressBar progressBar;
    TextView statusView;
    RelativeLayout browserPanel;
    TextView footerView;
    FrameLayout rootView = null;
    /**
     * When null, setUpSearchPanel shows the letter index; otherwise it shows the filterable entry
     * list.
     */
    String topicId = null;
    /**
     * GestureTouchListener feeds row touches to this detector.
     */
    final GestureDetector gestureDetector = new GestureDetector(new ReaderGestureListener(this));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());

    /**
     * Restores the last reference, defaulting to "1 1 1 1", and selects it through the base class
     * before any view exists.
     */
    public DictionaryPage(String bookName)
    {
        super(bookName, (byte) 0);
        PassageReference reference = PassageReference.parse(this.prefs.getString("DictionaryReference", "1 1 1 1"));
        super.select(reference);
    }

    /**
     * The arrows are shown only while the "BrowserArrow" preference is on, which defaults to true.
     * DelayedStartThread is started each time they are shown.
     */
    static void showArrows(DictionaryPage page)
    {
        if (PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getBoolean("BrowserArrow", true))
        {
            page.leftArrow.setVisibility(View.VISIBLE);
            page.rightArrow.setVisibility(View.VISIBLE);
            new DelayedStartThread(page).start();
        }
    }

    /**
     * For format 4 it loads a passage, for formats 3, 5 and 6 a reference range, and for any other
     * format verses. Each branch hides the topic list before its loader starts.
     */
    static void displayReference(DictionaryPage page, PassageReference reference, String title, boolean suppress)
    {
        page.titleView.setText(page.getReader().getTitle());
        String entryTitle;
        // A title passed in wins. The pending title is used, and cleared, only when none was
        // passed.
        if (title == null && page.pendingTitle != null)
        {
            entryTitle = page.pendingTitle;
            page.pendingTitle = null;
        }
        else
        {
            entryTitle = title;
        }
        if (page.getReader().getFormat() == 4)
        {
            // For format 4 the selection moves to chapter 1, word 1 of the reference, but
            // PassageLoaderThread still gets the reference as given.
            PassageReference start = PassageReference.parse(reference.toString());
            start.setChapter(1);
            start.setWord(1);
            page.select(start);
        }
        else
        {
            page.select(reference);
        }
        if (page.getReader().getFormat() != 3 && page.getReader().getFormat() != 5 && page.getReader().getFormat() != 6)
        {
            if (page.getReader().getFormat() == 4)
            {
                page.topicList.setVisibility(View.INVISIBLE);
                page.contentView.setVisibility(View.GONE);
                // Stored so the openBook or loadBook call that follows skips its own load.
                page.suppressNextLoad = suppress;
                // The loading display is posted and message 0 is sent before the loader thread
                // starts.
                page.getHandler().post(new ShowLoadingRunnable(page));
                page.getHandler().sendEmptyMessage(0);
                new PassageLoaderThread(page, entryTitle, reference).start();
            }
            else
            {
                page.topicList.setVisibility(View.INVISIBLE);
                new VerseLoaderThread(page, reference).start();
            }
        }
        else
        {
            page.topicList.setVisibility(View.INVISIBLE);
            // Both ends begin as the same reference. The steps below set the start word to 1 and
            // the end word to the verse's word count. For example "2 3 4 5", with getVerseCount(2,
            // 3, 4) returning 12, gives the range "2 3 4 1" to "2 3 4 12".
            PassageReference start = PassageReference.parse(reference.toString());
            PassageReference end = PassageReference.parse(reference.toString());
            // The chapter must be in 1..getBookCount(1) and the word in 1..getVerseCount(1, 1,
            // verse). Otherwise both ends reset to "1 1 1 1". If the check itself throws, the
            // reference is kept as given and the error is only logged.
            try
            {
                // Fall back to the first entry when the stored reference is out of range
                if (start.getChapter() > page.getReader().getBookCount(1)
                        || start.getWord() > page.getReader().getVerseCount(1, 1, start.getVerse())
                        || start.getChapter() <= 0 || start.getWord() <= 0)
                {
                    start = PassageReference.parse("1 1 1 1");
                    end = PassageReference.parse("1 1 1 1");
                }
            }
            catch (Exception e)
            {
                Log.e("Dictionary", "Unable to validate reference in dictionary", e);
            }
            start.setWord(1);
            try
            {
                end.setWord(page.getReader().getVerseCount(end.getBook(), end.getChapter(), end.getVerse()));
            }
            catch (Exception e)
            {
                Log.e("Dictionary", "Not able to determine end reference for dictionary reference " + reference, e);
                // If the count can't be read, the end falls back to the caller's reference, whose
                // word is unchanged.
                end = reference;
            }
            new ReferenceLoader(page, start, end).start();
        }
    }

    static void openTopicView(String reference)
    {
        // Opens the topic view through an implicit intent, with the reference string as the
        // "Reference" extra.
        Intent intent = new Intent("com.obtevio.intent.action.TOPICVIEW");
        intent.putExtra("Reference", reference);
        BibleUtils.getContext().startActivity(intent);
    }

    /**
     * Replaces the search panel content with a keypad, a letter index or an entry list. A title
     * containing "strongs" in any case gets the keypad.
     */
    static void setUpSearchPanel(DictionaryPage page)
    {
        Panel panel = (Panel) page.rootView.findViewById(R.id.top_overlay);
        FrameLayout layout = (FrameLayout) panel.getContent();
        // Old content is removed first, so repeated calls replace the panel content and don't add
        // to it.
        layout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) BibleUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (page.getReader().getTitle().toLowerCase().indexOf("strongs") >= 0)
        {
            RelativeLayout keypad = (RelativeLayout) inflater.inflate(R.layout.strongs_lookup, null);
            layout.addView(keypad);
            TextView display = (TextView) keypad.findViewById(R.id.strongs_ref);
            ((Button) keypad.findViewById(R.id.button_1)).setOnClickListener(new OneKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_2)).setOnClickListener(new TwoKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_3)).setOnClickListener(new ThreeKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_4)).setOnClickListener(new FourKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_5)).setOnClickListener(new FiveKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_6)).setOnClickListener(new SixKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_7)).setOnClickListener(new SevenKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_8)).setOnClickListener(new EightKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_9)).setOnClickListener(new NineKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.button_0)).setOnClickListener(new ZeroKeyListener(page, display));
            ((Button) keypad.findViewById(R.id.strongs_ref_clear)).setOnClickListener(new ClearTextListener(page, display));
            ((Button) keypad.findViewById(R.id.strongs_ref_done)).setOnClickListener(new StrongsLookupListener(page, display, panel));
        }
        else if (page.getReader().getFormat() == 4 || page.getReader().getFormat() == 5 || page.getReader().getFormat() == 6)
        {
            // With no topicId, shows the letter index. Every letter button gets a
            // WordButtonListener.
            if (page.topicId == null)
            {
                TableLayout letterTable = (TableLayout) inflater.inflate(R.layout.topic_index, null);
                layout.addView(letterTable);
                Button[] buttons = new Button[26];
                int index = 0;
                // Letter buttons are looked up by resource name, button_a to button_z
                for (char letter = 'a'; letter <= 'z'; letter++)
                {
                    try
                    {
                        // The static id field is read by reflection. If a letter's field can't be
                        // read, that is logged and the loop moves on to the next letter.
                        int id = R.id.class.getField("button_" + letter).getInt(null);
                        buttons[index++] = (Button) letterTable.findViewById(id);
                    }
                    catch (Exception e)
                    {
                        Log.e("TopicIndex", "Unable to setup buttons", e);
                    }
                }
                for (int j = 0; j < buttons.length; j++)
                {
                    buttons[j].setOnClickListener(new WordButtonListener(page));
                }
                return;
            }
            // With a topicId set, shows an entry list. The text watcher filters it and
            // BookActivity fills it in the background.
            RelativeLayout entryLayout = (RelativeLayout) inflater.inflate(R.layout.topic_picker, null);
            layout.addView(entryLayout);
            ListView entryList = (ListView) entryLayout.findViewById(R.id.topic_picker_list);
            // The click listener, the filter watcher and BookActivity all get this one adapter, so
            // they act on the same items.
            DictionaryEntryAdapter adapter = new DictionaryEntryAdapter(page);
            entryList.setOnItemClickListener(new TopicClickListener(page, adapter, panel));
            entryList.setAdapter(adapter);
            ((LinearLayout) entryLayout.findViewById(R.id.parent_layout)).setVisibility(View.GONE);
            EditText filterText = (EditText) entryLayout.findViewById(R.id.topic_picker_filter);
            filterText.addTextChangedListener(new SearchWatcher(page, adapter, filterText));
            new BookActivity(page, adapter, entryLayout).start();
        }
    }

    @Override
    public final View createContentView()
    {
        return this.rootView;
    }

    public final void navigateTo(PassageReference reference)
    {
        // A plain move carries no title and no suppression.
        loadReference(reference, null, false);
    }

    public final void loadReference(PassageReference reference, String title, boolean suppress)
    {
        // The new reference is compared with the current one by book, then chapter, verse and
        // word, and the first nonzero difference sets the direction. An equal reference counts as
        // forward. For example, current "1 2 3 4" and target "1 2 1 9" give book and chapter
        // differences of 0 and a verse difference of -2, so forward is false.
        PassageReference current = (PassageReference)super.getCurrent();
        int i = reference.getBook() - current.getBook();
        if (0 == i)
            i = reference.getChapter() - current.getChapter();
        if (0 == i)
            i = reference.getVerse() - current.getVerse();
        if (0 == i)
            i = reference.getWord() - current.getWord();
        this.forward = (i >= 0);
        // A suppressed call stores its title only if none is waiting, so the first pending title
        // outlives later suppressed calls.
        if (suppress)
            if (this.pendingTitle == null)
                this.pendingTitle = title;
        // ReferenceSaver starts before the animation. AnimationEndListener gets the same
        // reference, title and flag to finish the load.
        new ReferenceSaver(this, reference).start();
        // The toRight argument is the opposite of forward, so a forward move slides the list out
        // to the left and a backward move to the right.
        Animation animation = AnimationUtils.makeOutAnimation(BibleUtils.getContext(), !this.forward);
        animation.setAnimationListener(new AnimationEndListener(this, reference, title, suppress));
        this.topicList.startAnimation(animation);
    }

    @Override
    public final void openBook(String reference)
    {
        // The flag is cleared whether the load ran or not.
        if (!this.suppressNextLoad)
            loadReference(PassageReference.parse(reference), null, false);
        this.suppressNextLoad = false;
    }

    @Override
    public final void loadBook(String reference, boolean paramBoolean)
    {
        // Works like openBook. The boolean argument is not read.
        if (!this.suppressNextLoad)
            loadReference(PassageReference.parse(reference), null, false);
        this.suppressNextLoad = false;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item)
    {
        // Only item id 1 does anything: it copies a new formatter's text to the clipboard. Every
        // id returns true.
        switch (item.getItemId())
        {
        default:
            return true;
        case 1:
            ClipboardManager clipboard = (ClipboardManager)BibleUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            Formatter formatter = createFormatter();
            clipboard.setText(formatter.getText());
        }
        return true;
    }

    @Override
    public final View createPanelView()
    {
        // This tree becomes rootView, which createContentView returns and setUpSearchPanel
        // searches.
        this.rootView = ((FrameLayout)((LayoutInflater)BibleUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dictionary, null));
        this.rootView.setBackgroundColor(this.prefs.getInt("Background", Color.BLACK));
        this.leftArrow = ((ImageView)this.rootView.findViewById(R.id.page_left));
        this.leftArrow.setVisibility(View.GONE);
        this.leftArrow.setOnClickListener(new PreviousChapterClickListener(this));
        this.rightArrow = ((ImageView)this.rootView.findViewById(R.id.page_right));
        this.rightArrow.setVisibility(View.GONE);
        this.rightArrow.setOnClickListener(new NextChapterClickListener(this));
        this.contentView = ((TextView)this.rootView.findViewById(R.id.strongs_link));
        this.contentView.setTextSize(Float.parseFloat(this.prefs.getString("FontSize", "20")));
        this.contentView.setLinkTextColor(this.prefs.getInt("LinkColour", -6324480));
        // The content view stays visible, with clickable links, only for a format 4 reader that
        // has dictionary references. Otherwise it is hidden.
        if ((4 == super.getReader().getFormat()) && (super.getReader().hasDictRefs()))
        {
            this.contentView.setMovementMethod(new LinkMovementMethod());
            this.contentView.setFocusable(false);
        }
        else
        {
            this.contentView.setVisibility(View.GONE);
        }
        this.statusView = ((TextView)this.rootView.findViewById(R.id.statusText));
        this.footerView = ((TextView)this.rootView.findViewById(R.id.footerText));
        Panel libraryPanel = (Panel)this.rootView.findViewById(R.id.library_drawer);
        // Each sliding panel gets the same back-ease-out interpolator and its own listener that
        // calls back into this page.
        libraryPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        this.browserPanel = ((RelativeLayout)libraryPanel.getHandle());
        this.titleView = ((TextView)this.rootView.findViewById(R.id.library_lable));
        libraryPanel.setOnPanelListener(new PanelEventForwarder(this));
        ExpandableListView bookList = (ExpandableListView)libraryPanel.getContent();
        bookList.setCacheColorHint(0);
        BookGroupAdapter bookGroupAdapter = new BookGroupAdapter(this);
        bookList.setAdapter(bookGroupAdapter);
        bookList.setOnChildClickListener(new ChildClickListener(this, bookGroupAdapter, libraryPanel));
        this.topicList = ((ListView)this.rootView.findViewById(R.id.passage));
        this.topicList.setCacheColorHint(0);
        TopicAdapter topicAdapter = new TopicAdapter(this);
        this.topicList.setAdapter(topicAdapter);
        Panel titleBarPanel = (Panel)this.rootView.findViewById(R.id.top_overlay);
        titleBarPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        this.panelTitle = ((TextView)this.rootView.findViewById(R.id.ref_lable));
        this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.ref_progress));
        this.progressBar.setVisibility(View.GONE);
        titleBarPanel.setOnPanelListener(new PanelRefreshListener(this));
        setUpPanels(this.rootView);
        Panel historyPanel = (Panel)this.rootView.findViewById(R.id.browser_slider);
        historyPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        historyPanel.setOnPanelListener(new PanelStateListener(this));
        // rightPanel and modePanel are the same view, found by the same id, so the interpolator,
        // the mode list and the relay listener all belong to one panel.
        Panel rightPanel = (Panel)this.rootView.findViewById(R.id.right_expander);
        rightPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
        String[] arrayOfString = BibleUtils.getContext().getResources().getStringArray(R.array.mode_values);
        Panel modePanel = (Panel)this.rootView.findViewById(R.id.right_expander);
        TextView modeView = (TextView)this.rootView.findViewById(R.id.mode_lable);
        ListView modeList = (ListView)modePanel.getContent();
        ModeListAdapter modeAdapter = (ModeListAdapter)modeList.getAdapter();
        // An adapter that is already there is cleared, so the list ends up with only the first
        // mode value, which the label also shows.
        if (modeAdapter != null)
            modeAdapter.clear();
        else
        {
            modeAdapter = new ModeListAdapter(this);
        }
        modeAdapter.add(arrayOfString[0]);
        modeList.setSelection(0);
        modeView.setText(arrayOfString[0]);
        modeList.setAdapter(modeAdapter);
        rightPanel.setOnPanelListener(new PanelEventRelay(this));
        // Touches on the topic list go to TouchForwardListener.
        topicList.setOnTouchListener(new TouchForwardListener(this));
        return rootView;
    }

    public final PassageReference getReference()
    {
        return (PassageReference)super.getCurrent();
    }

    @Override
    public final void refresh()
    {
        // Saves the current reference and the session with a synchronous commit, then closes the
        // reader if one is open. The constructor reads the same reference key back.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        String str = ((PassageReference)super.getCurrent()).toString();
        editor.putString("DictionaryReference", str);
        long l = this.session;
        editor.putLong("DictionarySession", l).commit();
        if (super.getReader() != null)
            super.getReader().close();
    }

    @Override
    public final String getTitle()
    {
        // Returns the fixed string that is also used as the preference key.
        return "DictionaryReference";
    }

    @Override
    public final Formatter createFormatter()
    {
        String str = BibleUtils.getContext().getResources().getString(R.string.send_subject_dictionary);
        String str1;
        String str3;
        // For readers other than format 4, both text parts are built from the first topic list
        // item followed by the reader title in brackets, then cut from the first space on, keeping
        // that space. For example, the item "Abba" with title "T" becomes " (T - " plus the fixed
        // suffix and ")", so a one-word item drops out.
        if (4 != super.getReader().getFormat())
        {
            String str2 = this.topicList.getItemAtPosition(0).toString();
            String str4 = str2 + " (" + super.getReader().getTitle() + " - ScrollReader)";
            str3 = str4.substring(str4.indexOf(' '));
            str1 = str4.substring(str4.indexOf(' '));
        }
        else
        {
            // Format 4 passes null for both parts, leaving only the subject string.
            str1 = null;
            str3 = null;
        }
        return new Formatter(str, str3, str1);
    }

    @Override
    public final BookItem getDefaultItem()
    {
        // Returns the base class's current item as a PassageReference, the same value getReference
        // gives.
        return (PassageReference)super.getCurrent();
    }
}
