/*
 * Binds a view tree under a CardView root with four children: a KeyPreImeEditText input, an attach
 * image, a send image button and a LinearLayout. Only bind is offered, so callers pass a view tree
 * they already have. bind resolves the four children by id and throws naming the first that is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import ru.syredex.android.common.ui.widget.KeyPreImeEditText;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for a message input layout with a {@link CardView} root. */
public final class MessageInputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as KeyPreImeEditText; bind casts the view under etMessage to it, so a view of another
   * class there throws ClassCastException.
   */
  @NonNull
  public final KeyPreImeEditText messageInput;

  @NonNull
  public final AppCompatImageView attachButton;

  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final LinearLayout messageLayout;

  private MessageInputBinding(
      @NonNull CardView rootView,
      @NonNull KeyPreImeEditText messageInput,
      @NonNull AppCompatImageView attachButton,
      @NonNull AppCompatImageButton sendButton,
      @NonNull LinearLayout messageLayout
  ) {
    this.rootView = rootView;
    this.messageInput = messageInput;
    this.attachButton = attachButton;
    this.sendButton = sendButton;
    this.messageLayout = messageLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break reports that id. For example, with ivSend
    // absent, etMessage and ivAddFile pass and the message names ivSend.
    missingId: {
      id = R.id.etMessage;
      KeyPreImeEditText messageInput = (KeyPreImeEditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.ivAddFile;
      AppCompatImageView attachButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageButton sendButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.layoutSendMsg;
      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // The root cast requires a CardView; the four children were already checked for null above.
      return new MessageInputBinding((CardView) rootView, messageInput, attachButton, sendButton,
          messageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
