/*
 * Iterates values from a RecordCollection: the first is the byte count of one read into its
 * stream's buffer, and each later one is options.transform of the previous value; end of stream or
 * a null transform result ends iteration.
 */
package app.tools

class SequenceIterator(val source: RecordCollection) : Iterator<Any> {
    var nextValue: Any? = null

    // -2: nothing read yet, -1: value handed out, 0: exhausted, 1: value ready
    var state = -2

    fun advance() {
        val read = if (state == -2) {
            val stream = source.source
            val bytesRead = stream.stream.read(stream.bytes)
            if (bytesRead != -1) bytesRead else null
        } else {
            source.options.transform(nextValue!!)
        }
        nextValue = read
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            advance()
        }
        return state == 1
    }

    /**
     * next reads ahead itself when hasNext was not called; setting state to -1 makes the following
     * call compute a fresh value.
     */
    override fun next(): Any {
        if (state < 0) {
            advance()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val obj = nextValue!!
        state = -1
        return obj
    }
}
