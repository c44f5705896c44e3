package app.search

import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.common.utils.Predicate2

/**
 * Keeps the points whose name or address contains the query, ignoring case; an empty query keeps
 * them all.
 */
class SearchQuery(private val query: String?) : Predicate2<EnelPoint> {

    override fun apply(t: EnelPoint): Boolean {
        if (query.isNullOrBlank()) {
            return true
        }
        val text = query.trim()
        return t.titlu?.contains(text, true) == true || t.address.contains(text, true)
    }
}
