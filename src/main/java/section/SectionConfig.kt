/*
 * Only the Builder can construct one, and a layout never set stays 0, which is never a valid
 * resource id. builder() is @JvmStatic so Java can call it on the class.
 */
package section

import androidx.annotation.LayoutRes

/**
 * The layouts of a list section: one header row and its item rows.
 */
class SectionConfig private constructor(@LayoutRes val headerLayout: Int, @LayoutRes val itemLayout: Int) {

    class Builder {
        private var headerLayout = 0
        private var itemLayout = 0

        fun headerLayout(@LayoutRes layout: Int) = apply { headerLayout = layout }

        fun itemLayout(@LayoutRes layout: Int) = apply { itemLayout = layout }

        fun build() = SectionConfig(headerLayout, itemLayout)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
