/*
 * Binds the dialog_pos_setting layout, whose root is a CoordinatorLayout, to five buttons, three
 * TextInputEditText fields, a LinearLayout and a FrameLayout. Callers use inflate or bind. bind
 * resolves all ten children in declaration order and builds the object only when none is missing;
 * otherwise it throws, naming the first ID it did not find. Unlike the LinearLayoutCompat-rooted
 * dialogs, getRoot here returns a CoordinatorLayout.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogPosSettingBinding implements ViewBinding {
  /**
   * The cast in bind and the return type of getRoot both depend on this root being a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnGetCredential;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnTest;

  /**
   * The three text inputs share the TextInputEditText type, so only their IDs tell them apart;
   * swapping two IDs in the layout would bind the wrong field without any error.
   */
  @NonNull
  public final TextInputEditText etApiKey;

  @NonNull
  public final TextInputEditText etPosId;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final LinearLayout layout;

  /**
   * Looked up by R.id.standard_bottom_sheet, whose underscore name differs from this field's name;
   * the exception text for a missing sheet uses the underscore form.
   */
  @NonNull
  public final FrameLayout standardBottomSheet;

  private DialogPosSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnGetCredential,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatButton btnTest, @NonNull TextInputEditText etApiKey,
      @NonNull TextInputEditText etPosId, @NonNull TextInputEditText etUserName,
      @NonNull LinearLayout layout, @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGetCredential = btnGetCredential;
    this.btnRegister = btnRegister;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
    this.etApiKey = etApiKey;
    this.etPosId = etPosId;
    this.etUserName = etUserName;
    this.layout = layout;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attachment happens only in the addView branch, so that branch
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pos_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If etPosId is missing, the five button lookups and etApiKey succeed, the seventh lookup
    // breaks out, and id still equals R.id.etPosId for the message below.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGetCredential;
      AppCompatButton btnGetCredential = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCredential == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTest;
      AppCompatButton btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.etApiKey;
      TextInputEditText etApiKey = ViewBindings.findChildViewById(rootView, id);
      if (etApiKey == null) {
        break missingId;
      }

      id = R.id.etPosId;
      TextInputEditText etPosId = ViewBindings.findChildViewById(rootView, id);
      if (etPosId == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout fails with ClassCastException for any other root type.
      return new DialogPosSettingBinding((CoordinatorLayout) rootView, btnCancel, btnGetCredential,
          btnRegister, btnSave, btnTest, etApiKey, etPosId, etUserName, layout, standardBottomSheet);
    }
    // Reached only through a break; getResourceName gives the package-qualified name, for example
    // one ending in id/standard_bottom_sheet if the last check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
