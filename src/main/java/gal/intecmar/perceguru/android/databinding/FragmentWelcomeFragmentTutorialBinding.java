/*
 * Binds R.layout.fragment_welcome_fragment_tutorial to three typed fields: a text view, an image
 * and a guideline. Each inflate overload inflates the layout and passes the root to bind. Bind
 * checks the ids in order and returns a binding only when all three views exist. A missing view
 * makes it throw with that view's resource name.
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

public final class FragmentWelcomeFragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView benvida;

  @NonNull
  public final AppCompatImageView imgFaro;

  @NonNull
  public final Guideline limitLow;

  /**
   * Private, so every instance is built by bind after the null checks have passed.
   */
  private FragmentWelcomeFragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView benvida, @NonNull AppCompatImageView imgFaro, @NonNull Guideline limitLow) {
    this.rootView = rootView;
    this.benvida = benvida;
    this.imgFaro = imgFaro;
    this.limitLow = limitLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself rather than the parent. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_welcome_fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeFragmentTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is benvida, img_faro, limit_low. Example: if benvida is absent, the very first check
    // breaks with id at benvida, and neither img_faro nor limit_low is searched.
    missingId: {
      id = R.id.benvida;
      TextView benvida = rootView.findViewById(id);
      if (benvida == null) {
        break missingId;
      }

      id = R.id.img_faro;
      AppCompatImageView imgFaro = rootView.findViewById(id);
      if (imgFaro == null) {
        break missingId;
      }

      id = R.id.limit_low;
      Guideline limitLow = rootView.findViewById(id);
      if (limitLow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentWelcomeFragmentTutorialBinding((ConstraintLayout) rootView, benvida,
          imgFaro, limitLow);
    }
    // Converts the failing id to its package:type/entry name so the message names the view. The
    // exception is not caught, so the caller of bind or inflate receives it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
