/*
 * Binds the limit's time label and sets up the hour and minute pickers. bindHourText maps the
 * stored seconds to text and colour: negative shows the custom string, zero shows the set string,
 * both grey, and a positive value is formatted in blue. The hour picker spans 0 to 23 without
 * wrapping, and the minute picker spans 0 to 59 and wraps.
 */
package app.screentime.lock

import android.widget.NumberPicker
import android.widget.TextView
import app.info.formatSeconds
import master.app.screentime.R

object TimePickerBindings {
    
    /**
     * This is a Long literal because it exceeds the Int range, and toInt() keeps the 32-bit ARGB
     * colour value.
     */
    private const val greyColor = 0xFF8E8E92

    @JvmStatic
    fun bindHourText(hourText: TextView, value: Int, isEnabled: Boolean) {
        if (value < 0) {
            hourText.setText(R.string.custom)
            hourText.setTextColor(greyColor.toInt())
        } else if (value == 0) {
            hourText.setText(R.string.set)
            hourText.setTextColor(greyColor.toInt())
        } else {
            hourText.setText(formatSeconds(value))
            hourText.setTextColor(0xFF3478F6.toInt())
        }
        // This runs after the value branches, so a disabled limit is grey whatever its value.
        if (!isEnabled) {
            hourText.setTextColor(greyColor.toInt())
        }
    }

    @JvmStatic
    fun setupHourPicker(numberPicker: NumberPicker, value: Int) {
        val hourDisplayValues = (0..23).map { it.toString() }.toTypedArray()
        numberPicker.displayedValues = hourDisplayValues
        numberPicker.maxValue = 23
        numberPicker.minValue = 0
        numberPicker.wrapSelectorWheel = false
        // The value is set last, after the range is set, so it is checked against 0 to 23.
        numberPicker.value = value
    }

    @JvmStatic
    fun setupMinutePicker(numberPicker: NumberPicker, value: Int) {
        val minuteDisplayValues = (0..59).map { it.toString() }.toTypedArray()
        numberPicker.displayedValues = minuteDisplayValues
        numberPicker.maxValue = 59
        numberPicker.minValue = 0
        numberPicker.wrapSelectorWheel = true
        numberPicker.value = value
    }

}
