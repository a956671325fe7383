/*
 * Wraps a view that is itself a Toolbar, so bind does no lookup: it checks for null, casts the
 * root and stores that same object both as getRoot's value and as the toolbar field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a Toolbar makes this cast throw ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;
    return new ToolbarBinding2((Toolbar) rootView, toolbar);
  }
}
