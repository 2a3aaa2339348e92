/*
 * Single-value continuation: kind 0 calls OfflineObjectStore.a with a store, kind 1 calls
 * TaskQueue.c with a captured task, and other kinds call ParseUser.z with a user, each with the
 * completed task added.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StoreTaskUserContinuation implements Continuation {

public final int kind;
public final Object storage;

public StoreTaskUserContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
OfflineObjectStore store = (OfflineObjectStore) storage;
return OfflineObjectStore.a(store, task);
}
case 1:{
// For kind 1, storage must be a Task.
Task cleanupCurrentInstallationTask = (Task) storage;
return TaskQueue.c(cleanupCurrentInstallationTask, task);
}
default:{
ParseUser parseUser = (ParseUser) storage;
return ParseUser.z(parseUser, task);
}
}
}
}
