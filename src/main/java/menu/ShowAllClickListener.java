package menu;

import android.view.View;
import android.view.ViewGroup;

/**
 * The "show all" button of the menu's statuses list (the row UiRunnable case 6 adds): shows the
 * status rows that were kept hidden and removes its own row.
 */
public final class ShowAllClickListener implements View.OnClickListener {
    public static final ShowAllClickListener INSTANCE = new ShowAllClickListener();

    @Override
    public void onClick(View view) {
        View moreRow = (View) view.getParent();
        ViewGroup container = (ViewGroup) moreRow.getParent();
        container.removeView(moreRow);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }
}
