/*
 * Wraps one PingbackRecord so the worker handler can pass it to TaskRunner.run.
 */
package unnamed;

final class PingbackTask implements Runnable {
    private PingbackRecord event;

    PingbackTask(PingbackRecord event) {
        this.event = event;
    }

    @Override
    public void run() {
        TaskRunner.run(event);
    }
}
