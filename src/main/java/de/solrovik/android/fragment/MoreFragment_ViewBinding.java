/*
 * Connects MoreFragment's annotated fields and handler methods to views in its inflated layout,
 * and detaches them again. The constructor looks up each required view, assigns the two fields and
 * attaches listeners that call back into the fragment. Every view that gets a listener is kept in
 * a field, so unbind can remove that listener later. unbind works once; a second call throws.
 */
package de.solrovik.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as released.
   */
  private MoreFragment target;

  private View view2131296294;

  private View view2131296309;

  private View view2131296304;

  private View view2131296303;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in the error message.
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.analytics_switch, "field 'analyticsSwitch' and method 'onSwitchChanged'");
    target.analyticsSwitch = Utils.castView(view, R.id.analytics_switch, "field 'analyticsSwitch'", SwitchCompat.class);
    view2131296294 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_privacy, "method 'startPrivacy'");
    view2131296309 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_data, "method 'startDataSugesstions'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDataSugesstions();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address, "method 'startAddressSugesstions'");
    view2131296303 = view;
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
    MoreFragment target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.analyticsSwitch = null;

    ((CompoundButton) view2131296294).setOnCheckedChangeListener(null);
    view2131296294 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
