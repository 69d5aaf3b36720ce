/*
 * Shows three stacked texts read from XML attributes and exposed again as string properties. The
 * constructor copies each attribute into a bound text view, and each property reads and writes
 * that same text view. The mapping is not one-to-one by name: emoji goes to subtitle, header to
 * description and description to title. Attributes and properties follow the same mapping, so both
 * always reach the same view.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.talvovan.uikit.databinding.ViewEmojiInformationBinding

class EmojiInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding: ViewEmojiInformationBinding =
        ViewEmojiInformationBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Set in code, so the layout does not need to declare the orientation for the texts to
        // stack.
        orientation = LinearLayoutCompat.VERTICAL

        val typedValues = context.obtainStyledAttributes(attrs, R.styleable.EmojiInformationView, 0, 0)
        // A missing attribute becomes an empty string rather than leaving any text from the layout
        // in place.
        binding.subtitle.text = typedValues.getString(R.styleable.EmojiInformationView_emoji) ?: ""
        binding.description.text = typedValues.getString(R.styleable.EmojiInformationView_header) ?: ""
        binding.title.text = typedValues.getString(R.styleable.EmojiInformationView_description) ?: ""

        typedValues.recycle()
    }

    /**
     * The getter returns whatever the text view shows now, including text set through the
     * attribute.
     */
    var emoji: String
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
        }

    var header: String
        get() = binding.description.text.toString()
        set(value) {
            binding.description.text = value
        }

    var description: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }
}
