/*
 * Binds the dialog_receipt layout, whose root is a CoordinatorLayout, to seven typed child
 * references. inflate creates the tree and hands the root to bind. bind checks each of the seven
 * IDs in turn and builds the holder only when all are present; otherwise it throws before any
 * instance exists.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogReceiptBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnPrint;

  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tiValue;

  @NonNull
  public final WebView webViewresult;

  private DialogReceiptBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnPrint,
      @NonNull TextInputEditText etValue, @NonNull LinearLayout layout,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout tiValue,
      @NonNull WebView webViewresult) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrint = btnPrint;
    this.etValue = etValue;
    this.layout = layout;
    this.scrollView = scrollView;
    this.tiValue = tiValue;
    this.webViewresult = webViewresult;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent, so attaching happens exactly once,
    // through the addView below. attachToParent true with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable tracks the current lookup, so whichever lookup breaks out first
    // decides the ID named in the error.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      AppCompatButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tiValue;
      TextInputLayout tiValue = ViewBindings.findChildViewById(rootView, id);
      if (tiValue == null) {
        break missingId;
      }

      id = R.id.webViewresult;
      WebView webViewresult = ViewBindings.findChildViewById(rootView, id);
      if (webViewresult == null) {
        break missingId;
      }

      // bind accepts any view, so this cast is what enforces a CoordinatorLayout root; another
      // root type throws ClassCastException even when all seven children are found.
      return new DialogReceiptBinding((CoordinatorLayout) rootView, btnClose, btnPrint, etValue,
          layout, scrollView, tiValue, webViewresult);
    }
    // Example: a layout lacking only webViewresult passes the first six checks and breaks on the
    // last, and the message names webViewresult's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
