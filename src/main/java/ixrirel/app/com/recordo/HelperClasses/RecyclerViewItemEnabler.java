/*
 * Interface reporting whether all items, or the item at one position, are enabled.
 */
package ixrirel.app.com.recordo.HelperClasses;

public interface RecyclerViewItemEnabler {
    public boolean isAllItemsEnabled();

    public boolean getItemEnabled(int position);
}
