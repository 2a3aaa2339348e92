/*
 * Three-value continuation: kind 0 passes a file controller, a file state and a source Uri to
 * ParseFileController.c, and any other kind passes a query, a query state and a
 * TaskCompletionSource to ParseQuery.a, with the completed task last in both cases.
 */
package com.parse;

import android.net.Uri;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ContinuationForFileControllerOrQuery implements Continuation {
public final int kind;
public final Object storage;
public final Object arg1;
public final Object arg2;

public ContinuationForFileControllerOrQuery(Object storage, Object arg1, Object arg2, int kind) {
this.kind = kind;
this.storage = storage;
this.arg1 = arg1;
this.arg2 = arg2;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseFileController controller = (ParseFileController) storage;
ParseFile.State state = (ParseFile.State) arg1;
Uri sourceUri = (Uri) arg2;
return ParseFileController.c(controller, state, sourceUri, task);
}
// Reached for every kind except 0; arg2 must then be a TaskCompletionSource.
default:{
ParseQuery query = (ParseQuery) storage;
ParseQuery.State state2 = (ParseQuery.State) arg1;
TaskCompletionSource cts = (TaskCompletionSource) arg2;
return ParseQuery.a(query, state2, cts, task);
}
}
}
}
