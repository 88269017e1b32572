/*
 * Gives typed access to the views of the dialog_bottom_default_message_setting layout. Either
 * inflate overload inflates the layout and passes its root to bind, and bind can also be called on
 * a root that was inflated elsewhere. bind is the only caller of the private constructor, so every
 * instance holds views that bind found, and its fields never change afterwards. When a required
 * child is absent, bind throws a NullPointerException instead of returning a binding.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed view holder for R.layout.dialog_bottom_default_message_setting: the six voice template
 * fields and the Apply and Reset buttons.
 */
public final class DialogBottomDefaultMessageSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the ScrollView that bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final TextInputEditText etDisplayCancel;

  @NonNull
  public final TextInputEditText etDisplayFail;

  @NonNull
  public final TextInputEditText etDisplayQrCode;

  @NonNull
  public final TextInputEditText etDisplaySuccess;

  @NonNull
  public final TextInputEditText etNew;

  @NonNull
  public final TextInputEditText etThankyou;

  /**
   * Takes views that bind has already found and checked, so it does no null checks of its own.
   */
  private DialogBottomDefaultMessageSettingBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnReset,
      @NonNull TextInputEditText etDisplayCancel, @NonNull TextInputEditText etDisplayFail,
      @NonNull TextInputEditText etDisplayQrCode, @NonNull TextInputEditText etDisplaySuccess,
      @NonNull TextInputEditText etNew, @NonNull TextInputEditText etThankyou) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.etDisplayCancel = etDisplayCancel;
    this.etDisplayFail = etDisplayFail;
    this.etDisplayQrCode = etDisplayQrCode;
    this.etDisplaySuccess = etDisplaySuccess;
    this.etNew = etNew;
    this.etThankyou = etThankyou;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. If a parent is given, it only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_default_message_setting, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A layout that lacks a required child
    // therefore throws after addView has already put the root into the parent.
    return bind(root);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break out while id still holds that view's
    // resource id, so the code after the block can name it. For example, if btnApply is found but
    // btnReset is not, id is R.id.btnReset when the block is left.
    missingId: {
      id = R.id.btnApply;
      // findChildViewById searches the root's descendants by id and returns null when none
      // matches, and that null sends control to the throw below.
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etDisplayCancel;
      TextInputEditText etDisplayCancel = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayCancel == null) {
        break missingId;
      }

      id = R.id.etDisplayFail;
      TextInputEditText etDisplayFail = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayFail == null) {
        break missingId;
      }

      id = R.id.etDisplayQrCode;
      TextInputEditText etDisplayQrCode = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayQrCode == null) {
        break missingId;
      }

      id = R.id.etDisplaySuccess;
      TextInputEditText etDisplaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (etDisplaySuccess == null) {
        break missingId;
      }

      id = R.id.etNew;
      TextInputEditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.etThankyou;
      TextInputEditText etThankyou = ViewBindings.findChildViewById(rootView, id);
      if (etThankyou == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new DialogBottomDefaultMessageSettingBinding((ScrollView) rootView, btnApply, btnReset,
          etDisplayCancel, etDisplayFail, etDisplayQrCode, etDisplaySuccess, etNew, etThankyou);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught in this class, so it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
