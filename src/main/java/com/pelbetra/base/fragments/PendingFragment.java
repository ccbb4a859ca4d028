/*
 * Fragment that builds a padded TextView in code, with no layout, saying that membership of the
 * slug passed to newInstance awaits approval.
 */
package com.pelbetra.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbetra.base.R;

/**
 * Tells that the membership of the given slug waits for approval.
 */
public class PendingFragment extends Fragment {
    private static final String EXTRA_SLUG = "PendingFragment.extra_slug";

    public static PendingFragment newInstance(String slug) {
        PendingFragment fragment = new PendingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SLUG, slug);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // The dimension is converted to pixels and used on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.page_padding);
        text.setPadding(padding, padding, padding, padding);
        // The slug fills the format argument of sign_in_pending. It is read with requireArguments,
        // so the fragment must come from newInstance.
        text.setText(getString(R.string.sign_in_pending, requireArguments().getString(EXTRA_SLUG)));
        return text;
    }
}
