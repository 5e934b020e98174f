/*
 * Contract for an item that toggles expanded state and exposes child items.
 */
package jd.ui.recyclerview.com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();
    void setExpanded(boolean expanded);
    List<T> getSubItems();
}
