/*
 * Fragment for one onboarding page. newInstance stores the title and text as arguments, and
 * onCreateView copies them into the page layout.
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
 * One onboarding page: a title and its text.
 */
public class CarouselPageFragment extends Fragment {
    private static final String EXTRA_TITLE = "CarouselPageFragment.extra_title";
    private static final String EXTRA_BODY = "CarouselPageFragment.extra_body";

    /**
     * The values go into the arguments Bundle because Android recreates fragments with the
     * no-argument constructor and restores only their arguments.
     */
    public static CarouselPageFragment newInstance(String title, String body) {
        CarouselPageFragment fragment = new CarouselPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_BODY, body);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The next lines use requireArguments, which throws if the fragment was
        // made without newInstance.
        View view = inflater.inflate(R.layout.fragment_carousel_page, container, false);
        ((TextView) view.findViewById(R.id.fragment_carousel_page_title)).setText(requireArguments().getString(EXTRA_TITLE));
        ((TextView) view.findViewById(R.id.fragment_carousel_page_body)).setText(requireArguments().getString(EXTRA_BODY));
        return view;
    }
}
