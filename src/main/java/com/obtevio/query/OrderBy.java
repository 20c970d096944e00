package com.obtevio.query;

/**
 * One sort column; its name goes into the SQL text unchanged.
 */
public final class OrderBy {
	private final String column;
	private final SortDirection direction;

	/**
	 * Constructor to sort records ascending.
	 */
	public OrderBy(String column) {
		this(column, SortDirection.ASCENDING);
	}

	/**
	 * General purpose constructor for creating ordering criteria.
	 */
	public OrderBy(String column, SortDirection direction) {
		this.column = column;
		this.direction = direction;
	}

	public final String getColumn() {
		return column;
	}

	public final SortDirection getDirection() {
		return direction;
	}

}
