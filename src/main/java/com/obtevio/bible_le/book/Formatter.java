package com.obtevio.bible_le.book;

/**
 * The text of a copied or shared passage: the subject, the text and the body of a text message.
 */
public final class Formatter {
	private final String subject;
	private final String text;
	private final String smsBody;

	public Formatter(String subject, String text, String smsBody) {
		this.subject = subject;
		this.text = text;
		this.smsBody = smsBody;
	}

	public final String getSubject() {
		return this.subject;
	}

	public final String getText() {
		return this.text;
	}

	public final String getSmsBody() {
		return this.smsBody;
	}
}
