/*
 * Gives typed access to the views of the prediction_widget layout, whose root is a RelativeLayout.
 * inflate loads the layout and hands the root to bind. bind takes the root itself as
 * containerClick, then resolves eighteen child views by id in the same order as the fields. It
 * passes everything to the private constructor. The first absent view stops the sequence and is
 * reported by resource name in a NullPointerException, so an instance exists only when every view
 * was found.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class PredictionWidgetBinding implements ViewBinding {
  /**
   * The RelativeLayout root, also stored in containerClick, so both fields refer to the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child but the root itself. A listener, visibility or background set here therefore
   * applies to the whole layout.
   */
  @NonNull
  public final RelativeLayout containerClick;

  @NonNull
  public final LinearLayout containerSemaphores;

  @NonNull
  public final LinearLayout contianerTodayPrediction;

  @NonNull
  public final ImageView imgArrowPeriodos;

  @NonNull
  public final ImageView imgConfigWidget;

  @NonNull
  public final ImageView imgLogoWidget;

  @NonNull
  public final ImageView imgReloadWidget;

  @NonNull
  public final ImageView imgSeaIndicatorWidget;

  @NonNull
  public final ImageView imgWindIndicatorWidget;

  @NonNull
  public final ProgressBar pbLoaderWidget;

  /**
   * Declared as an ImageView, so the layout's separator element must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView tvDateWidget;

  @NonNull
  public final TextView tvNameConfrariaWidget;

  @NonNull
  public final TextView tvPredDayAfterTomorrowWidget;

  @NonNull
  public final TextView tvPredTodayWidget;

  @NonNull
  public final TextView tvPredTomorrowWidget;

  @NonNull
  public final TextView txtSeaIndicator;

  @NonNull
  public final TextView txtWaveHeigthIndicator;

  @NonNull
  public final TextView txtWindIndicator;

  /**
   * Only bind calls this, after all eighteen lookups have succeeded; rootView and containerClick
   * arrive as the same object.
   */
  private PredictionWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerClick, @NonNull LinearLayout containerSemaphores,
      @NonNull LinearLayout contianerTodayPrediction, @NonNull ImageView imgArrowPeriodos,
      @NonNull ImageView imgConfigWidget, @NonNull ImageView imgLogoWidget,
      @NonNull ImageView imgReloadWidget, @NonNull ImageView imgSeaIndicatorWidget,
      @NonNull ImageView imgWindIndicatorWidget, @NonNull ProgressBar pbLoaderWidget,
      @NonNull ImageView separator, @NonNull TextView tvDateWidget,
      @NonNull TextView tvNameConfrariaWidget, @NonNull TextView tvPredDayAfterTomorrowWidget,
      @NonNull TextView tvPredTodayWidget, @NonNull TextView tvPredTomorrowWidget,
      @NonNull TextView txtSeaIndicator, @NonNull TextView txtWaveHeigthIndicator,
      @NonNull TextView txtWindIndicator) {
    this.rootView = rootView;
    this.containerClick = containerClick;
    this.containerSemaphores = containerSemaphores;
    this.contianerTodayPrediction = contianerTodayPrediction;
    this.imgArrowPeriodos = imgArrowPeriodos;
    this.imgConfigWidget = imgConfigWidget;
    this.imgLogoWidget = imgLogoWidget;
    this.imgReloadWidget = imgReloadWidget;
    this.imgSeaIndicatorWidget = imgSeaIndicatorWidget;
    this.imgWindIndicatorWidget = imgWindIndicatorWidget;
    this.pbLoaderWidget = pbLoaderWidget;
    this.separator = separator;
    this.tvDateWidget = tvDateWidget;
    this.tvNameConfrariaWidget = tvNameConfrariaWidget;
    this.tvPredDayAfterTomorrowWidget = tvPredDayAfterTomorrowWidget;
    this.tvPredTodayWidget = tvPredTodayWidget;
    this.tvPredTomorrowWidget = tvPredTomorrowWidget;
    this.txtSeaIndicator = txtSeaIndicator;
    this.txtWaveHeigthIndicator = txtWaveHeigthIndicator;
    this.txtWindIndicator = txtWindIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PredictionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent, if any, only provides layout parameters. The
    // conditional addView below performs the attach, which is why attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.prediction_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PredictionWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break statements inside jump straight to the error path after this block. The return at
    // the end of the block is the only way out of it on success.
    missingId: {
      // No lookup here: the root is cast directly. This step can never break out, but a root of
      // another type throws ClassCastException before any id is checked.
      RelativeLayout containerClick = (RelativeLayout) rootView;

      // From here each id is stored before its lookup, and a null result carries that id to the
      // error path. For example, if both container_semaphores and tv_date_widget were missing,
      // only container_semaphores would be reported, since it is checked first.
      id = R.id.container_semaphores;
      LinearLayout containerSemaphores = rootView.findViewById(id);
      if (containerSemaphores == null) {
        break missingId;
      }

      id = R.id.contianerTodayPrediction;
      LinearLayout contianerTodayPrediction = rootView.findViewById(id);
      if (contianerTodayPrediction == null) {
        break missingId;
      }

      id = R.id.imgArrowPeriodos;
      ImageView imgArrowPeriodos = rootView.findViewById(id);
      if (imgArrowPeriodos == null) {
        break missingId;
      }

      id = R.id.imgConfigWidget;
      ImageView imgConfigWidget = rootView.findViewById(id);
      if (imgConfigWidget == null) {
        break missingId;
      }

      id = R.id.img_logo_widget;
      ImageView imgLogoWidget = rootView.findViewById(id);
      if (imgLogoWidget == null) {
        break missingId;
      }

      id = R.id.imgReloadWidget;
      ImageView imgReloadWidget = rootView.findViewById(id);
      if (imgReloadWidget == null) {
        break missingId;
      }

      id = R.id.imgSeaIndicatorWidget;
      ImageView imgSeaIndicatorWidget = rootView.findViewById(id);
      if (imgSeaIndicatorWidget == null) {
        break missingId;
      }

      id = R.id.imgWindIndicatorWidget;
      ImageView imgWindIndicatorWidget = rootView.findViewById(id);
      if (imgWindIndicatorWidget == null) {
        break missingId;
      }

      // The loader must be a ProgressBar; the assignment relies on the layout's element being of
      // that type.
      id = R.id.pbLoaderWidget;
      ProgressBar pbLoaderWidget = rootView.findViewById(id);
      if (pbLoaderWidget == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_date_widget;
      TextView tvDateWidget = rootView.findViewById(id);
      if (tvDateWidget == null) {
        break missingId;
      }

      id = R.id.tvNameConfrariaWidget;
      TextView tvNameConfrariaWidget = rootView.findViewById(id);
      if (tvNameConfrariaWidget == null) {
        break missingId;
      }

      id = R.id.tvPredDayAfterTomorrowWidget;
      TextView tvPredDayAfterTomorrowWidget = rootView.findViewById(id);
      if (tvPredDayAfterTomorrowWidget == null) {
        break missingId;
      }

      // The three day-prediction views are checked in the order day after tomorrow, today,
      // tomorrow. This only affects which one is named when more than one is missing.
      id = R.id.tvPredTodayWidget;
      TextView tvPredTodayWidget = rootView.findViewById(id);
      if (tvPredTodayWidget == null) {
        break missingId;
      }

      id = R.id.tvPredTomorrowWidget;
      TextView tvPredTomorrowWidget = rootView.findViewById(id);
      if (tvPredTomorrowWidget == null) {
        break missingId;
      }

      id = R.id.txtSeaIndicator;
      TextView txtSeaIndicator = rootView.findViewById(id);
      if (txtSeaIndicator == null) {
        break missingId;
      }

      id = R.id.txtWaveHeigthIndicator;
      TextView txtWaveHeigthIndicator = rootView.findViewById(id);
      if (txtWaveHeigthIndicator == null) {
        break missingId;
      }

      id = R.id.txtWindIndicator;
      TextView txtWindIndicator = rootView.findViewById(id);
      if (txtWindIndicator == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups return views; the root is passed twice, as rootView
      // and as containerClick.
      return new PredictionWidgetBinding((RelativeLayout) rootView, containerClick,
          containerSemaphores, contianerTodayPrediction, imgArrowPeriodos, imgConfigWidget,
          imgLogoWidget, imgReloadWidget, imgSeaIndicatorWidget, imgWindIndicatorWidget,
          pbLoaderWidget, separator, tvDateWidget, tvNameConfrariaWidget,
          tvPredDayAfterTomorrowWidget, tvPredTodayWidget, tvPredTomorrowWidget, txtSeaIndicator,
          txtWaveHeigthIndicator, txtWindIndicator);
    }
    // Resolves the failing id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
