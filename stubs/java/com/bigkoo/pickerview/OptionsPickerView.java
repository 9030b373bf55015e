/*
 * Stand-in for the Android-PickerView library (not served): the app names it only as a field type.
 */
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
