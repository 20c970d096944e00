package com.obtevio.bible_le.util;

/**
 * Base64 text for the verse data that a synced note carries in its attributes.
 */
final class Base64 {

	static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

}
