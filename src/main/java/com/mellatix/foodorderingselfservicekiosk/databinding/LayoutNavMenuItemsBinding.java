/*
 * Wraps a drawer-pane layout with typed references to its two row containers.
 * ActivityMainBinding.bind calls this bind on the included pane's root, so a row missing here also
 * makes the main layout's binding throw. The pane can also be inflated on its own through the
 * inflate overloads.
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

/**
 * Typed view holder for R.layout.layout_nav_menu_items, the drawer pane of activity_main, with its
 * Dashboard and Settings rows.
 */
public final class LayoutNavMenuItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineDashboard;

  @NonNull
  public final LinearLayout lineSetting;

  /**
   * Private, so instances come only from bind, after both rows have been found.
   */
  private LayoutNavMenuItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineDashboard, @NonNull LinearLayout lineSetting) {
    this.rootView = rootView;
    this.lineDashboard = lineDashboard;
    this.lineSetting = lineSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavMenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params; attaching happens separately so that
    // bind receives the pane root.
    View root = inflater.inflate(R.layout.layout_nav_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavMenuItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // lineDashboard is searched first; if it is missing, the break leaves id = R.id.lineDashboard
    // and lineSetting is never searched.
    missingId: {
      id = R.id.lineDashboard;
      LinearLayout lineDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lineDashboard == null) {
        break missingId;
      }

      id = R.id.lineSetting;
      LinearLayout lineSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutNavMenuItemsBinding((LinearLayout) rootView, lineDashboard, lineSetting);
    }
    // The message gives the missing row's package:id/name rather than its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
