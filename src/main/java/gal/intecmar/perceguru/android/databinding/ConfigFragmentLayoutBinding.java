/*
 * Binds the views of the config_fragment_layout resource, whose root is a ScrollView, to typed
 * final fields so callers can reach them without their own lookups. Either inflate method builds
 * the view tree from the layout and hands its root to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind looks up each required view by id in a fixed order and builds an
 * instance only when every lookup succeeds; otherwise it throws, naming the first id not found.
 * Fields never change after construction, and getRoot returns the same root each time.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import gal.intecmar.perceguru.android.R;

public final class ConfigFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ScrollView and stores that same
   * object here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnLegal;

  @NonNull
  public final TextView btnMoreHelp;

  @NonNull
  public final TextView btnTutorial;

  @NonNull
  public final ConstraintLayout containerPref;

  @NonNull
  public final TextView headerAbout;

  @NonNull
  public final TextView headerLang;

  @NonNull
  public final TextView headerMap;

  /**
   * The six radio buttons and the two radio groups are kept as separate fields; which group a
   * button sits in is set by the layout, not by this class.
   */
  @NonNull
  public final MaterialRadioButton rbtCastelan;

  @NonNull
  public final MaterialRadioButton rbtGalego;

  @NonNull
  public final MaterialRadioButton rbtHybrid;

  @NonNull
  public final MaterialRadioButton rbtIgn;

  @NonNull
  public final MaterialRadioButton rbtPnoa;

  @NonNull
  public final MaterialRadioButton rbtSatelite;

  @NonNull
  public final RadioGroup rbtgSelectLang;

  @NonNull
  public final RadioGroup rbtgSelectMapa;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  /**
   * Private, so bind is the only way to create an instance and every field has already been found
   * non-null; the constructor itself checks nothing.
   */
  private ConfigFragmentLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView btnLegal,
      @NonNull TextView btnMoreHelp, @NonNull TextView btnTutorial,
      @NonNull ConstraintLayout containerPref, @NonNull TextView headerAbout,
      @NonNull TextView headerLang, @NonNull TextView headerMap,
      @NonNull MaterialRadioButton rbtCastelan, @NonNull MaterialRadioButton rbtGalego,
      @NonNull MaterialRadioButton rbtHybrid, @NonNull MaterialRadioButton rbtIgn,
      @NonNull MaterialRadioButton rbtPnoa, @NonNull MaterialRadioButton rbtSatelite,
      @NonNull RadioGroup rbtgSelectLang, @NonNull RadioGroup rbtgSelectMapa,
      @NonNull View separator, @NonNull View separator2) {
    this.rootView = rootView;
    this.btnLegal = btnLegal;
    this.btnMoreHelp = btnMoreHelp;
    this.btnTutorial = btnTutorial;
    this.containerPref = containerPref;
    this.headerAbout = headerAbout;
    this.headerLang = headerLang;
    this.headerMap = headerMap;
    this.rbtCastelan = rbtCastelan;
    this.rbtGalego = rbtGalego;
    this.rbtHybrid = rbtHybrid;
    this.rbtIgn = rbtIgn;
    this.rbtPnoa = rbtPnoa;
    this.rbtSatelite = rbtSatelite;
    this.rbtgSelectLang = rbtgSelectLang;
    this.rbtgSelectMapa = rbtgSelectMapa;
    this.separator = separator;
    this.separator2 = separator2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ConfigFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, passing parent only so the root's layout parameters
    // are generated from it; attaching is done separately so that the inflated layout, not parent,
    // is what bind receives.
    View root = inflater.inflate(R.layout.config_fragment_layout, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView; false
    // leaves parent untouched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in the order below, and the search stops at the first miss, so only one id
   * is reported even when several are absent. For example, if btn_legal is found but btn_more_help
   * is not, the block breaks with id set to btn_more_help, and btn_tutorial and all later views
   * are never looked up.
   */
  @NonNull
  public static ConfigFragmentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be named in the error.
    int id;
    missingId: {
      id = gal.xunta.perceguru.R.id.btn_legal;
      // findViewById searches rootView and its descendants; if a view with this id has another
      // type, the cast throws ClassCastException instead of taking the missing-id path.
      TextView btnLegal = (TextView) rootView.findViewById(id);
      if (btnLegal == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_more_help;
      TextView btnMoreHelp = (TextView) rootView.findViewById(id);
      if (btnMoreHelp == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.btn_tutorial;
      TextView btnTutorial = (TextView) rootView.findViewById(id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.container_pref;
      ConstraintLayout containerPref = (ConstraintLayout) rootView.findViewById(id);
      if (containerPref == null) {
        break missingId;
      }

      id = R.id.header_about;
      TextView headerAbout = (TextView) rootView.findViewById(id);
      if (headerAbout == null) {
        break missingId;
      }

      id = R.id.header_lang;
      TextView headerLang = (TextView) rootView.findViewById(id);
      if (headerLang == null) {
        break missingId;
      }

      id = R.id.header_map;
      TextView headerMap = (TextView) rootView.findViewById(id);
      if (headerMap == null) {
        break missingId;
      }

      id = R.id.rbt_castelan;
      MaterialRadioButton rbtCastelan = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtCastelan == null) {
        break missingId;
      }

      id = R.id.rbt_galego;
      MaterialRadioButton rbtGalego = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtGalego == null) {
        break missingId;
      }

      id = R.id.rbt_hybrid;
      MaterialRadioButton rbtHybrid = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtHybrid == null) {
        break missingId;
      }

      id = R.id.rbt_ign;
      MaterialRadioButton rbtIgn = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtIgn == null) {
        break missingId;
      }

      id = R.id.rbt_pnoa;
      MaterialRadioButton rbtPnoa = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtPnoa == null) {
        break missingId;
      }

      id = R.id.rbt_satelite;
      MaterialRadioButton rbtSatelite = (MaterialRadioButton) rootView.findViewById(id);
      if (rbtSatelite == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.rbtg_select_lang;
      RadioGroup rbtgSelectLang = (RadioGroup) rootView.findViewById(id);
      if (rbtgSelectLang == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.rbtg_select_mapa;
      RadioGroup rbtgSelectMapa = (RadioGroup) rootView.findViewById(id);
      if (rbtgSelectMapa == null) {
        break missingId;
      }

      // separator and separator2 are kept as plain View with no cast, so a view of any type with
      // these ids is accepted.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast throws
      // ClassCastException if the tree's root is not a ScrollView.
      return new ConfigFragmentLayoutBinding((ScrollView) rootView, btnLegal, btnMoreHelp,
          btnTutorial, containerPref, headerAbout, headerLang, headerMap, rbtCastelan, rbtGalego,
          rbtHybrid, rbtIgn, rbtPnoa, rbtSatelite, rbtgSelectLang, rbtgSelectMapa, separator,
          separator2);
    }
    // Reached only through a break, so id still holds the first id that was not found;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
