/*
 * Gives typed access to the views of the widget_detail layout, whose FrameLayout root is also
 * exposed as flBottomSheet. inflate loads the layout and passes it to bind. bind looks up the
 * confirm button, the title and the point-info text by id, then builds the instance. The first
 * missing view ends the lookups with an exception naming it.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gal.intecmar.perceguru.android.R;

public final class WidgetDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmSelect;

  /**
   * The same object as the root, so changes made through it apply to the whole layout.
   */
  @NonNull
  public final FrameLayout flBottomSheet;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView tvInfoPointSelected;

  private WidgetDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnConfirmSelect, @NonNull FrameLayout flBottomSheet,
      @NonNull MaterialTextView title, @NonNull MaterialTextView tvInfoPointSelected) {
    this.rootView = rootView;
    this.btnConfirmSelect = btnConfirmSelect;
    this.flBottomSheet = flBottomSheet;
    this.title = title;
    this.tvInfoPointSelected = tvInfoPointSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is assigned before the lookup so a null result leaves it naming the missing button.
      // It comes from gal.xunta.perceguru.R, and only its integer value matters to findViewById.
      id = gal.xunta.perceguru.R.id.btnConfirmSelect;
      MaterialButton btnConfirmSelect = rootView.findViewById(id);
      if (btnConfirmSelect == null) {
        break missingId;
      }

      // Cast from the root between two lookups; this step cannot break out, but a non-FrameLayout
      // root throws ClassCastException after the button was already found.
      FrameLayout flBottomSheet = (FrameLayout) rootView;

      // Unlike its neighbours, title comes from this package's R; it must still equal the id used
      // in widget_detail.
      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.tvInfoPointSelected;
      MaterialTextView tvInfoPointSelected = rootView.findViewById(id);
      if (tvInfoPointSelected == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new WidgetDetailBinding((FrameLayout) rootView, btnConfirmSelect, flBottomSheet, title,
          tvInfoPointSelected);
    }
    // Names the missing view by resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
