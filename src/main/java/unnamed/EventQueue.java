/*
 * Fans events out to subscribers and schedules them on their executors. enqueue appends an event
 * to every subscriber's two queues under the list lock, then each subscriber's lock. dispatch
 * hands each subscriber whose running flag is clear to its executor, setting the flag first; it
 * clears the flag itself only when execute throws.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class EventQueue {
    public static final Logger logger = Logger.getLogger(EventQueue.class.getName());
    public final List subscribers = Collections.synchronizedList(new ArrayList());

    public final void dispatch() {
        int i = 0;
        while (i < this.subscribers.size()) {
            QueuedListener subscriber = (QueuedListener) this.subscribers.get(i);
            boolean scheduled = true;
            // Test-and-set under the subscriber's monitor, so two concurrent dispatch calls cannot
            // both schedule the same subscriber.
            synchronized (subscriber) {
                if (subscriber.running) {
                    scheduled = false;
                } else {
                    subscriber.running = true;
                }
            }
            if (scheduled) {
                try {
                    subscriber.executor.execute(subscriber);
                } catch (RuntimeException e) {
                    // Clearing the flag lets a later dispatch retry this subscriber. Because the
                    // exception is rethrown, subscribers later in the list are not reached on this
                    // call.
                    synchronized (subscriber) {
                        subscriber.running = false;
                    }
                    logger.log(Level.SEVERE, "Exception while running callbacks for " + subscriber.listener + " on " + subscriber.executor, e);
                    throw e;
                }
            }
            i++;
        }
    }

    public final void enqueue(QueuedEvent event) {
        Preconditions.checkNotNull(event, "event");
        Preconditions.checkNotNull(event, "label");
        synchronized (this.subscribers) {
            Iterator it = this.subscribers.iterator();
            while (it.hasNext()) {
                QueuedListener subscriber = (QueuedListener) it.next();
                synchronized (subscriber) {
                    subscriber.eventQueue.add(event);
                    subscriber.labelQueue.add(event);
                }
            }
        }
    }
}
