package com.selmelin.reactNativePlugin;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** The promise the JS side hands to a method: keeps what it was resolved with, or the reason it was rejected with. */
final class JsPromise implements Promise {
    volatile boolean settled;
    volatile Object value;
    volatile Object rejection;

    /** Waits (running the main looper, at most 10 s) until the promise is settled. */
    JsPromise await() {
        ModuleHost.until(() -> settled);
        return this;
    }

    @Override public void resolve(Object v) { value = v; settled = true; }
    private void fail(Object why) { rejection = why; settled = true; }
    @Override public void reject(String code, String message) { fail(message); }
    @Override public void reject(String code, Throwable e) { fail(e); }
    @Override public void reject(String code, String message, Throwable e) { fail(message); }
    @Override public void reject(Throwable e) { fail(e); }
    @Override public void reject(Throwable e, WritableMap userInfo) { fail(e); }
    @Override public void reject(String code, WritableMap userInfo) { fail(code); }
    @Override public void reject(String code, Throwable e, WritableMap userInfo) { fail(e); }
    @Override public void reject(String code, String message, WritableMap userInfo) { fail(message); }
    @Override public void reject(String code, String message, Throwable e, WritableMap userInfo) { fail(message); }
    @Override public void reject(String message) { fail(message); }
}
