/*
 * Binds the fragment_chat layout to typed view references. inflate builds the view tree and hands
 * it to bind, which looks up each required child by id, wraps the two included sub-layouts in
 * their own binding objects, and passes everything to the private constructor. The result holds
 * final references that callers read instead of repeating id lookups. getRoot returns the
 * top-level ConstraintLayout for the caller to use as the fragment's content view. A missing child
 * stops binding with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rosinsurances.android.R;

public final class ChatFragmentBinding implements ViewBinding {
/**
 * This is the same object that was passed to bind, cast to ConstraintLayout; it is private and
 * reached only through getRoot.
 */
@NonNull
private final ConstraintLayout root;
@NonNull
public final AppBarLayout appBar;
@NonNull
public final FloatingActionButton downButton;
@NonNull
public final AppCompatImageView operatorAvatar;
@NonNull
public final ImageView typingImage;
/**
 * Holds the binding that MessageInputBinding.bind built from the view with id ltSendMsg, not that
 * view itself.
 */
@NonNull
public final MessageInputBinding sendMessageLayout;
/**
 * Holds the binding that ErrorStateBinding.bind built from the view with id ltSyncStatus, not that
 * view itself.
 */
@NonNull
public final ErrorStateBinding syncStatusLayout;
@NonNull
public final RecyclerView messagesList;
@NonNull
public final Toolbar toolbar;
@NonNull
public final TextView operatorNameText;
@NonNull
public final AppCompatTextView titleText;

/**
 * The parent goes to LayoutInflater only so the root gets layout params suited to it. Attaching is
 * left to the explicit addView, so parent must be non-null whenever attachToParent is true.
 */
@NonNull
public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ChatFragmentBinding bind(@NonNull View view) {
    // i always holds the id most recently looked up, so when a lookup returns null the nested ifs
    // fall through with i still naming it. For example, a layout without ivTyping leaves i equal
    // to R.id.ivTyping and the exception reports that name. No lookups run after the first missing
    // view.
    int i = R.id.appBar;
    final AppBarLayout appBar = ViewBindings.findChildViewById(view, i);
    if (appBar != null) {
        i = R.id.fabDown;
        final FloatingActionButton downButton = ViewBindings.findChildViewById(view, i);
        if (downButton != null) {
            i = R.id.ivOperatorAvatar;
            final AppCompatImageView operatorAvatar = ViewBindings.findChildViewById(view, i);
            if (operatorAvatar != null) {
                i = R.id.ivTyping;
                final ImageView typingImage = ViewBindings.findChildViewById(view, i);
                if (typingImage != null) {
                    i = R.id.ltSendMsg;
                    final View sendMessageLayout_ = ViewBindings.findChildViewById(view, i);
                    if (sendMessageLayout_ != null) {
                        // The included layout is bound as soon as its root view is found, before
                        // the remaining lookups run.
                        final MessageInputBinding sendMessageLayout = MessageInputBinding.bind(sendMessageLayout_);
                        i = R.id.ltSyncStatus;
                        final View syncStatusLayout_ = ViewBindings.findChildViewById(view, i);
                        if (syncStatusLayout_ != null) {
                            final ErrorStateBinding syncStatusLayout = ErrorStateBinding.bind(syncStatusLayout_);
                            i = R.id.rvMessages;
                            final RecyclerView messagesList = ViewBindings.findChildViewById(view, i);
                            if (messagesList != null) {
                                i = R.id.toolbar;
                                final Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                                if (toolbar != null) {
                                    i = R.id.tvOperatorName;
                                    final TextView operatorNameText = ViewBindings.findChildViewById(view, i);
                                    if (operatorNameText != null) {
                                        i = R.id.tvTitle;
                                        final AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
                                        if (titleText != null) {
                                            // The cast requires the bound view to be a
                                            // ConstraintLayout. Any other root type fails here
                                            // with a ClassCastException, and only after every
                                            // child lookup has succeeded.
                                            return new ChatFragmentBinding((ConstraintLayout) view, appBar, downButton, operatorAvatar, typingImage,
                                                    sendMessageLayout, syncStatusLayout, messagesList, toolbar, operatorNameText, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric id in i into
    // its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private ChatFragmentBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar, @NonNull FloatingActionButton downButton,
            @NonNull AppCompatImageView operatorAvatar, @NonNull ImageView typingImage, @NonNull MessageInputBinding sendMessageLayout,
            @NonNull ErrorStateBinding syncStatusLayout, @NonNull RecyclerView messagesList, @NonNull Toolbar toolbar,
            @NonNull TextView operatorNameText, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.appBar = appBar;
    this.downButton = downButton;
    this.operatorAvatar = operatorAvatar;
    this.typingImage = typingImage;
    this.sendMessageLayout = sendMessageLayout;
    this.syncStatusLayout = syncStatusLayout;
    this.messagesList = messagesList;
    this.toolbar = toolbar;
    this.operatorNameText = operatorNameText;
    this.titleText = titleText;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
