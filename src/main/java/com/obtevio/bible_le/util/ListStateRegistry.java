/*
 * Process-wide store, keyed by caller-chosen strings, for three kinds of list state: adapters
 * handed over once, sets of int values kept as delimited text, and SettingsItem entries whose text
 * and three flags are read back. getInstance creates the single instance lazily with
 * double-checked locking on the volatile field. The three maps are plain HashMaps that nothing
 * here synchronizes. clearEntry drops a key's recorded values and entry but leaves its adapter.
 */
package com.obtevio.bible_le.util;

import android.widget.ArrayAdapter;

import java.util.HashMap;

/**
 * Singleton holding per-key list adapters, recorded values and entries.
 */
public class ListStateRegistry {
	/**
	 * Volatile, so a thread that reads a non-null instance also sees its initialised maps.
	 */
	private static volatile ListStateRegistry instance = null;
	private final HashMap adapters = new HashMap();
	private final HashMap recordedValues = new HashMap();
	private final HashMap entries = new HashMap();
	
	private ListStateRegistry() {
	}
	
	public static ListStateRegistry getInstance() {
		if (instance == null) {
			synchronized(ListStateRegistry.class) {
				// Once per lifetime: Create.
				if (instance == null) {
					instance = new ListStateRegistry();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Removes the adapter as it returns it, so a second call with the same key gets null until
	 * putAdapter stores one again.
	 */
	public final ArrayAdapter takeAdapter(String uniqueKey) {
		ArrayAdapter adapter = (ArrayAdapter)adapters.remove(uniqueKey);
		
		return adapter;
	}
	
	// Values are stored as ";"-delimited text, starting with a delimiter.
	public final void recordValue(String uniqueKey, int valueToAdd) {
		// Recording 5 and then 12 gives ";5;12;". Recording a value that is already present
		// appends it a second time.
		String values = (String)this.recordedValues.get(uniqueKey);
		this.recordedValues.put(uniqueKey, new StringBuilder().append(values == null ? ";" : values).append(valueToAdd).append(";").toString());
	}
	
	public final void putAdapter(String uniqueKey, ArrayAdapter adapter) {
		this.adapters.put(uniqueKey, adapter);
	}

	public final void putEntry(String uniqueKey, String entryText, boolean flagOne, boolean flagTwo, boolean flagThree) {
		this.entries.put(uniqueKey, new SettingsItem(this, entryText, flagOne, flagTwo, flagThree));
	}
	
	public final String getEntryText(String uniqueKey) {
		// Returns the empty string when no entry is stored under the key.
		return (entries == null || (SettingsItem)entries.get(uniqueKey) == null)?"":((SettingsItem)entries.get(uniqueKey)).getTitle();
	}
	
	public final boolean hasRecordedValue(String uniqueKey, int value) {
		String values = (String)recordedValues.get(uniqueKey);
		// Searching with a delimiter on both sides stops 1 from matching inside ";12;".
		return values != null && values.indexOf(new StringBuilder().append(";").append(value).append(";").toString()) >= 0;
	}

	/**
	 * This flag and the two below read false when the key has no entry.
	 */
	public final boolean hasFlagOne(String uniqueKey) {
		return entries != null && (SettingsItem)entries.get(uniqueKey) != null && ((SettingsItem)entries.get(uniqueKey)).isEnabled();
	}

	public final boolean hasFlagTwo(String uniqueKey) {
		return entries != null && (SettingsItem)entries.get(uniqueKey) != null && ((SettingsItem)entries.get(uniqueKey)).isVisible();
	}

	public final boolean hasFlagThree(String uniqueKey) {
		return entries != null && (SettingsItem)entries.get(uniqueKey) != null && ((SettingsItem)entries.get(uniqueKey)).isRequired();
	}
	
	/**
	 * Any adapter stored under the key stays in place.
	 */
	public final void clearEntry(String uniqueKey) {
		recordedValues.remove(uniqueKey);
		entries.remove(uniqueKey);
	}
}
