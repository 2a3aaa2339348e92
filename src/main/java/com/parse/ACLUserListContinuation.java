/*
 * Adapts captured values to the task-chaining Continuation interface: the kind fixed at
 * construction picks which static helper then calls, passing storage, data and the finished task,
 * and that helper's result becomes the continuation's value.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ACLUserListContinuation implements Continuation {
public final int kind;
public final Object storage;
public final Object data;

public ACLUserListContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseACL acl = (ParseACL) storage;
ParseUser user = (ParseUser) data;
return ParseObject.i(acl, user, task);
}
case 1:{
String text = (String) storage;
List object = (List) data;
return ParseObject.s(text, object, task);
}
// Any kind other than 0 or 1 lands here.
default:{
android.support.v4.media.a_2.g(storage);
Continuation fetchContinuation = (Continuation) data;
return Task.h(fetchContinuation, task);
}
}
}
}
