/*
 * fromString matches the exact constant name, case included, and returns null for anything else.
 */
package app.account

/**
 * The accountFlow that InitiateEnelClientAccount answers: the kind of place the client code and
 * eneltel belong to.
 */
enum class AccountFlow {
    CASNIC,
    BUSINESS_UNIT;

    companion object {
        fun fromString(value: String): AccountFlow? = values().firstOrNull { it.name == value }
    }
}
