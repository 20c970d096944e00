/*
 * Reads a binary module of text through one RandomAccessFile, and every method moves its shared
 * file pointer with seek. The constructor parses one of two header layouts into feature flags, a
 * map of testament labels to book-name arrays, and the location of a table of fixed-size word
 * records. readPassage follows offset tables from testament to book to chapter to verse, turns the
 * stored word indices into strings from that table, and wraps each verse in a SearchResult shaped
 * by VerseFormatter. search binary-searches the same table for each query word and merges the
 * reference sets through collectMatches. The reading, cancelled and readingThread fields let a new
 * read stop one that is running on another thread.
 */
package com.obtevio.bible_le.book;

import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.Footnote;
import com.obtevio.bible_le.book.bible.CrossReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.book.bible.VerseReference;
import com.obtevio.bible_le.book.bible.BookPosition;
import com.obtevio.bible_le.book.bible.WordOccurrence;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.Book;
import com.obtevio.bible_le.util.ErrorReporter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * readPassage, getVerseCount and getChapterCount call awaitReadIdle before they touch the file.
 * search, readDictionaryEntry and the note readers seek without calling it themselves, though the
 * note readers do reach it through the count lookups.
 */
public class BibleTextSource {

    /**
     * Used as the log tag when readPassage fails.
     */
    private static final String CLASS_NAME = BibleTextSource.class.getName();

    /**
     * The title is read from the header. Substrings of it pick how book names are decoded, exactly
     * matching one fixed string marks a commentary in the unsigned layout, and containing
     * "Chinese" suppresses the space that readPassage otherwise puts between words.
     */
    final String title;
    final String description;
    /**
     * Besides being returned by getPath, substrings of the path decide whether the title,
     * description and testament names are read with readUTF or as a length byte followed by raw
     * bytes.
     */
    final String path;
    /**
     * hasNotes through hasRightToLeftText each come from one bit of the header flag byte in the
     * signed layout. The unsigned layout sets all of them to false.
     */
    final boolean hasNotes;
    final boolean hasDictRefs;
    private final boolean hasHeadings;
    private final boolean hasStrongs;
    /**
     * Opened read-only by the constructor. It stays open until close is called, or is closed at
     * once if header parsing throws.
     */
    private final RandomAccessFile file;
    /**
     * The first three bytes of the file, decoded with the default charset. isPlainText is true for
     * every value except "CBF".
     */
    private final String signature;
    /**
     * Twenty header bytes in the signed layout, or the bytes of a fixed text in the other layout.
     * This class stores it but never reads it.
     */
    private final byte[] digest;
    final SharedPreferences preferences;
    /**
     * Start of the word-record table header. That header holds a record-size byte, an encoding
     * byte in the signed layout, and a four-byte entry count. Records therefore begin 6 bytes
     * after this offset, or 5 bytes after it when there is no encoding byte.
     */
    private final long indexOffset;
    /**
     * Ordered by ItemComparator. The position of a label in key order is the 1-based testament
     * index that getBookCount, getBookName and getTestamentName use to pick it.
     */
    private final Map testamentBooks;
    /**
     * The byte after the signature, or 1 in the unsigned layout. It selects the width of word
     * indices, the parsing of occurrence lists and notes, and whether markup with % and # or a
     * backtick toggle is read in verse text.
     */
    private final int formatVersion;
    /**
     * 1 means strings are read with readUTF, and 2 means a length byte followed by GB2312 bytes.
     * Any other value means a length byte followed by bytes in the default charset. The unsigned
     * layout has no encoding byte and uses 0.
     */
    private final byte encoding;
    private final boolean hasChristWords;
    /**
     * Zero in the signed layout. In the unsigned layout it is read from the header and is the base
     * of the chapter pointer table that format 1 uses in place of dataOffset.
     */
    private final long dataStart;
    /**
     * Byte width of one word record. Word index n is read from recordOffset plus recordSize times
     * n.
     */
    private final int recordSize;
    final boolean longEntries;
    private final boolean intIndices;
    /**
     * File position just after the testament names and indexOffset. It is where the table of
     * 8-byte per-testament pointers starts, indexed by testament minus one.
     */
    private final long dataOffset;
    /**
     * Number of word records in the table. search starts its binary search at the record halfway
     * through.
     */
    private final int entryCount;
    /**
     * search treats an occurrence count at or above this value as giving no usable list. A
     * one-word query is then cancelled and reported through onError. With more than one word, that
     * word is recorded in invalidWords instead.
     */
    private final int sentinelValue = 2999;
    /**
     * Filled by getChapterCount as book to chapter to count. A cached count of zero is treated as
     * missing and is read again.
     */
    private Hashtable verseCountCache;
    /**
     * Filled by getVerseCount as book to chapter to verse to word count, in nested Hashtables. A
     * stored zero is read again from the file.
     */
    private Hashtable chapterCountCache;
    /**
     * Set by awaitReadIdle to ask the read on another thread to stop. The readPassage loops check
     * it between steps and then return what they have so far.
     */
    private volatile boolean cancelled;
    /**
     * True while readPassage is running. It is cleared in readPassage's finally block, which is
     * what lets awaitReadIdle stop polling.
     */
    private volatile boolean reading;
    private volatile Thread readingThread;
    /**
     * Set by cancel() and by search itself when a single word is rejected. Only search's loops
     * read it, so it does not stop readPassage.
     */
    private boolean searchCancelled;
    /**
     * Reused by readString for every byte-encoded word. A length read with read() is at most 255,
     * so it always fits in the 256 bytes.
     */
    private byte[] readBuffer;
    /**
     * The display settings below are package-visible. readPassage refreshes them from preferences
     * before its verse loop, and each VerseFormatter it creates is handed this instance.
     */
    int noteMode;
    boolean showNotes;
    boolean showCrossRefs;
    boolean showDictRefs;
    boolean showChristWords;
    boolean isCommentary;
    boolean showSuperscriptLinks;
    final boolean hasRightToLeftText;
    /**
     * Reset to zero at the start of each readPassage and not changed anywhere else in this class.
     */
    int readCount;

    /**
     * Parses the header into the final fields and leaves the file positioned just after the
     * word-table header. Any IOException or RuntimeException while parsing closes the file and is
     * rethrown, so a failed construction does not keep the handle open.
     */
    public BibleTextSource(String path, SharedPreferences preferences) throws IOException {
        verseCountCache = new Hashtable();
        chapterCountCache = new Hashtable();
        cancelled = false;
        reading = false;
        readingThread = null;
        searchCancelled = false;
        readBuffer = new byte[256];
        readCount = 0;
        noteMode = 0;
        showNotes = false;
        showCrossRefs = false;
        showDictRefs = false;
        showChristWords = false;
        isCommentary = false;
        showSuperscriptLinks = false;

        this.path = path;
        file = new RandomAccessFile(path, "r");
        try {
        this.preferences = preferences;
        // The first three bytes identify the file format
        byte[] b = new byte[3];
        // These four signatures share one header layout. Any other three bytes send parsing to the
        // unsigned layout in the else branch.
        file.read(b);
        signature = new String(b);
        if ("CBF".equals(signature) || "CDF".equals(signature) || "CCF".equals(signature) || "COF".equals(signature)) {

            formatVersion = file.readByte();
            // For paths that contain these names, the title and description use readUTF, which
            // reads a two-byte length and modified UTF-8. Other files store a single unsigned
            // length byte and raw default-charset bytes.
            if (path.indexOf("brazilian") >= 0 || path.indexOf("diodati") >= 0 || path.indexOf("lbla") >= 0 || path.indexOf("rvr") >= 0 || path.indexOf("hcsb") >= 0 || path.indexOf("thai") >= 0) {
                title = file.readUTF();
                description = file.readUTF();
            } else {
                // read() returns the next byte as 0 to 255, so a title stored this way is at most
                // 255 bytes long.
                byte[] b2 = new byte[file.read()];
                file.read(b2);
                title = new String(b2);
                byte[] b4 = new byte[file.read()];
                file.read(b4);
                description = new String(b4);
            }
            digest = new byte[20];
            file.read(digest);
            dataStart = 0;

            // One header byte is skipped before the flag byte. The flag byte is tested bit by bit
            // below: for example, a flag byte of 0xA1 sets hasNotes, longEntries and
            // hasRightToLeftText and leaves the rest false.
            file.skipBytes(1);
            byte flags = file.readByte();
            hasNotes = ((flags & 1) == 1);
            hasDictRefs = ((flags & 2) == 2);
            hasStrongs = ((flags & 4) == 4);
            hasChristWords = ((flags & 8) == 8);
            hasHeadings = ((flags & 16) == 16);
            longEntries = ((flags & 32) == 32);
            intIndices = ((flags & 64) == 64);
            hasRightToLeftText = ((flags & 128) == 128);

            testamentBooks = new TreeMap(new ItemComparator());
            // The number of testaments. Each one stores its name, a count of books, and then that
            // many book names.
            byte b5 = file.readByte();
            for (byte b6 = 1; b6 <= b5; b6++) {
                String testamentName;
                // Testament names use readUTF for paths that contain these names. Otherwise the
                // length is read with readByte, which is signed, so a length of 128 or more gives
                // a negative array size. That exception is caught below, which closes the file.
                if (path.indexOf("bulgarian") >= 0 || path.indexOf("hungarian") >= 0 || path.indexOf("chinese") >= 0 || path.indexOf("thai") >= 0) {
                    testamentName = file.readUTF();
                } else {
                    byte[] b8 = new byte[file.readByte()];
                    file.read(b8);
                    testamentName = new String(b8);
                }
                byte bookCount = file.readByte();
                String[] books = new String[bookCount];
                for (byte b9 = 1; b9 <= bookCount; b9++) {
                    // Whether book names use readUTF depends on substrings of the title just read,
                    // plus one path check. Otherwise a signed length byte and raw bytes are read,
                    // as for the testament names.
                    if (title.indexOf("Reina-Valera") >= 0 || title.indexOf("Reina Valera") >= 0 || title.indexOf("Chinese") >= 0 || title.indexOf("Hollands") >= 0 || title.indexOf("Cornilescu") >= 0
                            || title.indexOf("Brasileira") >= 0 || title.indexOf("Louis Segond") >= 0 || title.indexOf("Luther") >= 0 || title.indexOf("Diodati") >= 0 || title.indexOf("Bulgarian") >= 0
                            || title.indexOf("Hungarian") >= 0 || title.indexOf("Elberfelder") >= 0 || title.indexOf("Vulgatam") >= 0 || path.indexOf("thai") >= 0) {
                        books[b9 - 1] = file.readUTF();
                    } else {
                        byte[] b11 = new byte[file.readByte()];
                        file.read(b11);
                        books[b9 - 1] = new String(b11);
                    }
                }
                // The running count b6 is stored in each label next to its name, and the label
                // becomes the map key for that testament's book-name array.
                testamentBooks.put(new VerseLabel(testamentName, b6), books);
            }
            // The testament pointer table starts right after this offset, which is why dataOffset
            // is taken from the file pointer straight after reading it.
            indexOffset = file.readLong();
            // Save the offset for reading the individual text data...
            dataOffset = file.getFilePointer();

            // Reads the word-table header in the order record size, encoding, entry count. That is
            // the 6 bytes that recordOffset in readPassage and the binary search in search both
            // skip.
            file.seek(indexOffset);

            recordSize = file.readUnsignedByte();
            encoding = file.readByte();
            entryCount = file.readInt();

        } else {
            // Unsigned layout. There are two fixed testaments named from the Book enum: 27 names
            // taken from positions 39 to 65 are labelled 1, and 39 names from positions 0 to 38
            // are labelled 2.
            formatVersion = 1;
            encoding = 0;
            digest = "Public Domain".getBytes();
            hasNotes = false;
            hasDictRefs = false;
            hasStrongs = false;
            hasChristWords = false;
            hasHeadings = false;
            dataOffset = 0;
            longEntries = false;
            intIndices = false;
            hasRightToLeftText = false;

            testamentBooks = new TreeMap(new ItemComparator());
            String[] b12 = new String[27];
            for (byte b13 = 0; b13 < 27; b13++) {
                b12[b13] = Book.values()[b13 + 39].displayName();
            }
            testamentBooks.put(new VerseLabel("New Testament", (byte) 1), b12);
            String[] b14 = new String[39];
            for (byte b15 = 0; b15 < 39; b15++) {
                b14[b15] = Book.values()[b15].displayName();
            }
            testamentBooks.put(new VerseLabel("Old Testament", (byte) 2), b14);

            // The header is read again from the start. The first byte is the title length, so the
            // three bytes read earlier as the signature are here the length byte and the first
            // characters of the title.
            file.seek(0);
            byte[] b16 = new byte[file.read()];
            file.read(b16);
            title = new String(b16);
            isCommentary = ("Matthew Henry's Commentary on the Whole Bible".equals(title));
            int desctitle_limit;
            if (!isCommentary) {
                // Each description byte is widened with & 0xff into a char of code point 0 to 255,
                // instead of being decoded through a charset.
                desctitle_limit = file.read();
                StringBuilder description_buf = new StringBuilder();
                for (int i = 1; i <= desctitle_limit; i++) {
                    description_buf.append((char) (file.readByte() & 0xff));
                }
                description = description_buf.toString();
            } else {
                // A commentary stores no description, so dataStart is read immediately after the
                // title bytes.
                description = title;
            }
            // dataStart and indexOffset are separated by 24 skipped bytes. This layout's table
            // header has no encoding byte, so its records begin 5 bytes after indexOffset.
            dataStart = file.readLong();
            file.skipBytes(24);
            indexOffset = file.readLong();

            file.seek(indexOffset);

            recordSize = file.readUnsignedByte();
            entryCount = file.readInt();
        }
        } catch (IOException | RuntimeException e) {
            file.close();
            throw e;
        }
    }

    /**
     * Keeps the first character as it is, removes the listed punctuation and curly quotes from the
     * rest, and then drops a trailing apostrophe and any "---b". For example, "grace," becomes
     * "grace" and "Jesus'" becomes "Jesus", while a word of one character is returned unchanged.
     * search uses it to compare index entries with query words.
     */
    private static String stripPunctuation(String word) {
        if (word.length() > 1) {
            return new StringBuilder(String.valueOf(word.charAt(0))).append(word.substring(1).replaceAll("[.,\";:?!%#\\(\\)\\{\\}_<>\\|\u201d\u2019]", "").replaceAll("'$", "").replaceAll("---b", "")).toString();
        }
        return word;
    }

    /**
     * Returns the matching references in VerseComparator order. ANY_WORD unites every word's set.
     * Other modes take the first word's set (trying upper, lower and title case when not
     * case-sensitive) and keep references present in every later word's set. Verses holding a
     * NOT word are then removed, whatever the number of words.
     */
    private Map collectMatches(String query, String[] words, SearchMode mode, Map occurrences, ArrayList invalidWords, boolean caseSensitive, ArrayList notWords) {
        // Keys are compared by VerseComparator, so the results come out in text order and
        // duplicates collapse. Only the keys matter, and each value is an empty string.
        Map occurs = new TreeMap(new VerseComparator(this));
        if (mode != SearchMode.ANY_WORD) {
            if (words.length > 1) {
                // If the word is not found as typed and the search ignores case, three more
                // spellings are tried in order: upper case, lower case, then title case. The first
                // set found is used.
                Map set = (Map) occurrences.get(words[0]);
                if (set == null && !caseSensitive) set = (Map) occurrences.get(words[0].toUpperCase());
                if (set == null && !caseSensitive) set = (Map) occurrences.get(words[0].toLowerCase());
                if (set == null && !caseSensitive) set = (Map) occurrences.get(BibleUtils.toTitleCase(words[0]));
                // Words that search placed in invalidWords have a null set. This loop moves to the
                // set of the next word instead, and stops at the last word.
                int ai = 0;
                while (invalidWords.contains(words[ai]) && ai < words.length - 1) {
                    ai++;
                    set = (Map) occurrences.get(words[ai]);
                }
                if (set != null && set.size() > 0) {
                    BibleReference[] refs = (BibleReference[]) set.keySet().toArray(new BibleReference[0]);
                    for (BibleReference ref : refs) {
                        boolean match = (words.length > 1);
                        for (int i = 1; i < words.length && match; i++) {
                            Map set2 = (Map) occurrences.get(words[i]);
                            if (set2 == null && !caseSensitive) set2 = (Map) occurrences.get(words[i].toUpperCase());
                            if (set2 == null && !caseSensitive) set2 = (Map) occurrences.get(words[i].toLowerCase());
                            if (set2 == null && !caseSensitive) set2 = (Map) occurrences.get(BibleUtils.toTitleCase(words[i]));
                            ai = 0;
                            while (invalidWords.contains(words[i]) && ai < words.length - 1) {
                                ai++;
                                set2 = (Map) occurrences.get(words[ai]);
                            }

                            // A reference survives a final word that was rejected and has no set,
                            // so a trailing rejected word does not empty the results. A word with
                            // a set keeps only the references that set contains.
                            if ((set2 == null || set2.size() == 0) && invalidWords.contains(words[i]) && i == words.length - 1) {
                                match = true;
                            } else if (set2 != null && set2.size() > 0) {
                                match = set2.containsKey(ref);
                            } else {
                                match = false;
                            }

                        }
                        if (match) occurs.put(ref, "");
                    }
                }
                // For an exact phrase, each candidate verse is read again through getPassage and
                // its last result's text must contain the whole query. This costs one passage read
                // per candidate. A read that returns no results leaves the reference in place.
                if (occurs.size() > 0 && mode == SearchMode.EXACT_PHRASE) {
                    ArrayList invalidRefs = new ArrayList();
                    for (Object objRef : occurs.keySet()) {
                        BibleReference ref = (BibleReference) objRef;
                        SearchResult[] results = getPassage(ref, ref);
                        if (results.length > 0) {
                            if (caseSensitive) {
                                if (results[results.length - 1].getText().toString().indexOf(query) < 0) {
                                    invalidRefs.add(ref);
                                }
                            } else {
                                if (results[results.length - 1].getText().toString().toLowerCase().indexOf(query.toLowerCase()) < 0) {
                                    invalidRefs.add(ref);
                                }
                            }
                        }
                    }
                    for (Object invalidRef : invalidRefs) {
                        BibleReference ref = (BibleReference) invalidRef;
                        occurs.remove(ref);
                    }
                }
            } else {
                // A single key can reach this branch when the query repeated a word. For example,
                // "love love" in ALL_WORDS mode gives one key but two query words and clears the
                // results. A one-word query, or a one-term part from a BOOLEAN search, takes the
                // union.
                if (query.split(" ").length > 1) {
                    occurs.clear();
                } else {
                    for (String ref : words) {
                        Map set = (Map) occurrences.get(ref);
                        if (set != null) {
                            occurs.putAll(set);
                        }
                    }
                }
            }
        } else {
            for (String ref : words) {
                Map set = (Map) occurrences.get(ref);
                if (set != null) {
                    occurs.putAll(set);
                }
            }
        }
        // Every remaining verse is read once, and it is removed if its text contains any NOT word.
        // A verse that matches several NOT words is listed several times, and each removal after
        // the first has no effect.
        if (occurs.size() > 0 && notWords != null && notWords.size() > 0) {
            ArrayList invalidRefs = new ArrayList();
            for (Object objRef : occurs.keySet()) {
                BibleReference ref = (BibleReference) objRef;
                SearchResult[] results = getPassage(ref, ref);
                if (results.length > 0) {
                    for (Object tmpObj : notWords) {
                        String notWord = (String) tmpObj;
                        if (caseSensitive) {
                            if (results[results.length - 1].getText().toString().indexOf(notWord) >= 0) {
                                invalidRefs.add(ref);
                            }
                        } else {
                            if (results[results.length - 1].getText().toString().toLowerCase().indexOf(notWord.toLowerCase()) >= 0) {
                                invalidRefs.add(ref);
                            }
                        }
                    }
                }
            }
            for (Object objRef : invalidRefs) {
                BibleReference ref = (BibleReference) objRef;
                occurs.remove(ref);
            }
        }
        return occurs;
    }

    /**
     * Reads from bibleReference through toReference and returns one SearchResult per verse.
     * Commentary and longEntries modules add extra sections after the loop. sync runs each
     * VerseFormatter inline, and isChapter loads notes and references even when the "Mode"
     * preference is not 1. Any failure is logged and the verses read so far are returned.
     */
    public final SearchResult[] readPassage(BibleReference bibleReference, BibleReference toReference, boolean sync, boolean isChapter) {
        ArrayList verses = new ArrayList();
        StringBuilder ref = new StringBuilder();
        StringBuilder heading = new StringBuilder();
        StringBuilder crossRef = new StringBuilder();
        // Format 3 always stores word indices as four-byte ints. Other formats use unsigned shorts
        // unless the intIndices flag is set.
        boolean compactIndices = formatVersion != 3;
        // When the two references differ in verse or chapter, the loop steps across verse, chapter
        // and testament boundaries and stops once differenceFrom reaches toReference. Otherwise it
        // stays in one chapter and stops after word index endVerse.
        boolean wrapsChapter = (bibleReference.getVerse() != toReference.getVerse() || bibleReference.getChapter() != toReference.getChapter());
        readCount = 0;
        // Holding the lock, this stops any read on another thread and waits for it before claiming
        // the reader. A count lookup made later by this same thread passes awaitReadIdle at once,
        // because readingThread is this thread.
        synchronized (this) {
            awaitReadIdle();
            cancelled = false;
            readingThread = Thread.currentThread();
            reading = true;
        }
        int endVerse = toReference.getWord();
        try {
            showSuperscriptLinks = preferences.getBoolean("Superscript_Link", true);
            // Every level must be 1-based and within the counts read from the file. The chapter
            // may be one past the last chapter, and the word only has to be positive. A reference
            // outside these bounds returns an empty array.
            if (bibleReference.getBook() > 0 && bibleReference.getBook() <= getTestamentCount()
                    && bibleReference.getChapter() > 0 && bibleReference.getChapter() <= getBookCount(bibleReference.getBook())
                    && bibleReference.getVerse() > 0 && bibleReference.getVerse() <= (getChapterCount(bibleReference.getBook(), bibleReference.getChapter()) + 1)
                    && bibleReference.getWord() > 0) {
                long chapterOffset;
                // Format 2 and later take the testament's pointer from the 8-byte table at
                // dataOffset. Format 1 uses dataStart, plus a fixed offset for testament 2 outside
                // commentaries.
                if (formatVersion > 1) {
                    file.seek(dataOffset + ((bibleReference.getBook() - 1) * 8));
                    chapterOffset = file.readLong();
                } else if (!isCommentary) {
                    if (bibleReference.getBook() == 2) {
                        chapterOffset = dataStart + 312L;
                    } else {
                        chapterOffset = dataStart;
                    }
                } else {
                    chapterOffset = dataStart;
                }

                int chapter;
                // Commentary chapter entries are 16 bytes each. For example, testament 2 chapter 1
                // becomes entry 40 and is read at chapterOffset plus 624.
                if (isCommentary) {
                    // Commentary chapters are numbered across both testaments
                    chapter = bibleReference.getChapter();
                    if (bibleReference.getBook() == 2) chapter += 39;
                    file.seek(chapterOffset + ((chapter - 1) * 8 * 2));
                } else {
                    file.seek(chapterOffset + ((bibleReference.getChapter() - 1) * (longEntries ? 16 : 8)));
                }

                long verseOffset;
                verseOffset = file.readLong();

                long entryOffset = 0;
                // Only the normal layout has this level. It is a table of 8-byte pointers to each
                // chapter's verse entries, so chapter 3 reads its pointer at verseOffset plus 16.
                if (!isCommentary && !longEntries) {
                    file.seek(verseOffset + ((bibleReference.getVerse() - 1) * (longEntries ? 16 : 8)));
                    entryOffset = file.readLong();
                }
                long recordOffset;
                // Position of word record 0. The table header is 5 bytes for format 1 and for
                // commentaries, and 6 bytes otherwise.
                recordOffset = this.indexOffset + (formatVersion == 1 || isCommentary ? 5 : 6);

                int wordIndex = bibleReference.getWord();
                int verseNumber = bibleReference.getVerse();
                int chapterNumber = bibleReference.getChapter();
                int bookNumber = bibleReference.getBook();
                // One verse entry holds 8 bytes for the start of its word list, then 8 for the
                // note block pointer when hasNotes, then 8 for the dictionary pointer when
                // hasDictRefs. The note readers and getDictionaryReferences use these same
                // offsets.
                int recordLength = hasNotes ? (hasDictRefs ? 24 : 16) : 8;
                // Bytes per stored word index. The word count of a verse is the byte span of its
                // list divided by this, so a span of 40 bytes with 2-byte indices gives 20 words.
                int wordLength = (formatVersion == 3 || intIndices) ? 4 : 2;
                if (this.preferences != null) {
                    noteMode = this.preferences.getInt("Mode", 0);
                    showNotes = this.preferences.getBoolean("Show_Notes", true);
                    showCrossRefs = this.preferences.getBoolean("Show_XRefs", true);
                    showDictRefs = this.preferences.getBoolean("Show_DictRefs", true);
                    showChristWords = this.preferences.getBoolean("Show_ChristWords", true);
                }
                boolean last = false;
                // Each pass reads one verse, identified by wordIndex. cancelled is set when
                // another thread starts a read, and the loop then ends with the verses read so
                // far.
                while (!last && !cancelled) {
                    StringBuilder entry = new StringBuilder();
                    crossRef.setLength(0);
                    heading.setLength(0);
                    if (!isCommentary && !longEntries) {
                        file.seek(entryOffset + (recordLength * (wordIndex - 1)));
                    }
                    long wordsOffset;
                    long nextOffset;
                    // In the normal layout the entry gives the start of the word list. With
                    // longEntries, the next pointer comes from the current chapter slot, and the
                    // words start at verseOffset.
                    if (!longEntries) {
                        wordsOffset = file.readLong();
                        nextOffset = verseOffset;
                    } else {
                        nextOffset = file.readLong();
                        wordsOffset = verseOffset;
                    }

                    if (isCommentary) {
                        file.seek(nextOffset);
                        file.skipBytes(8);
                    }
                    CrossReference[] crossReferences = null;
                    BookPosition[] dictReferences = null;
                    Footnote[] footNotes = null;

                    BibleReference reference =
                            new BibleReference(bookNumber, chapterNumber, verseNumber, wordIndex);
                    // These lookups seek elsewhere in the shared file. Because of that, the next
                    // step seeks again before reading the end of the word list.
                    if (hasNotes) {
                        if (showCrossRefs && (noteMode == 1 || isChapter)) {
                            crossReferences = getCrossReferences(reference);
                        }
                        if (showNotes && (noteMode == 1 || isChapter)) {
                            footNotes = readFootNotes(reference);
                        }
                    }

                    if (hasDictRefs && showDictRefs && (noteMode == 1 || isChapter)) {
                        dictReferences = getDictionaryReferences(reference);
                    }
                    // In the normal layout, the end of this verse's word list is the start pointer
                    // in the next verse's entry. For example, with 16-byte entries, verse 1 reads
                    // its start at entryOffset and its end at entryOffset plus 16. longEntries
                    // reads the 8 bytes before nextOffset instead.
                    if (!isCommentary && !longEntries) {
                        file.seek(entryOffset + (recordLength * wordIndex));
                    } else if (longEntries) {
                        file.seek(nextOffset - 8L);
                    }
                    long wordsEnd = file.readLong();
                    int strongsIndex = 0;
                    int wordCount;
                    if (!isCommentary && !longEntries) {
                        wordCount = (int) ((wordsEnd - wordsOffset) / wordLength);
                        if (bookNumber == 2 && chapterNumber == 27 && verseNumber == 22 && wordIndex == 21 && (wordCount > 50 || wordCount < 0)) {
                            wordCount = 10;
                        }
                    } else {
                        wordCount = (int) ((wordsEnd - wordsOffset) / 4L);
                    }

                    // Slot 0 of lengths will hold the length of the verse-number prefix. Each
                    // later slot holds the position where one word ends in the final text.
                    int[] offsets = new int[wordCount];
                    int[] lengths = new int[wordCount + 1];
                    file.seek(wordsOffset);

                    if (compactIndices && !isCommentary) {
                        if (intIndices) {
                            for (int j = 0; j < wordCount; j++) {
                                offsets[j] = file.readInt();
                            }
                        } else {
                            for (int j = 0; j < wordCount; j++) {
                                offsets[j] = file.readUnsignedShort();
                            }
                        }
                    } else {
                        for (int j = 0; j < wordCount; j++) {
                            offsets[j] = file.readInt();
                        }
                    }
                    String symbol = null;
                    String dictRef = null;
                    boolean inChristWords = false;
                    boolean inCrossRef = false;
                    boolean inHeading = false;

                    // Each stored index selects a fixed-size record, whose string is the word.
                    // Indices come in text order, so the words are appended as they are read.
                    for (int i = 0; i < offsets.length; i++) {
                        file.seek(recordOffset + (recordSize * offsets[i]));
                        String word = readString();
                        // In formats 4 to 6, a semicolon follows each word inside the marked span.
                        // No end position is recorded there, because the check that records
                        // lengths requires the toggle to be off.
                        if (formatVersion == 4 || formatVersion == 5 || formatVersion == 6) {
                            // a ` character toggles the words of Christ
                            if (word.indexOf('`') >= 0) {
                                inChristWords = !inChristWords;
                                word = word.replaceAll("`", "");
                            }
                            entry.append(word);
                            if ((inChristWords) && word.length() > 0) entry.append(";");
                        } else {
                            // Other formats carry markup in the word stream. % starts and ends a
                            // heading, # starts and ends a cross reference, and &hash; stands for
                            // a literal #. Words used as markup stay out of the verse text, and
                            // strongsIndex moves past them so that word positions count only text
                            // words.
                            if (word.startsWith("%") && !inHeading) {
                                // this is a heading
                                inHeading = true;
                                if (word.endsWith("%") && word.length() > 1) {
                                    heading.append(word.substring(1, word.length() - 1));
                                    inHeading = false;
                                    strongsIndex = i + 1;
                                } else if (word.length() > 1) {
                                    heading.append(word.substring(1));
                                    inHeading = true;
                                }
                            } else if (word.endsWith("%") && inHeading) {
                                if (word.length() > 1) {
                                    heading.append(" ");
                                    heading.append(word.substring(0, word.length() - 1));
                                    // A closed heading may hold a dictionary key between vertical
                                    // bars and a symbol between tildes, and both are cut out of
                                    // the heading. For example, "The |d12| Title" yields dictRef
                                    // "d12" and leaves "The  Title".
                                    if (heading.indexOf("|") >= 0) {
                                        dictRef = heading.substring((heading.indexOf("|") + 1), heading.lastIndexOf("|"));
                                        heading.replace(heading.indexOf("|"), (heading.lastIndexOf("|") + 1), "");
                                    }
                                    if (heading.indexOf("~") >= 0) {
                                        symbol = heading.substring((heading.indexOf("~") + 1), heading.lastIndexOf("~"));
                                        heading.replace(heading.indexOf("~"), (heading.lastIndexOf("~") + 1), "");
                                    }
                                    strongsIndex = i + 1;
                                } else {
                                    strongsIndex = i;
                                }
                                inHeading = false;
                            } else if (inHeading) {
                                heading.append(" ");
                                heading.append(word);
                            } else if (word.startsWith("#")) {
                                if (word.endsWith("#")) {
                                    crossRef.append(word.substring(1, word.length() - 1));
                                    inCrossRef = false;
                                    strongsIndex = i + 1;
                                } else {
                                    crossRef.append(word.substring(1));
                                    inCrossRef = true;
                                }
                            } else if (word.endsWith("#")) {
                                crossRef.append(" ");
                                crossRef.append(word.substring(0, word.length() - 1));
                                inCrossRef = false;
                                strongsIndex = i + 1;
                            } else if (inCrossRef) {
                                crossRef.append(" ");
                                crossRef.append(word);
                            } else if (word.indexOf("&hash;") >= 0) {
                                entry.append(word.replaceAll("\\&hash;", "#"));
                            } else {
                                entry.append(word);
                            }
                        }
                        if (entry.length() > 0 && ((formatVersion != 4 && formatVersion != 5 && formatVersion != 6) || ((formatVersion == 4 || formatVersion == 5 || formatVersion == 6) && !inChristWords))) {
                            int adjustedIndex = 0;
                            int adjustedLength;
                            // When the text starts with a tag in angle brackets, the value stored
                            // is 1 plus the text length plus the length of the tag's contents.
                            // Otherwise the value is the text length plus the width of the
                            // verse-number prefix.
                            if (entry.charAt(0) == '<') {
                                CharSequence strongs = entry.subSequence(1, entry.indexOf(">"));
                                adjustedLength = entry.length();
                                adjustedLength += strongs.length();
                                adjustedIndex = adjustedIndex + 1;
                            } else {
                                adjustedLength = entry.length();
                                // The prefix is the shown number plus a space. With headings the
                                // shown number is wordIndex minus one, which is why these limits
                                // are inclusive. For example, wordIndex 10 shows "9 ", which is 2
                                // characters. Without headings, verse 5 with "In the" stores 4
                                // after "In" and 8 after "the", the end positions of those words
                                // in "5 In the".
                                if (hasHeadings) {
                                    if (wordIndex <= 10) {
                                        adjustedIndex = adjustedIndex + 2;
                                    } else if (wordIndex <= 100) {
                                        adjustedIndex = adjustedIndex + 3;
                                    } else {
                                        adjustedIndex = adjustedIndex + 4;
                                    }
                                } else if (wordIndex < 10) {
                                    adjustedIndex = adjustedIndex + 2;
                                } else if (wordIndex < 100) {
                                    adjustedIndex = adjustedIndex + 3;
                                } else {
                                    adjustedIndex = adjustedIndex + 4;
                                }
                            }
                            lengths[(i - strongsIndex) + 1] = adjustedIndex + adjustedLength;
                            if (title.indexOf("Chinese") < 0) {
                                // A trailing newline is not counted in the word's end position.
                                // Words are separated by a space unless the title contains
                                // "Chinese".
                                if (entry.charAt(entry.length() - 1) == '\n') {
                                    lengths[i - strongsIndex + 1]--;
                                }
                                entry.append(" ");
                            }
                        }
                    }
                    ref.setLength(0);
                    // A leading tag in angle brackets replaces the verse number as the prefix and
                    // is removed from the text.
                    if (entry.length() > 0 && entry.charAt(0) == '<') {
                        ref.append(entry.subSequence(1, entry.indexOf(">")));
                        entry.delete(0, (entry.indexOf(">") + 1));
                    } else {
                        ref.append((hasHeadings ? wordIndex - 1 : wordIndex));
                    }
                    ref.append(" ");
                    // The prefix length is stored without its trailing space. For example, "12 "
                    // stores 2.
                    lengths[0] = ref.length() - 1;
                    if (entry.length() > 0) {
                        entry.insert(0, ref);
                    } else {
                        // An empty verse is merged into the range of the last non-empty one
                        int offset = wordIndex - 1;
                        while (offset > 1 && offset <= verses.size() && ((SearchResult) verses.get(offset - 1)).getText().toString().length() == 0) offset--;
                        if (offset > 0 && offset <= verses.size() && ((SearchResult) verses.get(offset - 1)).getText().toString().length() > 0) {
                            SpannableStringBuilder verse2 = new SpannableStringBuilder(((SearchResult) verses.get(offset - 1)).getText());
                            verse2.delete(0, verse2.toString().indexOf(' '));
                            verse2.insert(0, new StringBuilder(String.valueOf(offset)).append("-").append(wordIndex).toString());
                            ((SearchResult) verses.get(offset - 1)).setText(verse2);
                        }
                    }
                    SearchResult verse;
                    if (dictRef != null) {
                        if (symbol != null) {
                            verse = new SearchResult(reference,
                                    SpannableString.valueOf(entry.toString()),
                                    SpannableString.valueOf(heading.toString()),
                                    SpannableString.valueOf(crossRef.toString()), SpannableString.valueOf(dictRef),
                                    SpannableString.valueOf(symbol));
                        } else {
                            verse = new SearchResult(reference,
                                    SpannableString.valueOf(entry.toString()),
                                    SpannableString.valueOf(heading.toString()),
                                    SpannableString.valueOf(crossRef.toString()), SpannableString.valueOf(dictRef), (byte) 0);
                        }
                    } else if (symbol != null) {
                        verse = new SearchResult(reference,
                                SpannableString.valueOf(entry.toString()),
                                SpannableString.valueOf(heading.toString()),
                                SpannableString.valueOf(crossRef.toString()), SpannableString.valueOf(""),
                                SpannableString.valueOf(symbol));
                    } else {
                        verse = new SearchResult(reference,
                                SpannableString.valueOf(entry.toString()),
                                SpannableString.valueOf(heading.toString()),
                                SpannableString.valueOf(crossRef.toString()), (byte) 0);
                    }

                    verses.add(verse);
                    // Cross references are attached to the verse as results only when its text
                    // contains "===".
                    if (showCrossRefs && crossReferences != null && crossReferences.length > 0 && entry.indexOf("===") >= 0) {
                        for (CrossReference crossReference : crossReferences) {
                            verse.addResult(crossReference);
                        }
                    }
                    VerseFormatter formatter = new VerseFormatter(this, verse, lengths, crossReferences, footNotes, dictReferences, strongsIndex, isChapter);
                    // A formatter is started with start() only when sync is false and the module
                    // uses the normal layout with a format other than 4 to 6. In every other case
                    // run() finishes inside this call. getPassage2 always passes sync as true.
                    if (!sync && !isCommentary && !longEntries && formatVersion != 4 && formatVersion != 5 && formatVersion != 6) {
                        formatter.start();
                    } else {
                        formatter.run();
                    }
                    wordIndex++;
                    // When wordIndex passes the verse's word count, the reference rolls over to
                    // the next verse, chapter or testament, and the pointers are read again from
                    // the tables. For example, after the last word of a chapter's last verse,
                    // reading continues at verse 1, word 1 of the next chapter.
                    if (wrapsChapter) {
                        if (wordIndex > getVerseCount(bookNumber, chapterNumber, verseNumber)) {
                            verseNumber++;
                            if (verseNumber > getChapterCount(bookNumber, chapterNumber)) {
                                chapterNumber++;
                                if (chapterNumber > getBookCount(bookNumber)) {
                                    chapterNumber = 1;
                                    verseNumber = 1;
                                    bookNumber++;
                                } else {
                                    verseNumber = 1;
                                }
                            }
                            if (formatVersion > 1) {
                                file.seek(dataOffset + ((bookNumber - 1) * 8));
                                chapterOffset = file.readLong();
                            } else if (!isCommentary) {
                                if (bookNumber == 2) {
                                    chapterOffset = dataStart + 312L;
                                } else {
                                    chapterOffset = dataStart;
                                }
                            } else {
                                chapterOffset = dataStart;
                            }
                            if (isCommentary) {
                                file.seek(chapterOffset + ((chapterNumber - 1) * 2 * 8));
                            } else {
                                file.seek(chapterOffset + ((chapterNumber - 1) * (longEntries ? 16 : 8)));
                            }

                            verseOffset = file.readLong();
                            if (!isCommentary && !longEntries) {
                                file.seek(verseOffset + ((verseNumber - 1) * (longEntries ? 16 : 8)));
                                entryOffset = file.readLong();
                            }
                            wordIndex = 1;
                        } else {
                            verseOffset = nextOffset;
                        }
                        // The reference just read is compared with toReference, so the loop ends
                        // once the last verse has been read or passed.
                        last = reference.differenceFrom(toReference) >= 0;
                    } else {
                        verseOffset = nextOffset;
                        // Without wrapping, stepping goes by wordIndex alone. verseOffset is moved
                        // to nextOffset, which is what the longEntries layout uses to chain from
                        // one slot to the next.
                        last = wordIndex > endVerse;
                    }
                }

                // Commentaries read two extra sections from 16-byte entries. The first long of an
                // entry points at the long that ends the word list starting at the second long.
                // Each section's words are joined with spaces into one plain SearchResult.
                if (isCommentary) {
                    if (!cancelled) {
                        StringBuilder entry = new StringBuilder();
                        file.seek(verseOffset + ((verseNumber - 1) * 16));
                        long endPointer = file.readLong();
                        long wordsStart = file.readLong();
                        file.seek(endPointer);
                        int number_of_words = (int) ((file.readLong() - wordsStart) / 4L);
                        int[] offsets = new int[number_of_words];
                        file.seek(wordsStart);

                        for (int i = 0; i < number_of_words && !cancelled; i++) {
                            offsets[i] = file.readInt();
                        }
                        for (int i = 0; i < offsets.length && !cancelled; i++) {
                            file.seek(recordOffset + (recordSize * offsets[i]));
                            entry.append(readString());
                            entry.append(" ");
                        }
                        if (!cancelled) {
                            verses.add(new SearchResult(bibleReference, SpannableString.valueOf(entry.toString())));
                        }

                    }
                    if (!cancelled) {
                        StringBuilder entry = new StringBuilder();
                        file.seek(verseOffset + ((bibleReference.getVerse() - 1) * 16));
                        long wordTable = file.readLong();
                        long wordOffsetEnd = 0;
                        // For the last word, the end of the list comes from the second long of the
                        // entry. Otherwise it comes from the next slot of the word table. The
                        // do-while keeps reading while the end equals the start, which skips empty
                        // entries.
                        if (bibleReference.getWord() == getVerseCount(bibleReference.getBook(), bibleReference.getChapter(), bibleReference.getVerse())) {
                            wordOffsetEnd = file.readLong();
                        }
                        file.seek(wordTable + ((bibleReference.getWord() - 1) * 8));
                        long wordOffsetStart = file.readLong();
                        if ((wordOffsetEnd == 0) || wordOffsetEnd == wordOffsetStart) {
                            do {
                                wordOffsetEnd = file.readLong();
                            } while (wordOffsetEnd == wordOffsetStart);
                        }
                        int number_of_words = (int) ((wordOffsetEnd - wordOffsetStart) / 4L);
                        int[] offsets = new int[number_of_words];
                        file.seek(wordOffsetStart);
                        for (int i = 0; i < number_of_words && !cancelled; i++) {
                            offsets[i] = file.readInt();
                        }
                        for (int i = 0; i < offsets.length && !cancelled; i++) {
                            file.seek(recordOffset + (recordSize * offsets[i]));
                            entry.append(readString());
                            entry.append(" ");
                        }
                        if (!cancelled) {
                            verses.add(new SearchResult(bibleReference, SpannableString.valueOf(entry.toString())));
                        }
                    }
                }

                // longEntries modules add two sections after the loop. Each is built from a word
                // list whose end pointer is read from the entry and whose words are read as
                // four-byte indices. Formats other than 4 to 6 pass each section through
                // VerseFormatter inline.
                if (longEntries) {
                    if (!cancelled) {
                        StringBuilder entry = new StringBuilder();
                        file.seek((bibleReference.getVerse() - 1) * 16 - 8L + verseOffset);
                        long wordOffsetStart = file.readLong();
                        long endPointer = file.readLong();
                        file.seek(endPointer);
                        int number_of_words = (int) ((file.readLong() - wordOffsetStart) / 4L);
                        int[] offsets = new int[number_of_words];
                        file.seek(wordOffsetStart);

                        for (int i = 0; i < number_of_words && !cancelled; i++) {
                            offsets[i] = file.readInt();
                        }
                        for (int i = 0; i < offsets.length && !cancelled; i++) {
                            file.seek(recordOffset + (recordSize * offsets[i]));
                            entry.append(readString());
                            entry.append(" ");
                        }
                        if (!cancelled) {
                            SearchResult verse = new SearchResult(bibleReference, SpannableString.valueOf(entry.toString()));
                            verses.add(verse);
                            if (formatVersion != 4 && formatVersion != 5 && formatVersion != 6) {
                                String text = verse.getText().toString();
                                int[] spaces = new int[text.replaceAll("[^ ]", "").length()];
                                for (int i = 0; i < spaces.length; i++) {
                                    spaces[i] = text.indexOf(" ", (i > 0 ? spaces[i - 1] : 0));
                                }
                                (new VerseFormatter(this, verse, spaces, null, null, null, 0, isChapter)).run();
                            }
                        }
                    }
                    if (!cancelled) {  // now read in the second part of the passage
                        int upper_limit = getVerseCount(bibleReference.getBook(), bibleReference.getChapter(), bibleReference.getVerse());
                        if (bibleReference.getWord() <= upper_limit) {
                            // When the word is the last one in its chapter and the whole reference
                            // is not the final verse of the module, the end pointer comes from the
                            // next chapter or verse slot. Otherwise it is read after the start in
                            // the word table.
                            boolean last_repetend = (bibleReference.getWord() == upper_limit);
                            StringBuilder entry = new StringBuilder();
                            file.seek((bibleReference.getVerse() - 1) * 16L + verseOffset);
                            long wordTable = file.readLong();
                            long wordOffsetEnd = 0;
                            if (last_repetend && !((bibleReference.getBook() == getTestamentCount()) && (bibleReference.getChapter() == getBookCount(bibleReference.getBook())) && (bibleReference.getVerse() == getChapterCount(bibleReference.getBook(), bibleReference.getChapter())))) {
                                if (bibleReference.getVerse() == getChapterCount(bibleReference.getBook(), bibleReference.getChapter())) {
                                    // the end lies at the start of the next chapter
                                    file.seek(bibleReference.getChapter() * 16L + chapterOffset);
                                    wordOffsetEnd = file.readLong();
                                } else {
                                    file.seek((bibleReference.getVerse() - 1) * 16 + 8L + verseOffset);
                                    wordOffsetEnd = file.readLong();
                                }
                            }
                            // The word table holds 16-byte entries when the module has notes and
                            // 8-byte entries otherwise. The extra 8 bytes are skipped to reach the
                            // next start pointer.
                            file.seek(wordTable + ((bibleReference.getWord() - 1) * (hasNotes ? 16 : 8)));
                            long wordOffsetStart = file.readLong();
                            if (wordOffsetEnd == 0) {
                                if (hasNotes) {
                                    file.skipBytes(8);
                                }
                                wordOffsetEnd = file.readLong();
                            }
                            // Equal start and end pointers mark an empty entry, so reading moves
                            // on to the next pointer until the span is not empty.
                            while (wordOffsetEnd == wordOffsetStart) {
                                wordOffsetEnd = file.readLong();
                            }
                            int number_of_words = (int) ((wordOffsetEnd - wordOffsetStart) / 4L);
                            int[] offsets = new int[number_of_words];
                            file.seek(wordOffsetStart);
                            for (int i = 0; i < number_of_words && !cancelled; i++) {
                                offsets[i] = file.readInt();
                            }
                            for (int i = 0; i < offsets.length && !cancelled; i++) {
                                file.seek(recordOffset + (recordSize * offsets[i]));
                                entry.append(readString());
                                entry.append(" ");
                            }
                            if (!cancelled) {
                                SearchResult verse = new SearchResult(bibleReference, SpannableString.valueOf(entry.toString()));
                                verses.add(verse);
                                if (formatVersion != 4 && formatVersion != 5 && formatVersion != 6) {
                                    String text = verse.getText().toString();
                                    int[] spaces = new int[text.replaceAll("[^ ]", "").length()];
                                    for (int i = 0; i < spaces.length; i++) {
                                        spaces[i] = text.indexOf(" ", (i > 0 ? spaces[i - 1] : 0));
                                    }
                                    (new VerseFormatter(this, verse, spaces, null, null, null, 0, isChapter)).run();
                                }
                            }
                        } else {
                            // A word past the verse's word count still yields one SearchResult,
                            // with empty text.
                            verses.add(new SearchResult(bibleReference, SpannableString.valueOf("")));
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Every Throwable is caught here, including errors caused by bad offsets. It is
            // logged, and it is passed to ErrorReporter only when the "ReportErrors" preference is
            // true. The verses collected before the failure are still returned.
            Log.e(CLASS_NAME, "Unable to retrieve passage for Book " + bibleReference.getChapter() + ", Chapter " + bibleReference.getVerse() + ", Verse " + bibleReference.getWord() +
                    " (" + title + ")", t);
            if (preferences.getBoolean("ReportErrors", false)) {
                ErrorReporter.reportError(t);
            }
        } finally {
            // Clearing reading releases any thread that is polling in awaitReadIdle. cancelled is
            // left as it is until the next readPassage resets it.
            readingThread = null;
            reading = false;
        }
        return (SearchResult[]) verses.toArray(new SearchResult[0]);
    }

    /**
     * Follows the pointer chain testament, book, chapter, verse in the signed layout to the note
     * block of one verse entry. It returns that block's footnotes sorted by position, or an empty
     * array when the module has no notes, the reference is out of range, or reading fails.
     */
    private Footnote[] readFootNotes(BibleReference reference) {
        Map notes = new TreeMap();
        if (hasNotes) {
            try {
                if (reference.getChapter() > 0 && reference.getChapter() <= getBookCount(reference.getBook())) {
                    if (reference.getVerse() > 0 && reference.getVerse() <= getChapterCount(reference.getBook(), reference.getChapter())) {
                        if (reference.getWord() >= 0 && reference.getWord() <= getVerseCount(reference.getBook(), reference.getChapter(), reference.getVerse())) {
                            file.seek(dataOffset + ((reference.getBook() - 1) * 8));
                            long ptr = file.readLong();
                            file.seek(ptr + ((reference.getChapter() - 1) * 8));
                            ptr = file.readLong();
                            file.seek(ptr + ((reference.getVerse() - 1) * 8));
                            ptr = file.readLong();
                            // The note block pointer sits 8 bytes into the verse entry. A zero
                            // pointer means the verse has no notes or cross references.
                            file.seek(ptr + ((reference.getWord() - 1) * (hasDictRefs ? 24 : 16)) + 8);
                            ptr = file.readLong();
                            if (ptr != 0) {
                                file.seek(ptr);
                                // The block begins with the cross-reference count and the note
                                // count. Each cross reference takes 8 bytes, as getCrossReferences
                                // reads them, so they are skipped to reach the notes.
                                byte headerLength = file.readByte();
                                byte notesLength = file.readByte();
                                file.skipBytes((headerLength) * 8);
                                for (int i = 0; i < notesLength; i++) {
                                    // The three top values map to -1, -2 and -3. Other values
                                    // above 65000 are reduced by 65532, so 65100 becomes -432.
                                    // Lower values are kept as read.
                                    int position = file.readUnsignedShort();
                                    if (position == 65535) {
                                        position = -1;
                                    } else if (position == 65534) {
                                        position = -2;
                                    } else if (position == 65533) {
                                        position = -3;
                                    } else if (position > 65000) {
                                        position -= 65532;
                                    }
                                    // The symbol is one byte decoded with the default charset. On
                                    // a UTF-8 default, a byte of 0x80 or above decodes to the
                                    // replacement character, which encodes to three bytes, so such
                                    // symbols are replaced with ñ.
                                    String symbol = new String(new byte[]{(byte) file.readUnsignedByte()});
                                    if (symbol.getBytes().length > 1) {
                                        symbol = "\u00F1";
                                    }
                                    String note;
                                    if (encoding == 1) {
                                        note = file.readUTF();
                                    } else {
                                        byte[] bytes = new byte[file.readUnsignedByte()];
                                        file.read(bytes);
                                        if (encoding == 2) {
                                            note = new String(bytes, "gb2312");
                                        } else {
                                            note = new String(bytes);
                                        }
                                    }
                                    Footnote xref = new Footnote(position, symbol, note);
                                    // Keyed by position in a TreeMap, so the notes come out in
                                    // position order. A later note at the same position replaces
                                    // the earlier one.
                                    notes.put(position, xref);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("BookReader", "Unable to retrieve foot notes for Book " + reference.getChapter() + ", Chapter " + reference.getVerse() + ", Verse " +
                        reference.getWord() + " (" + title + ")", ex);
            }
        }
        return (Footnote[]) notes.values().toArray(new Footnote[0]);
    }

    /**
     * Reads one string at the current file position using the module's encoding, and leaves the
     * pointer just after it. On any exception it logs and returns null. StringBuilder.append then
     * adds the four characters "null" to the text.
     */
    private String readString() {
        try {
            String result = null;
            int length;
            if (encoding == 1) {
                result = file.readUTF();
            } else {
                length = file.read();
                if (encoding == 2) {
                    file.read(readBuffer, 0, length);
                    result = new String(readBuffer, 0, length, "gb2312");
                } else {
                    file.read(readBuffer, 0, length);
                    result = new String(readBuffer, 0, length);
                }
            }
            return result;
        } catch (Exception ex) {
            Log.e("BookReader", "Error reading dictionary", ex);
        }
        return null;
    }

    // Waits until a read running on another thread has stopped
    private void awaitReadIdle() {
        // A caller on the reading thread itself passes straight through. This matters because
        // readPassage calls getVerseCount and getChapterCount while it holds the reader. Other
        // callers poll every 50 ms and ignore interruption until reading is cleared.
        if (reading && !Thread.currentThread().equals(readingThread)) {
            cancelled = true;
            while (reading) {
                try {
                    Thread.sleep(50);
                } catch (Exception ex1) {
                }
            }
        }
    }

    /**
     * Returns the number of word entries in one verse, from the distance between its start pointer
     * and the next verse's start divided by the entry size. For example, pointers 1000 and 1160
     * with 16-byte entries give 10. Results are cached per book, chapter and verse, except the
     * fixed early returns.
     */
    public final int getVerseCount(int book, int chapter, int verse) throws IOException {
        awaitReadIdle();
        // Retrieve from cache
        Hashtable chapterCache = (Hashtable) this.chapterCountCache.get(book);
        if (chapterCache == null) {
            chapterCache = new Hashtable();
            this.chapterCountCache.put(book, chapterCache);
        }

        int count;
        Hashtable verseCache = (Hashtable) chapterCache.get(chapter);
        if (verseCache == null) {
            verseCache = new Hashtable();
            chapterCache.put(chapter, verseCache);
            count = 0;
        } else {
            Integer cached = (Integer) verseCache.get(verse);
            if (cached != null) {
                count = cached;
            } else {
                count = 0;
            }
        }
        if (count == 0) {
            long bookOffset;
            if (formatVersion > 1) {
                file.seek(dataOffset + ((book - 1) * 8));
                bookOffset = file.readLong();
            } else {
                if (book == 2) {
                    // Format 1 numbers the chapters of testament 2 after the first 39 entries. The
                    // cache lookup above used the unshifted number, and the store below goes into
                    // that same cache slot.
                    chapter = chapter + 39;
                }
                bookOffset = dataStart;
            }
            if (!isCommentary && !longEntries) {
                // For a few references in the normal layout, the count is a fixed value instead of
                // being read from the file.
                if ((book == 2 && ((chapter == 66) || chapter == 27) && verse == 22) || (book == 1 && getTestamentCount() == 1 && chapter == 27 && getBookCount(1) == 27 && verse == 22)) {
                    count = 21;
                } else if ((book == 1 && getTestamentCount() == 1 && chapter == 39 && getBookCount(1) == 30 && verse == 4)) {
                    count = 6;
                } else {
                    file.seek(bookOffset + ((chapter - 1) * 8));
                    long chapterOffset = file.readLong();
                    file.seek(chapterOffset + ((verse - 1) * 8));
                    long start = file.readLong();
                    if (longEntries) {
                        file.skipBytes(8);
                    } else {
                        file.seek(chapterOffset + (verse * 8));
                    }
                    long end = file.readLong();
                    count = (int) (end - start) / (hasNotes ? (hasDictRefs ? 24 : 16) : 8);
                }
            } else if (isCommentary) {
                if (book == 2 && ((chapter == 66) || chapter == 27) && verse == 22) {
                    return 21;
                }
                file.seek(bookOffset + ((chapter - 1) * 16));
                long chapterOffset = file.readLong();
                file.seek(chapterOffset + ((verse - 1) * 16));
                long start = file.readLong();
                file.skipBytes(8);
                long end = file.readLong();
                count = (int) (end - start) / 8;
            } else {
                if (book == 2 && (getTestamentCount() == 2) && ((chapter == 66) || chapter == 27) && verse == 22) {
                    return 21;
                }
                file.seek(bookOffset + ((chapter - 1) * 16) + 8);
                long chapterOffset = file.readLong();
                file.seek(chapterOffset + ((verse - 1) * 16));
                long start = file.readLong();
                file.skipBytes(8);
                long end = file.readLong();
                count = (int) (end - start) / 8;
                if (this.hasHeadings) {
                    count = count - 1;
                }
            }
            // Cache and return
            verseCache.put(verse, count);
        }
        return count;
    }

    /**
     * Moves start by offset words, counting forward or back across verse, chapter and testament
     * boundaries, and clamps at the first and last positions of the module. An offset of zero
     * never enters the loop and returns null.
     */
    public final BibleReference offsetVerse(BibleReference start, int offset) throws IOException {
        int book = start.getBook();
        int chapter = start.getChapter();
        int verse = start.getVerse();
        int word = start.getWord();
        BibleReference result = null;
        int remaining;
        for (; offset != 0; offset = remaining) {
            // Forward example: from word 3 of a verse with 10 words, an offset of 5 gives word 8.
            // An offset of 9 leaves 9 - 7 - 1 = 1 to carry, so the next pass lands on word 2 of
            // the next verse.
            remaining = word + offset;
            if (remaining > getVerseCount(book, chapter, verse)) {
                remaining = offset - (getVerseCount(book, chapter, verse) - word) - 1;
                if (remaining < 0) remaining = 0;
                verse++;
                word = 1;
            } else if (remaining <= 0) {
                // Backward example: from word 3, an offset of -5 moves to the last word, say 10,
                // of the previous verse and carries -2. The next pass then lands on word 8.
                verse--;
                word = getVerseCount(book, chapter, verse);
            } else {
                word = remaining;
                remaining = 0;
            }
            if (verse > getChapterCount(book, chapter)) {
                chapter++;
                verse = 1;
            } else if (verse <= 0) {
                chapter--;
                verse = getChapterCount(book, chapter);
            }
            // Past the last chapter of the last testament, the result stays on that chapter and
            // the loop stops. Going back before the first chapter of testament 1 returns word 1 of
            // verse 1, chapter 1.
            if (chapter > getBookCount(book)) {
                if (book < getTestamentCount()) {
                    book++;
                    chapter = 1;
                } else {
                    chapter = getBookCount(book);
                    remaining = 0;
                }
            } else if (chapter <= 0) {
                if (book > 1) {
                    book--;
                    chapter = getBookCount(book);
                    verse = getChapterCount(book, chapter);
                } else {
                    // Hit the beginning...
                    verse = 1;
                    chapter = 1;
                    remaining = 0;
                    word = 1;
                }
            }
            result = new BibleReference(book, chapter, verse, word);
        }
        return result;
    }

    /**
     * Reads the entry stored at offset: a count byte followed by UTF start strings, a count byte
     * followed by UTF end strings, and a UTF definition. Then comes a count of keys, each made of
     * a length byte, its bytes and an unsigned short. Only the first start and end strings are
     * kept. Null is returned when either count is not positive or reading fails.
     */
    public final VerseReference readDictionaryEntry(String key, long offset) {
        VerseReference entry = null;
        try {
            file.seek(offset);
            byte count = file.readByte();
            if (count > 0) {
                String[] startVerses = new String[count];
                for (int i = 0; i < count; i++) {
                    startVerses[i] = file.readUTF();
                }
                count = file.readByte();
                if (count > 0) {
                    String[] endVerses = new String[count];
                    for (int i = 0; i < count; i++) {
                        endVerses[i] = file.readUTF();
                    }
                    String definition = file.readUTF();
                    entry = new VerseReference(key, startVerses[0], endVerses[0], definition);
                    count = file.readByte();
                    for (int i = 0; i < count; i++) {
                        byte[] keyBytes = new byte[file.readByte()];
                        file.read(keyBytes);
                        String matchingKey = new String(keyBytes);
                        int occurrences = file.readUnsignedShort();
                        entry.addEntry(new WordOccurrence(Objects.requireNonNull(entry), matchingKey, occurrences));
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BookReader", "Unable to retrieve dictionary entry at " + offset, ex);
        }
        return entry;
    }

    /**
     * Takes the key at position testament minus one. An index outside the map's size throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getTestamentName(int testament) {
        VerseLabel label = ((VerseLabel[]) testamentBooks.keySet().toArray(new VerseLabel[0]))[testament - 1];
        return label.getLabel();
    }

    /**
     * An index past the counts, or any exception such as an index of zero or less, returns an
     * empty string instead of throwing.
     */
    public final String getBookName(int testament, int book) {
        String bookName = "";
        try {
            if (testament > getTestamentCount()) {
                bookName = "";
            } else if (book > getBookCount(testament)) {
                bookName = "";
            } else {
                VerseLabel label = ((VerseLabel[]) testamentBooks.keySet().toArray(new VerseLabel[0]))[testament - 1];
                String[] books = (String[]) testamentBooks.get(label);
                bookName = books[book - 1];
            }
        } catch (Exception ex) {
        }
        return bookName;
    }

    /**
     * A failure to close is logged and not thrown.
     */
    public final void close() {
        try {
            file.close();
        } catch (Exception ex) {
            Log.e(BibleTextSource.class.getName(), "Unable to close TextSource for " + path, ex);
        }
    }

    /**
     * For each query word, finds its matching index records and collects the references they list.
     * collectMatches then combines them according to the mode. The result reaches the listener
     * only: references in VerseComparator order through onVersesLoaded, or onLoaded alone when
     * cancelled. Errors are logged and optionally reported.
     */
    public final void search(String searchBible, SearchMode searchMode, BookListener searchBibleListener, boolean caseSensitive) {
        ArrayList invalidWords = new ArrayList();
        String query = searchBible;
        try {
            Map occurrences = new HashMap();
            searchCancelled = false;
            ArrayList notWords = null;
            if (searchMode == SearchMode.BOOLEAN) {
                notWords = new ArrayList();
                // Lowercase operators are made upper case, and each " NOT x" is removed from the
                // query with x saved. For example, "love NOT hate and joy" leaves "love AND joy"
                // with the NOT word "hate".
                query = query.replaceAll(" and ", " AND ").replaceAll(" or ", " OR ").replaceAll(" not ", " NOT ");
                int start;
                int end;
                while ((start = query.indexOf(" NOT ")) >= 0) {
                    end = query.indexOf(" ", (start + 5));
                    if (end == -1) {
                        end = query.length();
                    }
                    notWords.add(query.substring((start + 5), end));
                    if (end >= query.length()) {
                        query = query.substring(0, start);
                    } else {
                        query = new StringBuilder(String.valueOf(query.substring(0, start))).append(query.substring(end)).toString();
                    }
                }
            }

            String[] words;
            if (searchMode == SearchMode.BOOLEAN) {
                words = query.replaceAll("( AND | OR )", " ").split(" ");
            } else {
                words = query.split(" ");
            }
            SearchMode selectedMode = searchMode;
            // A query of one word always searches as ANY_WORD, whatever mode was requested.
            if (words.length == 1) {
                selectedMode = SearchMode.ANY_WORD;
            }
            for (String iword : words) {
                String word = iword;
                // A trailing asterisk asks for a prefix match and is stripped before lookup. A
                // lone "*" is treated as a literal word.
                boolean prefixMatch = (word.length() > 1 && word.endsWith("*"));
                if (prefixMatch) {
                    word = word.substring(0, word.length() - 1);
                }
                boolean matchFound = false;
                int direction = 0;
                CaseMode caseMode = CaseMode.NONE;
                // Index entries may begin with these marker sequences, so each one is tried in
                // front of the word. The backtick is the same character readPassage treats as the
                // words-of-Christ toggle.
                String[] decorationPrefixes = {"", "`", "``", "`{", "``{", "[~", "[~``", "[|~``", "[|"};
                // Without case sensitivity, every pass runs through all the prefixes for four case
                // modes in order: as typed, lower, upper and proper. Their sets are merged into
                // the word's entry. A case-sensitive search makes one pass.
                while (!matchFound) {
                    for (String decorationPrefix : decorationPrefixes) {
                        String decoratedWord = new StringBuilder(String.valueOf(decorationPrefix)).append(caseMode.applyCase(word)).toString();
                        StringBuilder entry = new StringBuilder();
                        // Binary search over the sorted word index
                        long middle = entryCount / 2;
                        long lower = (indexOffset + (formatVersion == 1 ? 5 : 6)) + (recordSize * middle);
                        long increment = middle / 2L;
                        boolean matched = false;
                        while (!matched && !searchCancelled) {
                            entry.setLength(0);
                            file.seek(lower);
                            entry.append(readString());
                            // Order is decided on the raw entry, but equality and prefix tests use
                            // the entry with punctuation stripped. A record such as "grace,"
                            // therefore matches "grace".
                            if ((prefixMatch && stripPunctuation(entry.toString()).startsWith(decoratedWord)) || stripPunctuation(entry.toString()).equals(decoratedWord)) {
                                matched = true;
                            } else if (decoratedWord.compareTo(entry.toString()) > 0) {
                                lower += (recordSize * increment);
                                if (increment == 1) {
                                    if (direction == 0) {
                                        direction = 1;
                                    } else if (direction == -1) {
                                        matched = true;
                                    }
                                }
                            } else {
                                lower -= (recordSize * increment);
                                if (increment == 1) {
                                    if (direction == 0) {
                                        direction = -1;
                                    } else if (direction == 1) {
                                        matched = true;
                                    }
                                }
                            }
                            if (increment > 20) {
                                increment = increment / 2;
                            } else if (increment >= 2) {
                                increment--;
                            }
                        }

                        if (((prefixMatch && stripPunctuation(entry.toString()).startsWith(decoratedWord)) || stripPunctuation(entry.toString()).equals(decoratedWord)) && !searchCancelled) {
                            file.seek(lower);
                            // Step back to the first matching entry
                            while (entry.toString().indexOf(decoratedWord) >= 0 && lower >= indexOffset && !searchCancelled) {
                                entry.setLength(0);
                                lower -= recordSize;
                                file.seek(lower);
                                entry.append(readString());
                            }

                            entry.setLength(0);
                            lower += recordSize;
                            file.seek(lower);
                            entry.append(readString());
                            Map set = new TreeMap(new VerseComparator(this));
                            while (((prefixMatch && stripPunctuation(entry.toString()).startsWith(decoratedWord)) || stripPunctuation(entry.toString()).equals(decoratedWord))
                                    && lower >= indexOffset && !searchCancelled) {
                                // Each record's string is followed by an 8-byte pointer to its
                                // occurrence list. The list begins with a four-byte count.
                                file.seek(file.readLong());
                                int occurrences2 = file.readInt();
                                if (occurrences2 < sentinelValue) {
                                    if (formatVersion > 1) {
                                        short[] refBytes = new short[4];
                                        int wordNumber = 1;
                                        int j = 1;
                                        int previousVerse = -1;
                                        while (j <= occurrences2 && !searchCancelled) {
                                            for (int i = 0; i <= 3; i++) {
                                                // Formats 2, 4, 5 and 6 store four unsigned bytes
                                                // per occurrence, and other formats above 1 store
                                                // four signed shorts.
                                                if (formatVersion == 2 || formatVersion == 4 || formatVersion == 5 || formatVersion == 6) {
                                                    refBytes[i] = (short) file.readUnsignedByte();
                                                } else {
                                                    refBytes[i] = file.readShort();
                                                }
                                            }
                                            int verse;
                                            BibleReference ref;
                                            // In formats 4 and 5 the last two bytes form the third
                                            // field. Format 6 adds the second byte times 65536 and
                                            // fixes the second field at 1. The fourth field counts
                                            // repeats of the same value: bytes (1,5,0,12),
                                            // (1,5,0,12), (1,5,0,13) give (1,5,12,1), (1,5,12,2),
                                            // (1,5,13,1).
                                            if (formatVersion == 4 || formatVersion == 5 || formatVersion == 6) {
                                                if (formatVersion == 6) {
                                                    verse = refBytes[1] * 65536 + ((refBytes[2] << 8) + refBytes[3]);
                                                } else {
                                                    verse = (refBytes[2] << 8) + refBytes[3];
                                                }
                                                if (verse == previousVerse) {
                                                    wordNumber++;
                                                } else {
                                                    wordNumber = 1;
                                                }
                                                ref = new BibleReference(refBytes[0], (formatVersion == 6 ? 1 : (int) refBytes[1]), verse, wordNumber);
                                            } else {
                                                ref = new BibleReference(refBytes[0], refBytes[1], refBytes[2], refBytes[3]);
                                                verse = previousVerse;
                                            }
                                            set.put(ref, "");
                                            j++;
                                            previousVerse = verse;
                                        }
                                    } else {
                                        // Format 1 uses three bytes per occurrence. A first byte
                                        // above 39 means testament 2 with 39 subtracted, so
                                        // (45,3,16) becomes (2,6,3,16).
                                        byte[] refBytes = new byte[3];
                                        for (int j = 1; j <= occurrences2 && !searchCancelled; j++) {
                                            file.read(refBytes);
                                            BibleReference ref = new BibleReference((refBytes[0] > 39 ? 2 : 1), (refBytes[0] > 39 ?
                                                    refBytes[0] - 39 : (int) refBytes[0]), refBytes[1] & 0xff, refBytes[2] & 0xff);
                                            set.put(ref, "");
                                        }
                                    }
                                } else if (words.length == 1) {
                                    searchCancelled = true;
                                    if (searchBibleListener != null) {
                                        searchBibleListener.onError(word);
                                    }
                                } else {
                                    invalidWords.add(word);
                                }
                                if (!searchCancelled) {
                                    entry.setLength(0);
                                    lower += recordSize;
                                    file.seek(lower);
                                    entry.append(readString());
                                    if (entry.toString().indexOf("-") > 0 || entry.toString().endsWith("'s")) {
                                        // Skip hyphenated and possessive forms of the word
                                        while (stripPunctuation(entry.toString()).startsWith(new StringBuilder(String.valueOf(decoratedWord)).append("-").toString()) ||
                                                stripPunctuation(entry.toString()).equals(new StringBuilder(String.valueOf(decoratedWord)).append("'s").toString())) {
                                            entry.setLength(0);
                                            lower += recordSize;
                                            file.seek(lower);
                                            entry.append(readString());
                                        }
                                    }
                                }
                            }
                            // Sets from earlier case modes or prefixes are merged under the word
                            // as it was typed, without the asterisk. A rejected word maps to null,
                            // which collectMatches skips.
                            if (!invalidWords.contains(word)) {
                                Map set2 = (Map) occurrences.get(word);
                                if (set2 != null) {
                                    set.putAll(set2);
                                }
                                occurrences.put(word, set);
                            } else {
                                occurrences.put(word, null);
                            }
                        }
                    }

                    if (caseSensitive || caseMode == CaseMode.PROPER) {
                        matchFound = true;
                    }
                    if (!(matchFound)) {
                        if (caseMode.equals(CaseMode.NONE)) {
                            caseMode = CaseMode.LOWER;
                        } else if (caseMode.equals(CaseMode.LOWER)) {
                            caseMode = CaseMode.UPPER;
                        } else if (caseMode.equals(CaseMode.UPPER)) {
                            caseMode = CaseMode.PROPER;
                        }
                    }
                }
            }
            // HashMap key order is not defined, so the word that collectMatches treats as first
            // need not be the first word of the query.
            String[] wordList = (String[]) occurrences.keySet().toArray(new String[0]);
            Map occurs = new TreeMap(new VerseComparator(this));
            if (selectedMode == SearchMode.BOOLEAN) {
                // Each OR part is searched as ALL_WORDS, and the parts' results are united. Spaces
                // inside a term become AND: "grace peace OR mercy" searches "grace" AND "peace",
                // then "mercy".
                for (String part : query.split(" OR ")) {
                    String[] tmp = part.split(" AND ");
                    for (String st : tmp) {
                        if (st.indexOf(" ") > 0) {
                            int index = part.indexOf(st);
                            int end = index + st.length();
                            part = new StringBuilder(String.valueOf(part.substring(0, index))).append(st.replaceAll(" ", " AND ")).append(end < part.length() ? part.substring(end) : "").toString();
                            tmp = part.split(" AND ");
                        }
                    }
                    occurs.putAll(collectMatches(part.replaceAll(" AND ", " "), tmp, SearchMode.ALL_WORDS, occurrences, invalidWords, caseSensitive, notWords));
                }
            } else {
                occurs.putAll(collectMatches(query, wordList, selectedMode, occurrences, invalidWords, caseSensitive, notWords));
            }
            if (searchBibleListener != null) {
                if (searchCancelled) {
                    searchBibleListener.onLoaded();
                    return;
                }
                searchBibleListener.onVersesLoaded((BibleReference[]) occurs.keySet().toArray(new BibleReference[0]));
            }
        } catch (Exception ex) {
            Log.e(getClass().getName(), new StringBuilder().append("Error retrieving occurrences of ").append(query).toString(), ex);
            if (preferences.getBoolean("ReportErrors", false)) {
                ErrorReporter.reportError(ex);
            }
        }
    }

    public final SearchResult[] getPassage(BibleReference start, BibleReference end) {
        return readPassage(start, end, false, false);
    }

    /**
     * wait is passed as sync. When it is true, every VerseFormatter has finished before this
     * method returns.
     */
    public final SearchResult[] getPassage(BibleReference start, BibleReference end, boolean wait, boolean isChapter) {
        return readPassage(start, end, wait, isChapter);
    }

    /**
     * Uses the same pointer chain and note block as readFootNotes. Each reference takes 8 bytes: a
     * word index, a symbol byte and five more bytes, read in argument order. Formats 4 to 6
     * combine two of those bytes into one value and pass a constant 1 last. The results are
     * grouped by word index in ascending order, keeping the file order within an index.
     */
    public final CrossReference[] getCrossReferences(BibleReference reference) {
        Map refs = new TreeMap();
        if (hasNotes) {
            try {
                if (reference.getChapter() > 0 && reference.getChapter() <= getBookCount(reference.getBook())) {
                    if (reference.getVerse() > 0 && reference.getVerse() <= getChapterCount(reference.getBook(), reference.getChapter())) {
                        if (reference.getWord() >= 0 && reference.getWord() <= getVerseCount(reference.getBook(), reference.getChapter(), reference.getVerse())) {
                            file.seek(dataOffset + ((reference.getBook() - 1) * 8));
                            long offset = file.readLong();
                            file.seek(offset + ((reference.getChapter() - 1) * 8));
                            offset = file.readLong();
                            file.seek(offset + ((reference.getVerse() - 1) * 8));
                            offset = file.readLong();
                            file.seek(offset + ((reference.getWord() - 1) * (hasDictRefs ? 24 : 16)) + 8);
                            offset = file.readLong();
                            if (offset != 0) {
                                file.seek(offset);
                                byte bytes1 = file.readByte();
                                // The count of footnotes is skipped, because only the cross
                                // references that come first in the block are read.
                                file.skipBytes(1);
                                for (int i = 0; i < bytes1; i++) {
                                    CrossReference ref;
                                    if (formatVersion == 4 || formatVersion == 5 || formatVersion == 6) {
                                        ref = new CrossReference(file.readUnsignedShort(), new String(new byte[]{file.readByte()}),
                                                file.readUnsignedByte(), file.readUnsignedByte(), (file.readUnsignedByte() << 8) + file.readUnsignedByte(), file.readUnsignedByte(), 1);
                                    } else {
                                        ref = new CrossReference(file.readUnsignedShort(), new String(new byte[]{file.readByte()}),
                                                file.readUnsignedByte(), file.readUnsignedByte(), file.readUnsignedByte(), file.readUnsignedByte(), file.readUnsignedByte());
                                    }
                                    ArrayList refList = (ArrayList) refs.get(ref.getWordIndex());
                                    if (refList == null) {
                                        refList = new ArrayList();
                                    }
                                    refList.add(ref);
                                    refs.put(ref.getWordIndex(), refList);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("BookReader", "Unable to retrieve cross references for Book " + reference.getChapter() + ", Chapter " + reference.getVerse() + ", Verse " +
                        reference.getWord() + " (" + title + ")", ex);
            }
        }
        ArrayList xrefs = new ArrayList();
        Integer[] indices = (Integer[]) refs.keySet().toArray(new Integer[0]);
        for (Integer index : indices) {
            xrefs.addAll((ArrayList) refs.get(index));
        }
        return (CrossReference[]) xrefs.toArray(new CrossReference[0]);
    }

    /**
     * Returns the length of the testament's name array. An index outside the map throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getBookCount(int testament) {
        VerseLabel label = ((VerseLabel[]) testamentBooks.keySet().toArray(new VerseLabel[0]))[testament - 1];
        String[] books = (String[]) testamentBooks.get(label);
        return books.length;
    }

    /**
     * Counts the verse entries of one chapter from the span between its pointer and the next
     * chapter's pointer, divided by 8. For example, a span of 248 gives 31, or 30 in formats 4 to
     * 6, which do not count one entry. Commentary and longEntries slots are 16 bytes.
     */
    public final int getChapterCount(int book, int chapter) throws IOException {
        awaitReadIdle();
        // Retrieve from cache
        int count;
        Hashtable chapterCache = (Hashtable) verseCountCache.get(book);
        if (chapterCache == null) {
            chapterCache = new Hashtable();
            verseCountCache.put(book, chapterCache);
            count = 0;
        } else {
            Integer result = (Integer) chapterCache.get(chapter);
            if (result != null) {
                count = result;
            } else {
                count = 0;
            }
        }
        if (count == 0) {
            long byte_offset;
            if (formatVersion > 1) {
                file.seek(dataOffset + ((book - 1) * 8));
                byte_offset = file.readLong();
            } else {
                if (book == 2) {
                    chapter = chapter + 39;
                }
                byte_offset = dataStart;
            }
            if (!isCommentary && !longEntries) {
                file.seek(byte_offset + (chapter - 1) * 8);
                long chapterOffset = file.readLong();
                if (longEntries) {
                    file.skipBytes(8);
                } else {
                    file.seek(byte_offset + (chapter * 8));
                }
                long end = file.readLong();

                if (formatVersion != 4 && formatVersion != 5 && formatVersion != 6) {
                    count = (int) (end - chapterOffset) / 8;
                } else {
                    count = (int) (end - chapterOffset) / 8 - 1;
                }

            } else if (isCommentary) {
                file.seek(byte_offset + (chapter - 1) * 16);
                long chapterOffset = file.readLong();
                file.skipBytes(8);
                long end = file.readLong();
                count = (int) (end - chapterOffset) / 16;
            } else {
                if (book == 2 && getTestamentCount() == 2 && chapter == 27) {
                    return 22;
                }
                file.seek(byte_offset + ((chapter - 1) * 16) + 8);
                long chapterOffset = file.readLong();
                file.skipBytes(8);
                long end = file.readLong();
                count = (int) (end - chapterOffset) / 16;
            }
            chapterCache.put(chapter, count);
        }
        return count;
    }

    public final String getPath() {
        return path;
    }

    public final SearchResult[] getPassage2(BibleReference start, BibleReference end) {
        return readPassage(start, end, true, false);
    }

    /**
     * Follows the pointer chain to the verse's 24-byte entry and reads the dictionary pointer at
     * its last 8 bytes. Each reference takes 15 bytes: an unsigned short start, an int length, an
     * opcode byte and a long offset. Results are sorted by start, and a repeated start keeps the
     * later reference.
     */
    public final BookPosition[] getDictionaryReferences(BibleReference reference) {
        Map refs = new TreeMap();
        if (hasDictRefs) {
            try {
                if (reference.getChapter() > 0 && reference.getChapter() <= getBookCount(reference.getBook())) {
                    if (reference.getVerse() > 0 && reference.getVerse() <= getChapterCount(reference.getBook(), reference.getChapter())) {
                        if (reference.getWord() >= 0 && reference.getWord() <= getVerseCount(reference.getBook(), reference.getChapter(), reference.getVerse())) {
                            file.seek(dataOffset + ((reference.getBook() - 1) * 8));
                            long offset = file.readLong();
                            file.seek(offset + ((reference.getChapter() - 1) * 8));
                            offset = file.readLong();
                            file.seek(offset + ((reference.getVerse() - 1) * 8));
                            offset = file.readLong();
                            file.seek(offset + ((reference.getWord() - 1) * 24));
                            file.skipBytes(16);
                            offset = file.readLong();
                            if (offset != 0) {
                                file.seek(offset);
                                byte refCount = file.readByte();
                                BookPosition ref;
                                for (int i = 0; i < refCount; i++) {
                                    int start = file.readUnsignedShort();
                                    int length = file.readInt();
                                    byte opCode = file.readByte();
                                    // The opcode byte is decoded with the default charset. On
                                    // UTF-8, bytes from 0x80 upward give the replacement
                                    // character. Formats 4 to 6 also pass the raw opcode, while
                                    // other formats pass the testament number instead.
                                    char symbol = (new String(new byte[]{opCode})).charAt(0);
                                    long wordOffset = file.readLong();
                                    if (formatVersion == 4 || formatVersion == 5 || formatVersion == 6) {
                                        ref = new BookPosition(opCode, length, symbol, start);
                                    } else {
                                        ref = new BookPosition(reference.getBook(), length, symbol, start);
                                    }
                                    ref.setOffset(wordOffset);
                                    refs.put(start, ref);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("BookReader", "Unable to retrieve dictionary references for Book " + reference.getChapter() + ", Chapter " + reference.getVerse() + ", Verse " +
                        reference.getWord() + " (" + title + ")", ex);
            }
        }
        return (BookPosition[]) refs.values().toArray(new BookPosition[0]);
    }

    public final String getSignature() {
        return signature;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final int getTestamentCount() {
        return testamentBooks.size();
    }

    /**
     * This only stops search. A running readPassage is stopped only through the cancelled flag
     * that awaitReadIdle sets.
     */
    public final void cancel() {
        searchCancelled = true;
    }

    public final boolean hasNotes() {
        return hasNotes;
    }

    public final boolean hasDictRefs() {
        return hasDictRefs;
    }

    public final boolean hasStrongs() {
        return hasStrongs;
    }

    public final boolean hasChristWords() {
        return hasChristWords;
    }

    public final boolean hasHeadings() {
        return hasHeadings;
    }

    public final int getFormat() {
        return formatVersion;
    }

    /**
     * Returns "." only when the description is exactly "NRSV-CE", and ":" for every other module.
     */
    public final String getVerseSeparator() {
        if ("NRSV-CE".equals(description)) {
            return ".";
        }
        return ":";
    }

    /**
     * Moves forward by the current verse's word count, or back by one word, and then resets the
     * word to 1. Going back from word 1 therefore lands on word 1 of the previous verse. An offset
     * of zero also goes backward, because only a positive offset moves forward.
     */
    public final BibleReference offsetChapter(BibleReference start, int offset) throws IOException {
        BibleReference result = offsetVerse(new BibleReference(start.getBook(), start.getChapter(), start.getVerse(), 1),
                offset > 0 ? getVerseCount(start.getBook(), start.getChapter(), start.getVerse()) : -1);
        result.setWord(1);
        return result;
    }

    public final Boolean getInfo() {
        return Boolean.valueOf(hasStrongs);
    }

    /**
     * True for the CDF, CCF and COF signatures and for the unsigned layout, and false only for
     * CBF.
     */
    public final boolean isPlainText() {
        return !"CBF".equals(signature);
    }

    public final boolean showsChapterAndVerse() {
        return false;
    }

}
