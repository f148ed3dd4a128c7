package com.android.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide bus of numbered events. Listeners register for one event id and hear each post of
 * it on the main thread.
 */
public class EventBus {
    private static final EventBus _bus = new EventBus();

    private final HashMap<Integer, List<EventListener>> listeners = new HashMap<>();

    public static EventBus bus() {
        return _bus;
    }

    public synchronized void register(EventListener listener, int event) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public synchronized void unregister(EventListener listener, int event) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Always posted to the main looper, even from the main thread, so listeners run after the
     * caller's own work.
     */
    public void post(final int event, final Object... obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventListener> list;
                synchronized (EventBus.this) {
                    List<EventListener> registered = listeners.get(event);
                    if (registered == null) return;
                    list = new ArrayList<>(registered);
                }
                for (EventListener listener : list) {
                    listener.onReceiveEvent(event, obj);
                }
            }
        });
    }

    public interface EventListener {
        void onReceiveEvent(int event, Object... obj);
    }
}
