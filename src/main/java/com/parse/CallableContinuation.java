/*
 * Wraps one captured value as a Callable whose call result comes from a static helper chosen by
 * kind; unlike the continuations, it receives no task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;

import java.util.concurrent.Callable;

public final class CallableContinuation implements Callable {
public final int kind;
public final Object storage;

public CallableContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object call() {
switch(kind) {
case 0:{
AuthenticationCallback callback = (AuthenticationCallback) storage;
return ParseAuthenticationManager.a(callback);
}
// Every kind except 0 expects a Capture in storage.
default:{
Capture continuationTaskCapture = (Capture) storage;
return ParseObject.k(continuationTaskCapture);
}
}
}
}
