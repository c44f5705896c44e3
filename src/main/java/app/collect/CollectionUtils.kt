/*
 * Merges two collections with set semantics in insertion order; a LinkedHashSet first argument is
 * filled in place and returned, and an empty second one returns the first unchanged, even null.
 */
package app.collect

object CollectionUtils {
    fun <T> union(collection1: Collection<T>?, collection2: Collection<T>): Collection<T>? {
        if (collection2.isEmpty()) return collection1
        if (collection1 == null) return collection2
        if (collection1 is LinkedHashSet<*>) {
            (collection1 as LinkedHashSet<T>).addAll(collection2)
            return collection1
        }
        val result = LinkedHashSet(collection1)
        result.addAll(collection2)
        return result
    }
}
