/*
 * Holds typed references to the tab indicator and pager of the tutorial layout. inflate builds
 * R.layout.activity_tutorial without attaching it, adds the root to a parent only when asked, and
 * hands the root to bind. bind looks up both views and throws NullPointerException naming the
 * first one it cannot find.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gal.intecmar.perceguru.android.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout inidicatorDots;

  @NonNull
  public final ViewPager pager;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout inidicatorDots, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.inidicatorDots = inidicatorDots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = gal.xunta.perceguru.R.id.inidicator_dots;
      // The pager is looked up only after inidicator_dots is found, so when both are missing the
      // error names inidicator_dots.
      TabLayout inidicatorDots = rootView.findViewById(id);
      if (inidicatorDots == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, inidicatorDots, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
