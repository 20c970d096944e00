#!/usr/bin/env python3
"""Makes the sample library in library/ beside this file: the content the book server stand-in
serves and that tests copy into the books folder (/sdcard/bible_le). Written for this project,
in the book format that com.obtevio.bible_le.book.BibleTextSource reads (format 2, big-endian):

  WEB.cbf, WEB.cif  Bible: headings, footnotes, cross references, words of Christ, Strong's links
                    with their dictionary entries (and the .cif index that links numbers inside
                    the definitions), a table (Gen 2:4) and an image link (Gen 2:1)
  WEB/creation.png  the image that link opens (<imagesPath>/<description>/<name>)
  KJV.cbf           second Bible, for the parallel view (italics in braces, words of Christ)
  SHD.cdf           Strong's dictionary (title holds "Strongs": keypad lookup; entry N is 1 N/100+1 1 N%100)
  TOP.cdf           topical dictionary (format 4): topic N is chapter N, verse 1, of its one book; the chapter
                    after the last topic is the A to Z index
  SCN.ccf           commentary: a note on each book ("!!!": none on Mark), chapter and verse, a table
                    (Genesis 2) and an image link (Gen 2:1)
  SCN/creation.png  the image that link opens
  STN.ccf           a second commentary, the paid book (premium=Premium)
  Beginnings.crf    reading plan (its name and title alike: plans are found by either): four days of Genesis
                    and the Gospels
  catalogue         the list of books (premium=Free for the free ones)

Usage: make_library.py [OUTDIR]   (default: library/ beside this file)
Texts are ASCII: the reader decodes one-byte-length strings with the platform charset.
File layout: header | testament table | book tables (n+1) | chapter tables (+1) | verse records (+1) |
word lists | dictionary entries | notes blocks | Strong's blocks | word index (20 sentinels each end) |
occurrence lists. The header lists the testaments in reverse (the reader sorts them descending).
"""
import os, struct, sys, zlib

def u8(v): return struct.pack('>B', v)
def i8(v): return struct.pack('>b', v)
def u16(v): return struct.pack('>H', v)
def i32(v): return struct.pack('>i', v)
def i64(v): return struct.pack('>q', v)
def pstr(s):
    b = s.encode('ascii'); assert len(b) < 128, s; return u8(len(b)) + b
def jutf(s):
    b = s.encode('utf-8'); assert '\0' not in s and all(ord(c) < 0x10000 for c in s); return u16(len(b)) + b

PAD = 20


def text_words(text):
    """The words of a verse as the reader numbers them: a leading %heading% is not counted."""
    words, heading = [], False
    for w in text.split(' '):
        if heading or (w.startswith('%') and not words):
            heading = not (w.endswith('%') and (heading or len(w) > 1))
            continue
        words.append(w)
    return words


def at(text, word, nth=1):
    """Position of the nth word equal to word (1-based; markers follow the word)."""
    found = [i for i, w in enumerate(text_words(text), 1) if w == word]
    return found[nth - 1]


def build(path, sig, title, desc, testaments, flags=0, notes=None, xrefs=None, strongs=None, entries=None, version=2):
    """version: 2, or 4 for a topical dictionary (a Strong's link's byte is its division, 1 Hebrew or 2 Greek, and
    an occurrence gives the chapter in two bytes in place of chapter and verse).
    testaments: [(name, [(book, [[verse, ...] per chapter])])] in data order (testament 1 first).
    notes: {(t,b,c,v): [(raw u16 position, label, text)]}; xrefs: {(t,b,c,v): [(pos, label, t, b, c, v, last)]};
    strongs: {(t,b,c,v): [(pos, number)]} with entries {('H'|'G', number): (word, transliteration, definition, [(rendering, count)])}.
    Returns the file offsets of the dictionary entries."""
    notes, xrefs, strongs, entries = notes or {}, xrefs or {}, strongs or {}, entries or {}
    has_notes, has_dict = bool(flags & 1), bool(flags & 2)
    rec_len = (24 if has_dict else 16) if has_notes else 8
    keys = [((t, b, c, v), text)
            for t, (_, books) in enumerate(testaments, 1)
            for b, (_, chapters) in enumerate(books, 1)
            for c, verses in enumerate(chapters, 1)
            for v, text in enumerate(verses, 1)]
    for _, text in keys: assert text == ' '.join(text.split()), text
    # search-only words: H430 / G2316 find the verses that carry that Strong's number
    extra_words = {}
    for key, refs in strongs.items():
        for _, number in refs:
            extra_words.setdefault(('H' if key[0] == 1 else 'G') + str(number), set()).add(key)
    vocab = sorted(set(w for _, text in keys for w in text.split(' ')) | set(extra_words))
    widx = {w: i + PAD for i, w in enumerate(vocab)}

    hdr, index_off_pos = header(sig, version, title, desc, flags, testaments)
    data_off = len(hdr)

    nbooks = [len(books) for _, books in testaments]
    chapter_verses = [len(verses) for _, books in testaments for _, chapters in books for verses in chapters]
    book_chapters = [len(chapters) for _, books in testaments for _, chapters in books]
    pos = data_off + 8 * len(testaments)
    book_tab = []
    for n in nbooks: book_tab.append(pos); pos += 8 * (n + 1)
    chap_tab = pos; pos += 8 * (len(chapter_verses) + 1)
    verse_rec = pos; pos += rec_len * (len(keys) + 1)
    words_start = pos

    out = bytearray(hdr)
    for p in book_tab: out += i64(p)
    before = [sum(book_chapters[:i]) for i in range(len(book_chapters) + 1)]
    first = 0
    for n in nbooks:
        for b in range(n + 1): out += i64(chap_tab + 8 * before[first + b])
        first += n
    for c in range(len(chapter_verses) + 1): out += i64(verse_rec + rec_len * sum(chapter_verses[:c]))
    assert len(out) == verse_rec

    lists = bytearray(); list_off = []
    for _, text in keys:
        list_off.append(words_start + len(lists))
        for w in text.split(' '): lists += u16(widx[w])
    blocks = bytearray(); blocks_start = words_start + len(lists)
    entry_off = {}
    for k, (word, translit, definition, renderings) in sorted(entries.items()):
        entry_off[k] = blocks_start + len(blocks)
        blocks += i8(1) + jutf(word) + i8(1) + jutf(translit) + jutf(definition) + i8(len(renderings))
        for r, n in renderings: blocks += pstr(r) + u16(n)
    note_off, dict_off = {}, {}
    for key, _ in keys:
        if has_notes and (key in notes or key in xrefs):
            note_off[key] = blocks_start + len(blocks)
            xs, ns = xrefs.get(key, []), notes.get(key, [])
            blocks += u8(len(xs)) + u8(len(ns))
            for p, label, t, b, c, v, last in xs: blocks += u16(p) + label.encode('ascii') + bytes([t, b, c, v, last])
            for p, label, text in ns: blocks += u16(p) + label.encode('ascii') + pstr(text)
        if has_dict and key in strongs:
            dict_off[key] = blocks_start + len(blocks)
            blocks += u8(len(strongs[key]))
            prefix = 'H' if key[0] == 1 else 'G'
            for p, number in strongs[key]:
                op = b' ' if version < 4 else u8(1 if prefix == 'H' else 2)
                blocks += u16(p) + i32(number) + op + i64(entry_off[(prefix, number)])
    for i, (key, _) in enumerate(keys):
        out += i64(list_off[i])
        if has_notes: out += i64(note_off.get(key, 0))
        if has_dict: out += i64(dict_off.get(key, 0))
    out += i64(blocks_start) + b'\0' * (rec_len - 8)
    assert len(out) == words_start
    out += lists + blocks

    word_index(out, index_off_pos, vocab,
               lambda w: extra_words.get(w, set()) | set(key for key, text in keys if w in text.split(' ')), version)
    with open(path, 'wb') as f: f.write(out)
    return entry_off


def header(sig, version, title, desc, flags, testaments):
    """The header up to the index offset, which stays 0 until word_index fills it in."""
    hdr = sig.encode() + u8(version) + pstr(title) + pstr(desc) + b'\0' * 20 + b'\0' + u8(flags) + i8(len(testaments))
    for tname, books in reversed(testaments):
        hdr += pstr(tname) + i8(len(books))
        for bname, _ in books: hdr += pstr(bname)
    return hdr + i64(0), len(hdr)


def word_index(out, index_off_pos, vocab, refs_of, version=2):
    """Appends the word index (vocab sorted, its words numbered from PAD) and the occurrence lists."""
    index_off = len(out)
    rec_size = 1 + max(len(w.encode()) for w in vocab + ['\uffff']) + 8
    assert rec_size < 256
    out += u8(rec_size) + u8(0) + i32(len(vocab) + 2 * PAD)
    occ_start = index_off + 6 + rec_size * (len(vocab) + 2 * PAD)
    occ = bytearray(i32(0)); occ_ptr = {}
    for w in vocab:
        refs = sorted(refs_of(w))
        occ_ptr[w] = occ_start + len(occ)
        occ += i32(len(refs))
        for r in refs: occ += bytes(r) if version < 4 else bytes([r[0], r[1], r[2] >> 8, r[2] & 255])
    for w, p in [('', occ_start)] * PAD + [(w, occ_ptr[w]) for w in vocab] + [('\uffff', occ_start)] * PAD:
        rec = u8(len(w.encode())) + w.encode() + i64(p)
        out += rec + b'\0' * (rec_size - len(rec))
    out += occ
    struct.pack_into('>q', out, index_off_pos, index_off)


def build_commentary(path, sig, title, desc, testaments):
    """A commentary of long entries (flags 32, and 64 for 4-byte word numbers): a note on each book,
    chapter and verse; getPassage of a verse gives the three, book first.
    testaments: [(name, [(book, book note, [(chapter note, [verse note, ...])])])]; a note's words are
    split at single spaces (a word may end in a newline), '|' parts it. Tables: each testament's
    books (n+1 entries: start of the book's words, its chapter pairs + 8); the chapter pairs (start
    of the chapter's words, its verse table), one more at the end; the verse tables (start of each
    verse's words), then the end; the words, in reading order. Search finds a book note at
    (t, b, 0, 0) and a chapter note at (t, b, c, 0)."""
    keys = []
    for t, (_, books) in enumerate(testaments, 1):
        for b, (_, note, chapters) in enumerate(books, 1):
            keys.append(((t, b, 0, 0), note))
            for c, (cnote, verses) in enumerate(chapters, 1):
                keys.append(((t, b, c, 0), cnote))
                keys += [((t, b, c, v), text) for v, text in enumerate(verses, 1)]
    vocab = sorted(set(w for _, text in keys for w in text.split(' ')))
    widx = {w: i + PAD for i, w in enumerate(vocab)}
    hdr, index_off_pos = header(sig, 2, title, desc, 96, [(n, [(bn, 0) for bn, _, _ in bs]) for n, bs in testaments])

    chapters = [k for k, _ in keys if k[2] and not k[3]]
    verses = [k for k, _ in keys if k[3]]
    book_tab, pos = [], len(hdr) + 8 * len(testaments)
    for _, books in testaments: book_tab.append(pos); pos += 16 * (len(books) + 1)
    pairs = pos; tables = pairs + 16 * (len(chapters) + 1); words = tables + 8 * (len(verses) + 1)
    start, pos = {}, words
    for key, text in keys: start[key] = pos; pos += 4 * len(text.split(' '))
    end = pos
    ct = {k[:2]: pairs + 16 * chapters.index(k) + 8 for k in chapters if k[2] == 1}
    books = [k for k, _ in keys if not k[2]] + [None]

    out = bytearray(hdr)
    for p in book_tab: out += i64(p)
    for t, (_, bs) in enumerate(testaments, 1):
        for b in range(1, len(bs) + 2):
            nxt = books[books.index((t, b - 1, 0, 0)) + 1] if b > len(bs) else (t, b, 0, 0)
            out += i64(start[nxt] if nxt else end) + i64(ct[nxt[:2]] if nxt else pairs + 16 * len(chapters) + 8)
    for k in chapters: out += i64(start[k]) + i64(tables + 8 * verses.index(k[:3] + (1,)))
    out += i64(end) + i64(tables + 8 * len(verses))
    for k in verses: out += i64(start[k])
    out += i64(end)
    assert len(out) == words
    for _, text in keys:
        for w in text.split(' '): out += i32(widx[w])
    word_index(out, index_off_pos, vocab, lambda w: set(key for key, text in keys if w in text.split(' ')))
    with open(path, 'wb') as f: f.write(out)


def write_cif(path, entry_off):
    """Index of the dictionary entries of a book: Hebrew (division 1) records, then Greek; each is
    writeUTF of the number padded to 10 characters and the entry offset; the last 8 bytes give
    where the Greek records start."""
    sections = []
    for prefix in 'HG':
        sections.append(b''.join(jutf(str(n).rjust(10)) + i64(off)
                                 for (p, n), off in sorted(entry_off.items()) if p == prefix))
    with open(path, 'wb') as f: f.write(sections[0] + sections[1] + i64(len(sections[0])))


def write_png(path, w, h):
    """A sky-blue picture with one yellow disc (the placeholder for the image link)."""
    rows = b''
    for y in range(h):
        rows += b'\0' + b''.join(b'\xff\xd0\x20' if (x - w // 2) ** 2 + (y - h // 2) ** 2 < (h // 3) ** 2
                                  else b'\x60\xa0\xe0' for x in range(w))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


BOOKS = ["Matthew", "Mark", "Luke", "John"]

WEB_GEN = [
    ["%The Creation% In the beginning, God created the heavens and the earth.",
     "The earth was formless and empty. Darkness was on the surface of the deep and God's Spirit was hovering over the surface of the waters.",
     'God said, "Let there be light," and there was light.',
     "God saw the light, and saw that it was good. God divided the light from the darkness.",
     'God called the light "day", and the darkness he called "night". There was evening and there was morning, the first day.'],
    ["[img:creation.png] The heavens, the earth, and all their vast array were finished.",
     "On the seventh day God finished his work which he had done; and he rested on the seventh day from all his work which he had done.",
     "God blessed the seventh day, and made it holy, because he rested in it from all his work of creation which he had done.",
     '===1The days of creation ===2Day ===-What God made ===_ 1 ===+ Light, day and night ===_ 2 ===+ The sky '
     '===_ 3 ===+ Land, seas and plants ===_ 4 ===+ Sun, moon and stars ===_ 5 ===+ Sea creatures and birds '
     '===_ 6 ===+ Land animals and people ===_ 7 ===+ Rest ==="'],
]
WEB_NT = [
    [["The book of the genealogy of Jesus Christ, the son of David, the son of Abraham."]],
    [["The beginning of the Good News of Jesus Christ, the Son of God."]],
    [["Since many have undertaken to set in order a narrative concerning those matters which have been fulfilled among us,"]],
    [["In the beginning was the Word, and the Word was with God, and the Word was God.",
      "The same was in the beginning with God.",
      "All things were made through him. Without him, nothing was made that has been made.",
      "In him was life, and the life was the light of men.",
      "The light shines in the darkness, and the darkness hasn't overcome it."],
     ["The third day, there was a wedding in Cana of Galilee. Jesus' mother was there.",
      "Jesus also was invited, with his disciples, to the wedding.",
      'When the wine ran out, Jesus\' mother said to him, "They have no wine."',
      'Jesus said to her, |"Woman, what does that have to do with you and me? My hour has not yet come."|']],
]
KJV_GEN = [
    ["In the beginning God created the heaven and the earth.",
     "And the earth was without form, and void; and darkness {was} upon the face of the deep. And the Spirit of God moved upon the face of the waters.",
     "And God said, Let there be light: and there was light.",
     "And God saw the light, that {it was} good: and God divided the light from the darkness.",
     "And God called the light Day, and the darkness he called Night. And the evening and the morning were the first day."],
    ["Thus the heavens and the earth were finished, and all the host of them.",
     "And on the seventh day God ended his work which he had made; and he rested on the seventh day from all his work which he had made.",
     "And God blessed the seventh day, and sanctified it: because that in it he had rested from all his work which God created and made.",
     "These {are} the generations of the heavens and of the earth when they were created, in the day that the LORD God made the earth and the heavens,"],
]
KJV_NT = [
    [["The book of the generation of Jesus Christ, the son of David, the son of Abraham."]],
    [["The beginning of the gospel of Jesus Christ, the Son of God;"]],
    [["Forasmuch as many have taken in hand to set forth in order a declaration of those things which are most surely believed among us,"]],
    [["In the beginning was the Word, and the Word was with God, and the Word was God.",
      "The same was in the beginning with God.",
      "All things were made by him; and without him was not any thing made that was made.",
      "In him was life; and the life was the light of men.",
      "And the light shineth in darkness; and the darkness comprehended it not."],
     ["And the third day there was a marriage in Cana of Galilee; and the mother of Jesus was there:",
      "And both Jesus was called, and his disciples, to the marriage.",
      "And when they wanted wine, the mother of Jesus saith unto him, They have no wine.",
      "Jesus saith unto her, |Woman, what have I to do with thee? mine hour is not yet come.|"]],
]
SCN = [('Old Testament', [
    ('Genesis', 'Genesis is the book of beginnings: the world, humankind and the people of Israel.', [
        ('The first chapter tells the six days of making, one day after another.',
         ["The first words name God as the maker of all that is, before anything else existed.",
          "Before God shapes the world it is without form and empty; the next days give it form and then fill it.",
          "God speaks and it is done: the first thing made is light.",
          "Light is called good, and it is set apart from the darkness.",
          "Naming day and night marks them as God's; evening comes before morning in the count of the days."]),
        ('The seventh day ends the account of the days of making. | The days side by side: ' + WEB_GEN[1][3] + '===.',
         ["The work of the six days is complete. [img:creation.png] See the picture of the finished heavens and earth.\n",
          "The seventh day is marked by rest, not by more work.",
          "The day of rest is blessed and made holy.",
          "The days of creation are listed side by side in the table of this chapter."])])]),
    ('New Testament', [
        ('Matthew', 'Matthew shows Jesus as the promised king, the son of David.', [
            ('The first chapter gives the family line of Jesus.',
             ["The gospel opens with a family line that ties Jesus to David and to Abraham."])]),
        ('Mark', '!!!', [
            ('The first chapter opens with the good news at once.', ["Mark begins at once with the good news itself."])]),
        ('Luke', 'Luke writes an ordered account of what Jesus did and taught.', [
            ('The first chapter gives the reason for the account.', ["Luke writes as one who has looked into the accounts with care."])]),
        ('John', 'John writes so that the reader may believe that Jesus is the Christ.', [
            ('The first chapter names the Word.',
             ["John starts where Genesis starts, in the beginning, and names the Word as God.",
              "The Word was with God from the very beginning.",
              "Everything that was made came into being through the Word.",
              "Life and light are found in the Word.",
              "The light is still shining and the darkness has not put it out."]),
            ('The second chapter tells of the first sign, at Cana.',
             ["A wedding in Cana is the setting of the first sign.",
              "Jesus and his disciples are among the guests.",
              "When the wine runs out, his mother brings the need to him.",
              "Jesus answers that his hour has not yet come."])])])]
STUDY_GEN = [["Study notes: the opening verse is a summary of the whole account that follows.",
              "Study notes: the deep and the waters set the scene for the work of the first day.",
              "Study notes: light comes first, before the sun of the fourth day."]]
STUDY_NT = [["Study notes: compare the opening of John with the opening of Genesis."]]

DICT = [("H1-H99", [["H1 ab father; also a forefather or the founder of a family or a people.",
                     "H2 ab father; the Aramaic form of H1.",
                     "H3 eb green growth, fresh shoots or young fruit.",
                     "H4 eb fruit; the Aramaic form of H3.",
                     "H5 Abagtha a servant at the court of king Xerxes.",
                     "H6 abad to wander off, to be lost, to perish; also to destroy."]])]

# Topic text: "title~section~section", each section's entries joined by "_"; "b;c;v;" is a verse row (canonical
# book number), "{ See X}" a link to topic X. The index lists each "title=number_".
TOPICS = [("Abraham~ Father of the people of Israel, named in the first verse of the New Testament._ 40;1;1;", None),
          ("Cana~ A town of Galilee where Jesus and his disciples went to a wedding._ 43;2;1-4;", None),
          ("Creation~ God made the heavens and the earth and all that is in them._ 1;1;1-3;_ 1;2;1-3;_ 43;1;3;"
           "~ { See Light}", "Light"),
          ("God~ The maker of all things, who was in the beginning._ 1;1;1;_ 43;1;1-2;", None),
          ("Light~ The first thing God made; in the Word was the light of men._ 1;1;3-5;_ 43;1;4-5;~ { See Creation}",
           "Creation"),
          ("Word~ John names Jesus the Word, who was with God and was God._ 43;1;1-3;~ { See God}", "God")]


def topical(out, entries):
    """TOP.cdf: one topic a chapter, with its "See" link (a cross reference to the topic's chapter) and a Strong's
    link on the topic God; the last chapter is the index."""
    names = [text.split('~')[0] for text, _ in TOPICS]
    chapters = [[text] for text, _ in TOPICS] + [[' '.join('%s=%d_' % (n, i) for i, n in enumerate(names, 1))]]
    xrefs = {(1, 1, i, 1): [(0, ' ', 1, 1, 0, names.index(see) + 1, 1)]
             for i, (_, see) in enumerate(TOPICS, 1) if see}
    build(os.path.join(out, 'TOP.cdf'), 'CDF', 'Sample Topical Dictionary', 'TOP', [('Topics', [('Topics', chapters)])],
          3, None, xrefs, {(1, 1, names.index('God') + 1, 1): [(0, 430)]}, entries, 4)


# Each day: the ranges of each reading, (start book, start chapter, end book, end chapter) in canonical book numbers.
PLAN = [[[(1, 1, 1, 1)], [(40, 1, 40, 1)]], [[(1, 2, 1, 2)], [(41, 1, 41, 1)]],
        [[(1, 1, 1, 2)], [(42, 1, 42, 1)]], [[(1, 1, 1, 1)], [(43, 1, 43, 2)]]]


def reading_plan(path, days):
    """A .crf plan: the readings a day, the number of days, each day's offset from the end of that table, then
    each day's readings, each a count of ranges and four bytes a range."""
    records = [b''.join(u8(len(ranges)) + b''.join(bytes(r) for r in ranges) for ranges in day) for day in days]
    out = u8(len(days[0])) + u16(len(days))
    for i in range(len(days)): out += i64(sum(len(r) for r in records[:i]))
    with open(path, 'wb') as f: f.write(out + b''.join(records))


def main(out):
    os.makedirs(os.path.join(out, 'WEB'), exist_ok=True)
    g1, g2 = WEB_GEN
    j1, j2 = WEB_NT[3]
    notes = {(1, 1, 1, 1): [(0xFFFF, '1', 'God made the world in six days and rested on the seventh.'),
                            (0, '_', 'Genesis is the book of beginnings: the world, humankind and the people of Israel.')],
             (1, 1, 1, 2): [(at(g1[1], 'Spirit'), '2', 'Or, breath, or wind.')],
             (1, 1, 2, 2): [(at(g2[1], 'work', 1), '3', 'Or, the work he had made.')],
             (2, 4, 1, 5): [(at(j1[4], 'overcome'), '4', 'Or, grasped, or understood.')]}
    xrefs = {(1, 1, 1, 1): [(at(g1[0], 'earth.'), 'a', 2, 4, 1, 1, 1)],
             (1, 1, 1, 3): [(at(g1[2], 'light.'), 'a', 2, 4, 1, 4, 5)],
             (1, 1, 2, 4): [(at(g2[3], '===+', 1), ' ', 1, 1, 1, 3, 3)],
             (2, 4, 1, 1): [(at(j1[0], 'beginning'), 'a', 1, 1, 1, 1, 1)]}
    strongs = {(1, 1, 1, 1): [(at(g1[0], 'God'), 430), (at(g1[0], 'created'), 1254)],
               (1, 1, 1, 2): [(at(g1[1], "God's"), 430)],
               (2, 4, 1, 1): [(at(j1[0], 'Word,'), 3056), (at(j1[0], 'God,'), 2316), (at(j1[0], 'God.'), 2316)]}
    entries = {('H', 430): ('\u05d0\u05dc\u05d4\u05d9\u05dd', 'elohim',
                            'God; gods; the true God, and also used of rulers and judges. The plural of 433.',
                            [('God', 2346), ('gods', 244)]),
               ('H', 433): ('\u05d0\u05dc\u05d5\u05d4', 'eloah', 'God; a god. The singular form of 430.', [('God', 52)]),
               ('H', 1254): ('\u05d1\u05e8\u05d0', 'bara', 'to create, to shape or form; to bring into being.',
                             [('create', 42), ('make', 5)]),
               ('G', 2316): ('\u03b8\u03b5\u03cc\u03c2', 'theos', 'God; a god; the one true God.', [('God', 1343)]),
               ('G', 3056): ('\u03bb\u03cc\u03b3\u03bf\u03c2', 'logos',
                             'something said; a word, a saying, an account; in John the divine Word. See 2316.',
                             [('word', 218), ('saying', 50)])}
    web = build(os.path.join(out, 'WEB.cbf'), 'CBF', 'World English Bible (sample)', 'WEB',
                [('Old Testament', [('Genesis', WEB_GEN)]), ('New Testament', list(zip(BOOKS, WEB_NT)))],
                3, notes, xrefs, strongs, entries)
    write_cif(os.path.join(out, 'WEB.cif'), web)
    write_png(os.path.join(out, 'WEB', 'creation.png'), 96, 64)
    build(os.path.join(out, 'KJV.cbf'), 'CBF', 'King James Version (sample)', 'KJV',
          [('Old Testament', [('Genesis', KJV_GEN)]), ('New Testament', list(zip(BOOKS, KJV_NT)))])
    build(os.path.join(out, 'SHD.cdf'), 'CDF', 'Strongs Hebrew Dictionary (sample)', 'SHD', [('Hebrew', DICT)])
    topical(out, {('H', 430): entries[('H', 430)]})
    build_commentary(os.path.join(out, 'SCN.ccf'), 'CCF', 'Sample Commentary', 'SCN', SCN)
    os.makedirs(os.path.join(out, 'SCN'), exist_ok=True)
    write_png(os.path.join(out, 'SCN', 'creation.png'), 96, 64)
    build(os.path.join(out, 'STN.ccf'), 'CCF', 'Sample Study Notes', 'STN',
          [('Old Testament', [('Genesis', STUDY_GEN)]), ('New Testament', [('John', STUDY_NT)])])
    reading_plan(os.path.join(out, 'Beginnings.crf'), PLAN)

    listed = [('WEB', 'bible', 'World English Bible (sample)', 'Public domain', 'English', 'Free',
               'A few chapters of the World English Bible with notes, cross references and Strong\'s numbers.'),
              ('KJV', 'bible', 'King James Version (sample)', 'Public domain', 'English', 'Free',
               'A few chapters of the King James Version.'),
              ('SHD', 'dictionary', 'Strongs Hebrew Dictionary (sample)', 'Written for this project', 'English', 'Free',
               'The first entries of a Hebrew dictionary numbered as Strong\'s.'),
              ('SCN', 'commentary', 'Sample Commentary', 'Written for this project', 'English', 'Free',
               'A short note on each verse of the sample Bibles.'),
              ('STN', 'commentary', 'Sample Study Notes', 'Written for this project', 'English', 'Premium',
               'Study notes on the first verses of Genesis and John.'),
              ('TOP', 'dictionary', 'Sample Topical Dictionary', 'Written for this project', 'English', 'Free',
               'A few topics with the verses of the sample Bibles that speak of them.'),
              ('Beginnings', 'readingplan', 'Beginnings', 'Written for this project', 'English', 'Free',
               'Genesis and the Gospels side by side in four days.')]
    lines = ['version=1']
    for n, (name, kind, title, copyright, language, premium, intro) in enumerate(listed, 1):
        size = os.path.getsize(os.path.join(out, name + '.c' + kind[0] + 'f'))
        for k, v in [('name', name), ('type', kind), ('translationName', title), ('copyright', copyright),
                     ('shortName', name), ('size', size), ('language', language),
                     ('premium', premium), ('introduction', intro), ('edition', 1), ('editionNotes', 'First edition.')]:
            assert '=' not in str(v)
            lines.append('file%d.%s=%s' % (n, k, v))
    with open(os.path.join(out, 'catalogue'), 'w', encoding='utf-8') as f: f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'library'))
