/*
 * Gives one row typed access to its four TextViews. bind searches tvTicketCount, tvTicketPrice,
 * tvTicketTotal and tvType in that order. It returns an instance only when all four exist and
 * otherwise throws, naming the first missing id.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Typed view holder for R.layout.item_ticket, one receipt line: item, quantity, price and total.
 */
public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final TextView tvTicketPrice;

  @NonNull
  public final TextView tvTicketTotal;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so every instance comes from bind and holds four non-null text views.
   */
  private ItemTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTicketCount,
      @NonNull TextView tvTicketPrice, @NonNull TextView tvTicketTotal, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvTicketCount = tvTicketCount;
    this.tvTicketPrice = tvTicketPrice;
    this.tvTicketTotal = tvTicketTotal;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, if given, only supplies layout params. Attaching afterwards
    // keeps bind working on the row root rather than on the parent.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the view just searched. For example, a missing tvTicketTotal breaks
    // with id = R.id.tvTicketTotal, and tvType is never searched.
    missingId: {
      id = R.id.tvTicketCount;
      TextView tvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCount == null) {
        break missingId;
      }

      id = R.id.tvTicketPrice;
      TextView tvTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPrice == null) {
        break missingId;
      }

      id = R.id.tvTicketTotal;
      TextView tvTicketTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTotal == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemTicketBinding((LinearLayout) rootView, tvTicketCount, tvTicketPrice,
          tvTicketTotal, tvType);
    }
    // getResourceName gives the package:id/name form, so the exception text points at the exact
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
