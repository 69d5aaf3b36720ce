/*
 * Supplies a dimension by delegating to the resolveDimension extension on the given Resources.
 */
package app.resources

import android.content.res.Resources
import app.res.resolveDimension

class ResourceDimensionProvider(
    private val resources: Resources
) : DimensionSource {

    override fun getDimension(): Int = resources.resolveDimension()

}
