/*
 * Immutable pair of a name and an integer whose toString returns only the name, so anything that
 * displays it through toString shows just the name.
 */
package com.obtevio.bible_le.util;

public final class NamedValue {

	private final String name;
	private final int value;
	
	public NamedValue(String name, int value) {
		
		this.name = name;
		this.value = value;
		
	}
	
    public final String getName() {
    	
        return name;
        
    }
    
    public final int getValue() {
    	
        return value;
        
    }

	@Override
	public final String toString() {
		return this.name;
	}

}
