/*
 * Continuation built by one of two constructors, each fixing kind: kind 0 carries a file, its
 * name, a progress callback and a progress queue task for ParseFile.a, and kind 1 carries a
 * capture, two atomic flags and a uuid for ParseObject.x. Both constructors put their string in
 * data, which is why only data is typed String.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FileProgressContinuation implements Continuation {
public final int kind;
public final Object storage;
public final String data;
/**
 * arg3 and arg4 hold the callback and the queue task for kind 0, or the cancelled and
 * unreachable-network flags for kind 1.
 */
public final Object arg3;
public final Object arg4;

public FileProgressContinuation(ParseFile file, String name, ProgressCallback uploadProgressCallbackWrapper, Task progressCallbackQueue) {
this.kind = 0;
this.storage = file;
this.data = name;
this.arg3 = uploadProgressCallbackWrapper;
this.arg4 = progressCallbackQueue;
}

/**
 * Fields are assigned out of argument order here, but then reads each value back from the same
 * slot.
 */
public FileProgressContinuation(Capture uuidCapture, AtomicBoolean cancelled, AtomicBoolean unreachableNetworkDetected, String uuid) {
this.kind = 1;
this.storage = uuidCapture;
this.arg3 = cancelled;
this.arg4 = unreachableNetworkDetected;
this.data = uuid;
}

@Override
public final Object then(Task task) {
switch(kind) {
case 0:{
ParseFile file = (ParseFile) storage;
String name = data;
ProgressCallback uploadProgressCallbackWrapper = (ProgressCallback) arg3;
Task progressCallbackQueue = (Task) arg4;
return ParseFile.a(file, name, uploadProgressCallbackWrapper, progressCallbackQueue, task);
}
default:{
Capture uuidCapture = (Capture) storage;
AtomicBoolean cancelled = (AtomicBoolean) arg3;
AtomicBoolean unreachableNetworkDetected = (AtomicBoolean) arg4;
String uuid = data;
return ParseObject.x(uuidCapture, cancelled, unreachableNetworkDetected, uuid, task);
}
}
}
}
