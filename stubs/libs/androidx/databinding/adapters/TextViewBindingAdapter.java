/*
 * Stand-in for a data-binding class that the served databinding-runtime lacks (the adapters
 * library and the compiler-generated parts are not served); see README.
 */
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the part of databinding-adapters' TextViewBindingAdapter that the bindings call:
 * text in, text out, and a watcher that reports edits to a two-way binding.
 */
public class TextViewBindingAdapter {
  /**
   * Edit watchers are kept in a static weak map keyed by view here, where the library keeps each
   * watcher as a tag on its view.
   */
  private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<>();

  public interface BeforeTextChanged {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
  }

  public interface OnTextChanged {
    void onTextChanged(CharSequence s, int start, int before, int count);
  }

  public interface AfterTextChanged {
    void afterTextChanged(Editable s);
  }

  /** Sets the text unless it is already equal, so a two-way binding does not loop. */
  public static void setText(TextView view, CharSequence text) {
    CharSequence old = view.getText();
    if (text == old || (text == null && old.length() == 0)) {
      return;
    }
    // Spanned text is compared by its characters only, so new spans on the same characters are
    // skipped; the library compares Spanned text with equals.
    if (text != null && text.toString().equals(old.toString())) {
      return;
    }
    view.setText(text);
  }

  public static String getTextString(TextView view) {
    return view.getText().toString();
  }

  /** Replaces the watcher set by an earlier call; null everywhere removes it. */
  public static void setTextWatcher(TextView view, final BeforeTextChanged before,
      final OnTextChanged on, final AfterTextChanged after,
      final InverseBindingListener textAttrChanged) {
    TextWatcher watcher = null;
    if (before != null || after != null || on != null || textAttrChanged != null) {
      watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
          if (before != null) {
            before.beforeTextChanged(s, start, count, afterCount);
          }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
          if (on != null) {
            on.onTextChanged(s, start, beforeCount, count);
          }
          if (textAttrChanged != null) {
            textAttrChanged.onChange();
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (after != null) {
            after.afterTextChanged(s);
          }
        }
      };
    }
    TextWatcher old = watcher == null ? WATCHERS.remove(view) : WATCHERS.put(view, watcher);
    if (old != null) {
      view.removeTextChangedListener(old);
    }
    if (watcher != null) {
      view.addTextChangedListener(watcher);
    }
  }
}
