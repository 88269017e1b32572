/*
 * Turns the dialog_qr layout into a typed holder of its views. inflate builds the view tree and
 * passes its root to bind. bind resolves seven child views by ID in a fixed order and either
 * returns a complete instance or throws, naming the first ID it could not find. Every field is
 * final and set only in the private constructor, so no caller ever sees a partly bound instance.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final ImageView ivqr;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LottieAnimationView ltSuccess;

  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final MaterialTextView tvMessage;

  @NonNull
  public final TextView tvResponse;

  private DialogQrBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull ImageView ivqr, @NonNull LinearLayout layout,
      @NonNull LottieAnimationView ltSuccess, @NonNull FrameLayout standardBottomSheet,
      @NonNull MaterialTextView tvMessage, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivqr = ivqr;
    this.layout = layout;
    this.ltSuccess = ltSuccess;
    this.standardBottomSheet = standardBottomSheet;
    this.tvMessage = tvMessage;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached and its layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so the root gets layout
    // parameters suited to it, and the addView below does the attaching. A true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this block leaves id
    // holding the first ID that failed, and later lookups are skipped.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivqr;
      ImageView ivqr = ViewBindings.findChildViewById(rootView, id);
      if (ivqr == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LottieAnimationView ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      return new DialogQrBinding((LinearLayout) rootView, btnClose, ivqr, layout, ltSuccess,
          standardBottomSheet, tvMessage, tvResponse);
    }
    // Example: if btnClose is found but ivqr is not, id equals R.id.ivqr here, and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
