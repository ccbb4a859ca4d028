package com.pelbetra.base.operator;

/**
 * Writes models of one type into the database.
 */
public interface BaseOperator<T> {
    void save(T model);
}
