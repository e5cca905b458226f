/*
 * Binds the views of the activity_map_detail layout to typed final fields, so callers can reach
 * them without their own findViewById calls. A caller either uses inflate, which builds the layout
 * from R.layout.activity_map_detail and hands its root to bind, or calls bind directly on a view
 * tree it already has. bind looks up each view by id in one fixed order. Only when every lookup
 * succeeds does it pass the views, with the root cast to CoordinatorLayout, to the private
 * constructor. The first id not found ends the lookup and raises a NullPointerException that names
 * that id.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.shapeofview.shapes.CircleView;
import com.google.android.material.appbar.AppBarLayout;

import gal.intecmar.perceguru.android.R;

/**
 * Implements ViewBinding so that generic code can call getRoot. Instances are created only through
 * bind, because the constructor is private.
 */
public final class ActivityMapDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed CoordinatorLayout because bind casts the
   * supplied root to that class, so a layout whose top view is any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like each public field below, this is set once by the constructor from a lookup that bind has
   * already checked, so it is never null while the binding exists. Its id comes from
   * gal.xunta.perceguru.R rather than the imported R.
   */
  @NonNull
  public final FrameLayout afterTomorrowIndicatorDtl;

  /**
   * Its id is read from the imported R class, while the field before it and the one after it use
   * gal.xunta.perceguru.R. Both kinds of id are searched in the same inflated tree.
   */
  @NonNull
  public final CircleView afterTomorrowStateIndicator;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * One of three AppCompatButton fields with today, tomorrow and after-tomorrow names. The same
   * triple naming repeats for the loading bars, the error images, the indicator frames and the
   * CircleView indicators below.
   */
  @NonNull
  public final AppCompatButton btnAfterTomorrowDtl;

  /**
   * Declared as AppCompatCheckBox, so it carries a checked state, unlike the three AppCompatButton
   * fields around it.
   */
  @NonNull
  public final AppCompatCheckBox btnFavUnfav;

  @NonNull
  public final AppCompatButton btnTodayDtl;

  @NonNull
  public final AppCompatButton btnTomorrowDtl;

  @NonNull
  public final ConstraintLayout containerDetail;

  @NonNull
  public final ConstraintLayout containerNameFavTemp;

  @NonNull
  public final LinearLayout containerPeriods;

  /**
   * androidx CardView. All three card fields are looked up by ids from the imported R.
   */
  @NonNull
  public final CardView crdBaixamar;

  @NonNull
  public final CardView crdWaveInfo;

  @NonNull
  public final CardView crdWindForce;

  /**
   * The three dividers are typed as plain View, so any view class in the layout satisfies the
   * lookup. Only the absence of the id can make it fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Guidelines are looked up and held like any other view, so removing one from the layout makes
   * bind throw even if no code reads this field.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Typed as ImageView, a superclass of AppCompatImageView, so either class in the layout passes
   * the assignment in bind.
   */
  @NonNull
  public final ImageView imgErrorAfterTomorrow;

  @NonNull
  public final ImageView imgErrorToday;

  @NonNull
  public final ImageView imgErrorTomorrow;

  @NonNull
  public final AppCompatImageView imgSeaArrow;

  @NonNull
  public final AppCompatImageView imgSeaIndicator;

  @NonNull
  public final AppCompatImageView imgTempAire;

  @NonNull
  public final AppCompatImageView imgTempWater;

  @NonNull
  public final AppCompatImageView imgWindIndicator;

  @NonNull
  public final TextView lblAtribution;

  @NonNull
  public final ProgressBar loadingAfterTomorrowDtl;

  @NonNull
  public final ProgressBar loadingTodayDtl;

  @NonNull
  public final ProgressBar loadingTomorrowDtl;

  /**
   * A CircleView from the shapeofview library. With afterTomorrowStateIndicator and
   * tomorrowStateIndicator it is one of three CircleView fields whose ids all come from the
   * imported R.
   */
  @NonNull
  public final CircleView stateIndicator;

  @NonNull
  public final TextView textLegendBaixamar;

  @NonNull
  public final TextView textLegendBaixamarTarde;

  @NonNull
  public final FrameLayout todayIndicatorDtl;

  @NonNull
  public final FrameLayout tomorrowIndicatorDtl;

  @NonNull
  public final CircleView tomorrowStateIndicator;

  /**
   * Typed as the androidx.appcompat Toolbar, not the framework android.widget.Toolbar, so the
   * layout element must be that class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbarDetail;

  @NonNull
  public final TextView txtAireWater;

  @NonNull
  public final TextView txtBaixamar;

  @NonNull
  public final TextView txtBaixamarTarde;

  @NonNull
  public final TextView txtDatePrediction;

  @NonNull
  public final TextView txtNameDetailConfraria;

  @NonNull
  public final TextView txtPeriodos;

  @NonNull
  public final TextView txtPointIdPrediction;

  @NonNull
  public final TextView txtPreamar;

  @NonNull
  public final TextView txtPreamarTarde;

  @NonNull
  public final TextView txtSeaDouglas;

  /**
   * Declared as AppCompatImageView despite its txt prefix. Code that treats it as a TextView will
   * not compile, and the layout view must be an AppCompatImageView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatImageView txtSeaIndicatorIconLegend;

  @NonNull
  public final TextView txtTempAireLegend;

  @NonNull
  public final TextView txtTempWater;

  @NonNull
  public final TextView txtTempWaterLegend;

  @NonNull
  public final TextView txtWaveMeters;

  @NonNull
  public final TextView txtWindBeaufort;

  /**
   * Same as txtSeaIndicatorIconLegend: an AppCompatImageView under a txt name.
   */
  @NonNull
  public final AppCompatImageView txtWindIndicatorIconLegend;

  @NonNull
  public final TextView txtWindScale;

  /**
   * Takes the root plus one argument per field, in the same order as the field declarations. bind
   * is the only caller and passes the views in exactly this order. Adding a view therefore means
   * changing the fields, this parameter list, the assignments and the call in bind together. Two
   * arguments of the same type swapped in that call would still compile and would bind the wrong
   * view.
   */
  private ActivityMapDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout afterTomorrowIndicatorDtl,
      @NonNull CircleView afterTomorrowStateIndicator, @NonNull AppBarLayout appbar,
      @NonNull AppCompatButton btnAfterTomorrowDtl, @NonNull AppCompatCheckBox btnFavUnfav,
      @NonNull AppCompatButton btnTodayDtl, @NonNull AppCompatButton btnTomorrowDtl,
      @NonNull ConstraintLayout containerDetail, @NonNull ConstraintLayout containerNameFavTemp,
      @NonNull LinearLayout containerPeriods, @NonNull CardView crdBaixamar,
      @NonNull CardView crdWaveInfo, @NonNull CardView crdWindForce, @NonNull View divider,
      @NonNull View divider2, @NonNull View divider3, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView imgErrorAfterTomorrow,
      @NonNull ImageView imgErrorToday, @NonNull ImageView imgErrorTomorrow,
      @NonNull AppCompatImageView imgSeaArrow, @NonNull AppCompatImageView imgSeaIndicator,
      @NonNull AppCompatImageView imgTempAire, @NonNull AppCompatImageView imgTempWater,
      @NonNull AppCompatImageView imgWindIndicator, @NonNull TextView lblAtribution,
      @NonNull ProgressBar loadingAfterTomorrowDtl, @NonNull ProgressBar loadingTodayDtl,
      @NonNull ProgressBar loadingTomorrowDtl, @NonNull CircleView stateIndicator,
      @NonNull TextView textLegendBaixamar, @NonNull TextView textLegendBaixamarTarde,
      @NonNull FrameLayout todayIndicatorDtl, @NonNull FrameLayout tomorrowIndicatorDtl,
      @NonNull CircleView tomorrowStateIndicator, @NonNull Toolbar toolbarDetail,
      @NonNull TextView txtAireWater, @NonNull TextView txtBaixamar,
      @NonNull TextView txtBaixamarTarde, @NonNull TextView txtDatePrediction,
      @NonNull TextView txtNameDetailConfraria, @NonNull TextView txtPeriodos,
      @NonNull TextView txtPointIdPrediction, @NonNull TextView txtPreamar,
      @NonNull TextView txtPreamarTarde, @NonNull TextView txtSeaDouglas,
      @NonNull AppCompatImageView txtSeaIndicatorIconLegend, @NonNull TextView txtTempAireLegend,
      @NonNull TextView txtTempWater, @NonNull TextView txtTempWaterLegend,
      @NonNull TextView txtWaveMeters, @NonNull TextView txtWindBeaufort,
      @NonNull AppCompatImageView txtWindIndicatorIconLegend, @NonNull TextView txtWindScale) {
    // Plain reference assignments. No view is altered, measured or attached here.
    this.rootView = rootView;
    this.afterTomorrowIndicatorDtl = afterTomorrowIndicatorDtl;
    this.afterTomorrowStateIndicator = afterTomorrowStateIndicator;
    this.appbar = appbar;
    this.btnAfterTomorrowDtl = btnAfterTomorrowDtl;
    this.btnFavUnfav = btnFavUnfav;
    this.btnTodayDtl = btnTodayDtl;
    this.btnTomorrowDtl = btnTomorrowDtl;
    this.containerDetail = containerDetail;
    this.containerNameFavTemp = containerNameFavTemp;
    this.containerPeriods = containerPeriods;
    this.crdBaixamar = crdBaixamar;
    this.crdWaveInfo = crdWaveInfo;
    this.crdWindForce = crdWindForce;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imgErrorAfterTomorrow = imgErrorAfterTomorrow;
    this.imgErrorToday = imgErrorToday;
    this.imgErrorTomorrow = imgErrorTomorrow;
    this.imgSeaArrow = imgSeaArrow;
    this.imgSeaIndicator = imgSeaIndicator;
    this.imgTempAire = imgTempAire;
    this.imgTempWater = imgTempWater;
    this.imgWindIndicator = imgWindIndicator;
    this.lblAtribution = lblAtribution;
    this.loadingAfterTomorrowDtl = loadingAfterTomorrowDtl;
    this.loadingTodayDtl = loadingTodayDtl;
    this.loadingTomorrowDtl = loadingTomorrowDtl;
    this.stateIndicator = stateIndicator;
    this.textLegendBaixamar = textLegendBaixamar;
    this.textLegendBaixamarTarde = textLegendBaixamarTarde;
    this.todayIndicatorDtl = todayIndicatorDtl;
    this.tomorrowIndicatorDtl = tomorrowIndicatorDtl;
    this.tomorrowStateIndicator = tomorrowStateIndicator;
    this.toolbarDetail = toolbarDetail;
    this.txtAireWater = txtAireWater;
    this.txtBaixamar = txtBaixamar;
    this.txtBaixamarTarde = txtBaixamarTarde;
    this.txtDatePrediction = txtDatePrediction;
    this.txtNameDetailConfraria = txtNameDetailConfraria;
    this.txtPeriodos = txtPeriodos;
    this.txtPointIdPrediction = txtPointIdPrediction;
    this.txtPreamar = txtPreamar;
    this.txtPreamarTarde = txtPreamarTarde;
    this.txtSeaDouglas = txtSeaDouglas;
    this.txtSeaIndicatorIconLegend = txtSeaIndicatorIconLegend;
    this.txtTempAireLegend = txtTempAireLegend;
    this.txtTempWater = txtTempWater;
    this.txtTempWaterLegend = txtTempWaterLegend;
    this.txtWaveMeters = txtWaveMeters;
    this.txtWindBeaufort = txtWindBeaufort;
    this.txtWindIndicatorIconLegend = txtWindIndicatorIconLegend;
    this.txtWindScale = txtWindScale;
  }

  /**
   * Returns the root view that was passed to bind. The override narrows the View return type of
   * ViewBinding to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so that LayoutInflater returns
    // the layout's own root rather than the parent. parent is still passed so that the root's
    // layout attributes become LayoutParams for that parent's type.
    View root = inflater.inflate(R.layout.activity_map_detail, parent, false);
    // Attachment is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException. The view is added before
    // bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from root, the layout's top view, and not from parent, so views elsewhere in
    // the parent cannot satisfy them.
    return bind(root);
  }

  @NonNull
  public static ActivityMapDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed. The code after the block turns that id into the error message.
    int id;
    // A labeled block used as a single exit for every failed lookup. Each check breaks out of it
    // and skips the constructor call, while the success path returns from inside it. The checks
    // run in field-declaration order and stop at the first null, so when several views are missing
    // only the first in this sequence is reported.
    missingId: {
      // Each step assigns id before calling findViewById, which searches rootView and all its
      // descendants. The result is then cast to the declared local type, so a view with the right
      // id but a different class throws ClassCastException instead of breaking. Example: if
      // after_tomorrow_indicator_dtl is absent, id keeps this value and control jumps straight
      // past the return.
      id = gal.xunta.perceguru.R.id.after_tomorrow_indicator_dtl;
      FrameLayout afterTomorrowIndicatorDtl = rootView.findViewById(id);
      if (afterTomorrowIndicatorDtl == null) {
        break missingId;
      }

      // This id comes from the imported R and the previous one from gal.xunta.perceguru.R. The
      // lookup treats both alike, as plain int ids searched in the same tree.
      id = R.id.after_tomorrow_state_indicator;
      CircleView afterTomorrowStateIndicator = rootView.findViewById(id);
      if (afterTomorrowStateIndicator == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_after_tomorrow_dtl;
      AppCompatButton btnAfterTomorrowDtl = rootView.findViewById(id);
      if (btnAfterTomorrowDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_fav_unfav;
      AppCompatCheckBox btnFavUnfav = rootView.findViewById(id);
      if (btnFavUnfav == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_today_dtl;
      AppCompatButton btnTodayDtl = rootView.findViewById(id);
      if (btnTodayDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_tomorrow_dtl;
      AppCompatButton btnTomorrowDtl = rootView.findViewById(id);
      if (btnTomorrowDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.container_detail;
      ConstraintLayout containerDetail = rootView.findViewById(id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.container_name_fav_temp;
      ConstraintLayout containerNameFavTemp = rootView.findViewById(id);
      if (containerNameFavTemp == null) {
        break missingId;
      }

      id = R.id.container_periods;
      LinearLayout containerPeriods = rootView.findViewById(id);
      if (containerPeriods == null) {
        break missingId;
      }

      id = R.id.crd_baixamar;
      CardView crdBaixamar = rootView.findViewById(id);
      if (crdBaixamar == null) {
        break missingId;
      }

      id = R.id.crd_wave_info;
      CardView crdWaveInfo = rootView.findViewById(id);
      if (crdWaveInfo == null) {
        break missingId;
      }

      id = R.id.crd_wind_force;
      CardView crdWindForce = rootView.findViewById(id);
      if (crdWindForce == null) {
        break missingId;
      }

      // Assigning to View needs no narrowing cast, so only a missing id can fail at this step.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      // The guideline must be present for bind to succeed, even though ConstraintLayout uses
      // guidelines only to position other views.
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

      id = gal.xunta.perceguru.R.id.img_error_after_tomorrow;
      ImageView imgErrorAfterTomorrow = rootView.findViewById(id);
      if (imgErrorAfterTomorrow == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.img_error_today;
      ImageView imgErrorToday = rootView.findViewById(id);
      if (imgErrorToday == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.img_error_tomorrow;
      ImageView imgErrorTomorrow = rootView.findViewById(id);
      if (imgErrorTomorrow == null) {
        break missingId;
      }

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

      id = R.id.img_temp_aire;
      AppCompatImageView imgTempAire = rootView.findViewById(id);
      if (imgTempAire == null) {
        break missingId;
      }

      id = R.id.img_temp_water;
      AppCompatImageView imgTempWater = rootView.findViewById(id);
      if (imgTempWater == null) {
        break missingId;
      }

      id = R.id.img_wind_indicator;
      AppCompatImageView imgWindIndicator = rootView.findViewById(id);
      if (imgWindIndicator == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.lbl_atribution;
      TextView lblAtribution = rootView.findViewById(id);
      if (lblAtribution == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.loading_after_tomorrow_dtl;
      ProgressBar loadingAfterTomorrowDtl = rootView.findViewById(id);
      if (loadingAfterTomorrowDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.loading_today_dtl;
      ProgressBar loadingTodayDtl = rootView.findViewById(id);
      if (loadingTodayDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.loading_tomorrow_dtl;
      ProgressBar loadingTomorrowDtl = rootView.findViewById(id);
      if (loadingTomorrowDtl == null) {
        break missingId;
      }

      id = R.id.state_indicator;
      CircleView stateIndicator = rootView.findViewById(id);
      if (stateIndicator == null) {
        break missingId;
      }

      id = R.id.text_legend_baixamar;
      TextView textLegendBaixamar = rootView.findViewById(id);
      if (textLegendBaixamar == null) {
        break missingId;
      }

      id = R.id.text_legend_baixamar_tarde;
      TextView textLegendBaixamarTarde = rootView.findViewById(id);
      if (textLegendBaixamarTarde == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.today_indicator_dtl;
      FrameLayout todayIndicatorDtl = rootView.findViewById(id);
      if (todayIndicatorDtl == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.tomorrow_indicator_dtl;
      FrameLayout tomorrowIndicatorDtl = rootView.findViewById(id);
      if (tomorrowIndicatorDtl == null) {
        break missingId;
      }

      id = R.id.tomorrow_state_indicator;
      CircleView tomorrowStateIndicator = rootView.findViewById(id);
      if (tomorrowStateIndicator == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.toolbarDetail;
      Toolbar toolbarDetail = rootView.findViewById(id);
      if (toolbarDetail == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_aire_water;
      TextView txtAireWater = rootView.findViewById(id);
      if (txtAireWater == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_baixamar;
      TextView txtBaixamar = rootView.findViewById(id);
      if (txtBaixamar == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_baixamar_tarde;
      TextView txtBaixamarTarde = rootView.findViewById(id);
      if (txtBaixamarTarde == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_date_prediction;
      TextView txtDatePrediction = rootView.findViewById(id);
      if (txtDatePrediction == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_name_detail_confraria;
      TextView txtNameDetailConfraria = rootView.findViewById(id);
      if (txtNameDetailConfraria == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_periodos;
      TextView txtPeriodos = rootView.findViewById(id);
      if (txtPeriodos == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_point_id_prediction;
      TextView txtPointIdPrediction = rootView.findViewById(id);
      if (txtPointIdPrediction == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_preamar;
      TextView txtPreamar = rootView.findViewById(id);
      if (txtPreamar == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_preamar_tarde;
      TextView txtPreamarTarde = rootView.findViewById(id);
      if (txtPreamarTarde == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_sea_douglas;
      TextView txtSeaDouglas = rootView.findViewById(id);
      if (txtSeaDouglas == null) {
        break missingId;
      }

      // Assigned to AppCompatImageView although the id name starts with txt. The lookup relies on
      // the layout declaring an image view here.
      id = gal.xunta.perceguru.R.id.txt_sea_indicator_icon_legend;
      AppCompatImageView txtSeaIndicatorIconLegend = rootView.findViewById(id);
      if (txtSeaIndicatorIconLegend == null) {
        break missingId;
      }

      id = R.id.txt_temp_aire_legend;
      TextView txtTempAireLegend = rootView.findViewById(id);
      if (txtTempAireLegend == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_temp_water;
      TextView txtTempWater = rootView.findViewById(id);
      if (txtTempWater == null) {
        break missingId;
      }

      id = R.id.txt_temp_water_legend;
      TextView txtTempWaterLegend = rootView.findViewById(id);
      if (txtTempWaterLegend == null) {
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

      // Reached only when every lookup has produced a non-null view. The cast of rootView to
      // CoordinatorLayout happens only at this point. A root of another class therefore fails with
      // ClassCastException after all lookups succeed, not with the missing-id message.
      return new ActivityMapDetailBinding((CoordinatorLayout) rootView, afterTomorrowIndicatorDtl,
          afterTomorrowStateIndicator, appbar, btnAfterTomorrowDtl, btnFavUnfav, btnTodayDtl,
          btnTomorrowDtl, containerDetail, containerNameFavTemp, containerPeriods, crdBaixamar,
          crdWaveInfo, crdWindForce, divider, divider2, divider3, guideEnd, guideStart,
          imgErrorAfterTomorrow, imgErrorToday, imgErrorTomorrow, imgSeaArrow, imgSeaIndicator,
          imgTempAire, imgTempWater, imgWindIndicator, lblAtribution, loadingAfterTomorrowDtl,
          loadingTodayDtl, loadingTomorrowDtl, stateIndicator, textLegendBaixamar,
          textLegendBaixamarTarde, todayIndicatorDtl, tomorrowIndicatorDtl, tomorrowStateIndicator,
          toolbarDetail, txtAireWater, txtBaixamar, txtBaixamarTarde, txtDatePrediction,
          txtNameDetailConfraria, txtPeriodos, txtPointIdPrediction, txtPreamar, txtPreamarTarde,
          txtSeaDouglas, txtSeaIndicatorIconLegend, txtTempAireLegend, txtTempWater,
          txtTempWaterLegend, txtWaveMeters, txtWindBeaufort, txtWindIndicatorIconLegend,
          txtWindScale);
    }
    // Reached only through a break, with id holding the value of the failed lookup.
    // getResourceName expands that value into its full package:type/entry name; for example, a
    // missing appbar gives a name ending in id/appbar. If the id is not a known resource,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind: it either returns a complete binding or
    // throws, and never returns null or a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
