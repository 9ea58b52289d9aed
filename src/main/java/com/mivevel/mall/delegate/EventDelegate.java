/*
 * Wraps registration of a subscriber with the default EventBus. Duplicate registration is skipped,
 * and registration failures are logged instead of thrown.
 */
package com.mivevel.mall.delegate;

import com.mivevel.mall.utils.LogUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * EventBus注册、注销
 */
public class EventDelegate {

    public void registerEventBus(Object subscriber) {
        // 没有@Subscribe方法的类注册会抛异常（BaseFragment总会注册），忽略
        try {
            // Checking first avoids registering the same subscriber twice, which EventBus rejects
            // with an exception.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (EventBusException e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Call from the matching teardown so the bus holds no reference to a dead screen.
     */
    public void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
