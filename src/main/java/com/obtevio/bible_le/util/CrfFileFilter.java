package com.obtevio.bible_le.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only files whose names end in crf.
 * 
 */
final class CrfFileFilter implements FileFilter {
	@Override
	public final boolean accept(File pathname) {
		// The match is case-sensitive and needs no dot, so "xcrf" is accepted too.
		return (pathname.getName().endsWith("crf"));
	}
}
