/*
 * Wraps an inflated layout so callers reach its six required views as typed fields instead of
 * repeated findViewById calls. Both inflate overloads end in bind, which looks up every child
 * once, in a fixed order. It either returns an instance with every field filled or throws, naming
 * the first id it could not find. An instance only holds these references and keeps no other
 * state.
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
 * Typed view holder for R.layout.activity_api_setting: the three credential fields and the Save,
 * Register and Get Credential buttons.
 */
public final class ActivityApiSettingBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as a ScrollView so getRoot can return it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnGetCredential;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText etApiKey;

  @NonNull
  public final TextInputEditText etPosId;

  @NonNull
  public final TextInputEditText etUserName;

  /**
   * Private, so every instance comes from bind, which has already found all seven views.
   */
  private ActivityApiSettingBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnGetCredential, @NonNull AppCompatButton btnRegister,
      @NonNull AppCompatButton btnSave, @NonNull TextInputEditText etApiKey,
      @NonNull TextInputEditText etPosId, @NonNull TextInputEditText etUserName) {
    this.rootView = rootView;
    this.btnGetCredential = btnGetCredential;
    this.btnRegister = btnRegister;
    this.btnSave = btnSave;
    this.etApiKey = etApiKey;
    this.etPosId = etPosId;
    this.etUserName = etUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches separately below, because an attached inflate returns the
    // parent rather than the layout root, and bind must run on the root.
    View root = inflater.inflate(R.layout.activity_api_setting, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id still holding the id just searched. For example, a
    // missing btnSave breaks with id = R.id.btnSave, so the message names that view and etApiKey
    // and the later views are never searched.
    missingId: {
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

      // Throws ClassCastException if the root is not a ScrollView.
      return new ActivityApiSettingBinding((ScrollView) rootView, btnGetCredential, btnRegister,
          btnSave, etApiKey, etPosId, etUserName);
    }
    // getResourceName returns the full package:type/entry name, so the message shows the resource
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
