/*
 * Two-value continuation whose kind is set by the constructor that runs rather than passed in,
 * routing to CachedCurrentUserController.e or ParseUser.G.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserStringContinuation implements Continuation {
public final int kind;
public final Object storage;
public final Object data;

public CurrentUserStringContinuation(Object storage, Object data) {
this.kind = 0;
this.storage = storage;
this.data = data;
}

/**
 * Sets kind 2, which then reaches only through default; the user goes into data and the old
 * session token into storage, the reverse of the argument order, and then reads them back from
 * those same slots.
 */
public CurrentUserStringContinuation(ParseUser user, String oldSessionToken) {
this.kind = 2;
this.data = user;
this.storage = oldSessionToken;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
CachedCurrentUserController controller = (CachedCurrentUserController) storage;
ParseUser oldCurrentUser = (ParseUser) data;
return CachedCurrentUserController.e(controller, oldCurrentUser, task);
}
default:{
ParseUser user = (ParseUser) data;
String oldSessionToken = (String) storage;
return ParseUser.G(user, oldSessionToken, task);
}
}
}
}
