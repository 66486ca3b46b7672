// Stand-in for the AdColony SDK (not served): the per-request options (pre- and post-popups).
package com.adcolony.sdk;

public class AdColonyAdOptions {

    private boolean confirmationDialog;
    private boolean resultsDialog;

    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        this.confirmationDialog = enable;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        this.resultsDialog = enable;
        return this;
    }
}
