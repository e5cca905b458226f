/*
 * Binds the dialog_disclaimer_layout views (a check box, a text view and a scroll view) to final
 * fields under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up the three views in order and throws, naming the first one missing.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class DialogDisclaimerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ScrollView scrollDisclaimer;

  private DialogDisclaimerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox check, @NonNull TextView disclaimer,
      @NonNull ScrollView scrollDisclaimer) {
    this.rootView = rootView;
    this.check = check;
    this.disclaimer = disclaimer;
    this.scrollDisclaimer = scrollDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisclaimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisclaimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout itself is what bind receives; parent, when given,
    // supplies layout parameters and is attached to only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_disclaimer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisclaimerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.check;
      AppCompatCheckBox check = (AppCompatCheckBox) rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = (TextView) rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.scroll_disclaimer;
      ScrollView scrollDisclaimer = (ScrollView) rootView.findViewById(id);
      if (scrollDisclaimer == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; all three child views were
      // found non-null before this point.
      return new DialogDisclaimerLayoutBinding((ConstraintLayout) rootView, check, disclaimer,
          scrollDisclaimer);
    }
    // Reached only through a break, with id left at the view that was not found, e.g.
    // scroll_disclaimer when check and disclaimer both exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
