/*
 * Binds the bank-selection dialog: it inflates dialog_select_sbp_bank or wraps an existing tree,
 * then resolves six ids in a fixed order. The loading area is found as a plain View and wrapped by
 * BankItemBinding. The other ids are stored as the widgets found. The first missing id stops the
 * lookups, and the exception names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class SelectSbpBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView sbpIcon;

  /**
   * Built by BankItemBinding.bind from the ltAppLoading view, so its own fields are declared by
   * that class.
   */
  @NonNull
  public final BankItemBinding loadingLayout;

  @NonNull
  public final RecyclerView banksList;

  @NonNull
  public final TextView title;

  private SelectSbpBankBinding(@NonNull ConstraintLayout rootView, @NonNull Group contentGroup,
      @NonNull ImageView closeIcon, @NonNull ImageView sbpIcon,
      @NonNull BankItemBinding loadingLayout, @NonNull RecyclerView banksList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.closeIcon = closeIcon;
    this.sbpIcon = sbpIcon;
    this.loadingLayout = loadingLayout;
    this.banksList = banksList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSbpBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unqualified R here means com.appsflyer.R because of the import, so the app's layout id has
    // to be written fully qualified.
    View root = inflater.inflate(ru.rosinsurances.android.R.layout.dialog_select_sbp_bank, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSbpBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only id taken from the imported com.appsflyer.R; every later id is qualified
      // with the app's R class.
      id = R.id.content;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ru.rosinsurances.android.R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ru.rosinsurances.android.R.id.ivSbp;
      ImageView sbpIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpIcon == null) {
        break missingId;
      }

      id = ru.rosinsurances.android.R.id.ltAppLoading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // If BankItemBinding.bind throws, the exception propagates, and rvBanks and tvTitle are
      // never searched.
      BankItemBinding loadingLayout = BankItemBinding.bind(loadingView);

      id = ru.rosinsurances.android.R.id.rvBanks;
      RecyclerView banksList = ViewBindings.findChildViewById(rootView, id);
      if (banksList == null) {
        break missingId;
      }

      id = ru.rosinsurances.android.R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups and the nested bind
      // succeed.
      return new SelectSbpBankBinding((ConstraintLayout) rootView, contentGroup, closeIcon, sbpIcon,
          loadingLayout, banksList, title);
    }
    // Example: with content, ivClose and ivSbp found but ltAppLoading missing, the message names
    // ltAppLoading and BankItemBinding.bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
