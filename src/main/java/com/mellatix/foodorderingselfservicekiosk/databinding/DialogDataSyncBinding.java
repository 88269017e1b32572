/*
 * Holds direct references to the close button, checkbox and Lottie animation of the
 * dialog_data_sync layout, so callers use fields rather than repeated lookups. Both inflate
 * overloads end in bind, which resolves every child before it builds the instance, so a returned
 * binding never carries a null view.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogDataSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnclose;

  @NonNull
  public final MaterialCheckBox cbDontAskAgain;

  @NonNull
  public final LottieAnimationView ltSuccess;

  private DialogDataSyncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnclose, @NonNull MaterialCheckBox cbDontAskAgain,
      @NonNull LottieAnimationView ltSuccess) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.cbDontAskAgain = cbDontAskAgain;
    this.ltSuccess = ltSuccess;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added by hand afterwards, so parent only
   * lends layout parameters unless attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_data_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataSyncBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id set to the child just searched for; because lookups run in field order,
    // a layout missing both btnclose and ltSuccess reports btnclose.
    missingId: {
      id = R.id.btnclose;
      AppCompatButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.cbDontAskAgain;
      MaterialCheckBox cbDontAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontAskAgain == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LottieAnimationView ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new DialogDataSyncBinding((LinearLayoutCompat) rootView, btnclose, cbDontAskAgain,
          ltSuccess);
    }
    // Reached only through a break, this turns the int ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
