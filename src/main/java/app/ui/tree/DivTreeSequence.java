/*
 * Lazy depth-first traversal of a Div tree that yields each node before its children. The iterator
 * keeps a stack of entries. Nodes for which d8.e_2.E is true get a ChildrenEntry, which yields the
 * node itself, then its children in order, then runs the action. Other nodes get a SingleEntry
 * that yields once. A predicate that rejects a container skips its whole subtree, and maxDepth
 * stops new entries so that deeper containers come back without their children.
 */
package app.ui.tree;

import ff.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import of.h_2;

import pd.a7_2;
import pd.g_2;
import pd.u6_2;

import ue.r_2;

import ve.i_2;
import ve.p_2;

public final class DivTreeSequence implements h_2<g_2> {

    /**
     * The root [Div] to start iteration from.
     */
    public final g_2 root;
    public final l_2<g_2, Boolean> predicate;
    public final l_2<g_2, r_2> action;
    /**
     * Compared with the stack's d field before a new entry is added. At the limit, a container is
     * returned as if it were a leaf.
     */
    public final int maxDepth;

    /**
     * @param root      The root [Div] to start iteration from
     * @param predicate Decides whether a Div container and its children are visited; may be null
     * @param action    An action invoked for each Div container after iterating its children
     * @param maxDepth  Maximum stack depth; containers reached at this depth are returned without their children
     */
    public DivTreeSequence(g_2 root, l_2<? super g_2, Boolean> predicate, l_2<? super g_2, r_2> action, int maxDepth) {
        this.root = root;
        this.predicate = (l_2<g_2, Boolean>) predicate;
        this.action = (l_2<g_2, r_2>) action;
        this.maxDepth = maxDepth;
    }

    /**
     * One frame of the traversal. current lets the iterator compare a yielded Div with the entry's
     * own Div.
     */
    public interface StackEntry {

        /**
         * Returns the next Div of this entry to process, starting with the entry's own Div, or null if this entry is finished.
         */
        g_2 nextChild();

        g_2 current();
    }

    public static final class SingleEntry
            implements StackEntry {

        public final g_2 div;

        /**
         * Set on the first nextChild call, so the Div is yielded exactly once.
         */
        public boolean visited;

        public SingleEntry(g_2 div) {
            q2.c_2.p(div, "div");
            this.div = div;
        }

        @Override
        public final g_2 nextChild() {
            if (visited) {
                return null;
            }
            visited = true;
            return div;
        }

        @Override
        public final g_2 current() {
            return div;
        }
    }

    public static final class ChildrenEntry
            implements StackEntry {

        public final g_2 div;
        public final l_2<g_2, Boolean> predicate;

        public final l_2<g_2, r_2> action;

        public boolean visited;

        public int index;

        /**
         * Filled lazily on the first call after the Div itself has been returned, then reused.
         */
        public List<? extends g_2> children;

        public ChildrenEntry(g_2 div, l_2<? super g_2, Boolean> predicate, l_2<? super g_2, r_2> action) {
            q2.c_2.p(div, "div");
            this.div = div;
            this.predicate = (l_2<g_2, Boolean>) predicate;
            this.action = (l_2<g_2, r_2>) action;
        }

        @Override
        public final g_2 nextChild() {
            g_2 result = null;
            if (!visited) {
                // If the predicate rejects the Div, visited stays false and null is returned. The
                // iterator then drops this entry, so neither the Div nor its children are visited,
                // and the action never runs.
                if (predicate == null || predicate.invoke(div)) {
                    visited = true;
                    result = div;

                }
            } else {
                if (children == null) {
                    g_2 current = div;
                    List found;
                    // The kinds in this chain yield p_2.b. The next four kinds read a child list
                    // directly from their c field.
                    if (current instanceof g_2.q) {
                        found = p_2.b;
                    } else if (current instanceof g_2.h_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.f_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.m) {
                        found = p_2.b;
                    } else if (current instanceof g_2.i_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.n_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.j_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.d_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.l_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.r_2) {
                        found = p_2.b;
                    } else if (current instanceof g_2.c_2) {
                        found = ((g_2.c_2) current).c.t;
                    } else if (current instanceof g_2.g_3) {
                        found = ((g_2.g_3) current).c.t;
                    } else if (current instanceof g_2.e_2) {
                        found = ((g_2.e_2) current).c.r;
                    } else if (current instanceof g_2.k_2) {
                        found = ((g_2.k_2) current).c.o;
                    } else {
                        ArrayList collected;
                        // For this kind, each element of c.o contributes its a_6 value as a child,
                        // in order.
                        if (current instanceof g_2.p_2) {
                            Iterable tabs = ((g_2.p_2) current).c.o;
                            collected = new ArrayList<>(i_2.L0(tabs, 10));
                            for (a7_2.e_2 it : (Iterable<a7_2.e_2>) tabs) {
                                collected.add(it.a_6);
                            }
                        } else {
                            // Any kind not handled above throws ue.d_2, so new kinds must be added
                            // to this chain.
                            if (!(current instanceof g_2.o_2)) {
                                throw new ue.d_2();
                            }
                            Iterable states = ((g_2.o_2) current).c.s;
                            collected = new ArrayList<>();
                            for (u6_2.f_2 it : (Iterable<u6_2.f_2>) states) {
                                g_2 stateDiv = it.c;
                                // States without a Div are skipped rather than added as null
                                // children.
                                if (stateDiv == null) {
                                    continue;
                                }
                                collected.add(stateDiv);
                            }
                        }
                        found = collected;
                    }
                    children = found;
                }


                // For children [A, B], successive calls return the container, then A, then B, then
                // null. That null call runs the action, which happens after the whole subtree has
                // been yielded, because each child container is fully walked before control
                // returns to this entry.
                if (index < children.size()) {
                    result = children.get(index++);

                } else {
                    l_2<g_2, r_2> action = this.action;
                    if (action != null) {
                        action.invoke(div);
                    }
                }
            }

            return result;
        }

        @Override
        public final g_2 current() {
            return div;
        }
    }


    @Override
    public final Iterator<g_2> iterator() {
        return new DivTreeIterator(root);
    }

    public final class DivTreeIterator extends ve.b_2<g_2> {

        public final ve.g_2<StackEntry> stack;

        public DivTreeIterator(g_2 root) {
            super();
            ve.g_2<StackEntry> entries = new ve.g_2<>();
            entries.f(createEntry(root));
            this.stack = entries;
        }

        public final g_2 computeNext() {
            // When stack.p() gives no entry, the null result ends the iteration.
            StackEntry entry = this.stack.p();
            if (entry == null) {
                return null;
            }
            g_2 child = entry.nextChild();
            if (child == null) {
                // An exhausted entry is passed to stack.t(), and computeNext then tries again with
                // whatever stack.p() gives next.
                this.stack.t();
                return computeNext();
            }
            // Descend into a nested container unless the depth limit is reached
            if (!q2.c_2.h(child, entry.current()) && !!(d8.e_2.E(child))) {
                if (this.stack.d < DivTreeSequence.this.maxDepth) {
                    this.stack.f(createEntry(child));
                    return computeNext();
                }
            }
            // Leaves and containers stopped by the depth limit return here without their children.
            return child;
        }

        public final StackEntry createEntry(g_2 div) {
            // The root gets the same choice, so a leaf root yields only itself.
            return d8.e_2.E(div) ? new ChildrenEntry(div, predicate, action) : new SingleEntry(div);
        }
    }
}
