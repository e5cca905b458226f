/*
 * Binds the fragment_favs layout under a FrameLayout root: two ConstraintLayout containers, two
 * image views, a message text, a RecyclerView and an empty-list text, all as final fields. inflate
 * creates the tree and hands its root to bind. bind looks up the seven views in order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find. The
 * class only exposes the views; nothing here shows or hides them.
 */
package gal.intecmar.perceguru.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gal.intecmar.perceguru.android.R;

public final class FragmentFavsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyList;

  @NonNull
  public final ConstraintLayout errorList;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final TextView msgError;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final TextView txtEmptyFavsList;

  /**
   * Private, so bind is the only creator and every field is non-null once built.
   */
  private FragmentFavsBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout emptyList,
      @NonNull ConstraintLayout errorList, @NonNull AppCompatImageView imgEmpty,
      @NonNull AppCompatImageView imgError, @NonNull TextView msgError,
      @NonNull RecyclerView rvFavorites, @NonNull TextView txtEmptyFavsList) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.errorList = errorList;
    this.imgEmpty = imgEmpty;
    this.imgError = imgError;
    this.msgError = msgError;
    this.rvFavorites = rvFavorites;
    this.txtEmptyFavsList = txtEmptyFavsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() and the root gets no container
   * layout parameters.
   */
  @NonNull
  public static FragmentFavsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout itself is returned; attaching happens only on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search stops at the first miss. If empty_list and error_list exist but img_empty does not,
   * id stays at img_empty and the last four lookups are skipped.
   */
  @NonNull
  public static FragmentFavsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be named in the error.
    int id;
    missingId: {
      id = gal.xunta.perceguru.R.id.empty_list;
      ConstraintLayout emptyList = (ConstraintLayout) rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.error_list;
      ConstraintLayout errorList = (ConstraintLayout) rootView.findViewById(id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.img_empty;
      AppCompatImageView imgEmpty = (AppCompatImageView) rootView.findViewById(id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.img_error;
      AppCompatImageView imgError = (AppCompatImageView) rootView.findViewById(id);
      if (imgError == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.msg_error;
      TextView msgError = (TextView) rootView.findViewById(id);
      if (msgError == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.rv_favorites;
      RecyclerView rvFavorites = (RecyclerView) rootView.findViewById(id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = gal.xunta.perceguru.R.id.txt_empty_favs_list;
      TextView txtEmptyFavsList = (TextView) rootView.findViewById(id);
      if (txtEmptyFavsList == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentFavsBinding((FrameLayout) rootView, emptyList, errorList, imgEmpty, imgError,
          msgError, rvFavorites, txtEmptyFavsList);
    }
    // id still names the first view that was not found, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
