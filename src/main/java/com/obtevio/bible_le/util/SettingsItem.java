/*
 * Holds a settings entry's title along with its enabled, visible and required flags. These are set
 * once in the constructor and read through final getters, and the item keeps the ListStateRegistry
 * it was created with.
 */
package com.obtevio.bible_le.util;

final class SettingsItem {

	private final String title;
	private final boolean enabled;
	private final boolean visible;
	private final boolean required;
	private ListStateRegistry owner;
	
	protected SettingsItem(ListStateRegistry owner, String title, boolean enabled, boolean visible, boolean required) {
		this.owner = owner;
		this.title = title;
		this.enabled = enabled;
		this.visible = visible;
		this.required = required;
	}
	
	protected final String getTitle() {
		return title;
	}
	
	protected final boolean isEnabled() {
		return enabled;
	}
	
	protected final boolean isVisible() {
		return visible;
	}

	protected final boolean isRequired() {
		return required;
	}
	
}
