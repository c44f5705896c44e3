/*
 * Builds the account-creation screen from two pairs of mutually exclusive toggles, personal versus
 * businessPartner and existingEnel versus noExistingEnel, and shows a child fragment in
 * R.id.container for the chosen pair. onViewCreated first clears the toggles, then installs
 * listeners, then runs the selection once. Each checked-change listener unchecks its partner and
 * calls showFragmentForSelection, so the choice drives which child is shown. onResume sets up the
 * host toolbar and status bar each time the screen returns.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import account.InitiateExistingAccountFragment
import account.InitiateNewPersonalAccountFragment
import app.binding.FragmentInitiateAccountBinding
import app.common.ui.BaseBalanceFragment
import app.newbusiness.InitiateExistingPersonalAccountFragment
import app.newbusiness.InitiateNewBusinessAccountFragment
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.main.MainActivity

class InitiateAccountFragment : BaseBalanceFragment(R.layout.fragment_initiate_account) {

  /**
   * The binding reads requireView(), so it is only usable between onViewCreated and view
   * destruction.
   */
  private val binding by viewBinding(
    { fragment: Fragment -> FragmentInitiateAccountBinding.bind(fragment.requireView()) },
    emptyVbCallback()
  )

  companion object {
    val TAG = InitiateAccountFragment::class.java.simpleName
  }

  override fun onResume() {
    super.onResume()

    // A null activity skips the toolbar setup, but a host that is not a MainActivity makes the
    // cast throw.
    with(activity as MainActivity?) {
      this?.apply {
        setLogoVisible(visible = false)
        setBackButtonVisible(visible = true)
        setTitleRes(visible = true, titleRes = R.string.create_account)
        applyStatusBarStyle(
          color = this@InitiateAccountFragment.resources.getColor(R.color.account),
          statusBarColor = this@InitiateAccountFragment.resources.getColor(R.color.accountDark)
        )
        applyElevation()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Resetting before setupListeners keeps the isChecked changes from firing listeners. The
    // following showFragmentForSelection then changes nothing, since neither existingEnel nor
    // noExistingEnel is checked.
    resetToggles()
    setupListeners()
    showFragmentForSelection()
  }

  private fun replaceFragment(fragment: Fragment, tag: String) {
    // Each replacement goes on the child back stack under its tag, so Back pops to the previously
    // shown child.
    val childFragFrame = childFragmentManager.beginTransaction()
    with(childFragFrame) {
      replace(R.id.container, fragment, tag)
      addToBackStack(tag)
      commit()
    }
  }

  private fun showFragmentForSelection() {
    // The bundle records the existingEnel state, which is always true inside the first branch
    // below.
    val bundle = Bundle().also { it -> it.putBoolean("ENEL_EXISTS", binding.existingEnel.isChecked) }

    if (binding.existingEnel.isChecked) {
      // The personal and businessPartner checks run independently. The partner unchecking in the
      // listeners normally leaves only one of them true.
      if (binding.personal.isChecked && previousFragment !is InitiateExistingPersonalAccountFragment) {
        val fragment = InitiateExistingPersonalAccountFragment.newInstance().also {
          it.arguments = bundle
        }
        replaceFragment(fragment, InitiateExistingPersonalAccountFragment.getTag())
      }
      if (binding.businessPartner.isChecked && previousFragment !is InitiateExistingAccountFragment) {
        val fragment = InitiateExistingAccountFragment.newInstance().also {
          it.arguments = bundle
        }
        replaceFragment(fragment, InitiateExistingAccountFragment.tag)
      }
    }

    if (binding.noExistingEnel.isChecked) {
      if (binding.personal.isChecked && previousFragment !is InitiateNewBusinessAccountFragment) {
        InitiateNewBusinessAccountFragment.newInstance().also {
          it.arguments = bundle
        }

        with(InitiateNewBusinessAccountFragment.newInstance()) {
          replaceFragment(this, InitiateNewBusinessAccountFragment.tagName)
        }
      }
      if (binding.businessPartner.isChecked && previousFragment !is InitiateNewPersonalAccountFragment) {
        InitiateNewPersonalAccountFragment.newInstance().also {
          it.arguments = bundle
        }
        replaceFragment(InitiateNewPersonalAccountFragment.newInstance(), InitiateNewPersonalAccountFragment.logTag)
      }
    }

  }

  private fun resetToggles() {
    binding.run {
      businessPartner.isChecked = false
      businessPartner.isEnabled = true
      layoutBusinessPartner.isEnabled = true
      personal.isChecked = false
      personal.isEnabled = true
      layoutPersonal.isEnabled = true
      existingEnel.isChecked = false
      // The existing and no-existing toggles start disabled. They are only enabled after personal
      // or businessPartner is checked.
      existingEnel.isEnabled = false
      layoutExistingEnel.isEnabled = false
      noExistingEnel.isChecked = false
      noExistingEnel.isEnabled = false
      layoutNoEnel.isEnabled = false
    }
  }

  private fun setupListeners() {
    binding.run {
      // Row clicks only ever check their box, so clicking an already selected row changes nothing.
      layoutExistingEnel.setOnClickListener {
        existingEnel.isChecked = true
      }
      // Checking noExistingEnel unchecks existingEnel, whose listener re-checks noExistingEnel (no
      // change event) and calls showFragmentForSelection. The outer listener then calls it again,
      // so one tap runs the selection twice.
      existingEnel.setOnCheckedChangeListener { _, checked ->
        noExistingEnel.isChecked = !checked
        showFragmentForSelection()
      }
      layoutNoEnel.setOnClickListener {
        noExistingEnel.isChecked = true
      }
      noExistingEnel.setOnCheckedChangeListener { _, checked ->
        existingEnel.isChecked = !checked
        showFragmentForSelection()
      }
      layoutPersonal.setOnClickListener {
        personal.isChecked = true
      }
      personal.setOnCheckedChangeListener { _, checked ->
        businessPartner.isChecked = !checked
        showFragmentForSelection()

        // Once an account type is picked, the second pair of toggles becomes usable and stays
        // enabled.
        layoutExistingEnel.isEnabled = true
        existingEnel.isEnabled = true
        layoutNoEnel.isEnabled = true
        noExistingEnel.isEnabled = true
      }
      layoutBusinessPartner.setOnClickListener {
        businessPartner.isChecked = true
      }
      businessPartner.setOnCheckedChangeListener { _, checked ->
        personal.isChecked = !checked
        showFragmentForSelection()

        layoutExistingEnel.isEnabled = true
        existingEnel.isEnabled = true
        layoutNoEnel.isEnabled = true
        noExistingEnel.isEnabled = true
      }
    }
  }

}
