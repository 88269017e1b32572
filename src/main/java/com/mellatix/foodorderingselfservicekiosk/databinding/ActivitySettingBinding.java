/*
 * Gives typed access to the two switches and to the toolbar's own binding in an inflated layout.
 * bind finds the switches directly, then finds the toolbar's root by its include id and passes it
 * to LayoutToolbarBinding.bind. That nested call checks the toolbar's required children in turn,
 * so a failure inside the toolbar also stops this binding from being built.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Typed view holder for R.layout.activity_setting: the two switches and the included toolbar. The
 * setting rows call the activity through android:onClick and need no fields.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial swCloudRecipt;

  @NonNull
  public final SwitchMaterial swScreenLock;

  /**
   * A nested binding rather than a view; the toolbar's widgets are reached through its own fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial swCloudRecipt, @NonNull SwitchMaterial swScreenLock,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.swCloudRecipt = swCloudRecipt;
    this.swScreenLock = swScreenLock;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens below so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves id set to the view just searched. For example, a missing swScreenLock
    // breaks with id = R.id.swScreenLock, and the toolbar is never searched.
    missingId: {
      id = R.id.swCloudRecipt;
      SwitchMaterial swCloudRecipt = ViewBindings.findChildViewById(rootView, id);
      if (swCloudRecipt == null) {
        break missingId;
      }

      id = R.id.swScreenLock;
      SwitchMaterial swScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (swScreenLock == null) {
        break missingId;
      }

      // Looked up as a plain View because LayoutToolbarBinding.bind performs the typed checks on
      // the included layout.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A missing view inside the toolbar surfaces here as that binding's own exception, before
      // this binding is constructed.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, swCloudRecipt, swScreenLock,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
