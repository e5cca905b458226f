/*
 * Gives typed access to the views of the fragment_zone_fragment_tutorial layout, whose root is a
 * ConstraintLayout. inflate loads the layout and passes its root to bind. bind looks up eight
 * child views by id and hands them, with the root, to the private constructor. Callers then read
 * the public final fields instead of calling findViewById themselves. If any required child is
 * absent, bind throws rather than returning a partial object, so every instance that exists holds
 * a view in each field.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class FragmentZoneFragmentTutorialBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a layout with a different root type fails with ClassCastException before
   * the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imgMareas;

  @NonNull
  public final LinearLayout imgOlaAltura;

  @NonNull
  public final View imgSeparator;

  @NonNull
  public final LinearLayout imgTemAire;

  @NonNull
  public final LinearLayout imgTemAuga;

  @NonNull
  public final LinearLayout imgVentMax;

  @NonNull
  public final TextView infoZona;

  @NonNull
  public final Guideline limitLow;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null here.
   */
  private FragmentZoneFragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imgMareas, @NonNull LinearLayout imgOlaAltura,
      @NonNull View imgSeparator, @NonNull LinearLayout imgTemAire,
      @NonNull LinearLayout imgTemAuga, @NonNull LinearLayout imgVentMax,
      @NonNull TextView infoZona, @NonNull Guideline limitLow) {
    this.rootView = rootView;
    this.imgMareas = imgMareas;
    this.imgOlaAltura = imgOlaAltura;
    this.imgSeparator = imgSeparator;
    this.imgTemAire = imgTemAire;
    this.imgTemAuga = imgTemAuga;
    this.imgVentMax = imgVentMax;
    this.infoZona = infoZona;
    this.limitLow = limitLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoneFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoneFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the addView below does the actual attaching. Passing attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zone_fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoneFragmentTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in the outer variable before the lookup. When a lookup returns null,
    // the break leaves id naming that view, and only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.img_mareas;
      LinearLayout imgMareas = rootView.findViewById(id);
      if (imgMareas == null) {
        break missingId;
      }

      id = R.id.img_ola_altura;
      LinearLayout imgOlaAltura = rootView.findViewById(id);
      if (imgOlaAltura == null) {
        break missingId;
      }

      id = R.id.img_separator;
      View imgSeparator = rootView.findViewById(id);
      if (imgSeparator == null) {
        break missingId;
      }

      id = R.id.img_tem_aire;
      LinearLayout imgTemAire = rootView.findViewById(id);
      if (imgTemAire == null) {
        break missingId;
      }

      id = R.id.img_tem_auga;
      LinearLayout imgTemAuga = rootView.findViewById(id);
      if (imgTemAuga == null) {
        break missingId;
      }

      id = R.id.img_vent_max;
      LinearLayout imgVentMax = rootView.findViewById(id);
      if (imgVentMax == null) {
        break missingId;
      }

      id = R.id.info_zona;
      TextView infoZona = rootView.findViewById(id);
      if (infoZona == null) {
        break missingId;
      }

      id = R.id.limit_low;
      Guideline limitLow = rootView.findViewById(id);
      if (limitLow == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned views.
      return new FragmentZoneFragmentTutorialBinding((ConstraintLayout) rootView, imgMareas,
          imgOlaAltura, imgSeparator, imgTemAire, imgTemAuga, imgVentMax, infoZona, limitLow);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
