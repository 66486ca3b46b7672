// Stand-in for the Fyber SDK (not served): the error side of a request callback.
package com.fyber.requesters;

public interface Callback {

    void onRequestError(RequestError requestError);
}
