/*
 * Gives typed access to the views of the car-entry form layout, so callers can reach them without
 * repeated lookups. inflate builds the layout detached, adds it to the parent if asked, and passes
 * the root to bind. bind finds each required child by id and either builds the binding or throws.
 * Every field is final and set once in the private constructor, so a binding exists only when all
 * its views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rosinsurances.android.R;

public final class AddPolicyFormCarBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatButton addCarButton;

  public final ScrollView container;

  public final NewGrzEditText grzField;

  public final Group addCarGroup;

  public final CustomKeyboardView keyboard;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final AppCompatTextView grzLabel;

  private AddPolicyFormCarBinding(ConstraintLayout rootLayout, AppCompatButton addCarButton,
      ScrollView container, NewGrzEditText grzField, Group addCarGroup, CustomKeyboardView keyboard,
      ProgressBar progressBar, Toolbar toolbar, AppCompatTextView grzLabel) {
    this.rootLayout = rootLayout;
    this.addCarButton = addCarButton;
    this.container = container;
    this.grzField = grzField;
    this.addCarGroup = addCarGroup;
    this.keyboard = keyboard;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.grzLabel = grzLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up the eight children in a fixed order and stores each id in id before its lookup. On a
   * null result, the break out of the labelled block leaves id naming the view that failed. For
   * example, if etGrz is absent, btnAddCar and cvContainer are found first, then the break happens
   * with id equal to R.id.etGrz, and the message ends with that id's resource name.
   */
  public static AddPolicyFormCarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddCar;
      AppCompatButton addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.cvContainer;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etGrz;
      NewGrzEditText grzField = ViewBindings.findChildViewById(rootView, id);
      if (grzField == null) {
        break missingId;
      }

      id = R.id.groupAddCar;
      Group addCarGroup = ViewBindings.findChildViewById(rootView, id);
      if (addCarGroup == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGrz;
      AppCompatTextView grzLabel = ViewBindings.findChildViewById(rootView, id);
      if (grzLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new AddPolicyFormCarBinding((ConstraintLayout) rootView, addCarButton, container,
          grzField, addCarGroup, keyboard, progressBar, toolbar, grzLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddPolicyFormCarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root instead of the parent, while the
    // parent still supplies layout parameters. The root is then added by hand, so bind always
    // receives the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_policy_form_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
