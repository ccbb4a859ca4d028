package com.pelbetra.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetra.base.R;

/**
 * Lets the user pick how to sign in: email, and Facebook and Twitter when offered. Answers with
 * EXTRA_ACTION = facebook, twitter, email or cancel.
 */
public class SignInPickerSheetActivity extends HoneycommbActivity {
    public static final String EXTRA_ACTION = "SignInPickerSheetActivity.extra_action";
    public static final String EXTRA_TITLE = "SignInPickerSheetActivity.extra_title";
    public static final String EXTRA_FACEBOOK = "SignInPickerSheetActivity.extra_facebook";
    public static final String EXTRA_TWITTER = "SignInPickerSheetActivity.extra_twitter";

    private LinearLayout sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setGravity(Gravity.BOTTOM);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        sheet.addView(title);
        addOption(R.string.sign_in_picker_email, "email");
        if (getIntent().getBooleanExtra(EXTRA_FACEBOOK, false)) {
            addOption(R.string.sign_in_picker_facebook, "facebook");
        }
        if (getIntent().getBooleanExtra(EXTRA_TWITTER, false)) {
            addOption(R.string.sign_in_picker_twitter, "twitter");
        }
        addOption(R.string.dialog_cancel, "cancel");
        setContentView(sheet);
    }

    @Override
    public boolean shouldAssertLogin() {
        return false;
    }

    private void addOption(int label, String action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACTION, action));
            finish();
        });
        sheet.addView(button);
    }
}
