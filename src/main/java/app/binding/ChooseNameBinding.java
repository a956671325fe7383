/*
 * Wraps a view tree holding a toolbar, a search field and a list, and gives a typed, non-null
 * field for each. inflate builds the tree and passes it to bind. bind looks up every child by id
 * and either returns a ready binding or throws if any child is absent, so all fields are set once
 * and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_choose_name layout. */
public final class ChooseNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RecyclerView fullNameList;

  private ChooseNameBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatEditText searchInput,
      @NonNull RecyclerView fullNameList
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.fullNameList = fullNameList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root takes its layout parameters from it, but attaching is left off
    // here. The addView below attaches the root only when asked, and bind runs either way.
    View root = inflater.inflate(R.layout.fragment_choose_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so a break carries the id that failed. For example,
    // with no etSearch child the first check passes, the second breaks, and the exception message
    // names etSearch.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.rvFullName;
      RecyclerView fullNameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fullNameList == null) {
        break missingId;
      }

      return new ChooseNameBinding((ConstraintLayout) rootView, toolbar, searchInput, fullNameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
