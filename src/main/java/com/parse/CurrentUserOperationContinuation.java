/*
 * Two-value continuation: kind 0 hands a CachedCurrentUserController and the previous current user
 * to CachedCurrentUserController.b, and every other kind hands a ParseObject and an operation set
 * to ParseObject.q.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserOperationContinuation implements Continuation {
public final int kind;
public final Object storage;
/**
 * Holds the second argument; its type is fixed only by the branch that kind selects.
 */
public final Object data;

public CurrentUserOperationContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
CachedCurrentUserController controller = (CachedCurrentUserController) storage;
ParseUser oldCurrentUser = (ParseUser) data;
return CachedCurrentUserController.b(controller, oldCurrentUser, task);
}
default:{
ParseObject object = (ParseObject) storage;
ParseOperationSet set = (ParseOperationSet) data;
return ParseObject.q(object, set, task);
}
}
}
}
