/*
 * Dispatches key events so that an app-level handler gets them. On API 28 and above the handler
 * receives each event directly. Below that, Activity and Dialog dispatch is reproduced by hand,
 * using reflection for the action bar's onMenuKeyEvent and the dialog's private key listener.
 * Static fields cache each lookup so it is attempted once. handleUnhandledKeyEvent keeps a
 * per-view manager in a view tag and routes captured keys to the view recorded for them.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.velretec.music.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KeyDispatchHelper {
    /**
     * Holds the reflective handle, or null when the lookup failed. The boolean after it records
     * whether the lookup was tried.
     */
    public static Field onKeyListenerField;
    public static boolean dialogFieldLookedUp;
    /**
     * Same caching scheme as the dialog field: the method handle plus a flag that stops repeated
     * lookups.
     */
    public static Method onMenuKeyEventMethod;
    public static boolean menuMethodLookedUp;

    /**
     * Receives the event on the API 28+ path, and as the last fallback for callbacks that are
     * neither Activity nor Dialog.
     */
    public interface KeyEventHandler {
        boolean onKeyEvent(KeyEvent event);
    }

    @SuppressLint("LambdaLast")
    public static boolean dispatchKeyEventCompat(KeyEventHandler keyEventHandler, View view, Window.Callback callback, KeyEvent keyEvent) {
        // With a null handler no event is consumed, whatever the API level.
        if (keyEventHandler == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 28) {
            return keyEventHandler.onKeyEvent(keyEvent);
        } else {
            // The Activity branch calls onUserInteraction before any handling.
            if (callback instanceof Activity) {
                Activity activity = (Activity)callback;
                activity.onUserInteraction();
                Window window = activity.getWindow();
                // When the window has feature 8, the key code is 82 and an action bar exists, the
                // action bar's onMenuKeyEvent is looked up and invoked. A true result ends
                // dispatch.
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (keyEvent.getKeyCode() == 82 && actionBar != null) {
                        if (!menuMethodLookedUp) {
                            try {
                                onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException ignored) {
                            }

                            // The flag is set even when the method is missing, so a failed lookup
                            // is never retried and the handle stays null.
                            menuMethodLookedUp = true;
                        }

                        boolean handled = false;
                        if (onMenuKeyEventMethod != null) {
                            try {
                                Object result = onMenuKeyEventMethod.invoke(actionBar, keyEvent);
                                // A null or false result, or a reflection failure, leaves handled
                                // false and dispatch moves on to the window.
                                if (result != null) {
                                    handled = (Boolean)result;
                                }
                            } catch (IllegalAccessException | InvocationTargetException ignored) {
                            }
                        }

                        if (handled) {
                            return true;
                        }
                    }
                }

                // Three steps run in order: the window's own dispatch, then
                // dispatchBeforeHierarchy on the decor view, then KeyEvent.dispatch with the
                // activity as receiver. Whichever step first reports handling makes the method
                // return true.
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    View dispatcher = window.getDecorView();
                    if (!ViewCompat.dispatchBeforeHierarchy(dispatcher, keyEvent)) {
                        KeyEvent.DispatcherState dispatcherState = null;
                                // The decor view's dispatcher state is passed when there is a
                                // decor view; otherwise null is passed.
                                if (dispatcher != null) {
                            dispatcherState = dispatcher.getKeyDispatcherState();
                        }

                        return keyEvent.dispatch(activity, dispatcherState, activity);
                    }

                    return true;
                }

                return true;
            } else if (callback instanceof Dialog) {
                Dialog dialog = (Dialog)callback;
                // mOnKeyListener is private, so it is read by reflection with access forced. A
                // missing field leaves the handle null but still sets the flag.
                if (!dialogFieldLookedUp) {
                    try {
                        onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                        onKeyListenerField.setAccessible(true);
                    } catch (NoSuchFieldException ignored) {
                    }

                    dialogFieldLookedUp = true;
                }

                DialogInterface.OnKeyListener onKeyListener = null;
                if (onKeyListenerField != null) {
                    try {
                        onKeyListener = (DialogInterface.OnKeyListener)onKeyListenerField.get(dialog);
                    } catch (IllegalAccessException ignored) {
                    }
                }

                // The dialog's own key listener gets the first chance. After it, the same window,
                // decor view and KeyEvent.dispatch sequence as the Activity path runs.
                if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                    return true;
                } else {
                    Window window = dialog.getWindow();
                    if (!window.superDispatchKeyEvent(keyEvent)) {
                        View dispatcher = window.getDecorView();
                        if (!ViewCompat.dispatchBeforeHierarchy(dispatcher, keyEvent)) {
                            KeyEvent.DispatcherState dispatcherState = null;
                                    if (dispatcher != null) {
                                dispatcherState = dispatcher.getKeyDispatcherState();
                            }

                            return keyEvent.dispatch(dialog, dispatcherState, dialog);
                        }

                        return true;
                    }

                    return true;
                }
            } else {
                // A non-null view whose dispatchBeforeHierarchy handles the event wins. Otherwise
                // the handler decides.
                return view != null && ViewCompat.dispatchBeforeHierarchy(view, keyEvent) || keyEventHandler.onKeyEvent(keyEvent);
            }
        }
    }

    /**
     * Acts only below API 28. On 28 and above it always returns false.
     */
    public static boolean handleUnhandledKeyEvent(View child, KeyEvent event) {
        WeakHashMap<View, ViewAnimatorWrapper> animators = ViewCompat.animators;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList<WeakReference<View>> attachedViews = ViewCompat.UnhandledKeyManager.attachedViews;
            // The manager is created on first use and stored in the view's tag, so its state stays
            // attached to that view.
            ViewCompat.UnhandledKeyManager manager = (ViewCompat.UnhandledKeyManager) child.getTag(R.id.tag_unhandled_key_event_manager);
            if (manager == null) {
                manager = new ViewCompat.UnhandledKeyManager();
                child.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference lastEvent = manager.lastEvent;
            // Each key event is routed only once per view
            if (lastEvent == null || lastEvent.get() != event) {
                // The event is held weakly. A repeat of the same event object fails the check
                // above and returns false.
                manager.lastEvent = new WeakReference<>(event);
                WeakReference<View> reference = null;
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = new SparseArray<>();
                }
                SparseArray<WeakReference<View>> capturedKeys = manager.capturedKeys;
                // For action 1, the captured entry for this key code is taken out, so a later
                // lookup for that code finds nothing. Other actions only read the entry.
                if (event.getAction() == 1) {
                    int index = capturedKeys.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index);
                        capturedKeys.removeAt(index);
                    }
                }
                if (reference == null) {
                    reference = capturedKeys.get(event.getKeyCode());
                }
                // A captured entry returns true even when its view was collected or detached. Only
                // a live, attached view actually receives the event.
                if (reference != null) {
                    View target = reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        manager.dispatchToView(target, event);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
