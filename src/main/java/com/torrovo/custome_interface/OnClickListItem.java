/*
 * Callback interface whose one method receives a short name and an item name when a list item is
 * clicked.
 */
package com.torrovo.custome_interface;

public interface OnClickListItem {
    void onItemClickList(String shortName, String itemName);

}
