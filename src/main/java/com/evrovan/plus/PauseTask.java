/*
 * Queued task for an activity pause: once the tracker initializes, it updates the session, records
 * the pause at its call time and schedules a report.
 */
package com.evrovan.plus;

import android.content.Context;

import com.evrovan.plus.util.Task;

final class PauseTask extends Task{
	final Context context;
	final long startTime;
	
	PauseTask(Context context, long startTime){
		this.context = context;
		this.startTime = startTime;
	}
	
	@Override
	public void perform() {
		boolean success = SogouPlus.init(context);
		if (!success) {
			return;
		}
		SogouPlus.sessionTracker.updateSession(context, startTime);
		SogouPlus.sessionTracker.onPause(context, startTime);
		SogouPlus.eventTracker.scheduleReport(startTime);
	}
}
