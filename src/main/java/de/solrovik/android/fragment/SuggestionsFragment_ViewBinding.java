/*
 * Connects the two suggestion buttons to their fragment methods. The constructor looks up each
 * required view in source and gives it a debouncing click listener that calls startDataSugesstions
 * or startAddressSugesstions. unbind removes both listeners and drops the references, and it may
 * run only once.
 */
package de.solrovik.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

public class SuggestionsFragment_ViewBinding implements Unbinder {
  private SuggestionsFragment target;

  private View btDataView;
  private View btAddressView;

  @UiThread
  public SuggestionsFragment_ViewBinding(final SuggestionsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that contains the given description when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.bt_data, "method 'startDataSugesstions'");
    btDataView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls the
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDataSugesstions();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address, "method 'startAddressSugesstions'");
    btAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddressSugesstions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first call, so a second unbind throws instead of touching the
    // already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btDataView.setOnClickListener(null);
    btDataView = null;
    btAddressView.setOnClickListener(null);
    btAddressView = null;
  }
}
