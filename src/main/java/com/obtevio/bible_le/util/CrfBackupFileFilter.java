/*
 * File filter that accepts only files whose names end in "crf_bak"; directories are not excluded.
 */
package com.obtevio.bible_le.util;

import java.io.File;
import java.io.FileFilter;

final class CrfBackupFileFilter implements FileFilter {
	@Override
	public final boolean accept(File file) {
		return file.getName().endsWith("crf_bak");
	}
}
