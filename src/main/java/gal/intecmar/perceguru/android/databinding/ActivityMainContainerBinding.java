/*
 * Binds the views of the main container layout: a ConstraintLayout root holding a FrameLayout that
 * hosts fragments and a bottom navigation bar. Callers either inflate the layout, optionally
 * attaching it to a parent, which then calls bind, or call bind directly on an already inflated
 * view. bind looks up both children by ID and throws if either is absent.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gal.intecmar.perceguru.android.R;

public final class ActivityMainContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final BottomNavigationView navMainBar;

  private ActivityMainContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainFragmentContainer, @NonNull BottomNavigationView navMainBar) {
    this.rootView = rootView;
    this.mainFragmentContainer = mainFragmentContainer;
    this.navMainBar = navMainBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the addView below decides attachment; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID not found, so the
    // exception names the first missing view.
    missingId: {
      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = rootView.findViewById(id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.nav_main_bar;
      BottomNavigationView navMainBar = rootView.findViewById(id);
      if (navMainBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityMainContainerBinding((ConstraintLayout) rootView, mainFragmentContainer,
          navMainBar);
    }
    // Turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
