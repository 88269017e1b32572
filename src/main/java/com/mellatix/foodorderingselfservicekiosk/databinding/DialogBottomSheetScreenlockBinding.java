/*
 * Wraps an inflated bottom-sheet layout with typed references to its input field and two buttons.
 * Both inflate overloads feed bind, which checks btnCancel, btnSubmit and otpView in that order.
 * bind returns an instance only when all three are present and otherwise throws, naming the first
 * missing id.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Typed view holder for R.layout.dialog_bottom_sheet_screenlock: the 6-digit PIN field and its
 * Submit and Cancel buttons.
 */
public final class DialogBottomSheetScreenlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * Typed as AppCompatEditText, so if the layout puts a different widget class under this id, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText otpView;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private DialogBottomSheetScreenlockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText otpView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.otpView = otpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_screenlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup exits with id naming the view just searched. For example, a missing
    // btnSubmit breaks with id = R.id.btnSubmit, and otpView is never searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.otpView;
      AppCompatEditText otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogBottomSheetScreenlockBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          otpView);
    }
    // getResourceName turns the int id into its full package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
