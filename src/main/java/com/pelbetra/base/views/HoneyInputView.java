/*
 * Builds its layout in code. A horizontal row holds the EditText, which takes all spare width, and
 * a 48 dp image that stays gone until setImage is called. Under the row sits a 12 sp detail line.
 * Callers set hints, details and an input type; they read the text directly or as an Rx stream,
 * and can toggle password visibility through the image. Saved state is routed by hand so that
 * several inputs on one screen each restore their own text.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelbetra.base.R;
import com.pelbetra.base.utils.AndroidUtils;

import io.reactivex.Observable;

import java.util.Locale;

/** A text input with an optional image button on its right and a detail line under it. */
public class HoneyInputView extends LinearLayout {

    public enum Type { EMAIL, PASSWORD, LOWERCASE }

    private final EditText editText;
    private final ImageView imageView;
    private final TextView detailView;

    public HoneyInputView(Context context) {
        this(context, null);
    }

    public HoneyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout row = new LinearLayout(context);
        editText = new EditText(context);
        // Every instance gives its field this same id, which is why state saving below keys on
        // this view's own id.
        editText.setId(R.id.honey_input_edit_text);
        editText.setSingleLine(true);
        // Width 0 with weight 1 makes the field fill whatever width the image leaves.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        int size = AndroidUtils.dpToPx(48);
        row.addView(imageView, new LayoutParams(size, size));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(detailView);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setHint(int resId, String arg) {
        // arg is the format argument of the string resource and fills its placeholder.
        editText.setHint(getContext().getString(resId, arg));
    }

    public void setDetail(int resId) {
        detailView.setText(resId);
    }

    public void setDetail(int resId, String arg) {
        detailView.setText(getContext().getString(resId, arg));
    }

    public void setInputType(Type type) {
        switch (type) {
            case EMAIL:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PASSWORD:
                // A password input type also hides the text.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case LOWERCASE:
                // The filter lowercases each inserted span, so typing "AbC" stores "abc".
                // Locale.ROOT avoids language-specific mappings such as the Turkish dotless i.
                // setFilters replaces any filters set before.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) ->
                        source.subSequence(start, end).toString().toLowerCase(Locale.ROOT)});
                break;
        }
    }

    public void setImage(int drawableRes, View.OnClickListener listener) {
        imageView.setImageResource(drawableRes);
        imageView.setOnClickListener(listener);
        // The image starts out GONE from the constructor and becomes visible only here.
        imageView.setVisibility(VISIBLE);
    }

    /** Shows a hidden password or hides a shown one; the image is tinted with color while shown. */
    public void togglePassword(int color) {
        // show is true when the text is masked now, so this call reveals it. On a field set to
        // PASSWORD, the first call reveals the text; on any other field, the first call masks it.
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? null : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation is swapped.
        editText.setSelection(editText.length());
        if (show) {
            imageView.setColorFilter(color);
        } else {
            imageView.clearColorFilter();
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    /** The text now, then after each change. */
    public Observable<String> getObservable() {
        // toString makes a String copy of each CharSequence, so later edits don't change a value
        // already emitted.
        return RxTextView.textChanges(editText).map(CharSequence::toString);
    }

    /**
     * The inner field's state is kept under this view's own id: every input's field has the same
     * id, so saved under that one, each would get the last field's text back.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // This replaces the default dispatch, so the row and the image save nothing. Each input
        // needs its own id: inputs without one share the NO_ID key.
        container.put(getId(), editText.onSaveInstanceState());
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        Parcelable state = container.get(getId());
        // With no saved entry for this id, e.g. on a first start, the field is left as it is.
        if (state != null) {
            editText.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super only changes this layout, so the field and the image are disabled here to stop
        // them taking input.
        editText.setEnabled(enabled);
        imageView.setEnabled(enabled);
    }
}
