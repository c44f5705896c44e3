package viewmodel

/**
 * @suppress
 * [CreationExtras] implementation for [CreationExtras] in-between implementations
 *
 * Use this class to manipulate mutable Creation extras.
 *
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras
) : CreationExtras() {

    /**
     * Copies the entries once at construction; later changes to initialExtras are not reflected
     * here.
     */
    init {
        map.putAll(initialExtras.map)
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    override fun get2(key: Key2) = map[key]

    /**
     * Associates the specified value with the specified key in this [CreationExtras] instance.
     */
    operator fun set(key: Key2, value: Any?) {
        map[key] = value
    }
}
