/*
 * Layout-pass callback that calls owner.handleHidden whenever the owner is enabled and its target
 * view's visibility is anything other than 0.
 */
package view;

import android.view.ViewTreeObserver;

import checks.ParameterChecks;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final LayoutController owner;

   public GlobalLayoutListener(LayoutController owner) {
      this.owner = owner;
   }

   @Override
   public final void onGlobalLayout() {
      LayoutController owner = this.owner;
      ParameterChecks.requireNonNullParam(owner, "this$0");
      if (owner.enabled) {
         int visibility = owner.targetView.getVisibility();
         boolean hidden = true;
         // Android's View uses 0 for VISIBLE. Because this runs on every global layout,
         // handleHidden can be called repeatedly while the view stays hidden.
         if (visibility == 0) {
            hidden = false;
         }

         if (hidden) {
            owner.handleHidden();
         }
      }

   }
}
