/*
 * Single-value continuation: the constructor's kind selects a branch in then, which casts storage
 * to the type its helper expects and hands it over together with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CacheFileObjectContinuation implements Continuation {

public final int kind;
public final Object storage;

public CacheFileObjectContinuation(Object storage, int kind) {
this.kind = kind;
this.storage = storage;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
CacheQueryController.CommandDelegate delegate = (CacheQueryController.CommandDelegate) storage;
return CacheQueryController.b(delegate, task);
}
case 1:{
android.support.v4.media.a_2.g(storage);
throw null;
}
case 2:{
ParseFile file = (ParseFile) storage;
return ParseFile.b(file, task);
}
// Any kind outside 0 to 2 ends here, so storage must then be a ParseObject or the cast throws
// ClassCastException.
default:{
ParseObject object = (ParseObject) storage;
return ParseObject.c(object, task);
}
}
}
}
