/*
 * Binds R.layout.fragment_organize_tutorial to three typed fields: an image, a guideline and a
 * text view. The inflate overloads inflate the layout and pass its root to bind. Bind checks each
 * id in turn and builds the instance only when all three views exist. Otherwise it throws with the
 * name of the first missing id.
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

public final class FragmentOrganizeTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgOrga;

  @NonNull
  public final Guideline limitLow;

  @NonNull
  public final TextView orga;

  /**
   * Private, so only bind creates instances, after the null checks.
   */
  private FragmentOrganizeTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgOrga, @NonNull Guideline limitLow, @NonNull TextView orga) {
    this.rootView = rootView;
    this.imgOrga = imgOrga;
    this.limitLow = limitLow;
    this.orga = orga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself. Attaching, if requested, is done by hand
    // below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organize_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizeTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is img_orga, limit_low, orga. Example: if only orga is absent, the first two checks
    // pass, id ends at orga, and the exception names it.
    missingId: {
      id = R.id.img_orga;
      AppCompatImageView imgOrga = rootView.findViewById(id);
      if (imgOrga == null) {
        break missingId;
      }

      id = R.id.limit_low;
      Guideline limitLow = rootView.findViewById(id);
      if (limitLow == null) {
        break missingId;
      }

      id = R.id.orga;
      TextView orga = rootView.findViewById(id);
      if (orga == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentOrganizeTutorialBinding((ConstraintLayout) rootView, imgOrga, limitLow,
          orga);
    }
    // Resolves the failing id to its package:type/entry name for the exception message. The
    // exception is not caught here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
