/*
 * Runs a pingback record's dispatch directly on the calling thread.
 */
package unnamed;

public final class TaskRunner {

    public static void run(final PingbackRecord pingbackRecord) {
        pingbackRecord.dispatch();
    }

}
