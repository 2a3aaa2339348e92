/*
 * Accessibility delegate that forwards each overridden callback to an optional inner delegate, and
 * falls back to the base class only when there is no inner delegate. Each method first computes a
 * nullable result: the inner delegate's answer, or VoidResult.INSTANCE for void callbacks. Null is
 * what triggers the fallback. Node-info initialization also runs populateAction after either path,
 * so callers can add to the node info.
 */
package view;

import accessibility.NodeInfo;
import accessibility.NodeProvider;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.compat.AccessibilityDelegateBase;

import core.VoidResult;

import functions.Callback2;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateBase {
   public final AccessibilityDelegateBase delegate;
   public final Callback2<View, NodeInfo, VoidResult> populateAction;

   public AccessibilityDelegateWrapper(AccessibilityDelegateBase delegate, Callback2<? super View, ? super NodeInfo, VoidResult> populateAction) {
      this.delegate = delegate;
      this.populateAction = (Callback2<View, NodeInfo, VoidResult>) populateAction;
   }

   @Override
   public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
      AccessibilityDelegateBase delegate = this.delegate;
      Boolean result;
      // With no inner delegate the result stays null and super decides. A present delegate's
      // answer is returned as it is, even when it is false.
      if (delegate == null) {
         result = null;
      } else {
         result = delegate.dispatchPopulateAccessibilityEvent(view, event);
      }

      return result == null ? super.dispatchPopulateAccessibilityEvent(view, event) : result.booleanValue();
   }

   @Override
   public final NodeProvider getAccessibilityNodeProvider(View view) {
      AccessibilityDelegateBase delegate = this.delegate;
      NodeProvider provider;
      // Unlike the boolean callbacks, a present delegate that returns a null provider still falls
      // back to super.
      if (delegate == null) {
         provider = null;
      } else {
         provider = delegate.getAccessibilityNodeProvider(view);
      }

      return provider == null ? super.getAccessibilityNodeProvider(view) : provider;
   }

   @Override
   public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
      AccessibilityDelegateBase delegate = this.delegate;
      VoidResult result;
      if (delegate == null) {
         result = null;
      } else {
         delegate.onInitializeAccessibilityEvent(view, event);
         // VoidResult.INSTANCE only marks that the delegate handled the call, and that alone
         // suppresses the super call.
         result = VoidResult.INSTANCE;
      }

      if (result == null) {
         super.onInitializeAccessibilityEvent(view, event);
      }
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
      AccessibilityDelegateBase delegate = this.delegate;
      VoidResult result;
      if (delegate == null) {
         result = null;
      } else {
         delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
         result = VoidResult.INSTANCE;
      }

      if (result == null) {
         // The fallback here goes to DEFAULT_DELEGATE with the wrapped nodeInfo.info instead of
         // calling super.
         DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
      }

      // Runs on both paths after the node info has been filled, so whatever it sets is applied
      // last.
      this.populateAction.invoke(view, nodeInfo);
   }

   @Override
   public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
      AccessibilityDelegateBase delegate = this.delegate;
      VoidResult result;
      if (delegate == null) {
         result = null;
      } else {
         delegate.onPopulateAccessibilityEvent(view, event);
         result = VoidResult.INSTANCE;
      }

      // Super runs only when no inner delegate exists.
      if (result == null) {
         super.onPopulateAccessibilityEvent(view, event);
      }
   }

   @Override
   public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
      AccessibilityDelegateBase delegate = this.delegate;
      Boolean result;
      if (delegate == null) {
         result = null;
      } else {
         result = delegate.onRequestSendAccessibilityEvent(group, view, event);
      }

      return result == null ? super.onRequestSendAccessibilityEvent(group, view, event) : result.booleanValue();
   }

   @Override
   public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
      AccessibilityDelegateBase delegate = this.delegate;
      Boolean result;
      if (delegate == null) {
         result = null;
      } else {
         result = delegate.performAccessibilityAction(view, action, arguments);
      }

      return result == null ? super.performAccessibilityAction(view, action, arguments) : result.booleanValue();
   }

   @Override
   public final void sendAccessibilityEvent(View view, int eventType) {
      AccessibilityDelegateBase delegate = this.delegate;
      VoidResult result;
      if (delegate == null) {
         result = null;
      } else {
         delegate.sendAccessibilityEvent(view, eventType);
         result = VoidResult.INSTANCE;
      }

      // As with the other void callbacks, the event is sent by exactly one of the inner delegate
      // and super.
      if (result == null) {
         super.sendAccessibilityEvent(view, eventType);
      }
   }

   @Override
   public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
      AccessibilityDelegateBase delegate = this.delegate;
      VoidResult result;
      if (delegate == null) {
         result = null;
      } else {
         delegate.sendAccessibilityEventUnchecked(view, event);
         result = VoidResult.INSTANCE;
      }

      if (result == null) {
         super.sendAccessibilityEventUnchecked(view, event);
      }
   }
}
