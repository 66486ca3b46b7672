/*
 * Base for AsyncTasks that run doWork in the background and report to an ApiCallback exactly once.
 * That report is a success, an error or a timeout. A timer posted on the PPCore handler cancels
 * the task after timeout ms, and a thrown error is stored and the task cancelled. onPostExecute
 * and onCancelled both go through the synchronized executeCallback, so whichever path arrives
 * first decides the outcome.
 */
package com.brareno.core.internal.task;

import android.os.AsyncTask;

import com.brareno.core.ApiCallback;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TaskCanceledException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class TimeoutAsyncTask<Result, Param> extends AsyncTask<Param, Integer, Result> {

	protected final ApiCallback<Result> callback;
	protected final int timeout;

	/**
	 * Holds the failure that doInBackground or the timeout path records, so that onCancelled can
	 * report it instead of a plain cancellation.
	 */
	private AtomicReference<Throwable> exception = new AtomicReference<Throwable>(null);
	private boolean isCallbackCalled = false;

	public TimeoutAsyncTask(ApiCallback<Result> callback, int requestTimeout) {
		this.callback = callback;
		this.timeout = requestTimeout;
	}

	protected abstract Result doWork(Param params) throws Throwable;

	/**
	 * Later calls are ignored, so after a timeout has been reported, the onCancelled that follows
	 * adds nothing.
	 */
	protected synchronized void executeCallback(Throwable ex, Result result) {
		if (isCallbackCalled) {
			return;
		}

		if (ex != null) {
			exception.set(ex);
			onFail(ex);
		} else {
			callback.onSuccess(result);
		}

		isCallbackCalled = true;
	}

	public Integer getTimeout() {
		return timeout;
	}

	@Override
	protected void onPostExecute(Result result) {
		Throwable err = exception.get();
		if (null == err){
			executeCallback(null, result);
		} else {
			executeCallback(err, null);
		}
	}

	/**
	 * Logs by failure type and asks PPCore to handle an expired token. Connect and socket timeouts
	 * are wrapped in TimeoutException, so callers see one timeout type.
	 */
	protected void onFail(Throwable ex) {
		if (ex != null && ex instanceof RequestFailException) {
			PPLog.w("pplus", "Request Failed:" + ((RequestFailException) ex).statusLine, ex);
		} else if (ex instanceof ApiFailException) {
			PPLog.w("pplus", "API failed:" + ((ApiFailException) ex).resultCode + ":" + ((ApiFailException) ex).resultMsg, ex);
		} else {
			PPLog.w("pplus", "Task execution failed:" + String.valueOf(ex.getClass()), ex);
		}

		if (ex instanceof TokenExpiredException) {
			PPCore.getInstance().notifyTokenExpired();
		}

		if (ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException) {
			ex = new TimeoutException(ex);
		}

		callback.onError(ex);
	}

	@Override
	protected void onPreExecute() {
		callback.onPrepare();

		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		Throwable err = exception.get();
		// With no stored error, the cancellation came from outside and is reported as
		// TaskCanceledException.
		executeCallback(err == null ? new TaskCanceledException() : err, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Result doInBackground(Param... params) {
		// Runs on the PPCore handler if doWork outlives the timeout; it cancels with interruption
		// and reports TimeoutException directly.
		Runnable timeoutRunnable = new Runnable() {

			@Override
			public void run() {
				PPLog.w("pplus", "TimoutAsyncTask: request timeout");
				TimeoutAsyncTask.this.cancel(true);
				executeCallback(new TimeoutException(), null);
			}
		};

		Result ret = null;
		try {
			// A timeout of zero or less means no timer, so the task may run indefinitely.
			if (timeout > 0) {
				PPCore.getInstance().getHandler().postDelayed(timeoutRunnable, timeout);
			}

			if (null != params)
				ret = doWork(params[0]);
			else
				ret = doWork(null);
		} catch (Throwable e) {
			exception.set(e);
			// Cancelling here sends the stored error through onCancelled rather than
			// onPostExecute.
			this.cancel(true);
		} finally {
			if (timeout > 0) {
				PPCore.getInstance().getHandler().removeCallbacks(timeoutRunnable);
			}
		}
		return ret;
	}
}
