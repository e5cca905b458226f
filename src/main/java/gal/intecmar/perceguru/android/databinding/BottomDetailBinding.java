/*
 * Holds typed references to the views of the bottom_detail layout: the root plus thirty-five
 * children found by id, so callers can update them without their own lookups. inflate builds
 * R.layout.bottom_detail detached, adds it to a parent only on request, and passes the root to
 * bind. bind checks each required view in a fixed order and builds the binding only when all are
 * present. The first absent id ends the search and is reported in a NullPointerException. The
 * field bottom holds the root itself, so it and getRoot refer to the same ConstraintLayout.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.shapeofview.shapes.CircleView;
import com.google.android.material.button.MaterialButton;

import gal.intecmar.perceguru.android.R;

public final class BottomDetailBinding implements ViewBinding {
  /**
   * This is the root passed to bind. bind also passes the same object as bottom, so the two fields
   * hold one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout afterTomorrowIndicator;

  @NonNull
  public final CircleView afterTomorrowStateIndicator;

  /**
   * Not found by id: bind stores the root view here, so this is the same object as rootView and
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout bottom;

  /**
   * The card fields come in name-matched sets for today, tomorrow and after tomorrow: button,
   * error image, progress bar and indicator frame. Each is a separate required lookup, so a layout
   * lacking any one of them makes bind throw.
   */
  @NonNull
  public final AppCompatButton btnAfterTomorrowCard;

  @NonNull
  public final AppCompatButton btnTodayCard;

  @NonNull
  public final AppCompatButton btnTomorrowCard;

  @NonNull
  public final ConstraintLayout clickContainer;

  @NonNull
  public final ImageView errorAfterTomorrowCard;

  @NonNull
  public final ImageView errorTodayCard;

  @NonNull
  public final ImageView errorTomorrowCard;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideHalf;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgSeaArrow;

  @NonNull
  public final AppCompatImageView imgSeaIndicator;

  @NonNull
  public final AppCompatImageView imgWindIndicator;

  @NonNull
  public final ProgressBar loadingAfterTomorrow;

  @NonNull
  public final ProgressBar loadingToday;

  @NonNull
  public final ProgressBar loadingTomorrow;

  /**
   * Paired by name with tomorrowStateIndicator and afterTomorrowStateIndicator. All three are
   * typed CircleView, so the view under each id must be that class, or the lookup throws
   * ClassCastException.
   */
  @NonNull
  public final CircleView stateIndicator;

  @NonNull
  public final FrameLayout todayIndicator;

  @NonNull
  public final FrameLayout tomorrowIndicator;

  @NonNull
  public final CircleView tomorrowStateIndicator;

  @NonNull
  public final TextView txtLocationName;

  /**
   * Typed MaterialButton, unlike most txt fields, which are TextView. The view under txt_mais_info
   * must be a MaterialButton, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton txtMaisInfo;

  @NonNull
  public final TextView txtPeriodos;

  @NonNull
  public final TextView txtPointId;

  @NonNull
  public final TextView txtPred;

  @NonNull
  public final TextView txtSeaDouglas;

  /**
   * Typed AppCompatImageView, as is txtWindIndicatorIconLegend, while the other txt fields are
   * TextView. bind's lookup casts to this type.
   */
  @NonNull
  public final AppCompatImageView txtSeaIndicatorIconLegend;

  @NonNull
  public final TextView txtWaveMeters;

  @NonNull
  public final TextView txtWindBeaufort;

  @NonNull
  public final AppCompatImageView txtWindIndicatorIconLegend;

  @NonNull
  public final TextView txtWindScale;

  /**
   * Private and called only by bind after every lookup has succeeded, so each field holds a view
   * that was actually found. Arguments are stored exactly as passed.
   */
  private BottomDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout afterTomorrowIndicator,
      @NonNull CircleView afterTomorrowStateIndicator, @NonNull ConstraintLayout bottom,
      @NonNull AppCompatButton btnAfterTomorrowCard, @NonNull AppCompatButton btnTodayCard,
      @NonNull AppCompatButton btnTomorrowCard, @NonNull ConstraintLayout clickContainer,
      @NonNull ImageView errorAfterTomorrowCard, @NonNull ImageView errorTodayCard,
      @NonNull ImageView errorTomorrowCard, @NonNull Guideline guideEnd,
      @NonNull Guideline guideHalf, @NonNull Guideline guideStart, @NonNull Guideline guideTop,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgSeaArrow,
      @NonNull AppCompatImageView imgSeaIndicator, @NonNull AppCompatImageView imgWindIndicator,
      @NonNull ProgressBar loadingAfterTomorrow, @NonNull ProgressBar loadingToday,
      @NonNull ProgressBar loadingTomorrow, @NonNull CircleView stateIndicator,
      @NonNull FrameLayout todayIndicator, @NonNull FrameLayout tomorrowIndicator,
      @NonNull CircleView tomorrowStateIndicator, @NonNull TextView txtLocationName,
      @NonNull MaterialButton txtMaisInfo, @NonNull TextView txtPeriodos, @NonNull TextView txtPointId,
      @NonNull TextView txtPred, @NonNull TextView txtSeaDouglas,
      @NonNull AppCompatImageView txtSeaIndicatorIconLegend, @NonNull TextView txtWaveMeters,
      @NonNull TextView txtWindBeaufort, @NonNull AppCompatImageView txtWindIndicatorIconLegend,
      @NonNull TextView txtWindScale) {
    this.rootView = rootView;
    this.afterTomorrowIndicator = afterTomorrowIndicator;
    this.afterTomorrowStateIndicator = afterTomorrowStateIndicator;
    this.bottom = bottom;
    this.btnAfterTomorrowCard = btnAfterTomorrowCard;
    this.btnTodayCard = btnTodayCard;
    this.btnTomorrowCard = btnTomorrowCard;
    this.clickContainer = clickContainer;
    this.errorAfterTomorrowCard = errorAfterTomorrowCard;
    this.errorTodayCard = errorTodayCard;
    this.errorTomorrowCard = errorTomorrowCard;
    this.guideEnd = guideEnd;
    this.guideHalf = guideHalf;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.imgClose = imgClose;
    this.imgSeaArrow = imgSeaArrow;
    this.imgSeaIndicator = imgSeaIndicator;
    this.imgWindIndicator = imgWindIndicator;
    this.loadingAfterTomorrow = loadingAfterTomorrow;
    this.loadingToday = loadingToday;
    this.loadingTomorrow = loadingTomorrow;
    this.stateIndicator = stateIndicator;
    this.todayIndicator = todayIndicator;
    this.tomorrowIndicator = tomorrowIndicator;
    this.tomorrowStateIndicator = tomorrowStateIndicator;
    this.txtLocationName = txtLocationName;
    this.txtMaisInfo = txtMaisInfo;
    this.txtPeriodos = txtPeriodos;
    this.txtPointId = txtPointId;
    this.txtPred = txtPred;
    this.txtSeaDouglas = txtSeaDouglas;
    this.txtSeaIndicatorIconLegend = txtSeaIndicatorIconLegend;
    this.txtWaveMeters = txtWaveMeters;
    this.txtWindBeaufort = txtWindBeaufort;
    this.txtWindIndicatorIconLegend = txtWindIndicatorIconLegend;
    this.txtWindScale = txtWindScale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind also stores in bottom.
    return rootView;
  }

  @NonNull
  public static BottomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A parent, if given, only supplies layout params, and the
    // attach is done manually below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.bottom_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the alphabetical order of their id names. When several views are missing, the
    // one reported is the first of them alphabetically.
    missingId: {
      id = R.id.after_tomorrow_indicator;
      // findViewById searches the root and its descendants. Its generic result is cast to
      // FrameLayout, so a view of another class under this id throws ClassCastException instead of
      // reaching the break.
      FrameLayout afterTomorrowIndicator = rootView.findViewById(id);
      if (afterTomorrowIndicator == null) {
        break missingId;
      }

      id = R.id.after_tomorrow_state_indicator;
      CircleView afterTomorrowStateIndicator = rootView.findViewById(id);
      if (afterTomorrowStateIndicator == null) {
        break missingId;
      }

      // The root needs no lookup. This cast, like the one in the return below, throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout bottom = (ConstraintLayout) rootView;

      id = R.id.btn_after_tomorrow_card;
      AppCompatButton btnAfterTomorrowCard = rootView.findViewById(id);
      if (btnAfterTomorrowCard == null) {
        break missingId;
      }

      id = R.id.btn_today_card;
      AppCompatButton btnTodayCard = rootView.findViewById(id);
      if (btnTodayCard == null) {
        break missingId;
      }

      id = R.id.btn_tomorrow_card;
      AppCompatButton btnTomorrowCard = rootView.findViewById(id);
      if (btnTomorrowCard == null) {
        break missingId;
      }

      // This is a child ConstraintLayout found by id, separate from bottom, which is the root.
      id = R.id.click_container;
      ConstraintLayout clickContainer = rootView.findViewById(id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.error_after_tomorrow_card;
      ImageView errorAfterTomorrowCard = rootView.findViewById(id);
      if (errorAfterTomorrowCard == null) {
        break missingId;
      }

      id = R.id.error_today_card;
      ImageView errorTodayCard = rootView.findViewById(id);
      if (errorTodayCard == null) {
        break missingId;
      }

      id = R.id.error_tomorrow_card;
      ImageView errorTomorrowCard = rootView.findViewById(id);
      if (errorTomorrowCard == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_half;
      Guideline guideHalf = rootView.findViewById(id);
      if (guideHalf == null) {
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

      id = R.id.img_close;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // This id and several later ones come from gal.xunta.perceguru.R rather than the imported R.
      // findViewById compares only the int, so the view is found only if that constant equals the
      // id the inflated layout assigned.
      id = gal.xunta.perceguru.R.id.img_sea_arrow;
      AppCompatImageView imgSeaArrow = rootView.findViewById(id);
      if (imgSeaArrow == null) {
        break missingId;
      }

      id = R.id.img_sea_indicator;
      AppCompatImageView imgSeaIndicator = rootView.findViewById(id);
      if (imgSeaIndicator == null) {
        break missingId;
      }

      id = R.id.img_wind_indicator;
      AppCompatImageView imgWindIndicator = rootView.findViewById(id);
      if (imgWindIndicator == null) {
        break missingId;
      }

      id = R.id.loading_after_tomorrow;
      ProgressBar loadingAfterTomorrow = rootView.findViewById(id);
      if (loadingAfterTomorrow == null) {
        break missingId;
      }

      id = R.id.loading_today;
      ProgressBar loadingToday = rootView.findViewById(id);
      if (loadingToday == null) {
        break missingId;
      }

      id = R.id.loading_tomorrow;
      ProgressBar loadingTomorrow = rootView.findViewById(id);
      if (loadingTomorrow == null) {
        break missingId;
      }

      id = R.id.state_indicator;
      CircleView stateIndicator = rootView.findViewById(id);
      if (stateIndicator == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.today_indicator;
      FrameLayout todayIndicator = rootView.findViewById(id);
      if (todayIndicator == null) {
        break missingId;
      }

      id = R.id.tomorrow_indicator;
      FrameLayout tomorrowIndicator = rootView.findViewById(id);
      if (tomorrowIndicator == null) {
        break missingId;
      }

      id = R.id.tomorrow_state_indicator;
      CircleView tomorrowStateIndicator = rootView.findViewById(id);
      if (tomorrowStateIndicator == null) {
        break missingId;
      }

      id = R.id.txt_location_name;
      TextView txtLocationName = rootView.findViewById(id);
      if (txtLocationName == null) {
        break missingId;
      }

      id = R.id.txt_mais_info;
      MaterialButton txtMaisInfo = rootView.findViewById(id);
      if (txtMaisInfo == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_periodos;
      TextView txtPeriodos = rootView.findViewById(id);
      if (txtPeriodos == null) {
        break missingId;
      }

      id = R.id.txt_point_id;
      TextView txtPointId = rootView.findViewById(id);
      if (txtPointId == null) {
        break missingId;
      }

      id = R.id.txt_pred;
      TextView txtPred = rootView.findViewById(id);
      if (txtPred == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_sea_douglas;
      TextView txtSeaDouglas = rootView.findViewById(id);
      if (txtSeaDouglas == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_sea_indicator_icon_legend;
      AppCompatImageView txtSeaIndicatorIconLegend = rootView.findViewById(id);
      if (txtSeaIndicatorIconLegend == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_wave_meters;
      TextView txtWaveMeters = rootView.findViewById(id);
      if (txtWaveMeters == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_wind_beaufort;
      TextView txtWindBeaufort = rootView.findViewById(id);
      if (txtWindBeaufort == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_wind_indicator_icon_legend;
      AppCompatImageView txtWindIndicatorIconLegend = rootView.findViewById(id);
      if (txtWindIndicatorIconLegend == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_wind_scale;
      TextView txtWindScale = rootView.findViewById(id);
      if (txtWindScale == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups returned non-null. The root is passed twice, as
      // rootView and as bottom.
      return new BottomDetailBinding((ConstraintLayout) rootView, afterTomorrowIndicator,
          afterTomorrowStateIndicator, bottom, btnAfterTomorrowCard, btnTodayCard, btnTomorrowCard,
          clickContainer, errorAfterTomorrowCard, errorTodayCard, errorTomorrowCard, guideEnd,
          guideHalf, guideStart, guideTop, imgClose, imgSeaArrow, imgSeaIndicator, imgWindIndicator,
          loadingAfterTomorrow, loadingToday, loadingTomorrow, stateIndicator, todayIndicator,
          tomorrowIndicator, tomorrowStateIndicator, txtLocationName, txtMaisInfo, txtPeriodos,
          txtPointId, txtPred, txtSeaDouglas, txtSeaIndicatorIconLegend, txtWaveMeters,
          txtWindBeaufort, txtWindIndicatorIconLegend, txtWindScale);
    }
    // Reached only through a break. For example, if every lookup up to txt_pred succeeds and
    // txt_sea_douglas is absent, id still holds the txt_sea_douglas constant, and the message is
    // Missing required view with ID: followed by that id's full resource name. If id is unknown to
    // these resources, getResourceName throws Resources.NotFoundException instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
