package com.pelbetra.base.listeners;

import androidx.fragment.app.Fragment;

/**
 * Told by a page when its view is set up.
 */
public interface FragmentViewAttachedListener {
    void onFragmentViewAttached(Fragment fragment);
}
