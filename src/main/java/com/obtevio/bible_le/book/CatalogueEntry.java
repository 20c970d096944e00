package com.obtevio.bible_le.book;

/**
 * One catalogue entry. The file name is the base name of the book file and the key that the
 * downloads and the install extras use; the name is the short name, by which books, translations
 * and versifications are looked up; the title is the catalogue's translation name.
 */
public final class CatalogueEntry {
	private final String name;
	private final String type;
	private final String title;
	private final String shortName;
	private final int size;
	private final String copyright;
	private final String introduction;
	private final String language;
	private final String premium;
	private final String bundleName;
	private final int edition;
	private final String editionNotes;
	private boolean downloaded;

	public CatalogueEntry(String name, String type, String title, String shortName, String trademark, int size, String copyright,
			String introduction, String language, String premium, String bundleName, int edition, String editionNotes, boolean downloaded) {
		super();
		this.name = name;
		this.type = type;
		this.title = title;
		this.shortName = shortName;
		this.size = size;
		this.copyright = copyright;
		this.introduction = introduction;
		this.language = language;
		this.premium = premium;
		this.bundleName = bundleName;
		this.edition = edition;
		this.editionNotes = editionNotes;
		this.downloaded = downloaded;
	}
	public final String getFileName() {
		return name;
	}
	public final String getType() {
		return type;
	}
	public final String getTitle() {
		return title;
	}
	public final String getName() {
		return shortName;
	}
	public final String getSubtitle() {
		return copyright;
	}
	public final int getSize() {
		return size;
	}
	public final String getDescription() {
		return introduction;
	}
	public final String getLanguage() {
		return language;
	}
	public final String getPriceType() {
		return premium;
	}
	public final String getBundleName() {
		return bundleName;
	}
	public final int getEdition() {
		return edition;
	}
	public final String getEditionNotes() {
		return editionNotes;
	}
	public final boolean isInstalled() {
		return downloaded;
	}
	/**
	 * Called once the book's files are deleted.
	 */
	public final void markNotDownloaded() {
		downloaded = false;
	}
	/**
	 * Lists and spinners show the entry by its title.
	 */
	public final String toString() {
		return title;
	}
}
