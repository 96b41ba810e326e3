/*
 * Event listener with one callback each for status, notification and second-kind status events.
 */
package com.elrorio.inet;

import java.util.EventListener;

public interface Listener extends EventListener {
    void onStatusEvent(StatusEvent statusEvent);

    void onNotificationEvent(NotificationEvent notificationEvent);

    void onStatusEvent2(StatusEvent2 statusEvent);
}
