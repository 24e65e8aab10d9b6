// Stand-in for Google Mobile Ads, which no registry serves at a version with these internals: an ad
// request. a() gives the request's parcel (its extras) that the loader sends.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle extras = new Bundle();

    public Bundle a() {
        return extras;
    }
}
