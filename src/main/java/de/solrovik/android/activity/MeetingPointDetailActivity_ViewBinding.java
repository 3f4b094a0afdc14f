/*
 * Binds MeetingPointDetailActivity's text views, image, app bar, toolbar and floating action
 * button by id under a root view. Taps on the address text, the button and the navigation button
 * go to the activity's onClickAdress, onFABClicked and onClickNavThere. The three clickable views
 * are also kept in this object's own fields. That lets unbind, which must come after the
 * constructor and only once, take their listeners off before dropping them.
 */
package de.solrovik.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

/**
 * Wires the detail screen's views and its three click handlers, and clears them again in unbind.
 */
public class MeetingPointDetailActivity_ViewBinding implements Unbinder {
  private MeetingPointDetailActivity target;

  /**
   * Held only so unbind can reach the views that carry listeners; the navigation view has no field
   * on the activity at all.
   */
  private View tvAdressView;
  private View fabView;
  private View navigationThereView;

  @UiThread
  public MeetingPointDetailActivity_ViewBinding(MeetingPointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingPointDetailActivity_ViewBinding(final MeetingPointDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // One lookup serves both the field and the listener; castView then checks the type, and the
    // description names both uses for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_adress, "field 'tvAdress' and method 'onClickAdress'");
    target.tvAdress = Utils.castView(view, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    tvAdressView = view;
    // The debouncing listener runs the handler once for a burst of quick taps, calling it on the
    // target captured from the constructor parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdress();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLongDescription = Utils.findRequiredViewAsType(source, R.id.tv_long_description, "field 'tvLongDescription'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABClicked();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is only wired to a handler, so it is found without a type cast and never stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ib_navigation_there, "method 'onClickNavThere'");
    navigationThereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavThere();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPointDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
    target.tvAdress = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvTitle = null;
    target.tvLongDescription = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.fab = null;
    target.image = null;
    target.appBarLayout = null;
    target.toolbar = null;

    // Removing each listener detaches the anonymous class, which holds the activity, from the view
    // before the reference here is cleared.
    tvAdressView.setOnClickListener(null);
    tvAdressView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    navigationThereView.setOnClickListener(null);
    navigationThereView = null;
  }
}
