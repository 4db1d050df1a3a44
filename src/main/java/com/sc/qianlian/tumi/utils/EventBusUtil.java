package com.sc.qianlian.tumi.utils;

import com.sc.qianlian.tumi.beans.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through the default EventBus; subscribers receive them in their
 * receiveEvent(Event) method.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
