/*
 * Holds typed references to the views of the splash layout, so callers can reach them without
 * looking them up again. Instances come only from bind, which finds each required view under a
 * given root and throws if any is absent. inflate builds R.layout.activity_splash without
 * attaching it, adds the root to a parent only on request, then passes the root to bind. The root
 * also serves as containerSplash, so that field and getRoot return the same ConstraintLayout.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout containerSplash;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final AppCompatImageView intergMapRisk;

  @NonNull
  public final AppCompatImageView itermImg;

  @NonNull
  public final AppCompatImageView meteo;

  @NonNull
  public final AppCompatImageView raiaImg;

  @NonNull
  public final AppCompatImageView xunta;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull ConstraintLayout containerSplash, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull AppCompatImageView intergMapRisk,
      @NonNull AppCompatImageView itermImg, @NonNull AppCompatImageView meteo,
      @NonNull AppCompatImageView raiaImg, @NonNull AppCompatImageView xunta) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.containerSplash = containerSplash;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.intergMapRisk = intergMapRisk;
    this.itermImg = itermImg;
    this.meteo = meteo;
    this.raiaImg = raiaImg;
    this.xunta = xunta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. A parent, when given, only supplies layout params, and
    // the attach happens just below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = gal.xunta.perceguru.R.id.btn_retry;
      // findViewById checks the root itself and then its descendants. Its generic result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException
      // instead of reaching the break.
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // The root needs no lookup. This cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout containerSplash = (ConstraintLayout) rootView;

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.intergMapRisk;
      AppCompatImageView intergMapRisk = rootView.findViewById(id);
      if (intergMapRisk == null) {
        break missingId;
      }

      id = R.id.iterm_img;
      AppCompatImageView itermImg = rootView.findViewById(id);
      if (itermImg == null) {
        break missingId;
      }

      id = R.id.meteo;
      AppCompatImageView meteo = rootView.findViewById(id);
      if (meteo == null) {
        break missingId;
      }

      id = R.id.raia_img;
      AppCompatImageView raiaImg = rootView.findViewById(id);
      if (raiaImg == null) {
        break missingId;
      }

      id = R.id.xunta;
      AppCompatImageView xunta = rootView.findViewById(id);
      if (xunta == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, btnRetry, containerSplash,
          guideEnd, guideStart, intergMapRisk, itermImg, meteo, raiaImg, xunta);
    }
    // Reached only through a break. For example, if every lookup before raia_img succeeded and
    // raia_img was absent, id still holds R.id.raia_img, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
