// Stand-in for the Fyber SDK (not served): the banner side of a mediation adapter (no adapter
// here offers one).
package com.fyber.ads.banners.mediation;

import com.fyber.mediation.MediationAdapter;

public abstract class BannerAdapter<V extends MediationAdapter> {

    protected final V adapter;

    protected BannerAdapter(V adapter) {
        this.adapter = adapter;
    }
}
