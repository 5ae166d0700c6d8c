/*
 * Unit tests for WatchFaceItem.tagsList, which must keep a fixed tag order and accept only the
 * exact string "true", and for WatchFace set membership, which must treat two items with one id as
 * one key.
 */
package com.bradavo.miband6.models

import com.elrorel.miband.model.WatchFace
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class WatchFaceItemTest {

    /**
     * Only the tag flags vary; every other field is fixed filler.
     */
    private fun face(battery: String? = null, steps: String? = null, weather: String? = null) = WatchFaceItem(
        objectId = "id", battery = battery, steps = steps, weather = weather, image = "i", url = "u",
        downloads = 1, language = "english", timeformat = "24", title = "t", category = "Other", type = "Digital",
        specification = "s", createdAt = Date(0)
    )

    @Test
    fun tagsListKeepsFixedOrderAndOnlyExactTrue() {
        // Battery comes before Steps even though steps is passed first.
        assertEquals(listOf("Battery", "Steps"), face(steps = "true", battery = "true").tagsList)
        // "True" and "1" are not accepted as true, so the list is empty.
        assertEquals(emptyList<String>(), face(battery = "True", steps = "1").tagsList)
    }

    @Test
    fun watchFacesWithOneIdAreOneKey() {
        // Two faces with id 7 that differ in downloads and time collapse into one set entry.
        assertEquals(1, hashSetOf(WatchFace(id = 7, downloads = 1, time = 10), WatchFace(id = 7, downloads = 2, time = 20)).size)
    }
}
