/*
 * Joins strings with commas and splits such text back into a list.
 */
package app.csv

class CsvCodec {
    
    fun toCsv(entity: List<String>) : String {
        return entity.joinToString(",")
    }

    fun fromCsv(value: String) : List<String> {
        // Empty input gives an empty list, not one empty element.
        return value.takeIf { it.isNotEmpty() }?.split(',') ?: emptyList()
    }
}
