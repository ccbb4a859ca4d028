package com.pelbetra.base.modals;

/**
 * Something a screen shows over its content.
 */
public interface Modal {
}
