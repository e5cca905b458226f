/*
 * Binds the fragment_dateconfraria_list_dialog layout: an image button, a RoundRectView container,
 * a MaterialCalendarView, an edit text and a RecyclerView, all held as final fields under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds the five views
 * in order and fails with the name of the first id not present.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import gal.intecmar.perceguru.android.R;

public final class FragmentDateconfrariaListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnApplyFilter;

  @NonNull
  public final RoundRectView containerApply;

  @NonNull
  public final MaterialCalendarView datePicker;

  @NonNull
  public final AppCompatEditText filterConfraria;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so instances come only from bind after all five views were found non-null.
   */
  private FragmentDateconfrariaListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnApplyFilter, @NonNull RoundRectView containerApply,
      @NonNull MaterialCalendarView datePicker, @NonNull AppCompatEditText filterConfraria,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnApplyFilter = btnApplyFilter;
    this.containerApply = containerApply;
    this.datePicker = datePicker;
    this.filterConfraria = filterConfraria;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateconfrariaListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateconfrariaListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflated layout reaches bind; the optional attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dateconfraria_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateconfrariaListDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be named in the error.
    int id;
    missingId: {
      id = gal.xunta.perceguru.R.id.btn_apply_filter;
      ImageButton btnApplyFilter = (ImageButton) rootView.findViewById(id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      id = R.id.container_apply;
      // The casts to RoundRectView and MaterialCalendarView use the library classes; a view of
      // another type with these ids throws ClassCastException rather than reaching the missing-id
      // path.
      RoundRectView containerApply = (RoundRectView) rootView.findViewById(id);
      if (containerApply == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.date_picker;
      MaterialCalendarView datePicker = (MaterialCalendarView) rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.filter_confraria;
      AppCompatEditText filterConfraria = (AppCompatEditText) rootView.findViewById(id);
      if (filterConfraria == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentDateconfrariaListDialogBinding((ConstraintLayout) rootView, btnApplyFilter,
          containerApply, datePicker, filterConfraria, list);
    }
    // Only a break leads here, so id is the first missing one, e.g. list when the other four views
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
