/*
 * A win, loss or draw outcome, which Gson reads and writes as W, L or D.
 */
package bg.synebex.android.models.tournaments

import com.google.gson.annotations.SerializedName

enum class TeamFormResult {
	@SerializedName("W")
	WIN,
	@SerializedName("L")
	LOSE,
	@SerializedName("D")
	DRAW
}
