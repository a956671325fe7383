package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.rosinsurances.android.R;

/**
 * Binds an included title block; only its root is used.
 */
public final class TitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    return new TitleBinding((LinearLayout) rootView);
  }
}
