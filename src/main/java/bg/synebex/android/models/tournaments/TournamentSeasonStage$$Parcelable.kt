/*
 * Wraps a TournamentSeasonStage so it can be passed through an Android Parcel: the stage's fields
 * are written in a fixed order and read back in that same order to rebuild it. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read, which
 * other wrappers can also call when a stage is nested inside a larger object graph. Through the
 * identity collection, a stage that was already written goes out as just its key, so shared
 * references come back as one instance. write and read must stay in lockstep: any change to field
 * order, null markers or list encoding in one needs the same change in the other.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TournamentSeasonStage$$Parcelable` : Parcelable, ParcelWrapper<TournamentSeasonStage> {

    /**
     * The wrapped stage, set by the constructor and returned as is by getParcel.
     */
    private var tournamentSeasonStage: TournamentSeasonStage

    constructor(tournamentSeasonStage: TournamentSeasonStage) {
        this.tournamentSeasonStage = tournamentSeasonStage
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts with an empty IdentityCollection, so shared references are
        // only merged within this one stage's graph.
        `TournamentSeasonStage$$Parcelable`.write(tournamentSeasonStage, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): TournamentSeasonStage {
        return tournamentSeasonStage
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TournamentSeasonStage$$Parcelable`> = object : Parcelable.Creator<`TournamentSeasonStage$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TournamentSeasonStage$$Parcelable` {
                // Mirrors writeToParcel: a fresh collection per parcel, so keys match the ones
                // assigned during that write.
                return `TournamentSeasonStage$$Parcelable`(`TournamentSeasonStage$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TournamentSeasonStage$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
            tournamentSeasonStage: TournamentSeasonStage,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection?
        ) {
            // getKey returns -1 when this stage has not yet been written with this collection;
            // otherwise only its key is written and read resolves it to the instance it already
            // built.
            val identityKey = identityCollection!!.getKey(tournamentSeasonStage)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                // put assigns a new key, which is written ahead of the fields so read knows a full
                // stage follows.
                parcel.writeInt(identityCollection.put(tournamentSeasonStage))
                parcel.writeLong(tournamentSeasonStage.id)
                parcel.writeString(tournamentSeasonStage.name)
                parcel.writeInt(if (tournamentSeasonStage.cup) 1 else 0)
                parcel.writeLong(tournamentSeasonStage.tournamentSeasonId)
                parcel.writeLong(tournamentSeasonStage.tournamentId)
                // Country goes through its own wrapper with the same collection, so a country
                // shared with other nested objects is written once.
                `Country$$Parcelable`.write(tournamentSeasonStage.country, parcel, flags, identityCollection)
                parcel.writeSerializable(tournamentSeasonStage.startDate)
                parcel.writeSerializable(tournamentSeasonStage.endDate)
                // Nullable primitives get a marker int: -1 for null, otherwise 1 followed by the
                // value, e.g. live = false writes 1 then 0.
                if (tournamentSeasonStage.live == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (tournamentSeasonStage.live !!) 1 else 0)
                }
                if (tournamentSeasonStage.stageGroups == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(tournamentSeasonStage.stageGroups !!)
                }
                // Lists write -1 for null, else their size and then each element through its
                // wrapper; an empty list writes 0 and reads back as an empty list, not null.
                if (tournamentSeasonStage.groups == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(tournamentSeasonStage.groups.size)
                    for (entry in tournamentSeasonStage.groups) {
                        `TournamentGroup$$Parcelable`.write(entry, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(tournamentSeasonStage.round)
                if (tournamentSeasonStage.rounds == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(tournamentSeasonStage.rounds.size)
                    for (entry in tournamentSeasonStage.rounds) {
                        `TournamentSeasonRound$$Parcelable`.write(entry, parcel, flags, identityCollection)
                    }
                }
                if (tournamentSeasonStage.standing == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(tournamentSeasonStage.standing.size)
                    for (entry in tournamentSeasonStage.standing) {
                        `StandingPosition$$Parcelable`.write(entry, parcel, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection?): TournamentSeasonStage {
            // This int is either a key already seen in this read or a new key whose stage fields
            // follow it.
            val identityKey = parcel.readInt()
            val realItem: TournamentSeasonStage
            if (identityCollection!!.containsKey(identityKey)) {
                // A reserved key that has no object yet means this stage is still being built
                // further up the call stack, i.e. a reference loop, so read throws instead of
                // returning a half-built object.
                if (identityCollection.isReserved(identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    realItem = identityCollection.get(identityKey) as TournamentSeasonStage
                }
            } else {
                // The slot is reserved before nested objects are read, so a nested reference back
                // to this stage hits the loop check above.
                val realPosition = identityCollection.reserve()
                val tmpId = parcel.readLong()
                val tmpName = parcel.readString()
                // Any stored value other than 1 reads back as false.
                val tmpCup = parcel.readInt() == 1
                val tmpTournamentSeasonId = parcel.readLong()
                val tmpTournamentId = parcel.readLong()
                val tmpCountry = `Country$$Parcelable`.read(parcel, identityCollection)
                val tmpStartDate = parcel.readSerializable() as Date?
                val tmpEndDate = parcel.readSerializable() as Date?
                var tmpLive: Boolean? = null
                val tmpLive_NUM = parcel.readInt()
                // write only uses -1 for null, but any non-negative marker is treated as a present
                // value.
                if (tmpLive_NUM >= 0) {
                    tmpLive = parcel.readInt() == 1
                }
                var tmpStageGroups: Long? = null
                val tmpStageGroups_NUM = parcel.readInt()
                if (tmpStageGroups_NUM >= 0) {
                    tmpStageGroups = parcel.readLong()
                }
                val tmpGroups_NUM = parcel.readInt()
                val tmpGroups: MutableCollection<TournamentGroup>?
                if (tmpGroups_NUM < 0) {
                    tmpGroups = null
                } else {
                    var i = 0
                    tmpGroups = ArrayList(tmpGroups_NUM)
                    while (i < tmpGroups_NUM) {
                        tmpGroups.add(`TournamentGroup$$Parcelable`.read(parcel, identityCollection)!!)
                        i++
                    }
                }
                val tmpRound = parcel.readString()
                val tmpRounds_NUM = parcel.readInt()
                val tmpRounds: MutableCollection<TournamentSeasonRound>?
                if (tmpRounds_NUM < 0) {
                    tmpRounds = null
                } else {
                    var i = 0
                    tmpRounds = ArrayList(tmpRounds_NUM)
                    while (i < tmpRounds_NUM) {
                        tmpRounds.add(`TournamentSeasonRound$$Parcelable`.read(parcel, identityCollection))
                        i++
                    }
                }
                val tmpStanding_NUM = parcel.readInt()
                val tmpStanding: MutableCollection<StandingPosition>?
                if (tmpStanding_NUM < 0) {
                    tmpStanding = null
                } else {
                    var i = 0
                    tmpStanding = ArrayList(tmpStanding_NUM)
                    while (i < tmpStanding_NUM) {
                        tmpStanding.add(`StandingPosition$$Parcelable`.read(parcel, identityCollection))
                        i++
                    }
                }
                // name and country are non-nullable in the data class, so a null read for either
                // throws a NullPointerException here.
                realItem = TournamentSeasonStage(
                    tmpId,
                    tmpName !!,
                    tmpCup,
                    tmpTournamentSeasonId,
                    tmpTournamentId,
                    tmpCountry !!,
                    tmpStartDate,
                    tmpEndDate,
                    tmpLive,
                    tmpStageGroups,
                    tmpGroups as List<TournamentGroup>?,
                    tmpRound,
                    tmpRounds as List<TournamentSeasonRound>?,
                    tmpStanding as List<StandingPosition>?
                )
                // Both the reserved position and the key from the parcel map to the finished
                // stage, so later references that carry that key resolve to this same instance.
                identityCollection.put(realPosition, realItem)
                identityCollection.put(identityKey, realItem)
            }
            return realItem
        }
    }
}
