/*
 * RecyclerView adapter that shows a fixed list of product photos, one view holder per entry,
 * binding each possibly null image by position.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemProductPhotoBinding
import ru.pridanor.core.data.model.responses.ImagesResponse

class PhotosAdapter(private val photos: List<ImagesResponse?>) :
    RecyclerView.Adapter<ProductPhotoViewHolder>() {
    override fun onBindViewHolder(holder: ProductPhotoViewHolder, position: Int) {
        // A null entry is passed through unchanged, so ProductPhotoViewHolder.bindImage must
        // accept it.
        holder.bindImage(photos[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductPhotoViewHolder {
        return ProductPhotoViewHolder(
            ItemProductPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
