/*
 * ViewPager adapter over pages that already own their bound views. instantiateItem attaches a
 * page's binding root and returns that same view as the key, so isViewFromObject matches by
 * equality. destroyItem detaches it again, and titles come from pageName.
 */
package timepicker

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talvovan.app.view.timePickerDialog.timepicker.TimePickerPage

class TimePickerPagerAdapter(
	private val timePickerPages: List<TimePickerPage>
) : PagerAdapter() {
	
	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		return view == `object`
	}
	
	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		container.removeView(`object` as? View)
	}
	
	override fun getCount(): Int = timePickerPages.size
	/**
	 * The same root view is reused each time, so it must have no parent when added, or addView
	 * throws. destroyItem removing it first keeps that true.
	 */
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		container.addView(timePickerPages[position].binding.root)
		return timePickerPages[position].binding.root
	}
	
	override fun getPageTitle(position: Int): String {
			return timePickerPages[position].pageName
	}
	
}
