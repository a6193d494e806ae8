/*
 * Maps integer football resource codes 1 to 4 onto team, player, tournament and match;
 * getEnumByValue returns null for any other code, such as 0 or 5.
 */
package bg.synebex.android.models.articles

enum class FootballResourceType(val value: Int) {
    TEAM(1),
    PLAYER(2),
    TOURNAMENT(3),
    MATCH(4);

    companion object {
        fun getEnumByValue(value: Int): FootballResourceType? {
            return when (value) {
                TEAM.value -> TEAM
                PLAYER.value -> PLAYER
                TOURNAMENT.value -> TOURNAMENT
                MATCH.value -> MATCH
                else -> null
            }
        }
    }
}
