package com.pelbetra.base.activities;

/**
 * The enter and exit animations of a screen change.
 */
public class CustomTransition {
    public final int enterAnim;
    public final int exitAnim;

    public CustomTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }
}
