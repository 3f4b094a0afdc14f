/*
 * Binds the BarcodeFragment view fields to views found in source and sends three kinds of events
 * to it. Text changes in the customer number field go to onTextChanged, submit clicks go to
 * onButtonClicked, and clicks on the main layout go to hideKeyboard. It keeps the watched views
 * and the watcher so that unbind can detach them, clear the fragment's six view fields and refuse
 * a second call.
 */
package de.solrovik.android.fragment.barcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

public class BarcodeFragment_ViewBinding implements Unbinder {
  private BarcodeFragment target;

  private View customerNumberView;
  /**
   * Kept so that unbind can remove exactly this watcher instance from the field.
   */
  private TextWatcher customerNumberTextWatcher;
  private View submitButtonView;
  private View mainLayoutView;

  @UiThread
  public BarcodeFragment_ViewBinding(final BarcodeFragment target, View source) {
    this.target = target;

    View view;
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.formLayout, "field 'formLayout'", LinearLayout.class);
    target.barcodeLayout = Utils.findRequiredViewAsType(source, R.id.barcodeLayout, "field 'barcodeLayout'", LinearLayout.class);
    // One lookup serves both the field and the text-change method, so the error description names
    // both.
    view = Utils.findRequiredView(source, R.id.customerNumberEditText, "field 'customerNumberEditText' and method 'onTextChanged'");
    target.customerNumberEditText = Utils.castView(view, R.id.customerNumberEditText, "field 'customerNumberEditText'", EditText.class);
    customerNumberView = view;
    customerNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam turns the CharSequence into the Editable that onTextChanged takes; the before
        // and after callbacks do nothing.
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(customerNumberTextWatcher);
    target.customerNumberTextView = Utils.findRequiredViewAsType(source, R.id.customerNumberTextView, "field 'customerNumberTextView'", TextView.class);
    target.barCodeImageView = Utils.findRequiredViewAsType(source, R.id.barcodeImageView, "field 'barCodeImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // Debounced, so a rapid second tap on submit does not call onButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainLayout, "method 'hideKeyboard'");
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated unbind
    // throws at the null check.
    BarcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields stay null until a new binding sets them.
    target.formLayout = null;
    target.barcodeLayout = null;
    target.customerNumberEditText = null;
    target.customerNumberTextView = null;
    target.barCodeImageView = null;
    target.submitButton = null;

    ((TextView) customerNumberView).removeTextChangedListener(customerNumberTextWatcher);
    // The watcher is removed from its field before both references are dropped, so later edits no
    // longer reach the fragment.
    customerNumberTextWatcher = null;
    customerNumberView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
