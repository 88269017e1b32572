/*
 * Holds typed references to one cart cell's image, four text fields and root. bind looks them up
 * once, so the cell can be refilled without repeated lookups. bind searches the children in a
 * fixed order, casts the root to LinearLayout partway through, and throws on the first missing id.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Typed view holder for R.layout.item_cart, one cell of the cart grid. Its root carries the id
 * lineCard, so lineCard and getRoot() are the same view.
 */
public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  /**
   * The same object as rootView, because the root itself carries this id; it is public while
   * rootView is private.
   */
  @NonNull
  public final LinearLayout lineCard;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * bind always passes the same object as both rootView and lineCard.
   */
  private ItemCartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProduct,
      @NonNull LinearLayout lineCard, @NonNull TextView tvItemDescription,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice, @NonNull TextView tvQty,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.lineCard = lineCard;
    this.tvItemDescription = tvItemDescription;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvQty = tvQty;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the cell's layout_ width and height be resolved against it even when
    // it is not attached.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Six lookups run in order, and each break leaves id naming the view that failed. For example,
    // a missing tvQty breaks with id = R.id.tvQty before tvTotalPrice is searched.
    missingId: {
      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // The root carries the id lineCard, so the field is the root itself.
      LinearLayout lineCard = (LinearLayout) rootView;

      // By this point the root has already been cast for lineCard, so a root that is not a
      // LinearLayout throws ClassCastException here, before tvItemDescription is checked. Only a
      // missing ivProduct is reported ahead of that cast.
      id = R.id.tvItemDescription;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCartBinding((LinearLayout) rootView, ivProduct, lineCard, tvItemDescription,
          tvItemName, tvItemPrice, tvQty, tvTotalPrice);
    }
    // The message names the exact view that was missing, in package:id/name form, rather than the
    // first one declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
