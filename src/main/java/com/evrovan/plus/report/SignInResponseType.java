package com.evrovan.plus.report;

import com.evrovan.plus.model.Identity;
import com.evrovan.plus.model.Response;
import com.google.gson.reflect.TypeToken;

/**
 * The reply type of the signin api: a Response carrying the device's Identity.
 */
class SignInResponseType extends TypeToken<Response<Identity>> {
    final ReportManager manager;

    SignInResponseType(ReportManager manager) {
        this.manager = manager;
    }
}
