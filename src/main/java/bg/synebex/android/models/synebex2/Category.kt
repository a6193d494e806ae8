/*
 * Category tree node whose equality and hash depend only on id, so categories with equal ids match
 * in sets and maps.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.services.remoteconfig.CategoryConfig

data class Category (
    val id: String,
    val title: String,
    val children: List<Category>?,
    var config: CategoryConfig? = null
) {
    // Type of the data that is stored in that category
    private var expandType: CategoryDataType? = null
    /**
     * Falls back to Regular while expandType is null.
     */
    fun getExpandType(): CategoryDataType = expandType ?: CategoryDataType.Regular

    enum class CategoryDataType {
        Regular, FavouriteTournament, FavouriteTeam, FavouritePlayer
    }

    /**
     * Title, children and config are ignored here.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is Category) {
            return false
        }
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
