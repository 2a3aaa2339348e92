/*
 * Two-value continuation with four branches chosen by kind, covering object store, user and query
 * helpers; each branch casts storage and data to the types its helper takes and returns that
 * helper's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ObjectStoreUserQueryContinuation implements Continuation {

public final int kind;
public final Object storage;
public final Object data;

public ObjectStoreUserQueryContinuation(Object storage, Object data, int kind) {
this.kind = kind;
this.storage = storage;
this.data = data;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
android.support.v4.media.a_2.g(storage);
throw null;
}
case 1:{
// Kind 1 passes two ParseObjectStore instances to OfflineObjectStore.b in storage-then-data order.
ParseObjectStore store = (ParseObjectStore) storage;
ParseObjectStore otherStore = (ParseObjectStore) data;
return OfflineObjectStore.b(store, otherStore, task);
}
case 2:{
ParseUser user = (ParseUser) storage;
ParseOperationSet operationSetUUID = (ParseOperationSet) data;
return ParseUser.A(user, operationSetUUID, task);
}
// Kinds 3 and above, and any negative kind, end here.
default:{
ParseQuery query = (ParseQuery) storage;
TaskCompletionSource cts = (TaskCompletionSource) data;
return ParseQuery.b(query, cts, task);
}
}
}
}
