package com.eldaren.track;

import android.widget.TextView;

/**
 * Hands DownloadAddressTask_new the view whose "lat,lon" text becomes an address.
 */
public class PbAndAddress {
    /**
     * Set once in the constructor; the class has no setter.
     */
    private final TextView add;

    public PbAndAddress(TextView add) {
        this.add = add;
    }

    public TextView getAdd() {
        return add;
    }
}
