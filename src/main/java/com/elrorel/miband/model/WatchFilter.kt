/*
 * Decides whether a WatchFace passes the current filter. Language, watch type and category must
 * all match, and an empty list or a null or empty category places no limit on that field.
 */
package com.elrorel.miband.model

data class WatchFilter(
    val languages: ArrayList<String> = arrayListOf(),
    val watchTypes: ArrayList<String> = arrayListOf(),
    var selectedCategory: String? = null,
    var sortByDate: Boolean = true
) {

    private fun containsCategory(category: String?): Boolean {

        return if (selectedCategory.isNullOrEmpty()) true
        else selectedCategory == category
    }

    private fun containsLanguage(language: String?): Boolean {
        // A face whose language is "Multilingual" passes whatever languages are selected.
        return if (languages.isEmpty() || language == "Multilingual") true
        else languages.contains(language)
    }

    private fun containsTypes(watchType: String?): Boolean {
        return if (watchTypes.isEmpty()) true
        else watchTypes.contains(watchType)
    }

    fun applyFilter(watchFace: WatchFace): Boolean {
        return (containsLanguage(watchFace.language) && containsTypes(watchFace.watchType) && containsCategory(watchFace.category))
    }

}
