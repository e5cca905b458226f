/*
 * Wraps the text_header_map layout, whose single TextView root has no child lookups. inflate loads
 * the layout, and bind only checks and casts the root.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class TextHeaderMapBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextHeaderMapBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextHeaderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning the TextView detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHeaderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_header_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHeaderMapBinding bind(@NonNull View rootView) {
    // The only check bind makes. A null view fails with a message naming the parameter, and a view
    // that is not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextHeaderMapBinding((TextView) rootView);
  }
}
