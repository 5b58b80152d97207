/*
 * Lazily splits input into the ranges between delimiter matches, asking transform for the next
 * match at or after the search index. The text after the last match becomes the final range. A
 * positive limit caps how many ranges are produced, and the last one takes the rest.
 */
package app.regex

/**
 * A sequence of the ranges of the substrings of [input] that lie between the delimiters found by [transform].
 */
internal class MatchSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val transform: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?): Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object: Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        // Clamped so that a start outside 0..length cannot index past the input.
        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var nextItem: IntRange? = null
        var counter: Int = 0

        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                if ((limit > 0 && ++counter >= limit) || nextSearchIndex > input.length) {
                    // If the last delimiter ends the input, this is an empty range.
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = transform(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        // Example: "a,b" with a one-character match at 1 yields 0..0, and the next
                        // range starts at 2.
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // A zero-length match would be found again at the same spot, so the search
                        // steps one past it.
                        nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            nextState = -1
            // nextState is only set to 1 together with a non-null nextItem.
            return result as IntRange
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }

}
