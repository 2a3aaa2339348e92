/*
 * Two-value continuation whose kind selects among ParseObject.v, ParseUser.y and ParseObject.w,
 * with one further branch at kind 0; each branch casts both captured values to its helper's
 * parameter types.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectUserListContinuation implements Continuation {

public final int kind;
public final Object storage;
public final Object data;

public ObjectUserListContinuation(Object storage, Object data, int kind) {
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
ParseObject object = (ParseObject) storage;
ParseOperationSet operationSetUUID = (ParseOperationSet) data;
return ParseObject.v(object, operationSetUUID, task);
}
case 2:{
ParseUser user = (ParseUser) storage;
ParseOperationSet operationSet = (ParseOperationSet) data;
return ParseUser.y(user, operationSet, task);
}
// Every kind outside 0 to 2 lands here and needs a List in storage and a session token string in
// data.
default:{
List groupChildren = (List) storage;
String sessionToken = (String) data;
return ParseObject.w(groupChildren, sessionToken, task);
}
}
}
}
