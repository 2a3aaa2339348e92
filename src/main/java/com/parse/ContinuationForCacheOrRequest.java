/*
 * Task continuation with one captured value: kind 0 forwards a CommandDelegate to
 * CacheQueryController.a, and every other kind forwards a TaskCompletionSource to ParseRequest.a,
 * each along with the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ContinuationForCacheOrRequest implements Continuation {
public final int kind;
public final Object storage;

public ContinuationForCacheOrRequest(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
CacheQueryController.CommandDelegate delegate = (CacheQueryController.CommandDelegate) storage;
return CacheQueryController.a(delegate, task);
}
// If storage does not match the type the chosen kind expects, this cast throws ClassCastException.
default:{
TaskCompletionSource tcs = (TaskCompletionSource) storage;
return ParseRequest.a(tcs, task);
}
}
}
}
