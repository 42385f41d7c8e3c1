/*
 * A single callback that receives a picked Location; the nullable type lets callers pass null.
 */
package carwash.sd.com.washifywash.activity.locations

import carwash.sd.com.washifywash.model.Location

interface OnLocationSelectedListener {
    fun onSelected(location: Location?)
}
