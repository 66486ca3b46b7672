// Stand-in for the Fyber SDK (not served): the answer of a mediated video request.
package com.fyber.ads.videos.mediation;

public enum VideoAdapterResult {
    Success,
    NoVideoAvailable,
    Error
}
