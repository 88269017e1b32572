/*
 * Binds the dialog_item_info layout: an add-to-cart button, an editable text field with minus and
 * plus images, a close image, a product image, and four text views for category, description, name
 * and price. inflate builds the tree, optionally attaches it to a parent and hands it to bind.
 * bind checks the ten children one by one and builds the binding only when all are present, so
 * every public field is non-null afterwards. The root type is fixed as LinearLayoutCompat.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAddToCart;

  /**
   * Editable text field; this class only exposes it and the ivMinusMale and ivPlusMale images,
   * leaving any listeners or value handling to the caller.
   */
  @NonNull
  public final AppCompatEditText etCountMale;

  /**
   * ivClose and ivProduct are ShapeableImageView while the plus and minus views are plain
   * ImageView, so changing a widget type in the layout must be matched by the field type, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivClose;

  @NonNull
  public final ImageView ivMinusMale;

  @NonNull
  public final ImageView ivPlusMale;

  @NonNull
  public final ShapeableImageView ivProduct;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * All ten children arrive already checked as non-null, because the private constructor is called
   * only from bind.
   */
  private DialogItemInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAddToCart, @NonNull AppCompatEditText etCountMale,
      @NonNull ShapeableImageView ivClose, @NonNull ImageView ivMinusMale,
      @NonNull ImageView ivPlusMale, @NonNull ShapeableImageView ivProduct,
      @NonNull TextView tvCategory, @NonNull TextView tvItemDescription,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.etCountMale = etCountMale;
    this.ivClose = ivClose;
    this.ivMinusMale = ivMinusMale;
    this.ivPlusMale = ivPlusMale;
    this.ivProduct = ivProduct;
    this.tvCategory = tvCategory;
    this.tvItemDescription = tvItemDescription;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the optional addView below is the single place the
    // root joins parent, for both overloads alike.
    View root = inflater.inflate(R.layout.dialog_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups follow field order, btnAddToCart first and tvItemPrice last; if only tvItemPrice is
    // missing, nine lookups succeed, the tenth breaks out and the message names tvItemPrice.
    missingId: {
      id = R.id.btnAddToCart;
      AppCompatButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.etCountMale;
      AppCompatEditText etCountMale = ViewBindings.findChildViewById(rootView, id);
      if (etCountMale == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMinusMale;
      ImageView ivMinusMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusMale == null) {
        break missingId;
      }

      id = R.id.ivPlusMale;
      ImageView ivPlusMale = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusMale == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ShapeableImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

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

      return new DialogItemInfoBinding((LinearLayoutCompat) rootView, btnAddToCart, etCountMale,
          ivClose, ivMinusMale, ivPlusMale, ivProduct, tvCategory, tvItemDescription, tvItemName,
          tvItemPrice);
    }
    // Runs only after a break, when id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
