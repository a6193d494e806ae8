/*
 * Team is a FootballAPIResource subtype that adds no members of its own.
 */
package bg.synebex.android.models.synebex2

class Team : FootballAPIResource()
