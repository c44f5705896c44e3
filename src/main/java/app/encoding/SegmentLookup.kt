package app.encoding

import okio.SegmentedByteString

object SegmentLookup {
    /**
     * Returns the first index, among the first segments.size entries of directory, whose value exceeds pos.
     * For example, [3, 7, 10] gives 0 for pos 2 and 1 for pos 3.
     */
    fun SegmentedByteString.segmentIndexAt(pos: Int): Int {
        val key = pos + 1
        val index = this.directory.binarySearchInts(key, 0, this.segments.size)
        return if (index < 0) index.inv() else index
    }

    fun IntArray.binarySearchInts(key: Int, fromIndex: Int, toIndex: Int): Int {
        var low = fromIndex
        var high = toIndex - 1
        var mid: Int

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
            mid = (low + high).ushr(1)
            val midVal = this[mid]

            if (midVal < key) {
                low = mid + 1
            } else if (midVal > key) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // When the key is not found, the negative result encodes the insertion point as -(low +
        // 1).
        return -(low + 1)
    }
}
