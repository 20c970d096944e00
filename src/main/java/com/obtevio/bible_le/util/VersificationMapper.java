/*
 * Converts Bible references between versification schemes through a standard form held as four
 * ints: part, book, chapter and verse. convertReference runs toStandardRef for the source scheme
 * and then fromStandardRef for the target, and rebuilds a BibleReference from the space-separated
 * result. In each direction the scheme is picked by string tests on its name, tried in a fixed
 * order, and a name that matches no test passes part and book through unchanged. Both directions
 * share the psalm offset table and the two Tanach tables built in the static block. A part and
 * book of -1 marks a reference that has no counterpart.
 */
package com.obtevio.bible_le.util;

import com.obtevio.bible_le.book.bible.BibleReference;

import java.util.HashMap;
import java.util.Map;

public final class VersificationMapper {
	// Verse offsets per Psalm chapter between the Tanach numbering and the standard one.
	private final static int[] psalmSuperscriptOffsets = new int[] {
			0, 0, 1, 1, 1, 1, 1, 1, 1, 0,
			0, 1, 0, 1, 1, 0, 0, 1, 1, 1,
			1, 1, 0, 0, 0, 0, 0, 0, 0, 1,
			1, 0, 0, 1, 0, 1, 0, 1, 1, 1,
			1, 1, 0, 1, 1, 1, 1, 1, 0, 2,
			2, 1, 2, 1, 1, 1, 1, 1, 2, 1,
			1, 1, 1, 1, 0, 1, 1, 1, 1, 0,
			0, 0, 0, 1, 1, 1, 0, 0, 0, 1,
			1, 0, 1, 1, 1, 0, 0, 1, 1, 0,
			0, 1, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 1, 1, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
			0, 1, 0, 0, 0, 0, 0, 0, 0, 0 };

	// Book-order tables keyed by name; "Tanach_gen" maps the Tanach book order
	// to standard book numbers (e.g. book[0] is Genesis).
	private final static Map versificationTables = new HashMap();


    		
    static {
        versificationTables.put("Tanach_gen", new int[][] {
				{ 1 }, // Genesis
				{ 2 }, // Exodus
				{ 3 }, // Leviticus
				{ 4 }, // Numbers
				{ 5 }, // Deuteronomy
				{ 6 }, // Joshua
				{ 7 }, // Judges
				{ 9 }, // 1 Samuel
				{ 10 }, // 2 Samuel
				{ 11 }, // 1 Kings
				{ 12 }, // 2 Kings
				{ 23 }, // Isaiah
				{ 24 }, // Jeremiah
				{ 26 }, // Ezekiel
				{ 28 }, // Hosea
				{ 29 }, // Joel
				{ 30 }, // Amos
				{ 31 }, // Obadiah
				{ 32 }, // Jonah
				{ 33 }, // Micah
				{ 34 }, // Nahum
				{ 35 }, // Habakkuk
				{ 36 }, // Zephaniah
				{ 37 }, // Haggai
				{ 38 }, // Zechariah
				{ 39 }, // Malachi
				{ 19 }, // Psalms
				{ 18 }, // Job
				{ 20 }, // Proverbs
				{ 8 }, // Ruth
				{ 22 }, // Song of Solomon
				{ 21 }, // Ecclesiastes
				{ 25 }, // Lamentations
				{ 17 }, // Esther
				{ 27 }, // Daniel
				{ 15 }, // Ezra
				{ 16 }, // Nehemiah
				{ 13 }, // 1 Chronicles
				{ 14 } });// 2 Chronicles
        
        // Maps standard book numbers to the Tanach section and book.
        versificationTables.put("Tanach_spec", 
        			new int[][] {
                        {1,1},     {1,2},      {1,3},      {1,4},    {1,5},
                        {2,1},     {2,2},      {3,4},      {2,3},    
                        {2,4},     {2,5},      {2,6},      {3,12},   {3,13},
                        {3,10},    {3,11},     {3,8},      {3,2},    
                        {3,1},     {3,3},      {3,6},      {3,5},    {2,7},
                        {2,8},     {3,7},      {2,9},      {3,9},    
                        {2,10},    {2,11},     {2,12},     {2,13},  {2,14},
                        {2,15},    {2,16},     {2,17},     {2,18},  {2,19},
                        {2,20},    {2,21} 				
					});
    }
	
	/**
	 * Returns the same object when both names are equal. Otherwise it passes the reference's
	 * getBook, getChapter, getVerse and getWord, in that order, as part, book, chapter and verse,
	 * and parses the four converted numbers joined by single spaces.
	 */
	public static BibleReference convertReference(String currentVersion,
												String newVersion,
												BibleReference ref) {
		BibleReference result;
		if (currentVersion.equals(newVersion)) {
			result = ref;
		} else {
			// Convert to the standard reference numbering.
			int[] midParts = toStandardRef(currentVersion, ref.getBook(),
					ref.getChapter(), ref.getVerse(), ref.getWord());
			
			// Convert to final version from our intermediate, standard format.
			midParts = fromStandardRef(newVersion, midParts[0], midParts[1],
										midParts[2], midParts[3]);
			
			// Finally, construct the converted reference.
			result = BibleReference.parse(new StringBuilder().append(midParts[0]).append(" ").append(midParts[1]).append(" ").append(midParts[2]).append(" ").append(midParts[3]).toString());
		}
		return result;
	}
	
	/**
	 * Chapter and verse are copied first and kept unless a branch changes them. The LXX and DR
	 * switches leave result[1] at 0 for a book they don't list.
	 */
	public static int[] toStandardRef(String versification, 
			int part, int book, int chapter, int verse) {
		int[] result = new int[4];
		result[2] = chapter;
		result[3] = verse;
		if ("Tanach".equals(versification)) {
			// All Tanach parts map to the first standard part.
			result[0] = 1;
			int index;
			// Tanach parts are laid end to end in Tanach_gen: part 1 starts at index 1, part 2 at
			// 6 and any other part at 27. So part 2 book 1 gives index 6, row {6}, and part 3 book
			// 1 gives index 27, row {19}.
			switch (part) {
				case 1:
					index = book;
					break;
				case 2:
					index = book + 5;
					break;
				default:
					index = book + 26;
					break;
			}
			// The index must be 1 to 39, the table's row count; any other value throws
			// ArrayIndexOutOfBoundsException.
			result[1] = ((int[][])versificationTables.get("Tanach_gen"))[index - 1][0];
			
			// Check for Tanach-specific re-versification.
			if (result[1] == 19) {
				// The offset for chapter c sits at index c - 1, so the chapter must be 1 to 150.
				// For chapter 3 the offset is 1, and Tanach verse 2 becomes standard verse 1.
				result[3] = result[3] - psalmSuperscriptOffsets[result[2] - 1];
			}
		} else if ("LXX".indexOf(versification) >= 0) {
			// LXX part 1 stays standard part 1 with the same book. Any other part goes to standard
			// part 3, where the switch renumbers books 1 to 20; for example book 6 becomes 1.
			result[0] = (part == 1)?1:3;
			
			if (part != 1)
				switch (book) {
					case 1: result[1] = 9; break;
					case 2: result[1] = 5; break;
					case 3: result[1] = 14; break;
					case 4: result[1] = 10; break;
					case 5: result[1] = 2; break;
					case 6: result[1] = 1; break;
					case 7: result[1] = 15; break;
					case 8: result[1] = 13; break;
					case 9: result[1] = 11; break;
					case 10: result[1] = 12; break;
					case 11: result[1] = 6; break;
					case 12: result[1] = 7; break;
					case 13: result[1] = 16; break;
					case 14: result[1] = 17; break;
					case 15: result[1] = 3; break;
					case 16: result[1] = 4; break;
					case 17: result[1] = 8; break;
					case 18: result[1] = 18; break;
					case 19: result[1] = 19; break;
					case 20: result[1] = 20; break;
				}
			else
				result[1] = book;
		} else if ("DR".indexOf(versification) >= 0) {
			result[0] = part;
			// Part 1 books above 39 move to standard part 3 through the switch, from 40 to 1
			// through 48 to 14. Books above 48 keep result[1] at 0.
			if (part == 1 && book > 39) {
				result[0] = 3;
				switch (book) {
					case 40: result[1] = 1; break;
					case 41: result[1] = 2; break;
					case 42: result[1] = 5; break;
					case 43: result[1] = 6; break;
					case 44: result[1] = 7; break;
					case 45: result[1] = 9; break;
					case 46: result[1] = 10; break;
					case 47: result[1] = 13; break;
					case 48: result[1] = 14; break;
				}
			} else {
				result[1] = book;
			}
			// Check for Tanach-specific re-versification.
			if (result[0] == 1 && result[1] == 19) {
				// Tested on the converted part and book, so only a reference that lands on
				// standard part 1 book 19 is shifted.
				result[3] = result[3] - psalmSuperscriptOffsets[result[2] - 1];
			}
		} else if ("VulgateClementine".indexOf(versification) >= 0) {

			result[0] = part;

			// Part 1 books 17, 18, 25, 26 and 30, and every book from 45 up, go to standard part
			// 3. The other books from 17 up close the gaps this leaves: 19 to 24 drop 2, 27 to 29
			// drop 4, and 31 to 44 drop 5, so 27 becomes 23.
			if (part == 1) {
				if (book == 17) {
					result[0] = 3; result[1] = 9;
				} else if (book == 18) {
					result[0] = 3; result[1] = 5;
				} else if (book == 25) {
					result[0] = 3; result[1] = 10;
				} else if (book == 26) {
					result[0] = 3; result[1] = 2;
				} else if (book == 30) {
					result[0] = 3; result[1] = 1;
				} else if (book >= 45) {
					// 45 becomes 6 and 46 becomes 7.
					result[0] = 3; result[1] = book - 39;
				} else if (book >= 17) {
					if (book > 18 && book < 25) {
						result[1] = book - 2;
					} else if (book > 26 && book < 30) {
						result[1] = book - 4;
					} else {
						result[1] = book - 5;
					}
				} else {
					result[1] = book;
				}
			} else {
				result[1] = book;
			}
			
			// Check for Tanach-specific re-versification.
			if (result[0] == 1 && result[1] == 19) {
				result[3] = result[3] - psalmSuperscriptOffsets[result[2] - 1];
			}
		} else if ("WHGNT NAGNT 1894GNT Weymouth Wycliffe WET".indexOf(versification) >= 0) {
			// The name must occur within the space-separated list above. The whole reference
			// becomes standard part 2 with the same book.
			result[0] = 2;
			result[1] = book;
		} else if (versification.indexOf("KJV Apocrypha") >= 0) {
			// A name containing "KJV Apocrypha" maps straight to standard part 3.
			result[0] = 3;
			result[1] = book;
		} else if (versification.indexOf("NRSV-CE") >= 0) {
			result[2] = chapter;
			// The verse drops by one here. The book 34 chapter 3 cases below set their own verse
			// instead.
			result[3] = verse - 1;
			// NRSV-CE part 3 becomes standard part 2, and part 2 is spread over standard parts 1
			// and 3 by the switch. Any other part goes to part 99, which fromStandardRef maps back
			// to 1.
			if (part == 3) {
				result[0] = 2;
				result[1] = book;
			} else if (part == 2) {
				result[0] = 1;
				switch (book) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16: result[0] = 1; result[1] = book;  break;
					case 17: result[0] = 3; result[1] = 9;  break;
					case 18: result[0] = 3; result[1] = 5;  break;
					case 19: result[0] = 1; result[1] = 17;  break;
					case 20: result[0] = 3; result[1] = 6;  break;
					case 21: result[0] = 3; result[1] = 7;  break;
					case 22: result[0] = 1; result[1] = 18;  break;
					case 23: result[0] = 1; result[1] = 19;  break;
					case 24: result[0] = 1; result[1] = 20;  break;
					case 25: result[0] = 1; result[1] = 21;  break;
					case 26: result[0] = 1; result[1] = 22;  break;
					case 27: result[0] = 3; result[1] = 10;  break;
					case 28: result[0] = 3; result[1] = 2;  break;
					case 29: result[0] = 1; result[1] = 23;  break;
					case 30: result[0] = 1; result[1] = 24;  break;
					case 31: result[0] = 1; result[1] = 25;  break;
					case 32: result[0] = 3; result[1] = 1;  break;
					// Books from 33 up drop 7, so 34 becomes 27.
					default: result[0] = 1; result[1] = book - 7;  break;
				}
				// Book 34 chapter 3 is split: verses 25 to 44 become part 3 book 13 chapter 1 (25
				// gives verse 1), 45 to 90 have no counterpart, and 91 up drop 67 (91 gives 24).
				// Chapters 13 and 14 become part 3 books 11 and 12, chapter 1.
				if (book == 34) {
					if (chapter == 3) {
						if (verse >= 25 && verse < 45) {
							result[0] = 3; result[1] = 13; result[2] = 1; result[3] = verse - 24;
						} else if (verse >= 45 && verse < 91) {
							result[0] = -1; result[1] = -1;
						} else if (verse >= 91) {
							result[3] = verse - 67;
						}
					} else if (chapter == 13) {
						result[0] = 3; result[1] = 11; result[2] = 1;
					} else if (chapter == 14) {
						result[0] = 3; result[1] = 12; result[2] = 1;
					}
				}
			} else {
				result[0] = 99;
				result[1] = book;
			}
		} else if (versification.indexOf("NKJV") >= 0) {
			// NKJV parts sit one lower in the standard form; for example part 2 becomes 1.
			result[0] = part - 1;
			result[1] = book;
		} else {
			// A name that matches no test keeps its part and book.
			result[0] = part;
			result[1] = book;
		}
		
		return result;
	}
	
	/**
	 * Inverts toStandardRef scheme by scheme, after copying chapter and verse. A standard
	 * reference with no place in the target scheme gets part and book -1, but chapter and verse
	 * are still filled in. Here the LXX, DR and VulgateClementine names must match exactly, while
	 * toStandardRef tests them with indexOf.
	 */
	public static int[] fromStandardRef(String versification, 
										int part, int book, int chapter, int verse) {
		int result[] = new int[4];
		result[2] = chapter;
		result[3] = verse;

		if ("Tanach".equals(versification)) {
			if (part == 1) {
				// Row book - 1 of Tanach_spec holds the Tanach part and book. Standard book 19
				// reads row 18, {3, 1}, which reverses the part 3 book 1 lookup in toStandardRef.
				result[0] = ((int[][])versificationTables.get("Tanach_spec"))[book - 1][0];
				result[1] = ((int[][])versificationTables.get("Tanach_spec"))[book - 1][1];
			} else {
				result[0] = -1;
				result[1] = -1;
			}
			
			// Check for Tanach-specific re-versification.
			if (book == 19) {
				// Adds back the offset that toStandardRef subtracted, so standard Psalm 3:1
				// returns to verse 2. This test looks only at the book number.
				result[3] = result[3] + psalmSuperscriptOffsets[result[2] - 1];
			}
		} else if ("LXX".equals(versification)) {
			// Standard part 3 returns to LXX part 2 through the inverse of toStandardRef's switch,
			// so book 1 goes back to 6. Standard part 2 has no LXX counterpart.
			if (part == 3) {
				result[0] = 2;
				switch (book) {
					case 1: result[1] = 6; break;
					case 2: result[1] = 5; break;
					case 3: result[1] = 15; break;
					case 4: result[1] = 16; break;
					case 5: result[1] = 2; break;
					case 6: result[1] = 11; break;
					case 7: result[1] = 12; break;
					case 8: result[1] = 17; break;
					case 9: result[1] = 1; break;
					case 10: result[1] = 4; break;
					case 11: result[1] = 9; break;
					case 12: result[1] = 10; break;
					case 13: result[1] = 8; break;
					case 14: result[1] = 3; break;
					case 15: result[1] = 7; break;
					case 16: result[1] = 13; break;
					case 17: result[1] = 14; break;
					case 18: result[1] = 18; break;
					case 19: result[1] = 19; break;
					case 20: result[1] = 20; break;
				}
			} else if (part == 2) {
				result[0] = -1;
				result[1] = -1;
			} else {
				result[0] = 1;
				result[1] = book;
			}
		} else if ("DR".equals(versification)) {
			// Only standard part 3 books 1, 2, 5, 6, 7, 9, 10, 13 and 14 have DR places, as part 1
			// books 40 to 48.
			if (part == 3) {
				result[0] = 1;
				switch (book) {
					case 1: result[1] = 40; break;
					case 2: result[1] = 41; break;
					case 5: result[1] = 42; break;
					case 6: result[1] = 43; break;
					case 7: result[1] = 44; break;
					case 9: result[1] = 45; break;
					case 10: result[1] = 46; break;
					case 13: result[1] = 47; break;
					case 14: result[1] = 48; break;
					default:
						result[0] = -1;
						result[1] = -1;
				}
			} else {
				result[0] = part;
				result[1] = book;
			}
			
			// Check for Tanach-specific re-versification.
			if (part == 1 && book == 19) {
				result[3] = result[3] + psalmSuperscriptOffsets[result[2] - 1];
			}
		} else if ("VulgateClementine".equals(versification)) {
			result[0] = part;
			result[1] = book;
			
			// Part 1 books from 17 up are spread back out: 17 to 22 gain 2, 23 to 25 gain 4, and
			// above 25 gain 5, so 18 becomes 20.
			if (result[0] == 1) {
				if (book > 25) {
					result[1] = book + 5;
				} else if (book > 22) {
					result[1] = book + 4;
				} else if (book > 16) {
					result[1] = book + 2;
				}
			} else if (result[0] == 3) {
				// Standard part 3 returns to Vulgate part 1 by reversing the moves in
				// toStandardRef; for example 1 goes back to 30 and 6 to 45.
				result[0] = 1;
				switch (book) {
					case 1: result[1] = 30; break;
					case 2: result[1] = 26; break;
					case 5: result[1] = 18; break;
					case 6:
					case 7: result[1] = book + 39; break;
					case 9: result[1] = 17; break;
					case 10: result[1] = 25; break;
					default:
						// Not yet supported.
						result[0] = -1;
						result[1] = -1;
				}
			}
			
			// Check for Tanach-specific re-versification.
			if (part == 1 && book == 19) {
				// Tested on the incoming standard part and book, so standard Psalms, part 1 book
				// 19, are shifted even though their Vulgate book number is 21.
				result[3] = result[3] + psalmSuperscriptOffsets[result[2] - 1];
			}
			
		} else if ("WHGNT NAGNT 1894GNT Weymouth Wycliffe WET".indexOf(versification) >= 0) {
			// These schemes number standard part 2 as their part 1.
			if (part == 2) {
				result[0] = 1;
				result[1] = book;
			} else {
				result[0] = -1;
				result[1] = -1;
			}
		} else if (versification.indexOf("KJV Apocrypha") >= 0) {
			// Standard part 3 is numbered as part 1 under KJV Apocrypha.
			if (part == 3) {
				result[0] = 1;
				result[1] = book;
			} else {
				result[0] = -1;
				result[1] = -1;
			}
		} else if (versification.indexOf("NRSV-CE") >= 0) {
			// NRSV-CE verse numbers are offset by one.
			result[3] = result[3] + 1;
			// Each branch reverses the matching branch of toStandardRef: standard part 2 goes back
			// to 3, parts 3 and 1 go back to 2, and part 99 goes back to 1.
			if (part == 2) {
				result[0] = 3;
				result[1] = book;
			} else if (part == 3) {
				result[0] = 2;
				switch (book) {
					case 1: result[1] = 32; break;
					case 2: result[1] = 28; break;
					case 5: result[1] = 18; break;
					case 6: result[1] = 20; break;
					case 7: result[1] = 21; break;
					case 9: result[1] = 17; break;
					case 10: result[1] = 27; break;
					// Standard part 3 book 13 returns into book 34 chapter 3 with the verse
					// shifted by 24, replacing the +1 applied above.
					case 13: result[1] = 34; 
							 result[2] = 3; 
							 result[3] = verse + 24; 
							 break;
					default:
						result[0] = -1;
						result[1] = -1;
						break;
				}
			} else if (part == 1) {
				result[0] = 2;
				switch (book) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16: result[1] = book; break;
					case 17: result[1] = 19; break;
					case 18:
					case 19:
					case 20:
					case 21:
					case 22: result[1] = book + 4; break;
					case 23:
					case 24:
					case 25: result[1] = book + 6; break;
					// Books from 27 up gain 7, so 27 returns to 34.
					default: result[1] = book + 7;  break;
				}
				// Daniel 3 from verse 24 returns past the split-off verses.
				if (book == 27 && chapter == 3 && verse >= 24) {
					// This replaces the +1 applied above: standard verse 24 gives 91, reversing
					// the drop of 67 in toStandardRef.
					result[3] = verse + 67;
				}
			} else if (part == 99) {
				result[0] = 1;
				result[1] = book;
			} else {
				result[0] = -1;
				result[1] = -1;
			}
		} else if (versification.indexOf("NKJV") >= 0) {
			// Adds back the one that toStandardRef took off the part.
			result[0] = part + 1;
			result[1] = book;
		} else {
			result[0] = part;
			result[1] = book;
		}

		return result;
	}
}
