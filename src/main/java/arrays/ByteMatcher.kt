package arrays

object ByteMatcher {
    /** Whether [data] holds [pattern] at [index]. */
    @JvmStatic
    fun matchesAt(data: ByteArray, pattern: ByteArray, index: Int): Boolean =
        index >= 0 && data.size - index >= pattern.size &&
            pattern.indices.all { data[index + it] == pattern[it] }
}
