/*
 * Stand-in for the Vungle SDK (not the real one): it plays no video and only keeps the
 * listeners that its video events go to.
 */
package com.vungle.publisher;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    // The listeners that the SDK sends its events to; the last call replaces them.
    public EventListener[] eventListeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void setEventListeners(EventListener... eventListeners) {
        this.eventListeners = eventListeners;
    }
}
