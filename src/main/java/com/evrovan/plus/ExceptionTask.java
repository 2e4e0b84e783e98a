/*
 * Queued task that records a thrown error together with the caller's thread and all thread stacks,
 * then schedules a report. It calls init with null, so nothing is recorded unless the tracker was
 * already initialized.
 */
package com.evrovan.plus;

import com.evrovan.plus.util.Task;

import java.util.Map;

final class ExceptionTask extends Task{
	
	final Thread thread;
	final Throwable throwable;
	final Map stacks;
	final long startTime;
	
	ExceptionTask(Thread thread, Throwable throwable, Map stacks, long startTime){
		this.thread = thread;
		this.throwable = throwable;
		this.stacks = stacks;
		this.startTime = startTime;
	}

	@Override
	public void perform() {
		boolean success = SogouPlus.init(null);
		if (!success) {
			return;
		}
		SogouPlus.eventTracker.recordException(thread, throwable, stacks, startTime);
		SogouPlus.eventTracker.scheduleReport(startTime);
	}
}
