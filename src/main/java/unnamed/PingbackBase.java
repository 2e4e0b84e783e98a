/*
 * Holds a pingback's category and event type, fixed at construction by subclasses and read through
 * the protected getters.
 */
package unnamed;

public abstract class PingbackBase {
    private final int category;
    private final int eventType;

    protected PingbackBase(int category, int eventType) {
        this.category = category;
        this.eventType = eventType;
    }

    protected int getCategory() {
        return category;
    }

    protected int getEventType() {
        return eventType;
    }

}
