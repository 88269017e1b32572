package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Typed view holder for R.layout.activity_main: the drawer root, the included navigation menu and
 * the included toolbar. The fragment host R.id.container is reached by id, not through this class.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutNavMenuItemsBinding navMenuItems;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutNavMenuItemsBinding navMenuItems, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navMenuItems = navMenuItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. If a parent is given, it only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root carries the id drawerLayout, so the field is the root itself.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // An <include> with an id gives its root that id; the included layout's own binding is then
      // bound on it.
      id = R.id.navMenuItems;
      View navMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (navMenuItems == null) {
        break missingId;
      }
      LayoutNavMenuItemsBinding binding_navMenuItems = LayoutNavMenuItemsBinding.bind(navMenuItems);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_navMenuItems,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
