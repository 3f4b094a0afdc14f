/*
 * Binds the four view fields of FavoritesFragment from an inflated layout and routes taps on the
 * two type buttons and long presses on the favorites list to the fragment's handler methods. The
 * constructor does all binding at once and throws through Utils if a required view is missing or
 * of the wrong type. unbind reverses it: it clears the fragment's fields and detaches each
 * listener, and may be called only once.
 */
package de.solrovik.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.solrovik.android.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Each view that got a listener is kept here, because unbind clears the fragment's fields before
   * it detaches the listeners.
   */
  private View view2131296306;
  private View view2131296305;
  private View view2131296398;

  @UiThread
  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_mp_data, "field 'bt_data' and method 'onMeetingPointButtonClicked'");
    target.bt_data = Utils.castView(view, R.id.bt_mp_data, "field 'bt_data'", Button.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeetingPointButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mp_address, "field 'bt_address' and method 'onAddressButtonClicked'");
    target.bt_address = Utils.castView(view, R.id.bt_mp_address, "field 'bt_address'", Button.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_favorites, "field 'list' and method 'onFavoriteLongClicked'");
    target.list = Utils.castView(view, R.id.lv_favorites, "field 'list'", ListView.class);
    view2131296398 = view;
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the handler's boolean return tells the list whether
        // the long press was consumed.
        return target.onFavoriteLongClicked(p2);
      }
    });
    // This text view gets no listener, so it is looked up with its type in one step and not kept
    // here.
    target.tvNoFavAvailable = Utils.findRequiredViewAsType(source, R.id.tv_no_fav_available, "field 'tvNoFavAvailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_data = null;
    target.bt_address = null;
    target.list = null;
    target.tvNoFavAvailable = null;

    // Listeners are removed through the stored views, since the matching fragment fields were
    // nulled just above.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    ((AdapterView<?>) view2131296398).setOnItemLongClickListener(null);
    view2131296398 = null;
  }
}
