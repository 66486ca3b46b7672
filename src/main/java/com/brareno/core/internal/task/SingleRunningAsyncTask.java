/*
 * The task name is the key for the single-run check, and requestName is only stored and returned
 * here. Both unregister points run before the superclass delivers the outcome.
 */
package com.brareno.core.internal.task;

import com.brareno.core.ApiCallback;

/**
 * TimeoutAsyncTask that TaskRunner keeps at most one of per task name. Its entry is dropped
 * when it ends, whether it succeeded, failed or was cancelled.
 */
public abstract class SingleRunningAsyncTask<Result, Param> extends TimeoutAsyncTask<Result, Param> {

	private final String taskName;
	private String requestName;

	public SingleRunningAsyncTask(String taskName, ApiCallback<Result> callback, int requestTimeout) {
		super(callback, requestTimeout);
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setRequetName(String requestName) {
		this.requestName = requestName;
	}

	public String getRequestName() {
		return requestName;
	}

	/**
	 * Forwards to the callback held by the superclass.
	 */
	public void onAlreadyRunning() {
		callback.onAlreadyRunning();
	}

	@Override
	protected void onPostExecute(Result result) {
		// Unregistering before the result is delivered means a same-named task started from the
		// callback is not refused.
		TaskRunner.unregister(this);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		TaskRunner.unregister(this);
		super.onCancelled();
	}
}
