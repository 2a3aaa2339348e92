/*
 * Shares two stored values between two roles. As a height provider, target is a TabsController and
 * value is the width, and it returns the height of the tab at an index. As a registry event, kind
 * 0 sends two listener calls, and other kinds pass target and value to fo.G.
 */
package app.callbacks3;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;

import app.core.Wrapper;
import app.events.ListenerRegistry;
import app.tabs.TabHeightCalculator;
import app.tabs.TabTitlesLayout;
import app.tabs.TabbedCard;
import app.tabs.TabsController;

import java.util.List;

public final class MeasureAdapterAction implements ListenerRegistry.Event, TabHeightCalculator.HeightProvider, m90.a_2 {
    public final int kind;
    public final Object target;
    public final int value;

    @Override // TabHeightCalculator.HeightProvider
    public final int measureHeight(int i) {
        int paddingBottom;
        int height;
        TabsController controller = (TabsController) this.target;
        int width = this.value;
        TabbedCard card = (TabbedCard) ((Wrapper) controller.owner).target;
        // With no tabs input the height is -1, and no padding is added.
        if (card.input == null) {
            height = -1;
        } else {
            TabTitlesLayout titlesLayout = card.titlesLayout;
            if (titlesLayout != null) {
                // The collapsible bottom padding is added to both fixed and measured heights, for
                // example a fixed 120 with padding 16 gives 136.
                paddingBottom = titlesLayout.getCollapsiblePaddingBottom();
            } else {
                paddingBottom = 0;
            }
            List tabs = card.input.getTabs();
            if (i >= 0) {
                tabs.size();
            }
            // get throws when the index is outside the tab list.
            TabbedCard.TabsInput.Tab tab = (TabbedCard.TabsInput.Tab) tabs.get(i);
            Integer fixedHeight = tab.getFixedHeight();
            if (fixedHeight != null) {
                height = fixedHeight.intValue();
            } else {
                // Without a fixed height the tab's page is created or reused and measured at the given width
                TabbedCard.PageHolder holder = (TabbedCard.PageHolder) card.pageCache.getOrDefault(i, null);
                ViewGroup viewGroup;
                // On a cache miss a pooled view is obtained under pageTag, wrapped in a holder for
                // this tab and cached by index, so later calls for the same index reuse it.
                if (holder == null) {
                    viewGroup = (ViewGroup) card.viewPool.obtain(card.pageTag);
                    holder = card.new PageHolder(viewGroup, tab, i, null);
                    card.pageCache.put(i, holder);
                } else {
                    viewGroup = holder.layout;
                }
                // Binding first makes the measured size reflect this tab's content rather than
                // whatever the reused view held before.
                holder.bind();
                // forceLayout clears any cached measurement, so measure really recomputes even if
                // the specs match a previous pass.
                viewGroup.forceLayout();
                // Width is exact (1073741824 is MeasureSpec.EXACTLY) and height is UNSPECIFIED, so
                // the view reports its full natural height.
                viewGroup.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                height = viewGroup.getMeasuredHeight();
            }
            height += paddingBottom;
        }
        return height;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        // Kind 0 calls onIndexBegin before onIndexChanged.
        switch (this.kind) {
            case 0:
                EventListener listener = (EventListener) obj;
                listener.onIndexBegin();
                listener.onIndexChanged();
                return;
            default:
                fo.G((k9_2.a_2) this.target, this.value, (k9_2) obj);
                return;
        }
    }

    public MeasureAdapterAction(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
