/*
 * Continuation over one ParseUser: kind 0 forwards it to CachedCurrentUserController.f, and any
 * other kind to ParseUser.D, each with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserContinuation implements Continuation {
public final int kind;
public final ParseUser storage;

public UserContinuation(ParseUser storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseUser current = storage;
return CachedCurrentUserController.f(current, task);
}
default:{
ParseUser user = storage;
return ParseUser.D(user, task);
}
}
}
}
