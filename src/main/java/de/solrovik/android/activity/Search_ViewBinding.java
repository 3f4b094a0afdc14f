/*
 * Connects a Search activity to its layout. It looks up five views by id into the activity's
 * fields and attaches click listeners that call three button methods. The one-argument constructor
 * searches the window's decor view. unbind undoes all of it once.
 */
package de.solrovik.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  private View btMyLocation;
  private View btSearchStart;
  private View btSearchReset;

  @UiThread
  public Search_ViewBinding(Search target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, using the
    // given description in the message.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_from_location, "field 'tvDistance'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location_auto, "field 'etLocation'", EditText.class);
    target.sbRange = Utils.findRequiredViewAsType(source, R.id.sb_range, "field 'sbRange'", SeekBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_mp_name, "field 'etName'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_mylocation, "method 'onMyLocationClicked'");
    btMyLocation = view;
    // DebouncingOnClickListener ignores clicks that follow one already being handled, so a double
    // tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMyLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search_start, "method 'onStartSearchClicked'");
    btSearchStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search_reset, "method 'onResetSearchClicked'");
    btSearchReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetSearchClicked();
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the listeners releases the
   * activity from the button views.
   */
  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.etLocation = null;
    target.sbRange = null;
    target.etName = null;
    target.toolbar = null;

    btMyLocation.setOnClickListener(null);
    btMyLocation = null;
    btSearchStart.setOnClickListener(null);
    btSearchStart = null;
    btSearchReset.setOnClickListener(null);
    btSearchReset = null;
  }
}
