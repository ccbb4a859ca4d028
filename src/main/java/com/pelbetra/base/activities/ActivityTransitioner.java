package com.pelbetra.base.activities;

/**
 * A screen with its own animations when it opens and when it closes.
 */
public interface ActivityTransitioner {
    CustomTransition onTransitionIn();

    CustomTransition onTransitionOut();
}
