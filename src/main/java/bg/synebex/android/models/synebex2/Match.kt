/*
 * Football API resource subclass that adds no fields of its own.
 */
package bg.synebex.android.models.synebex2

class Match : FootballAPIResource() {

}
