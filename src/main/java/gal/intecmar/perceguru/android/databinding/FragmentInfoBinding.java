/*
 * Binds the views of R.layout.fragment_info to typed fields. Both inflate overloads inflate that
 * layout and hand its root to bind, which looks up each of the sixteen required child views by id
 * and passes them, with the root, to the private constructor. An instance holds only these
 * references, so callers read views as fields instead of calling findViewById again. If a view is
 * missing, binding stops with an exception that names its resource id, so a layout that drops or
 * renames an id fails at bind time rather than with a null later.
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

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.google.android.material.button.MaterialButton;

import gal.intecmar.perceguru.android.R;

public final class FragmentInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, and it is typed
   * as ConstraintLayout because bind casts its argument to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final MaterialButton btnMoreHelpInfo;

  @NonNull
  public final RoundRectView containerImg;

  @NonNull
  public final ConstraintLayout containerLogos;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideEndLogos;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideStartLogos;

  @NonNull
  public final TextView infoApp;

  @NonNull
  public final AppCompatImageView intergMapRisk;

  @NonNull
  public final AppCompatImageView itermImg;

  @NonNull
  public final AppCompatImageView meteo;

  @NonNull
  public final AppCompatImageView raiaImg;

  @NonNull
  public final TextView txtNameApp;

  @NonNull
  public final TextView versionCode;

  @NonNull
  public final AppCompatImageView xunta;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null before calling it.
   */
  private FragmentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnInfo,
      @NonNull MaterialButton btnMoreHelpInfo, @NonNull RoundRectView containerImg,
      @NonNull ConstraintLayout containerLogos, @NonNull Guideline guideEnd,
      @NonNull Guideline guideEndLogos, @NonNull Guideline guideStart,
      @NonNull Guideline guideStartLogos, @NonNull TextView infoApp,
      @NonNull AppCompatImageView intergMapRisk, @NonNull AppCompatImageView itermImg,
      @NonNull AppCompatImageView meteo, @NonNull AppCompatImageView raiaImg,
      @NonNull TextView txtNameApp, @NonNull TextView versionCode,
      @NonNull AppCompatImageView xunta) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnMoreHelpInfo = btnMoreHelpInfo;
    this.containerImg = containerImg;
    this.containerLogos = containerLogos;
    this.guideEnd = guideEnd;
    this.guideEndLogos = guideEndLogos;
    this.guideStart = guideStart;
    this.guideStartLogos = guideStartLogos;
    this.infoApp = infoApp;
    this.intergMapRisk = intergMapRisk;
    this.itermImg = itermImg;
    this.meteo = meteo;
    this.raiaImg = raiaImg;
    this.txtNameApp = txtNameApp;
    this.versionCode = versionCode;
    this.xunta = xunta;
  }

  /**
   * Returns the same view that was passed to bind, typed as the ConstraintLayout it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, no parent layout params are applied to
   * the root and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent. A non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own root, which is
      // the view bind must receive.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and each one sets id before searching, so after a break id still
    // holds the id that failed. For example, if btn_info is found but btn_more_help_info is not,
    // the second check breaks with id at btn_more_help_info and every later lookup is skipped.
    missingId: {
      id = gal.xunta.perceguru.R.id.btn_info;
      MaterialButton btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_more_help_info;
      MaterialButton btnMoreHelpInfo = rootView.findViewById(id);
      if (btnMoreHelpInfo == null) {
        break missingId;
      }

      id = R.id.container_img;
      RoundRectView containerImg = rootView.findViewById(id);
      if (containerImg == null) {
        break missingId;
      }

      id = R.id.container_logos;
      ConstraintLayout containerLogos = rootView.findViewById(id);
      if (containerLogos == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_end_logos;
      Guideline guideEndLogos = rootView.findViewById(id);
      if (guideEndLogos == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_start_logos;
      Guideline guideStartLogos = rootView.findViewById(id);
      if (guideStartLogos == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.info_app;
      TextView infoApp = rootView.findViewById(id);
      if (infoApp == null) {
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

      id = R.id.txt_name_app;
      TextView txtNameApp = rootView.findViewById(id);
      if (txtNameApp == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.version_code;
      TextView versionCode = rootView.findViewById(id);
      if (versionCode == null) {
        break missingId;
      }

      id = R.id.xunta;
      AppCompatImageView xunta = rootView.findViewById(id);
      if (xunta == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast requires the root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentInfoBinding((ConstraintLayout) rootView, btnInfo, btnMoreHelpInfo,
          containerImg, containerLogos, guideEnd, guideEndLogos, guideStart, guideStartLogos,
          infoApp, intergMapRisk, itermImg, meteo, raiaImg, txtNameApp, versionCode, xunta);
    }
    // Converts the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so the caller of bind, or of either inflate overload,
    // receives it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
