package com.evrovan.plus.report;

import com.evrovan.plus.model.Response;
import com.google.gson.reflect.TypeToken;

/**
 * The reply type of the event api: a Response whose data is not used.
 */
class EventResponseType extends TypeToken<Response<Object>> {
    final ReportManager manager;

    EventResponseType(ReportManager manager) {
        this.manager = manager;
    }
}
