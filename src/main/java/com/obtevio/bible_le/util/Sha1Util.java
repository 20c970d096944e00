/*
 * Returns the 20-byte SHA-1 digest of a string's bytes in the platform default charset; throws if
 * SHA-1 is unavailable.
 */
package com.obtevio.bible_le.util;

public final class Sha1Util {
	
	public static byte[] sha1(String plainText) throws java.security.NoSuchAlgorithmException {
		java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
		byte[] returnVal = md.digest(plainText.getBytes());
		return returnVal;
	}

}
