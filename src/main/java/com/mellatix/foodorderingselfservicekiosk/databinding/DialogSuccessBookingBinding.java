/*
 * Binds the dialog_success_booking layout to nineteen typed references under a LinearLayout root,
 * among them a RecyclerView, a card, an image view and many text views. inflate builds the tree
 * and passes its root to bind. bind resolves each child by ID in a fixed order, stops at the first
 * one that is absent, and throws with that ID's resource name. When every lookup succeeds, the
 * private constructor stores all references in final fields, so the instance is complete from
 * creation and never rebinds.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class DialogSuccessBookingBinding implements ViewBinding {
  /**
   * Private so the root is obtained only through getRoot; it is typed LinearLayout to match the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGmail;

  @NonNull
  public final AppCompatButton btnWhatsapp;

  @NonNull
  public final MaterialCardView cardMainPrint;

  @NonNull
  public final ImageView ivqr;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout lineTitle;

  /**
   * Only the RecyclerView reference is held here; any adapter or layout manager has to be set by
   * the code using the binding.
   */
  @NonNull
  public final RecyclerView rvTicket;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvBankRRN;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMobileNumber;

  @NonNull
  public final AppCompatTextView tvOrderDate;

  @NonNull
  public final AppCompatTextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvPaymentDate;

  @NonNull
  public final MaterialTextView tvPrintTicket;

  @NonNull
  public final AppCompatTextView tvTokenId;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvUniqId;

  @NonNull
  public final AppCompatTextView tvUpi;

  /**
   * Parameter order mirrors the lookup order in bind. Because many parameters share the
   * AppCompatTextView type, swapping two arguments would still compile but bind fields to the
   * wrong views.
   */
  private DialogSuccessBookingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGmail, @NonNull AppCompatButton btnWhatsapp,
      @NonNull MaterialCardView cardMainPrint, @NonNull ImageView ivqr, @NonNull LinearLayout layout,
      @NonNull LinearLayout lineTitle, @NonNull RecyclerView rvTicket,
      @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvBankRRN,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMobileNumber,
      @NonNull AppCompatTextView tvOrderDate, @NonNull AppCompatTextView tvOrderId,
      @NonNull AppCompatTextView tvPaymentDate, @NonNull MaterialTextView tvPrintTicket,
      @NonNull AppCompatTextView tvTokenId, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvUniqId, @NonNull AppCompatTextView tvUpi) {
    this.rootView = rootView;
    this.btnGmail = btnGmail;
    this.btnWhatsapp = btnWhatsapp;
    this.cardMainPrint = cardMainPrint;
    this.ivqr = ivqr;
    this.layout = layout;
    this.lineTitle = lineTitle;
    this.rvTicket = rvTicket;
    this.tvAmount = tvAmount;
    this.tvBankRRN = tvBankRRN;
    this.tvDate = tvDate;
    this.tvMobileNumber = tvMobileNumber;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderId = tvOrderId;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPrintTicket = tvPrintTicket;
    this.tvTokenId = tvTokenId;
    this.tvTotal = tvTotal;
    this.tvUniqId = tvUniqId;
    this.tvUpi = tvUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, with no layout parameters
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so it happens once, through addView; a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_success_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBookingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that was
    // not found.
    missingId: {
      id = R.id.btnGmail;
      AppCompatButton btnGmail = ViewBindings.findChildViewById(rootView, id);
      if (btnGmail == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      AppCompatButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.cardMainPrint;
      MaterialCardView cardMainPrint = ViewBindings.findChildViewById(rootView, id);
      if (cardMainPrint == null) {
        break missingId;
      }

      id = R.id.ivqr;
      ImageView ivqr = ViewBindings.findChildViewById(rootView, id);
      if (ivqr == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      LinearLayout lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.rvTicket;
      RecyclerView rvTicket = ViewBindings.findChildViewById(rootView, id);
      if (rvTicket == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // tvBankRRN is checked before tvDate; with both missing, only tvBankRRN is reported, since
      // the block exits at the first failure.
      id = R.id.tvBankRRN;
      AppCompatTextView tvBankRRN = ViewBindings.findChildViewById(rootView, id);
      if (tvBankRRN == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      AppCompatTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      AppCompatTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      AppCompatTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      AppCompatTextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      // tvPrintTicket is the only MaterialTextView among the text fields, so the generic lookup
      // infers that type for it. A layout defining it as a plain TextView would make this
      // assignment fail with ClassCastException.
      id = R.id.tvPrintTicket;
      MaterialTextView tvPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintTicket == null) {
        break missingId;
      }

      id = R.id.tvTokenId;
      AppCompatTextView tvTokenId = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenId == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUniqId;
      AppCompatTextView tvUniqId = ViewBindings.findChildViewById(rootView, id);
      if (tvUniqId == null) {
        break missingId;
      }

      id = R.id.tvUpi;
      AppCompatTextView tvUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvUpi == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast then requires the root to be a
      // LinearLayout; otherwise ClassCastException is thrown instead of the missing-view error.
      return new DialogSuccessBookingBinding((LinearLayout) rootView, btnGmail, btnWhatsapp,
          cardMainPrint, ivqr, layout, lineTitle, rvTicket, tvAmount, tvBankRRN, tvDate,
          tvMobileNumber, tvOrderDate, tvOrderId, tvPaymentDate, tvPrintTicket, tvTokenId, tvTotal,
          tvUniqId, tvUpi);
    }
    // Example: a layout missing only tvUpi passes eighteen checks and breaks on the last, and the
    // message ends with the resource name for tvUpi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
