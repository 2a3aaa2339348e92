/*
 * Continuation holding up to five captured values: kind 0 treats them as two users, a password, a
 * session token and an anonymous-auth map for ParseUser.F, and any other kind treats arg1 to arg4
 * as a callable, continuation, executor and capture for Task.e. The completed task is passed last
 * in both branches.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class UserCallableContinuation implements Continuation {

public final int kind;
public final Object storage;
public final Object arg1;
public final Object arg2;
public final Object arg3;
public final Object arg4;

public UserCallableContinuation(Object storage, Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
this.kind = kind;
this.storage = storage;
this.arg1 = arg1;
this.arg2 = arg2;
this.arg3 = arg3;
this.arg4 = arg4;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseUser user = (ParseUser) storage;
ParseUser parseUser = (ParseUser) arg1;
String password = (String) arg2;
String sessionToken = (String) arg3;
Map anonymousAuth = (Map) arg4;
return ParseUser.F(user, parseUser, password, sessionToken, anonymousAuth, task);
}
// In this branch, storage is only passed to android.support.v4.media.a_2.g; the other four values
// go to Task.e.
default:{
android.support.v4.media.a_2.g(storage);
Callable callable = (Callable) arg1;
Continuation continuation = (Continuation) arg2;
Executor executor = (Executor) arg3;
Capture continuationTaskCapture = (Capture) arg4;
return Task.e(callable, continuation, executor, continuationTaskCapture, task);
}
}
}
}
