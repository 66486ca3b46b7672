/*
 * Lets at most one AsyncTask per task name run at a time. Each started task is recorded under its
 * name in a static concurrent map, and a new request with a name whose stored task is still
 * RUNNING is turned away.
 */
package com.brareno.core.internal.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

public class TaskRunner {

	private static ConcurrentHashMap<String, AsyncTask> taskMap = new ConcurrentHashMap<String, AsyncTask>();

	public static <Result, Resp, Param> SingleRunningAsyncTask<Result, Param> requestAndExec(final Handler handler, SingleRunningAsyncTask<Result, Param> runningTask,
			Param param) {

		String taskName = runningTask.getTaskName();
		// A stored task that has finished or been cancelled no longer blocks its name; the new
		// task simply replaces it in the map.
		if (TaskRunner.taskMap.containsKey(taskName) && TaskRunner.taskMap.get(taskName).getStatus() == AsyncTask.Status.RUNNING) {

			final SingleRunningAsyncTask<Result, Param> singleRunningTask = runningTask;
			handler.post(new Runnable() {
				public void run() {
					singleRunningTask.onAlreadyRunning();
				}
			});

			// The caller gets null when the task was rejected; onAlreadyRunning is posted to the
			// handler instead of being run inline.
			runningTask = null;
		} else {
			runningTask.setRequetName(taskName);
			TaskRunner.taskMap.put(taskName, runningTask.execute(param));
		}

		return runningTask;
	}

	/**
	 * Removes the task under its request name, which frees the name even before the stored task's
	 * status changes.
	 */
	static void unregister(SingleRunningAsyncTask task) {
		taskMap.remove(task.getRequestName());
	}
}
