/*
 * Stand-in for the data-binding runtime's android.databinding.adapters.TextViewBindingAdapter (the
 * runtime is not served): the text and text-size setters that generated binding code calls.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters, so a cursor stays put. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(oldText)) {
            return;
        }
        if (text != null && oldText != null && !(text instanceof android.text.Spanned)
                && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /** The size comes from a dimension resource, so it is in pixels. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
