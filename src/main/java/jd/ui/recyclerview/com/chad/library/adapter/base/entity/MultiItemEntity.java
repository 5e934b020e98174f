/*
 * Contract for an item that reports an integer type code.
 */
package jd.ui.recyclerview.com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
