package app.gdpr

import androidx.fragment.app.Fragment
import app.binding.FragmentCurrentGdprBinding

/**
 * Binds the already inflated fragment view, so it must only be invoked once the fragment has a
 * view.
 */
class GdprHistoryBinder: (Fragment) -> FragmentCurrentGdprBinding {

    override fun invoke(fragment: Fragment): FragmentCurrentGdprBinding {
        return FragmentCurrentGdprBinding.bind(fragment.requireView())
    }
}
