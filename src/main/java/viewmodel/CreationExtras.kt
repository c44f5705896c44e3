package viewmodel

/**
 *  Map-like class for passing objects to [Factory.create]. Allows passing any number of parameters to the factory.
 *
 *  * Use [Key2] to pass objects to [CreationExtras] instances.
 *  * Use [get2] to access objects  [CreationExtras] instances.
 */
abstract class CreationExtras {
    /**
     * Keys are compared by equals and hashCode, so two distinct key objects never share an entry.
     */
    interface Key2

    /**
     * Every instance owns its own map, including EmptyCreationExtras, whose map is simply never
     * read by get2.
     */
    private val extras = mutableMapOf<Key2, Any?>()

    /**
     * Exposes the live backing map rather than a copy, so writes through it are visible to get2 in
     * subclasses that read from it.
     */
    val map: MutableMap<Key2, Any?>
        get() = extras

    /**
     * Returns the [Key2] value.
     *
     * @param key the key
     * @return the value for the key, `null` if it's not present in this [CreationExtras] instance.
     */
    abstract fun get2(key: Key2): Any?

    /**
     * An empty [CreationExtras] implementation. [get2] will always return `null`.
     *
     */
    object EmptyCreationExtras : CreationExtras() {
        // Ignores the backing map, so even entries put into its map are never returned.
        override fun get2(key: Key2): Any? = null
    }
}
