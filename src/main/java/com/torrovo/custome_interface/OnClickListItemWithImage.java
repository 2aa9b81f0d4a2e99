/*
 * Click callback like OnClickListItem that also receives a path string alongside the short name
 * and item name.
 */
package com.torrovo.custome_interface;

public interface OnClickListItemWithImage {
    void onItemClickListWithImage(String shortName, String itemName, String path);

}
