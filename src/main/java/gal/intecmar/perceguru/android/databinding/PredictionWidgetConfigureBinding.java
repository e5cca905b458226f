/*
 * Gives typed access to the views of the prediction_widget_configure layout, whose
 * CoordinatorLayout root is also exposed as containerMapSelect. inflate loads the layout and
 * passes it to bind. bind resolves the loader frame and the spinner by id, and throws with the
 * missing view's resource name if either is absent.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class PredictionWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout containerMapSelect;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final AppCompatSpinner spinnerWidget;

  private PredictionWidgetConfigureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout containerMapSelect, @NonNull FrameLayout loader,
      @NonNull AppCompatSpinner spinnerWidget) {
    this.rootView = rootView;
    this.containerMapSelect = containerMapSelect;
    this.loader = loader;
    this.spinnerWidget = spinnerWidget;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictionWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PredictionWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView, so
    // attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.prediction_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PredictionWidgetConfigureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast rather than looked up, so it cannot trigger the missing-view path; a
      // non-CoordinatorLayout root throws ClassCastException instead.
      CoordinatorLayout containerMapSelect = (CoordinatorLayout) rootView;

      // Both ids come from gal.xunta.perceguru.R. findViewById compares only the integer, so the
      // constant must match the id in this layout.
      id = gal.xunta.perceguru.R.id.loader;
      FrameLayout loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.spinnerWidget;
      AppCompatSpinner spinnerWidget = rootView.findViewById(id);
      if (spinnerWidget == null) {
        break missingId;
      }

      return new PredictionWidgetConfigureBinding((CoordinatorLayout) rootView, containerMapSelect,
          loader, spinnerWidget);
    }
    // Reports the first id that was not found by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
