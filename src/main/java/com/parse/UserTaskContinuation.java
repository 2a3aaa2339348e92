/*
 * Two-value continuation: kind 0 passes a controller and the previous current user to
 * CachedCurrentUserController.a, and the default branch passes a user and a fetch task to
 * ParseUser.H.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserTaskContinuation implements Continuation {
public final int kind;
public final Object storage;
public final Object data;

public UserTaskContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

/**
 * Fixes kind 3, which is handled only by default, and stores the user in data and the fetch task
 * in storage, the reverse of its parameter order; the default branch reads them back from those
 * slots.
 */
public UserTaskContinuation(ParseUser user, Task fetchTask) {
this.kind = 3;
this.data = user;
this.storage = fetchTask;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
CachedCurrentUserController controller = (CachedCurrentUserController) storage;
ParseUser oldCurrentUser = (ParseUser) data;
return CachedCurrentUserController.a(controller, oldCurrentUser, task);
}
case 1:{
android.support.v4.media.a_2.g(storage);
throw null;
}
default:{
ParseUser user = (ParseUser) data;
Task fetchTask = (Task) storage;
return ParseUser.H(user, fetchTask, task);
}
}
}
}
