/*
 * Wraps a widget name and its WidgetData as a value type whose equality and hash cover both.
 * toString prints it under the name Widget.
 */
package checkout

class Widget2(private val name: String, private val data: WidgetData) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Widget2) return false

        if (name != other.name) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "Widget(name=$name, data=$data)"
    }
}
