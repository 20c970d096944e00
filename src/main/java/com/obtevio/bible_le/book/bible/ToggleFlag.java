package com.obtevio.bible_le.book.bible;

/**
 * Process-wide one-shot flag. After markPending, the next consumePending returns true once, and it
 * then returns false until the flag is marked again.
 */
public class ToggleFlag {

	private static volatile ToggleFlag instance = null;
	
	private boolean pending = false;
	
	private ToggleFlag() {
		instance = this;
	}
	
	public static ToggleFlag getInstance() {
		if(instance == null) {
			synchronized(ToggleFlag.class) {
				if(instance == null) {
					instance = new ToggleFlag();
				}
			}
		}
		return instance;
	}

	/**
	 * Marks an event as pending until the next call to {@link #consumePending()}.
	 */
	public final void markPending() {
		pending = true;
	}

	/**
	 * Reports whether an event is pending and clears the pending flag.
	 * @return Whether an event was pending.
	 */
	public final boolean consumePending() {
		if(pending) {
			pending = false;
			return true;
		}
		else {
			return false;
		}
	}
	
}
