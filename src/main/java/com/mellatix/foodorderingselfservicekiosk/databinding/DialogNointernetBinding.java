/*
 * Wraps the dialog_nointernet layout, exposing its LinearLayoutCompat root and a single close
 * button. With only one child to check, bind tests it directly rather than through a labeled
 * block. It throws as soon as btnclose is absent and otherwise builds the binding.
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

import com.mellatix.foodorderingselfservicekiosk.R;

public final class DialogNointernetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnclose;

  private DialogNointernetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnclose) {
    this.rootView = rootView;
    this.btnclose = btnclose;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNointernetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated detached and without layout parameters
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNointernetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_nointernet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNointernetBinding bind(@NonNull View rootView) {
    int id = R.id.btnclose;
    AppCompatButton btnclose = ViewBindings.findChildViewById(rootView, id);
    if (btnclose == null) {
      // The resource name, not the raw int, goes into the message, so the absent view is readable
      // in a stack trace.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails if the layout root is not a LinearLayoutCompat.
    return new DialogNointernetBinding((LinearLayoutCompat) rootView, btnclose);
  }
}
