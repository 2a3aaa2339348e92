/*
 * Turns declarative layout transitions into one TransitionGroup for the change from one item
 * sequence to another. buildTransitions makes three passes in order: out-transitions of the old
 * items, then change transitions of the old items when both sequences exist, then in-transitions
 * of the new items. Each transition targets the view id that viewIdProvider returns for the item's
 * id. buildTransition and buildChangeTransition recurse into groups and evaluate every field
 * through the resolver at build time, so the built transitions keep the values resolved then.
 */
package view;

import android.content.Context;
import android.util.DisplayMetrics;

import animations.FadeEffect;
import animations.ScaleEffect;
import animations.SlideEffect;

import checks.ParameterChecks;

import core.NoMatchingBranchException;

import expressions.ValueResolver;

import extensions.TransitionExtensions;

import interpolation.InterpolatorFactory;

import java.util.ArrayList;
import java.util.Iterator;

import layout.AppearanceTransition;
import layout.ChangeTransition;
import layout.Dimension;
import layout.LayoutItem;

import sequences.FilteredSequence;
import sequences.ItemSequence;

import transition.BaseTransition;
import transition.BoundsChange;
import transition.TransitionGroup;

import util.ViewUtils;

public final class TransitionBuilder {
   public final Context context;
   public final ViewIdProvider viewIdProvider;

   public TransitionBuilder(Context context, ViewIdProvider viewIdProvider) {
      ParameterChecks.requireNonNullParam(context, "context");
      ParameterChecks.requireNonNullParam(viewIdProvider, "viewIdProvider");
      this.context = context;
      this.viewIdProvider = viewIdProvider;
   }

   public final TransitionGroup buildTransitions(ItemSequence<? extends LayoutItem> fromItems, ItemSequence<? extends LayoutItem> toItems, ValueResolver resolver) {
      ParameterChecks.requireNonNullParam(resolver, "resolver");
      TransitionGroup transitionSet = new TransitionGroup();
      transitionSet.setOrdering(0);
      if (fromItems != null) {
         ArrayList transitions = new ArrayList<>();
         // The cast requires fromItems to be a FilteredSequence at run time; any other
         // ItemSequence throws ClassCastException here.
         FilteredSequence.FilteredIterator iterator = new FilteredSequence.FilteredIterator((FilteredSequence)fromItems);

         while(iterator.hasNext()) {
            LayoutItem item = (LayoutItem)iterator.next();
            String id = item.getBase().getId();
            AppearanceTransition transitionOut = item.getBase().getTransitionOut();
            // An item missing either its id or this transition adds nothing to the set.
            if (id != null && transitionOut != null) {
               // Out-transitions are built with mode 2, while in-transitions in the last pass use
               // mode 1.
               BaseTransition transition = this.buildTransition(transitionOut, 2, resolver);
               transition.addTarget(this.viewIdProvider.getViewId(id));
               transitions.add(transition);
            }
         }

         // Each pass adds its whole list to the outer group in one call, in item order.
         TransitionExtensions.addTransitions(transitionSet, transitions);
      }

      // Change transitions are read only from the old items, and only when both sequences are
      // non-null.
      if (fromItems != null && toItems != null) {
         ArrayList transitions = new ArrayList<>();
         FilteredSequence.FilteredIterator iterator = new FilteredSequence.FilteredIterator((FilteredSequence)fromItems);

         while(iterator.hasNext()) {
            LayoutItem item = (LayoutItem)iterator.next();
            String id = item.getBase().getId();
            ChangeTransition transitionChange = item.getBase().getTransitionChange();
            if (id != null && transitionChange != null) {
               BaseTransition transition = this.buildChangeTransition(transitionChange, resolver);
               transition.addTarget(this.viewIdProvider.getViewId(id));
               transitions.add(transition);
            }
         }

         TransitionExtensions.addTransitions(transitionSet, transitions);
      }

      if (toItems != null) {
         ArrayList transitions = new ArrayList<>();
         FilteredSequence.FilteredIterator iterator = new FilteredSequence.FilteredIterator((FilteredSequence)toItems);

         while(iterator.hasNext()) {
            LayoutItem item = (LayoutItem)iterator.next();
            String id = item.getBase().getId();
            AppearanceTransition transitionIn = item.getBase().getTransitionIn();
            if (id != null && transitionIn != null) {
               // New items get their in-transitions through the same builder as out-transitions,
               // differing only in the mode.
               BaseTransition transition = this.buildTransition(transitionIn, 1, resolver);
               transition.addTarget(this.viewIdProvider.getViewId(id));
               transitions.add(transition);
            }
         }

         TransitionExtensions.addTransitions(transitionSet, transitions);
      }

      return transitionSet;
   }

   /**
    * Builds one appearance transition by dispatching on its subtype, and recurses for groups with
    * the same mode and resolver.
    */
   public final BaseTransition buildTransition(AppearanceTransition appearance, int mode, ValueResolver resolver) {
      BaseTransition result;
      if (appearance instanceof AppearanceTransition.Group) {
         TransitionGroup group = new TransitionGroup();
         result = group;
         Iterator<AppearanceTransition> iterator = ((AppearanceTransition.Group)appearance).value.items.iterator();

         while(iterator.hasNext()) {
            // For example, children with delay 100 and duration 300 and with delay 0 and duration
            // 250 leave the group at least 400 long.
            BaseTransition child = this.buildTransition(iterator.next(), mode, resolver);
            // the group lasts until its longest child has finished
            group.setDuration(Math.max(result.duration, child.startDelay + child.duration));
            group.addTransition(child);
         }
      } else if (appearance instanceof AppearanceTransition.Fade) {
         AppearanceTransition.Fade fade = (AppearanceTransition.Fade)appearance;
         // Resolved values are narrowed: alpha and scale become float and timings become long, so
         // a Double duration of 250.7 becomes 250.
         float alpha = (float)((Number)fade.value.alpha.evaluate(resolver)).doubleValue();
         FadeEffect fadeEffect = new FadeEffect(alpha);
         result = fadeEffect;
         fadeEffect.setMode(mode);
         result.duration = ((Number)fade.value.duration.evaluate(resolver)).longValue();
         result.startDelay = ((Number)fade.value.startDelay.evaluate(resolver)).longValue();
         result.interpolator = InterpolatorFactory.create(fade.value.interpolator.evaluate(resolver));
      } else if (appearance instanceof AppearanceTransition.Scale) {
         AppearanceTransition.Scale scale = (AppearanceTransition.Scale)appearance;
         float scaleValue = (float)((Number)scale.value.scale.evaluate(resolver)).doubleValue();
         float pivotX = (float)((Number)scale.value.pivotX.evaluate(resolver)).doubleValue();
         float pivotY = (float)((Number)scale.value.pivotY.evaluate(resolver)).doubleValue();
         ScaleEffect scaleEffect = new ScaleEffect(scaleValue, pivotX, pivotY);
         result = scaleEffect;
         scaleEffect.setMode(mode);
         result.duration = ((Number)scale.value.duration.evaluate(resolver)).longValue();
         result.startDelay = ((Number)scale.value.startDelay.evaluate(resolver)).longValue();
         result.interpolator = InterpolatorFactory.create(scale.value.interpolator.evaluate(resolver));
      } else {
         if (!(appearance instanceof AppearanceTransition.Slide)) {
            // Any subtype other than Group, Fade, Scale or Slide throws NoMatchingBranchException.
            throw new NoMatchingBranchException();
         }

         Object companion = SlideEffect.COMPANION;
         AppearanceTransition.Slide slide = (AppearanceTransition.Slide)appearance;
         Dimension distance = slide.value.distance;
         int distancePx;
         if (distance == null) {
            // A missing distance is passed on as -1 rather than converted.
            distancePx = -1;
         } else {
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            // Display metrics are checked before ViewUtils.toPixels converts the dimension through
            // the resolver.
            ParameterChecks.requireNonNullValue(displayMetrics, "context.resources.displayMetrics");
            distancePx = ViewUtils.toPixels(distance, displayMetrics, resolver);
         }

         // slide edge mapped to a Gravity value (LEFT, TOP, RIGHT, BOTTOM)
         int gravity;
         resolveGravity: {
            // The edge enum's ordinal chooses the value: ordinal 0 gives 3, 1 gives 48, 2 gives 5
            // and 3 gives 80, and any further constant throws. Reordering the enum's constants
            // therefore changes the mapping.
            int edge = slide.value.edge.evaluate(resolver).ordinal();
            if (edge != 0) {
               if (edge != 1) {
                  if (edge != 2) {
                     if (edge != 3) {
                        throw new NoMatchingBranchException();
                     }

                     gravity = 80;
                     break resolveGravity;
                  }

                  gravity = 5;
                  break resolveGravity;
               }

               gravity = 48;
               break resolveGravity;
            }

            gravity = 3;
         }

         SlideEffect slideEffect = new SlideEffect(distancePx, gravity);
         result = slideEffect;
         slideEffect.setMode(mode);
         result.duration = ((Number)slide.value.duration.evaluate(resolver)).longValue();
         result.startDelay = ((Number)slide.value.startDelay.evaluate(resolver)).longValue();
         result.interpolator = InterpolatorFactory.create(slide.value.interpolator.evaluate(resolver));
      }

      return result;
   }

   /**
    * Builds a change transition. Unlike buildTransition, a group's duration here is not widened to
    * cover its children.
    */
   public final BaseTransition buildChangeTransition(ChangeTransition change, ValueResolver resolver) {
      BaseTransition result;
      if (change instanceof ChangeTransition.Group) {
         TransitionGroup group = new TransitionGroup();
         result = group;
         Iterator<ChangeTransition> iterator = ((ChangeTransition.Group)change).value.items.iterator();

         while(iterator.hasNext()) {
            group.addTransition(this.buildChangeTransition(iterator.next(), resolver));
         }
      } else {
         // Only Group and Bounds are accepted; anything else throws NoMatchingBranchException.
         if (!(change instanceof ChangeTransition.Bounds)) {
            throw new NoMatchingBranchException();
         }

         // Bounds takes only the timing values and the interpolator from its description.
         result = new BoundsChange();
         ChangeTransition.Bounds bounds = (ChangeTransition.Bounds)change;
         result.duration = ((Number)bounds.value.duration.evaluate(resolver)).longValue();
         result.startDelay = ((Number)bounds.value.startDelay.evaluate(resolver)).longValue();
         result.interpolator = InterpolatorFactory.create(bounds.value.interpolator.evaluate(resolver));
      }

      return result;
   }
}
