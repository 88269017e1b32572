/*
 * Resolves the save button, close image and two spinners of the dialog_printer layout into final
 * fields on a LinearLayoutCompat root. inflate produces the tree and passes it to bind. bind
 * checks the four children in order and returns a binding whose fields are all non-null, or
 * throws, naming the first child it did not find.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ShapeableImageView ivClose;

  /**
   * Both spinners are plain Spinner, so only their IDs tell them apart; bind looks up
   * spinnerPrinter before spinnerPrinterSize.
   */
  @NonNull
  public final Spinner spinnerPrinter;

  @NonNull
  public final Spinner spinnerPrinterSize;

  private DialogPrinterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSave, @NonNull ShapeableImageView ivClose,
      @NonNull Spinner spinnerPrinter, @NonNull Spinner spinnerPrinterSize) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.spinnerPrinter = spinnerPrinter;
    this.spinnerPrinterSize = spinnerPrinterSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no layout parameters come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If both spinners are absent, the third check breaks first and the message names
    // spinnerPrinter, not spinnerPrinterSize.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.spinnerPrinter;
      Spinner spinnerPrinter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinter == null) {
        break missingId;
      }

      id = R.id.spinnerPrinterSize;
      Spinner spinnerPrinterSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinterSize == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayoutCompat; a different root type throws
      // ClassCastException.
      return new DialogPrinterBinding((LinearLayoutCompat) rootView, btnSave, ivClose,
          spinnerPrinter, spinnerPrinterSize);
    }
    // When execution reaches here, id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
