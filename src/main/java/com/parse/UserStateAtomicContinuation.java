/*
 * Single-value continuation: kind 0 takes a ParseUser.State for ParseUser.B, kind 1 an
 * AtomicBoolean for ParseObject.b, and other kinds a TaskCompletionSource for ParseObject.d.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserStateAtomicContinuation implements Continuation {
public final int kind;
public final Object storage;

public UserStateAtomicContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseUser.State oldState = (ParseUser.State) storage;
return ParseUser.B(oldState, task);
}
case 1:{
AtomicBoolean alreadyRunning = (AtomicBoolean) storage;
return ParseObject.b(alreadyRunning, task);
}
// Kinds outside 0 and 1 need a TaskCompletionSource in storage, or the cast throws.
default:{
TaskCompletionSource tcs = (TaskCompletionSource) storage;
return ParseObject.d(tcs, task);
}
}
}
}
