/*
 * Welcome panel inflated from its layout; its sign-in button starts SignInFlowActivity.
 */
package com.pelbetra.base.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelbetra.base.R;
import com.pelbetra.base.activities.SignInFlowActivity;

/**
 * The welcome panel; its button opens the sign-in flow.
 */
public class WelcomeFragment extends Fragment {

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        view.findViewById(R.id.fragment_welcome_sign_in)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), SignInFlowActivity.class)));
        return view;
    }
}
