/*
 * Two-value continuation: kind 0 passes an OfflineObjectStore and a ParseObject to
 * OfflineObjectStore.e, and other kinds pass a List and a String object id to ParseObject.j, each
 * together with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectStoreListContinuation implements Continuation {

public final int kind;
public final Object storage;
public final Object data;

public ObjectStoreListContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
OfflineObjectStore store = (OfflineObjectStore) storage;
ParseObject latestState = (ParseObject) data;
return OfflineObjectStore.e(store, latestState, task);
}
// Any kind but 0; storage must then be a List.
default:{
List descendentObjects = (List) storage;
String selfObjectId = (String) data;
return ParseObject.j(descendentObjects, selfObjectId, task);
}
}
}
}
