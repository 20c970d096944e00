/*
 * Case transforms for text: NONE returns input unchanged, PROPER uses BibleUtils.toTitleCase.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.util.BibleUtils;

enum CaseMode {
	NONE, LOWER, UPPER, PROPER;

	private CaseMode() {
	}

	protected final String applyCase(String s) {
		if (equals(LOWER)) {
			s = s.toLowerCase();
		} else if (equals(UPPER)) {
			s = s.toUpperCase();
		} else if (equals(PROPER)) {
			s = BibleUtils.toTitleCase(s);
		}
		return s;
	}
}
