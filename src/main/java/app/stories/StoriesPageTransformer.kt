/*
 * Scales, shifts and fades story-block cards as ViewPager2 pages move. The card inside the page is
 * scaled and shifted sideways, while the alpha is set on the page itself.
 */
package app.stories

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.talvovan.stories.databinding.ItemStoriesBlockBinding

class StoriesPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(
        page: View,
        position: Float
    ) {
        // Pages with any other id are left exactly as they are.
        if (page.id != UikitViewIds.storyBlock) return

        val binding = ItemStoriesBlockBinding.bind(page)
        val cardView = binding.content

        val mHeight = cardView.width
        val mWidth = cardView.height

        when {
            // Pages more than one page away from the centre are made fully transparent.
            position < -1 || position > 1 -> {
                page.alpha = 0f
            }

            else -> {
                val minScale = 0.94f
                // Scale follows 1 − |position| but never goes below 0.94. Example: 0.03 gives
                // 0.97, and 0.5 gives 0.94, so shrinking ends within the first 0.06 of the offset.
                val scaleFactor = (Math.max(minScale, 1 - Math.abs(position)))
                val vMargin = mWidth * (1 - scaleFactor) / 2
                val hMargin = mHeight * (1 - scaleFactor) / 2
                if (position < 0) {
                    cardView.translationX = hMargin - vMargin / 2
                } else {
                    cardView.translationX = vMargin - hMargin / 2
                }
                cardView.scaleX = scaleFactor
                cardView.scaleY = scaleFactor
                // Maps the scale range 0.94–1 onto alpha 0.7–1; for example, scale 0.97 gives 0.7
                // + 0.5 × 0.3 = 0.85.
                page.alpha = (0.7f + (((scaleFactor - minScale) / (1 - minScale)) * 0.3f))
            }
        }
    }
}
