package com.contrarywind.interfaces;

/**
 * Stand-in for pickerview 4.x's IPickerViewData (com.contrarywind.interfaces): an item that
 * names the text a picker shows for it. Items that are not one show their toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
