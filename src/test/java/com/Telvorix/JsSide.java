/*
 * Builds a ReactApplicationContext for tests whose CatalystInstance, queue configuration and
 * message queues are all java.lang.reflect.Proxy objects made by proxy(). Queue work runs
 * synchronously on the calling thread, so anything posted to the JS, native or UI queue has
 * finished when the posting call returns. getJSModule hands back a proxy of the requested
 * interface that turns each call into an entry in events, and payloads() filters those entries by
 * name. Any call the handlers do not recognise gets null, or false or zero for a primitive return.
 */
package com.Telvorix;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Plays the JavaScript side for tests: a React context with a CatalystInstance made by Proxy. Every queue runs its
 * work at once on the calling thread, and each call to a JS module (RCTNativeAppEventEmitter.emit,
 * RCTEventEmitter.receiveEvent) is recorded as {event name, payload}.
 */
public final class JsSide {
    public final ReactApplicationContext context;
    /**
     * Each entry is a two-element array: the event name at index 0 and the payload at index 1.
     */
    public final List<Object[]> events = new ArrayList<>();

    public JsSide(Context app) {
        context = new ReactApplicationContext(app);
        // One queue object serves every queue. runOnQueue runs the Runnable inline, and
        // callOnQueue runs a FutureTask inline and returns it already done. isOnThread answers
        // true, so checks that the caller is on a given queue pass.
        MessageQueueThread queue = proxy(MessageQueueThread.class, (m, args) -> {
            if (m.getName().equals("runOnQueue")) {
                ((Runnable) args[0]).run();
            } else if (m.getName().equals("callOnQueue")) {
                FutureTask<?> task = new FutureTask<>((java.util.concurrent.Callable<?>) args[0]);
                task.run();
                return task;
            } else if (m.getName().equals("isOnThread")) {
                return true;
            }
            return null;
        });
        ReactQueueConfiguration queues = proxy(ReactQueueConfiguration.class, (m, args) ->
                m.getReturnType() == MessageQueueThread.class ? queue : null);
        // After this call hasActiveCatalystInstance holds, because the proxy's isDestroyed answers
        // false through the primitive default in proxy().
        context.initializeWithInstance(proxy(CatalystInstance.class, (m, args) -> {
            if (m.getName().equals("getReactQueueConfiguration")) {
                return queues;
            }
            // Only the one-argument getJSModule(Class) is answered with a recording proxy. Any
            // other call on the instance returns null or a default.
            if (m.getName().equals("getJSModule") && args.length == 1) {
                return proxy((Class<?>) args[0], (jsMethod, jsArgs) -> {
                    // emit(name, data) and receiveEvent(tag, name, map): the name comes before the payload
                    int nameIndex = jsArgs.length == 3 ? 1 : 0;
                    events.add(new Object[]{jsArgs[nameIndex], jsArgs[nameIndex + 1]});
                    return null;
                });
            }
            return null;
        }));
    }

    /** The payloads sent under one event name, in order. */
    public List<Object> payloads(String eventName) {
        List<Object> out = new ArrayList<>();
        for (Object[] e : events) {
            // Calls equals on the argument, so entries with a null name never match, and the order
            // of events is kept.
            if (eventName.equals(e[0])) {
                out.add(e[1]);
            }
        }
        return out;
    }

    interface Handler {
        Object call(Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Object's own methods are answered here without reaching the handler: equals by
            // identity, hashCode by identity hash, and toString with the interface name. This lets
            // proxies sit in maps and be printed.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
            }
            // A method with no parameters gets null args from Proxy. Turning that into an empty
            // array lets handlers read args.length safely.
            Object result = handler.call(m, args == null ? new Object[0] : args);
            // Returning null for a primitive return type would make the proxy throw
            // NullPointerException. It becomes false or a zero of the right type instead, and void
            // keeps null.
            if (result == null && m.getReturnType().isPrimitive()) {
                Class<?> r = m.getReturnType();
                return r == boolean.class ? false : r == void.class ? null : r == long.class ? 0L : r == double.class ? 0d : r == float.class ? 0f : 0;
            }
            return result;
        });
    }
}
