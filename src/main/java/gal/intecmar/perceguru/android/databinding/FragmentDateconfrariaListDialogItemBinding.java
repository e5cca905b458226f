/*
 * Binds the fragment_dateconfraria_list_dialog_item layout, whose root is itself the only bound
 * view, a TextView. inflate builds the layout and bind wraps it, so getRoot and txtNameConfraria
 * return the same object.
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

public final class FragmentDateconfrariaListDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtNameConfraria;

  private FragmentDateconfrariaListDialogItemBinding(@NonNull TextView rootView,
      @NonNull TextView txtNameConfraria) {
    this.rootView = rootView;
    this.txtNameConfraria = txtNameConfraria;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateconfrariaListDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateconfrariaListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dateconfraria_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateconfrariaListDialogItemBinding bind(@NonNull View rootView) {
    // No findViewById runs here, so this null check is the only missing-view failure; a root that
    // is not a TextView throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the name view itself, so no descendants are searched.
    TextView txtNameConfraria = (TextView) rootView;

    return new FragmentDateconfrariaListDialogItemBinding((TextView) rootView, txtNameConfraria);
  }
}
