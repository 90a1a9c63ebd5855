/*
 * Process-wide singleton that delivers string messages to registered listeners. It holds one
 * replaceable RecentServiceInterface slot and four separate lists (danmu, message, emergent and
 * normal), each with its own register, unregister and notify methods. Registering a listener that
 * is already present, compared by equals, does nothing, and so does unregistering one that is
 * absent. Notifying calls each listener in registration order on the caller's thread while holding
 * that list's lock. The lists keep strong references, so a listener stays reachable until it is
 * unregistered.
 */
package com.galmera.dailynews.listener;

import android.util.Log;

import com.galmera.dailynews.interfaces.EmergentInterface;
import com.galmera.dailynews.interfaces.MessageInterface;
import com.galmera.dailynews.interfaces.NormalMsgInterface;
import com.galmera.dailynews.interfaces.RecentServiceInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 消息监听管理
 */
public class ListenerManager {

    /**
     * Created when the class is loaded; with the private constructor, getInstance always returns
     * this one object.
     */
    private static ListenerManager instance = new ListenerManager();

    /**
     * One slot only: a new listener replaces the old one, and null clears it, after which
     * recentServiceChanged does nothing.
     */
    private RecentServiceInterface recentServiceChangeListenner;
    private List<MessageInterface> onDanmuListenerList = new ArrayList<>();
    private List<MessageInterface> messageInterfaceList = new ArrayList<>();
    private List<EmergentInterface> emergentList = new ArrayList<>();
    private List<NormalMsgInterface> normalList = new ArrayList<>();


    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return instance;
    }

    public void setRecentServiceChangeListenner(RecentServiceInterface listenner) {
        recentServiceChangeListenner = listenner;
    }

    public void recentServiceChanged() {
        if (null != recentServiceChangeListenner) {
            recentServiceChangeListenner.recentServiceChange();
        }
    }


    public void registerDanmuListener(MessageInterface messageInterface) {
        // The contains check runs before the lock is taken; only the add itself runs under the
        // list's lock.
        if (null != onDanmuListenerList && !onDanmuListenerList.contains(messageInterface)) {
            synchronized (onDanmuListenerList) {
                onDanmuListenerList.add(messageInterface);
            }
        }

    }

    public void unRegisterDanmuListener(MessageInterface messageInterface) {

        if (null != onDanmuListenerList && onDanmuListenerList.contains(messageInterface)) {
            synchronized (onDanmuListenerList) {
                onDanmuListenerList.remove(messageInterface);
            }
        }

    }

    public void notifyDanmu(String type, String msg) {
        // Listeners run while the lock is held, so a listener must not register or unregister on
        // this list from inside onReceive: the lock is reentrant, but changing an ArrayList during
        // for-each throws ConcurrentModificationException.
        synchronized (onDanmuListenerList) {
            for (MessageInterface messageInterface : onDanmuListenerList) {
                messageInterface.onReceive(type, msg);
            }
        }
    }


    /**
     * Adds to a list rather than replacing a listener; pair it with
     * unRegisterMessageInterfaceListener.
     */
    public void registerMessageInterfaceListener(MessageInterface l) {
        if (null!=messageInterfaceList && !messageInterfaceList.contains(l)) {
            synchronized (messageInterfaceList) {
                messageInterfaceList.add(l);
            }
        }
    }

    public void unRegisterMessageInterfaceListener(MessageInterface l) {
        if (null!=messageInterfaceList && messageInterfaceList.contains(l)) {
            synchronized (messageInterfaceList) {
                messageInterfaceList.remove(l);
            }
        }
    }

    /**
     * This list and the danmu list share the MessageInterface type but are kept apart, so a
     * listener gets only the messages of the list it joined.
     */
    public void notifyMsg(String type,String msg) {
        synchronized (messageInterfaceList) {
            for (MessageInterface l : messageInterfaceList) {
                l.onReceive(type, msg);
            }
        }
    }


    public void registerEmergentListener(EmergentInterface emergentInterface) {
        if (null != emergentList && !emergentList.contains(emergentInterface)) {
            synchronized (emergentList) {
                emergentList.add(emergentInterface);
            }
        }

    }

    public void unRegisterEmergentListener(EmergentInterface emergentInterface) {

        if (null != emergentList && emergentList.contains(emergentInterface)) {
            synchronized (emergentList) {
                emergentList.remove(emergentInterface);
            }
        }

    }

    public void notifyEmergentMsg(String type, String msg) {
        synchronized (emergentList) {
            for (EmergentInterface emergentInterface : emergentList) {
                emergentInterface.onReceiveEmergent(type, msg);
            }
        }
    }


    public void registerNormalMsgListener(NormalMsgInterface normalmsgInterface) {
        if (null != normalList && !normalList.contains(normalmsgInterface)) {
            synchronized (normalList) {
                normalList.add(normalmsgInterface);
            }
        }
    }

    public void unRegisterNormalMsgListener(NormalMsgInterface normalmsgInterface) {
        if (null != normalList && normalList.contains(normalmsgInterface)) {
            synchronized (normalList) {
                normalList.remove(normalmsgInterface);
            }
        }
    }

    public void notifyNormalMsg(String type, String msg) {
        // Logs once per call and once more for each listener reached, under the tag "manager".
        Log.i("manager","notifyNormalMsg");
        synchronized (normalList) {
            for (NormalMsgInterface normalMsgInterface : normalList) {
                Log.i("manager","notifyNormalMsg-hasNext");
                normalMsgInterface.onReceiveNormal(type, msg);
            }
        }
    }


}
