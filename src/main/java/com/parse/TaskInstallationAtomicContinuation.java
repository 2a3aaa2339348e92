/*
 * Single-value continuation over three helpers picked by kind: a previous Task for
 * OfflineObjectStore.f, a ParseInstallation for ParseInstallation.y, or an AtomicBoolean for
 * ParseObject.r.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskInstallationAtomicContinuation implements Continuation {
public final int kind;
public final Object storage;

public TaskInstallationAtomicContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
Task previousTask = (Task) storage;
return OfflineObjectStore.f(previousTask, task);
}
case 1:{
ParseInstallation copy = (ParseInstallation) storage;
return ParseInstallation.y(copy, task);
}
default:{
// The AtomicBoolean is passed by reference, so the helper works on the caller's live flag, not a
// copy.
AtomicBoolean alreadyRunning = (AtomicBoolean) storage;
return ParseObject.r(alreadyRunning, task);
}
}
}
}
