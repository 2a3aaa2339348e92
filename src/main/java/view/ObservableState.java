/*
 * Holds the current tag-and-data state, which starts as TextValue.EMPTY with null data. setState
 * replaces it and notifies each registered listener with the new StateEntry.
 */
package view;

import app.value.TextValue;

import checks.ParameterChecks;

import functions.Callback1;

import java.util.ArrayList;

import layout.StateData;

public final class ObservableState {
   /**
    * A raw list: every entry must be a Callback1, or the cast while notifying throws.
    */
   public final ArrayList listeners = new ArrayList();
   public StateEntry state;

   public ObservableState() {
      this.state = new StateEntry(TextValue.EMPTY, (StateData)null);
   }

   public final void setState(final TextValue text, final StateData state) {
      ParameterChecks.requireNonNullParam(text, "tag");
      // Listeners fire only when the tag or the data differs, so setting the same pair again does
      // nothing.
      if (!ParameterChecks.areEqual(text, this.state.tag) || !ParameterChecks.areEqual(this.state.data, state)) {
         this.state = new StateEntry(text, state);
         ArrayList listeners = this.listeners;

         // Every listener receives the same new StateEntry instance, in the order it was
         // registered.
         for(Object listener : listeners) {
            ((Callback1)listener).invoke(this.state);
         }

      }
   }
}
