/*
 * Single-value continuation: kind 0 sends an OfflineObjectStore to OfflineObjectStore.d, and other
 * kinds send a previously captured Task to TaskQueue.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStoreTaskContinuation implements Continuation {

public final int kind;
public final Object storage;

public ObjectStoreTaskContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
OfflineObjectStore store = (OfflineObjectStore) storage;
return OfflineObjectStore.d(store, task);
}
// Two tasks reach the helper here: the captured one and the finished one passed to then.
default:{
Task initializeContinuation = (Task) storage;
return TaskQueue.a(initializeContinuation, task);
}
}
}
}
