/*
 * Continuation carrying three captured values whose meaning depends on kind: kind 0 treats them as
 * a file controller, a file state and a byte array for ParseFileController.b, and any other kind
 * as an object, an operation set and a session token for ParseObject.u.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ContinuationForFileControllerOrObject implements Continuation {
public final int kind;
public final Object storage;
/**
 * arg1 and arg2 are cast per branch, so callers must supply them in the order the chosen helper
 * takes.
 */
public final Object arg1;
public final Object arg2;

public ContinuationForFileControllerOrObject(Object storage, Object arg1, Object arg2, int kind) {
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
byte[] skip = (byte[]) arg2;
return ParseFileController.b(controller, state, skip, task);
}
default:{
ParseObject object = (ParseObject) storage;
ParseOperationSet operationSetUUID = (ParseOperationSet) arg1;
String sessionToken = (String) arg2;
return ParseObject.u(object, operationSetUUID, sessionToken, task);
}
}
}
}
