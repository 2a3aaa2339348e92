/*
 * Continuation over one ParseObject, typed so that no cast is needed: kind 0 calls ParseObject.l
 * and any other kind calls ParseObject.f, each with the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectContinuation implements Continuation {

public final int kind;
public final ParseObject storage;

public ObjectContinuation(ParseObject storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseObject object = storage;
return ParseObject.l(object, task);
}
default:{
ParseObject object = storage;
return ParseObject.f(object, task);
}
}
}
}
