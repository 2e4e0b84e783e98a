/*
 * Queued task that validates a custom event id, then updates the session, records the event at its
 * call time and schedules a report.
 */
package com.evrovan.plus;

import android.content.Context;

import com.evrovan.plus.exception.SogouPlusException;
import com.evrovan.plus.util.Task;

final class EventTask extends Task{

	final Context context;
	final String eventId;
	final long startTime;
	
	EventTask(Context context, String eventId, long startTime){
		this.context = context;
		this.eventId = eventId;
		this.startTime = startTime;
	}

	@Override
	public void perform() {
		boolean success = SogouPlus.init(context);
		if (!success) {
			return;
		}
		// "pay_ok(1)" passes; "pay ok" fails on the space, as does any id longer than 128
		// characters.
		if(!eventId.matches("[\\w\\(\\)_-]{1,128}")){
			throw new SogouPlusException("invalid eventId");
		}
		SogouPlus.sessionTracker.updateSession(context, startTime);
		SogouPlus.sessionTracker.onEvent(context, eventId, startTime);
		SogouPlus.eventTracker.scheduleReport(startTime);
	}
}
