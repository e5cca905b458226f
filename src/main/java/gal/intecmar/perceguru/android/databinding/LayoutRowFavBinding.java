/*
 * Gives typed access to the views of the layout_row_fav layout, whose root is a CardView. inflate
 * loads that layout and passes it to bind. bind resolves ten child views by id in a fixed order,
 * then calls the private constructor. A missing view aborts the sequence with an exception naming
 * it. Instances come only from inflate or bind, so code holding one can read any field without a
 * null check.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.shapeofview.shapes.CircleView;

import gal.intecmar.perceguru.android.R;

public final class LayoutRowFavBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot. bind's cast throws ClassCastException if the layout's
   * top view is of another type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnFavUnfav;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final CircleView stateIndicatorRow;

  @NonNull
  public final FrameLayout todayIndicator;

  @NonNull
  public final TextView txtNameConfrariaRow;

  @NonNull
  public final TextView txtRowPointIdPrediction;

  @NonNull
  public final TextView txtRowTimePrediction;

  /**
   * Only bind calls this, after all ten lookups succeed, so every argument is a view found under
   * the root.
   */
  private LayoutRowFavBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnFavUnfav, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideTop, @NonNull ProgressBar loading,
      @NonNull CircleView stateIndicatorRow, @NonNull FrameLayout todayIndicator,
      @NonNull TextView txtNameConfrariaRow, @NonNull TextView txtRowPointIdPrediction,
      @NonNull TextView txtRowTimePrediction) {
    this.rootView = rootView;
    this.btnFavUnfav = btnFavUnfav;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.loading = loading;
    this.stateIndicatorRow = stateIndicatorRow;
    this.todayIndicator = todayIndicator;
    this.txtNameConfrariaRow = txtNameConfrariaRow;
    this.txtRowPointIdPrediction = txtRowPointIdPrediction;
    this.txtRowTimePrediction = txtRowTimePrediction;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, then attaches with
    // addView. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_row_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowFavBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is assigned before each lookup so that a break leaves it naming the view that was not
    // found. If several views are missing, only the first in this sequence appears in the message.
    missingId: {
      // This id, like several below, comes from gal.xunta.perceguru.R rather than this package's
      // R. findViewById matches only the integer value, so each constant must equal the id used in
      // layout_row_fav.
      id = gal.xunta.perceguru.R.id.btn_fav_unfav;
      AppCompatImageView btnFavUnfav = rootView.findViewById(id);
      if (btnFavUnfav == null) {
        break missingId;
      }

      // The three Guideline lookups make the guides required like any other view, so each must
      // stay in the layout for bind to succeed.
      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = rootView.findViewById(id);
      if (guideTop == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The CircleView comes from the shapeofview library, so the layout must declare that exact
      // view class for the assignment to hold.
      id = R.id.state_indicator_row;
      CircleView stateIndicatorRow = rootView.findViewById(id);
      if (stateIndicatorRow == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.today_indicator;
      FrameLayout todayIndicator = rootView.findViewById(id);
      if (todayIndicator == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_name_confraria_row;
      TextView txtNameConfrariaRow = rootView.findViewById(id);
      if (txtNameConfrariaRow == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_row_point_id_prediction;
      TextView txtRowPointIdPrediction = rootView.findViewById(id);
      if (txtRowPointIdPrediction == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_row_time_prediction;
      TextView txtRowTimePrediction = rootView.findViewById(id);
      if (txtRowTimePrediction == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast here makes the CardView root
      // requirement binding.
      return new LayoutRowFavBinding((CardView) rootView, btnFavUnfav, guideEnd, guideStart,
          guideTop, loading, stateIndicatorRow, todayIndicator, txtNameConfrariaRow,
          txtRowPointIdPrediction, txtRowTimePrediction);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
