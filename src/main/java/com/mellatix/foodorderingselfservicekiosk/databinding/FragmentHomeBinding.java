/*
 * Connects the fragment_home layout to its typed binding. inflate builds the tree from that
 * layout, bind resolves each child by ID under a ConstraintLayout root, and getRoot returns that
 * root. A missing child stops binding at the first gap with a NullPointerException naming its
 * resource, so no instance is created from an incomplete layout.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Holds typed references to the views of the fragment_home layout: the cart list, the synced
 * category and item lists, the total text, and the payment and cancel buttons with their containing
 * rows. All eight are required.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private root handed back by getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPayment;

  @NonNull
  public final AppCompatButton btncancel;

  @NonNull
  public final LinearLayout lineBottom;

  @NonNull
  public final LinearLayout lineTotal;

  /**
   * The binding only locates the three RecyclerViews; configuring their adapters and layout
   * managers is left to the code using it.
   */
  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvTotal;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPayment, @NonNull AppCompatButton btncancel,
      @NonNull LinearLayout lineBottom, @NonNull LinearLayout lineTotal,
      @NonNull RecyclerView rvCart, @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvItem,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
    this.btncancel = btncancel;
    this.lineBottom = lineBottom;
    this.lineTotal = lineTotal;
    this.rvCart = rvCart;
    this.rvCategory = rvCategory;
    this.rvItem = rvItem;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so it happens at most once, through addView;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before testing the result, so a break leaves id at the
    // first missing view and skips the rest.
    missingId: {
      id = R.id.btnPayment;
      AppCompatButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      // The ID is btncancel in lower case, unlike btnPayment; a layout using a different casing
      // would not match, and bind would fail here.
      id = R.id.btncancel;
      AppCompatButton btncancel = ViewBindings.findChildViewById(rootView, id);
      if (btncancel == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      LinearLayout lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTotal;
      LinearLayout lineTotal = ViewBindings.findChildViewById(rootView, id);
      if (lineTotal == null) {
        break missingId;
      }

      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast enforces a ConstraintLayout root; binding a view of another type throws
      // ClassCastException even if all children exist.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnPayment, btncancel, lineBottom,
          lineTotal, rvCart, rvCategory, rvItem, tvTotal);
    }
    // Example: if rvCategory is missing, the five earlier lookups succeed, id becomes
    // R.id.rvCategory, and the exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
