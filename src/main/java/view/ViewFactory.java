/*
 * Factory whose kind decides what it builds and how it reads its two providers. Kind 0 builds a
 * TransitionBuilder from a Context and a ViewIdProvider, and any other kind builds a
 * ViewActionTracker. Every get call creates a new instance from fresh provider values.
 */
package view;

import android.content.Context;

import factory.ObjectFactory;

import inject.ValueProvider;

public final class ViewFactory implements ObjectFactory {
   // 0 builds a TransitionBuilder, anything else a ViewActionTracker
   public final int kind;
   public final ValueProvider contextProvider;
   public final ValueProvider viewIdProvider;

   public ViewFactory(ValueProvider contextProvider, ValueProvider viewIdProvider, int kind) {
      this.kind = kind;
      this.contextProvider = contextProvider;
      this.viewIdProvider = viewIdProvider;
   }

   @Override
   public final Object get() {
      Object result;
      switch (this.kind) {
         case 0:
            // Both providers are queried on every call, and their results are cast to the types
            // that this kind needs.
            Context context = (Context)this.contextProvider.get();
            ViewIdProvider idProvider = (ViewIdProvider)this.viewIdProvider.get();
            result = new TransitionBuilder(context, idProvider);
            break;
         default:
            // For non-zero kinds the field named contextProvider must supply a ViewStateSource and
            // viewIdProvider a ViewActionHandler; the field names only match kind 0.
            ViewStateSource stateSource = (ViewStateSource)this.contextProvider.get();
            ViewActionHandler actionHandler = (ViewActionHandler)this.viewIdProvider.get();
            result = new ViewActionTracker(stateSource, actionHandler);
      }
      return result;
   }
}
