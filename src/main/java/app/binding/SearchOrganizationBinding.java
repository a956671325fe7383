/*
 * Exposes the views of fragment_search_organization: an app bar with a toolbar, a search field
 * with a find button, a loading indicator and a result list. inflate creates the tree and calls
 * bind. bind locates six children by id in order and throws naming the first absent one, so only a
 * complete set reaches the private constructor. The root is cast to ConstraintLayout in the final
 * return, after all lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchOrganizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under id appbar, so a miss is reported under that name, not appBar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnFind;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  private SearchOrganizationBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton btnFind, @NonNull AppCompatEditText etSearch,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.btnFind = btnFind;
    this.etSearch = etSearch;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind expects, while
    // parent still lends its layout params. Attaching is done by hand, and a true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_search_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchOrganizationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnFind;
      AppCompatButton btnFind = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText etSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all six lookups and fails only here, with
      // ClassCastException.
      return new SearchOrganizationBinding((ConstraintLayout) rootView, appBar, btnFind, etSearch,
          pbLoading, rvList, toolbar);
    }
    // If etSearch is missing, appBar and btnFind were already found and the break leaves id as
    // R.id.etSearch, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
