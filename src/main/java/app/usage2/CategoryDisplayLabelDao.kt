/*
 * Mixes two calling styles: insert, delete, update and queryAll block the caller, while
 * findByCategory and getAll suspend. Callers must pick the thread to match.
 */
package app.usage2

interface CategoryDisplayLabelDao {

    fun insert(vararg categoryDisplayLabel: CategoryDisplayLabel)

    fun delete(vararg categoryDisplayLabel: CategoryDisplayLabel)

    /**
     * Gives null when no row has this category.
     */
    suspend fun findByCategory(category: String): CategoryDisplayLabel?

    suspend fun getAll(): List<CategoryDisplayLabel>

    fun update(vararg categoryDisplayLabel: CategoryDisplayLabel)

    /**
     * This is a blocking read on the calling thread, not a suspending one.
     */
    fun queryAll(): List<CategoryDisplayLabel>
}
