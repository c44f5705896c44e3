/*
 * Binds the fragment's existing view to the GDPR pager layout binding for the viewBinding
 * delegate.
 */
package app.gdpr

import androidx.fragment.app.Fragment
import app.binding.FragmentGdprBinding

class GdprPagerBinder: (Fragment) -> FragmentGdprBinding {

    override fun invoke(fragment: Fragment): FragmentGdprBinding {
        return FragmentGdprBinding.bind(fragment.requireView())
    }
}
