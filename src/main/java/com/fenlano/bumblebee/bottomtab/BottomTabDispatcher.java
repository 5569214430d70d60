/*
 * Process-wide singleton that passes a new list of tab keys to every registered RefreshListener.
 * Null or empty lists are dropped without notifying anyone.
 */
package com.fenlano.bumblebee.bottomtab;

import com.fenlano.bumblebee.common.listener.ListenerList;

import java.util.List;

/**
 * 底部tab列表刷新分发
 */

public class BottomTabDispatcher extends ListenerList<BottomTabDispatcher.RefreshListener> {

    private static class InstanceHolder {
        /**
         * The holder class defers creating the instance until getInstance is first called.
         */
        private static BottomTabDispatcher instance = new BottomTabDispatcher();
    }

    private BottomTabDispatcher() {

    }

    public final static BottomTabDispatcher getInstance() {
        return BottomTabDispatcher.InstanceHolder.instance;
    }

    public interface RefreshListener {
        void refreshBottomTab(List<String> tabs);
    }

    public void dispatchTabs(List<String> tabs) {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }

        synchronized (listeners) {
            // Runs while holding the listeners lock, walking from the last registered listener to
            // the first.
            for (int i = listeners.size() - 1; i >= 0; i --) {
                listeners.get(i).refreshBottomTab(tabs);
            }
        }
    }
}
