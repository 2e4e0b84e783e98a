package com.evrovan.upd.alex.task;

import java.util.concurrent.Callable;

/**
 * The background half of a BackgroundTask, holding the parameters it was executed with.
 */
abstract class WorkerCallable<Params, Result> implements Callable<Result> {
    Params[] params;
}
