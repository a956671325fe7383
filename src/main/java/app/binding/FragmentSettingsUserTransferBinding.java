/*
 * Binds fragment_settings_user_transfer, a ConstraintLayout holding a switch, a code row, three
 * text views and an included toolbar. bind looks the views up by id in a fixed order. For the
 * toolbar, it finds the included view as a plain View and passes it to ToolbarBinding.bind,
 * keeping the nested binding rather than the view. Any absent id makes bind throw before an
 * instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class FragmentSettingsUserTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final SwitchCompat swTransferEnable;

  /**
   * Holds the nested binding object built from the view with id toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWarning;

  /**
   * Only bind calls this, passing views whose lookups all succeeded.
   */
  private FragmentSettingsUserTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCode, @NonNull SwitchCompat swTransferEnable,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView tvCode,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWarning) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.swTransferEnable = swTransferEnable;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static FragmentSettingsUserTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_settings_user_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUserTransferBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.swTransferEnable;
      SwitchCompat swTransferEnable = ViewBindings.findChildViewById(rootView, id);
      if (swTransferEnable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as an untyped View because it is handed to ToolbarBinding.bind rather than stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from ToolbarBinding.bind propagates
      // out of this method before tvCode, tvTitle and tvWarning are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCode;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      AppCompatTextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all six lookups and the nested bind succeeded; the root is cast to
      // ConstraintLayout only here.
      return new FragmentSettingsUserTransferBinding((ConstraintLayout) rootView, llCode,
          swTransferEnable, binding_toolbar, tvCode, tvTitle, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
