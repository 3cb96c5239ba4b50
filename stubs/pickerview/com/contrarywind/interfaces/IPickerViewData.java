// Stand-in for com.contrarywind.interfaces.IPickerViewData (wheel picker library, not served by the
// registry): beans shown in an OptionsPickerView column give their label through it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
