/*
 * Resolves the send button, edit field, TextInputLayout and title of the dialog_email_whatsapp
 * layout into final fields. Callers go through inflate or bind; inflate only builds the view tree
 * and hands it to bind. bind checks the four children in order and either returns a complete
 * binding rooted at a LinearLayoutCompat or throws, naming the first child it did not find.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEmailWhatsappBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSend;

  /**
   * The edit field and the TextInputLayout are bound separately, each found by its own ID, so both
   * IDs must exist in the layout.
   */
  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextInputLayout tiValue;

  @NonNull
  public final TextView tvTitle;

  private DialogEmailWhatsappBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSend, @NonNull TextInputEditText etValue,
      @NonNull TextInputLayout tiValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etValue = etValue;
    this.tiValue = tiValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout parameters from a parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_email_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailWhatsappBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With etValue missing, the block exits at the second check with id holding R.id.etValue, so
    // the message below names etValue even if tvTitle is also missing.
    missingId: {
      id = R.id.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tiValue;
      TextInputLayout tiValue = ViewBindings.findChildViewById(rootView, id);
      if (tiValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEmailWhatsappBinding((LinearLayoutCompat) rootView, btnSend, etValue, tiValue,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
