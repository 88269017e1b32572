/*
 * Provides typed access to the dialog_sound layout. inflate produces the view tree, and bind looks
 * up nine required children under a CoordinatorLayout root. Lookups run in a fixed sequence and
 * stop at the first missing one, which is reported through a NullPointerException carrying its
 * resource name. Otherwise all references go together to the private constructor. The resulting
 * instance holds only final fields, so the references it exposes never change after binding.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogSoundBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the cast in bind guarantees it is a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final MaterialRadioButton female;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialRadioButton male;

  /**
   * radioGroup, female and male are resolved as separate lookups from the root; the binding does
   * not check how they are nested.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rltvSoundSetting;

  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final SwitchMaterial swSound;

  private DialogSoundBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnSave, @NonNull MaterialRadioButton female,
      @NonNull LinearLayout layout, @NonNull MaterialRadioButton male,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout rltvSoundSetting,
      @NonNull FrameLayout standardBottomSheet, @NonNull SwitchMaterial swSound) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.female = female;
    this.layout = layout;
    this.male = male;
    this.radioGroup = radioGroup;
    this.rltvSoundSetting = rltvSoundSetting;
    this.standardBottomSheet = standardBottomSheet;
    this.swSound = swSound;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, the parent,
    // which must then be non-null, receives the root through addView.
    View root = inflater.inflate(R.layout.dialog_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundBinding bind(@NonNull View rootView) {
    int id;
    // A successful pass returns from inside this labelled block, so the code after it runs only
    // when some lookup broke out, with id set to that lookup's ID.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.female;
      MaterialRadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.male;
      MaterialRadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rltvSoundSetting;
      RelativeLayout rltvSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (rltvSoundSetting == null) {
        break missingId;
      }

      // The resource ID is standard_bottom_sheet while the field is standardBottomSheet; an error
      // message uses the resource name, not the field name.
      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.swSound;
      SwitchMaterial swSound = ViewBindings.findChildViewById(rootView, id);
      if (swSound == null) {
        break missingId;
      }

      return new DialogSoundBinding((CoordinatorLayout) rootView, btnClose, btnSave, female, layout,
          male, radioGroup, rltvSoundSetting, standardBottomSheet, swSound);
    }
    // Example: with swSound absent, the eight earlier checks pass, id becomes R.id.swSound, and
    // getResourceName turns it into the qualified name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
