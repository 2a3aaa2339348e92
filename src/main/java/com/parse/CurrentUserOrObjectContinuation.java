/*
 * Two-value continuation that chooses between CachedCurrentUserController.c and ParseObject.e by
 * kind, passing both captured values and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserOrObjectContinuation implements Continuation {
public final int kind;
public final Object storage;
public final Object data;

public CurrentUserOrObjectContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

@Override
public final Object then(Task task) {
// Only kind 1 is matched explicitly; kind 0 and every other value take the default branch, which
// expects a ParseObject in storage and a session token in data.
switch(kind) {
case 1:{
CachedCurrentUserController controller = (CachedCurrentUserController) storage;
ParseUser oldCurrentUser = (ParseUser) data;
return CachedCurrentUserController.c(controller, oldCurrentUser, task);
}
default:{
ParseObject object = (ParseObject) storage;
String sessionToken = (String) data;
return ParseObject.e(object, sessionToken, task);
}
}
}
}
