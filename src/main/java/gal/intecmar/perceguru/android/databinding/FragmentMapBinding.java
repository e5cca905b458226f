/*
 * Binds the views of R.layout.fragment_map, which is rooted at a CoordinatorLayout, to typed
 * fields. Both inflate overloads inflate the layout and pass its root to bind. Bind finds each
 * required view by id, wraps the bottom_detail view in its own BottomDetailBinding, and hands
 * everything to the private constructor. Callers then reach the day buttons, the four legend image
 * and text pairs, the loader and the other views through the fields. If a required view is absent,
 * bind throws an exception naming the missing resource id instead of returning a partial binding.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;

import gal.intecmar.perceguru.android.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Root view, typed as CoordinatorLayout because bind casts its argument to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for bottom_detail rather than the raw View, so views inside that part
   * are reached through bottomDetail's own fields.
   */
  @NonNull
  public final BottomDetailBinding bottomDetail;

  @NonNull
  public final AppCompatButton btnAfterTomorrow;

  @NonNull
  public final AppCompatButton btnSpecificDay;

  @NonNull
  public final AppCompatButton btnToday;

  @NonNull
  public final AppCompatButton btnTomorrow;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView frdLegend;

  @NonNull
  public final ImageView fstLegend;

  @NonNull
  public final RoundRectView layerSelector;

  @NonNull
  public final TextView lblAtribution;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final AppCompatImageView searchCofradiaBar;

  @NonNull
  public final ImageView sntLegend;

  @NonNull
  public final ImageView trdLegend;

  @NonNull
  public final TextView txtFrdLegend;

  @NonNull
  public final TextView txtFstLegend;

  @NonNull
  public final TextView txtSndLegend;

  @NonNull
  public final TextView txtTrdLegend;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomDetailBinding bottomDetail, @NonNull AppCompatButton btnAfterTomorrow,
      @NonNull AppCompatButton btnSpecificDay, @NonNull AppCompatButton btnToday,
      @NonNull AppCompatButton btnTomorrow, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView frdLegend, @NonNull ImageView fstLegend,
      @NonNull RoundRectView layerSelector, @NonNull TextView lblAtribution,
      @NonNull LinearLayout legend, @NonNull FrameLayout loader,
      @NonNull AppCompatImageView searchCofradiaBar, @NonNull ImageView sntLegend,
      @NonNull ImageView trdLegend, @NonNull TextView txtFrdLegend, @NonNull TextView txtFstLegend,
      @NonNull TextView txtSndLegend, @NonNull TextView txtTrdLegend) {
    this.rootView = rootView;
    this.bottomDetail = bottomDetail;
    this.btnAfterTomorrow = btnAfterTomorrow;
    this.btnSpecificDay = btnSpecificDay;
    this.btnToday = btnToday;
    this.btnTomorrow = btnTomorrow;
    this.constraintLayout = constraintLayout;
    this.frdLegend = frdLegend;
    this.fstLegend = fstLegend;
    this.layerSelector = layerSelector;
    this.lblAtribution = lblAtribution;
    this.legend = legend;
    this.loader = loader;
    this.searchCofradiaBar = searchCofradiaBar;
    this.sntLegend = sntLegend;
    this.trdLegend = trdLegend;
    this.txtFrdLegend = txtFrdLegend;
    this.txtFstLegend = txtFstLegend;
    this.txtSndLegend = txtSndLegend;
    this.txtTrdLegend = txtTrdLegend;
  }

  /**
   * Returns the view that was passed to bind, as the CoordinatorLayout it was cast to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs. A non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so root stays the layout's root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first view that failed.
    // For example, if everything up to btn_today is found but btn_tomorrow is missing, id holds
    // btn_tomorrow and none of the later views are looked up.
    missingId: {
      id = R.id.bottom_detail;
      // Found as a plain View and checked only for presence; typed access to its children comes
      // from BottomDetailBinding on the next step.
      View bottomDetail = rootView.findViewById(id);
      if (bottomDetail == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even when a
      // later view is missing and bind goes on to throw.
      BottomDetailBinding bindingBottomDetail = BottomDetailBinding.bind(bottomDetail);

      id = R.id.btn_after_tomorrow;
      AppCompatButton btnAfterTomorrow = rootView.findViewById(id);
      if (btnAfterTomorrow == null) {
        break missingId;
      }

      id = R.id.btn_specific_day;
      AppCompatButton btnSpecificDay = rootView.findViewById(id);
      if (btnSpecificDay == null) {
        break missingId;
      }

      id = R.id.btn_today;
      AppCompatButton btnToday = rootView.findViewById(id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btn_tomorrow;
      AppCompatButton btnTomorrow = rootView.findViewById(id);
      if (btnTomorrow == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.frd_legend;
      ImageView frdLegend = rootView.findViewById(id);
      if (frdLegend == null) {
        break missingId;
      }

      id = R.id.fst_legend;
      ImageView fstLegend = rootView.findViewById(id);
      if (fstLegend == null) {
        break missingId;
      }

      id = R.id.layer_selector;
      RoundRectView layerSelector = rootView.findViewById(id);
      if (layerSelector == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.lbl_atribution;
      TextView lblAtribution = rootView.findViewById(id);
      if (lblAtribution == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = rootView.findViewById(id);
      if (legend == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.loader;
      FrameLayout loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.search_cofradia_bar;
      AppCompatImageView searchCofradiaBar = rootView.findViewById(id);
      if (searchCofradiaBar == null) {
        break missingId;
      }

      id = R.id.snt_legend;
      ImageView sntLegend = rootView.findViewById(id);
      if (sntLegend == null) {
        break missingId;
      }

      id = R.id.trd_legend;
      ImageView trdLegend = rootView.findViewById(id);
      if (trdLegend == null) {
        break missingId;
      }

      id = R.id.txt_frd_legend;
      TextView txtFrdLegend = rootView.findViewById(id);
      if (txtFrdLegend == null) {
        break missingId;
      }

      id = R.id.txt_fst_legend;
      TextView txtFstLegend = rootView.findViewById(id);
      if (txtFstLegend == null) {
        break missingId;
      }

      id = R.id.txt_snd_legend;
      TextView txtSndLegend = rootView.findViewById(id);
      if (txtSndLegend == null) {
        break missingId;
      }

      id = R.id.txt_trd_legend;
      TextView txtTrdLegend = rootView.findViewById(id);
      if (txtTrdLegend == null) {
        break missingId;
      }

      // Reached only after all nineteen children, counting bottom_detail, were found. The cast
      // throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentMapBinding((CoordinatorLayout) rootView, bindingBottomDetail, btnAfterTomorrow, btnSpecificDay, btnToday,
          btnTomorrow, constraintLayout, frdLegend, fstLegend, layerSelector, lblAtribution,
          legend, loader, searchCofradiaBar, sntLegend, trdLegend, txtFrdLegend, txtFstLegend,
          txtSndLegend, txtTrdLegend);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
