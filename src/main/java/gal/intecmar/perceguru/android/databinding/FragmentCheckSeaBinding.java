/*
 * Binds the fragment_check_sea layout's views to typed final fields under a ConstraintLayout root:
 * two text views, four image views, two guidelines and four more text views. inflate creates the
 * tree and passes its root to bind, and bind can also wrap a tree that is already inflated. bind
 * looks up each view by id in declaration order. It returns a new instance only when all twelve
 * are present, and otherwise throws a NullPointerException naming the first id it could not find.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class FragmentCheckSeaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkSea;

  @NonNull
  public final TextView headerCheck;

  @NonNull
  public final AppCompatImageView imgDousMetro;

  @NonNull
  public final AppCompatImageView imgDousTresMetro;

  @NonNull
  public final AppCompatImageView imgTresMetro;

  @NonNull
  public final AppCompatImageView imgUnMetro;

  /**
   * The guidelines are looked up and kept like any other view, so removing one from the layout
   * makes bind fail even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline limit;

  @NonNull
  public final Guideline limitLow;

  @NonNull
  public final TextView txt1Metro;

  @NonNull
  public final TextView txt23Metro;

  @NonNull
  public final TextView txt2Metro;

  @NonNull
  public final TextView txt3Metro;

  /**
   * Private, so only bind can construct an instance, and it does so only after every view was
   * found.
   */
  private FragmentCheckSeaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkSea,
      @NonNull TextView headerCheck, @NonNull AppCompatImageView imgDousMetro,
      @NonNull AppCompatImageView imgDousTresMetro, @NonNull AppCompatImageView imgTresMetro,
      @NonNull AppCompatImageView imgUnMetro, @NonNull Guideline limit,
      @NonNull Guideline limitLow, @NonNull TextView txt1Metro, @NonNull TextView txt23Metro,
      @NonNull TextView txt2Metro, @NonNull TextView txt3Metro) {
    this.rootView = rootView;
    this.checkSea = checkSea;
    this.headerCheck = headerCheck;
    this.imgDousMetro = imgDousMetro;
    this.imgDousTresMetro = imgDousTresMetro;
    this.imgTresMetro = imgTresMetro;
    this.imgUnMetro = imgUnMetro;
    this.limit = limit;
    this.limitLow = limitLow;
    this.txt1Metro = txt1Metro;
    this.txt23Metro = txt23Metro;
    this.txt2Metro = txt2Metro;
    this.txt3Metro = txt3Metro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentCheckSeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated layout is returned; parent only
    // supplies layout parameters unless attachToParent asks addView to attach it, which fails on a
    // null parent.
    View root = inflater.inflate(R.layout.fragment_check_sea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides what is reported. If check_sea and header_check exist but img_dous_metro
   * does not, the message names img_dous_metro, and the nine later views are never searched.
   */
  @NonNull
  public static FragmentCheckSeaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.check_sea;
      TextView checkSea = (TextView) rootView.findViewById(id);
      if (checkSea == null) {
        break missingId;
      }

      id = R.id.header_check;
      TextView headerCheck = (TextView) rootView.findViewById(id);
      if (headerCheck == null) {
        break missingId;
      }

      id = R.id.img_dous_metro;
      AppCompatImageView imgDousMetro = (AppCompatImageView) rootView.findViewById(id);
      if (imgDousMetro == null) {
        break missingId;
      }

      id = R.id.img_dous_tres_metro;
      AppCompatImageView imgDousTresMetro = (AppCompatImageView) rootView.findViewById(id);
      if (imgDousTresMetro == null) {
        break missingId;
      }

      id = R.id.img_tres_metro;
      AppCompatImageView imgTresMetro = (AppCompatImageView) rootView.findViewById(id);
      if (imgTresMetro == null) {
        break missingId;
      }

      id = R.id.img_un_metro;
      AppCompatImageView imgUnMetro = (AppCompatImageView) rootView.findViewById(id);
      if (imgUnMetro == null) {
        break missingId;
      }

      id = R.id.limit;
      Guideline limit = (Guideline) rootView.findViewById(id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.limit_low;
      Guideline limitLow = (Guideline) rootView.findViewById(id);
      if (limitLow == null) {
        break missingId;
      }

      id = R.id.txt_1_metro;
      TextView txt1Metro = (TextView) rootView.findViewById(id);
      if (txt1Metro == null) {
        break missingId;
      }

      // txt_2_3_metro maps to txt23Metro and is looked up before txt_2_metro; this order only
      // affects which id is named when several are missing.
      id = R.id.txt_2_3_metro;
      TextView txt23Metro = (TextView) rootView.findViewById(id);
      if (txt23Metro == null) {
        break missingId;
      }

      id = R.id.txt_2_metro;
      TextView txt2Metro = (TextView) rootView.findViewById(id);
      if (txt2Metro == null) {
        break missingId;
      }

      id = R.id.txt_3_metro;
      TextView txt3Metro = (TextView) rootView.findViewById(id);
      if (txt3Metro == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentCheckSeaBinding((ConstraintLayout) rootView, checkSea, headerCheck,
          imgDousMetro, imgDousTresMetro, imgTresMetro, imgUnMetro, limit, limitLow, txt1Metro,
          txt23Metro, txt2Metro, txt3Metro);
    }
    // id still holds the first missing id when control arrives here, and it is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
