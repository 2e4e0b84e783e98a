/*
 * Holds an error code and message and, when run, passes them to MILoginManager's listener field as
 * it stands at run time, not at construction.
 */
package com.evrovan.passportsdk;

class MIFailRunnable implements Runnable {
    final int errorCode;
    final String errorMessage;
    final MILoginManager manager;

    MIFailRunnable(MILoginManager manager, int errorCode, String errorMessage) {
        this.manager = manager;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        manager.listener.onFail(errorCode, errorMessage);
    }
}
