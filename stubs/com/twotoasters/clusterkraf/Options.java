package com.twotoasters.clusterkraf;

/**
 * Stand-in for Clusterkraf's Options (not served): the settings its one caller makes.
 */
public class Options {

    public enum SinglePointClickBehavior {
        SHOW_INFO_WINDOW, NO_OP
    }

    MarkerOptionsChooser markerOptionsChooser;
    OnInfoWindowClickDownstreamListener onInfoWindowClickDownstreamListener;

    /**
     * The stand-in has no clusters, so a tapped marker always shows its info window.
     */
    public void setSinglePointClickBehavior(SinglePointClickBehavior behavior) {
    }

    public void setMarkerOptionsChooser(MarkerOptionsChooser chooser) {
        this.markerOptionsChooser = chooser;
    }

    public void setOnInfoWindowClickDownstreamListener(OnInfoWindowClickDownstreamListener listener) {
        this.onInfoWindowClickDownstreamListener = listener;
    }
}
