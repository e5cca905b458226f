/*
 * Binds R.layout.fragment_search_tutorial to three typed fields: a text view, an image and a
 * guideline. The inflate overloads inflate the layout and hand its root to bind. Bind looks up
 * each id in order and constructs the instance only when all three are present. Otherwise it
 * throws naming the first id that was not found.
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

public final class FragmentSearchTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView busca;

  @NonNull
  public final AppCompatImageView imgBusca;

  @NonNull
  public final Guideline limitLow;

  /**
   * Private, so instances come only from bind, once every view has been checked for null.
   */
  private FragmentSearchTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull TextView busca,
      @NonNull AppCompatImageView imgBusca, @NonNull Guideline limitLow) {
    this.rootView = rootView;
    this.busca = busca;
    this.imgBusca = imgBusca;
    this.limitLow = limitLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself rather than the parent. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is busca, img_busca, limit_low. Example: if img_busca is absent, the break happens at
    // the second check, id holds img_busca, and limit_low is never looked up.
    missingId: {
      id = R.id.busca;
      TextView busca = rootView.findViewById(id);
      if (busca == null) {
        break missingId;
      }

      id = R.id.img_busca;
      AppCompatImageView imgBusca = rootView.findViewById(id);
      if (imgBusca == null) {
        break missingId;
      }

      id = R.id.limit_low;
      Guideline limitLow = rootView.findViewById(id);
      if (limitLow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSearchTutorialBinding((ConstraintLayout) rootView, busca, imgBusca,
          limitLow);
    }
    // Resolves the failing id to its package:type/entry resource name for the message. The
    // exception propagates to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
