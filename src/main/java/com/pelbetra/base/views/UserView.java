/*
 * Builds in code a row with a 40 dp round icon, spaced 12 dp from a column that shows the name at
 * 16 sp over the username at 14 sp. setUser loads the user's square icon with Glide into the round
 * view and fills both texts from the user's display strings.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbetra.base.R;
import com.pelbetra.base.models.User;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView;

/** A user's round icon beside the name and the username. */
public class UserView extends LinearLayout {

    private final AppCompatRoundedImageView iconView;
    private final TextView nameView;
    private final TextView usernameView;

    public UserView(Context context) {
        this(context, null);
    }

    public UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = AndroidUtils.dpToPx(40);
        iconView = new AppCompatRoundedImageView(context);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMargins(0, 0, AndroidUtils.dpToPx(12), 0);
        addView(iconView, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        // The fixed ids let other code find these texts; for example, the blocks test reads a list
        // row's username through them.
        nameView.setId(R.id.view_user_name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(nameView);
        usernameView = new TextView(context);
        usernameView.setId(R.id.view_user_username);
        usernameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(usernameView);
        addView(texts);
    }

    public void setUser(User user) {
        // Glide.with(this) ties the request to the lifecycle of the screen that holds this view.
        // The round view clips the square image to a circle.
        Glide.with(this).load(user.getSquareIcon()).into(iconView);
        nameView.setText(user.getNamedDisplay());
        usernameView.setText(user.getUsernameDisplay());
    }
}
