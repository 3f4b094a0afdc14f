package com.twotoasters.clusterkraf;

/**
 * Stand-in for Clusterkraf's Options (not served): the settings its one caller makes.
 */
public class Options {

    public enum SinglePointClickBehavior {
        SHOW_INFO_WINDOW, NO_OP
    }

    SinglePointClickBehavior singlePointClickBehavior = SinglePointClickBehavior.SHOW_INFO_WINDOW;
    MarkerOptionsChooser markerOptionsChooser;
    OnInfoWindowClickDownstreamListener onInfoWindowClickDownstreamListener;

    public void setSinglePointClickBehavior(SinglePointClickBehavior behavior) {
        this.singlePointClickBehavior = behavior;
    }

    public void setMarkerOptionsChooser(MarkerOptionsChooser chooser) {
        this.markerOptionsChooser = chooser;
    }

    public void setOnInfoWindowClickDownstreamListener(OnInfoWindowClickDownstreamListener listener) {
        this.onInfoWindowClickDownstreamListener = listener;
    }
}
