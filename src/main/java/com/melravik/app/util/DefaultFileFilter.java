package com.melravik.app.util;

import java.io.File;
import java.io.FileFilter;

/**
 * FileUtils' default filter for directory listings: every file and folder except hidden ones.
 */
class DefaultFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return !file.isHidden();
	}
}
