package com.pelbetra.base.activities;

/**
 * A screen made of numbered pages that hand data on to each other.
 */
public interface FlowParent {
    void setData(String key, String value);

    void setPage(int page);
}
