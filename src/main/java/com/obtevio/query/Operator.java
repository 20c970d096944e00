package com.obtevio.query;

/**
 * Operators that can be used in a WHERE clause to compare values on each side
 * of the operator.
 */

@SuppressWarnings("unused")
public enum Operator {

	/**
	 * WhereClause writes each symbol between the column and the value.
	 */
	Equals("="), GreaterThan(">"), LessThan("<"), NotEqual("<>"), GreaterOrEqual(">="), LessOrEqual("<="), NotNull("NOT NULL"), IsNull("IS NULL"), Like("LIKE"), In("IN"), Between("BETWEEN");

	private final String symbol;

	private Operator(String symbol) {
		this.symbol = symbol;
	}

	public final String getSymbol() {
		return symbol;
	}

}
