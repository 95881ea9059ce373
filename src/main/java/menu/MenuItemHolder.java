/*
 * Wraps one menu row and finds its title and divider views. It also keeps a divider-hidden flag,
 * which the menu animators read to skip the divider. A row can be wrapped from an existing view or
 * inflated fresh for a parent.
 */
package menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveza.android.widget.TextView;

import nz.co.threenews.R;

public final class MenuItemHolder {
    public final View dividerView;
    private boolean dividerHidden;
    public final View rootView;
    public final TextView titleView;

    public MenuItemHolder(View view) {
        this.rootView = view;
        this.titleView = view.findViewById(R.id.menuItem_title);
        this.dividerView = this.rootView.findViewById(R.id.menuItem_divider);
    }

    /**
     * Returns the stored flag, not the view's visibility; it is false until setDividerHidden is
     * called.
     */
    public final boolean isDividerHidden() {
        return this.dividerHidden;
    }

    public final void setDividerHidden(boolean dividerHidden) {
        this.dividerHidden = dividerHidden;
        // A hidden divider stays INVISIBLE so the row keeps its height.
        this.dividerView.setVisibility(dividerHidden ? View.INVISIBLE : View.VISIBLE);
    }

    public MenuItemHolder(ViewGroup viewGroup) {
        this(inflateItem(viewGroup));
    }

    /**
     * Inflated without attaching, so the caller adds the row to the parent itself.
     */
    private static View inflateItem(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_menu_item, viewGroup, false);
    }
}
