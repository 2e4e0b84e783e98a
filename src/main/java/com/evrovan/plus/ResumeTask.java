/*
 * Queued task for an activity resume: once the tracker initializes, it updates the session,
 * records the resume at its call time and schedules a report.
 */
package com.evrovan.plus;

import android.content.Context;

import com.evrovan.plus.util.Task;

final class ResumeTask extends Task{

	final Context context;
	final long startTime;
	
	ResumeTask(Context context, long startTime){
		this.context = context;
		this.startTime =  startTime;
	}

	@Override
	public void perform() {
		boolean success = SogouPlus.init(context);
		if (!success) {
			return;
		}
		SogouPlus.sessionTracker.updateSession(context, startTime);
		SogouPlus.sessionTracker.onResume(context, startTime);
		SogouPlus.eventTracker.scheduleReport(startTime);
	}
}
