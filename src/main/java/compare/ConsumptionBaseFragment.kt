/*
 * Lets the comparison screen pass the same consumption list to whichever page, table or chart, is
 * showing.
 */
package compare

import androidx.fragment.app.Fragment
import com.melnetro.myenel.common.service.responses.Consumption

/**
 * Base of the pages of the consumption comparison: each shows the consumptions it is given.
 */
abstract class ConsumptionBaseFragment(layoutRes: Int) : Fragment(layoutRes) {

    abstract fun showData(list: List<Consumption>?)
}
