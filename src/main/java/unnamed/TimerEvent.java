/*
 * Carries only its source; the start's timer passes the checker itself.
 */
package unnamed;

import java.util.EventObject;

/**
 * The elapsed-time event.
 */
public class TimerEvent extends EventObject {
    public TimerEvent(Object source) {
        super(source);
    }
}
