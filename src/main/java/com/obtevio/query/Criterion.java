package com.obtevio.query;

/**
 * A single column test. The value's type decides quoting in WhereClause, and In takes a
 * comma-separated String.
 */
public final class Criterion {

  private final String column;
  private final Operator operator;
  private final Object value;

  /**
   * General criteron constructor.
   * 
   * @param column the column name.
   * @param operator the relational operator.
   * @param value the value.
   */
  public Criterion(String column, Operator operator, Object value) {
    this.column = column;
    this.operator = operator;
    this.value = value;
  }

  /**
   * Constructor for when we are testing equality.
   * 
   * @param column the column name.
   * @param value rhs value.
   */
  public Criterion(String column, Object value) {
    this(column, Operator.Equals, value);
  }

  public final String getColumn() {
    return column;
  }

  public final Operator getOperator() {
    return operator;
  }

  public final Object getValue() {
    return value;
  }

}
