/*
 * Binds fragment_welcome_pager, whose LinearLayout root holds one required image. inflate builds
 * the tree, bind finds ivImage and wraps it with the root, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class WelcomePagerBinding implements ViewBinding {
@NonNull
private final LinearLayout root;
@NonNull
public final AppCompatImageView image;

@NonNull
public static WelcomePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_welcome_pager, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static WelcomePagerBinding bind(@NonNull View view) {
    // If ivImage is absent, the NullPointerException names that id. The root must also be a
    // LinearLayout for the cast to succeed.
    int i = R.id.ivImage;
    final AppCompatImageView image = ViewBindings.findChildViewById(view, i);
    if (image != null) {
        return new WelcomePagerBinding((LinearLayout) view, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private WelcomePagerBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView image) {
    this.root = root;
    this.image = image;
}

@NonNull
@Override
public LinearLayout getRoot() {
    return root;
}
}
