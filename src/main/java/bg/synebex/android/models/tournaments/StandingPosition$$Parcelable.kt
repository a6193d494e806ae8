package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps an instance of {@link StandingPosition} so it can be written to a {@link Parcel}.
 * <p>
 * This class consists of two fields, an instance of {@link StandingPosition} and a constant field {@link StandingPosition$$Parcelable#CREATOR}.
 * <p>
 * It implements {@link ParcelWrapper} and Parcelable allowing conversion between StandingPosition and Parcel.
 */
class `StandingPosition$$Parcelable`(private val position: StandingPosition) : Parcelable, ParcelWrapper<StandingPosition> {

    /**
     * Each call starts a fresh identity collection, so shared instances are recognised only within
     * this one write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // top level conversion method to convert the wrapped StandingPosition
        // into a parcel, using a fresh identity collection
        val identityCollection = IdentityCollection()
        write(position, parcel, flags, identityCollection)
    }

    /**
     * Returns the same instance that was wrapped; no copy is made.
     */
    override fun getParcel(): StandingPosition {
        return this.position
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`StandingPosition$$Parcelable`> {

            // This mirrors writeToParcel: each top-level read gets its own collection.
            override fun createFromParcel(parcel: Parcel): `StandingPosition$$Parcelable` {
                val identityCollection = IdentityCollection()
                return `StandingPosition$$Parcelable`(read(parcel, identityCollection))
            }

            override fun newArray(size: Int): Array<`StandingPosition$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes StandingPosition to a {@link Parcel} by using a {@link IdentityCollection}
         *
         * @param position StandingPosition instance to write to a {@link Parcel}
         * @param parcel {@link Parcel} the instance
         * @param flags an integer for Parcelable flags
         * @param identityCollection {@link IdentityCollection} used to reference previously handled objects so that loops are not encountered
         */
        @JvmStatic
        fun write(position: StandingPosition, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {

            // put the instance that is being written into the identityCollection,
            // if it is already there then write the reference and return since all
            // values have already been parceled
            // identityCollection is essential in avoiding loops during deserialization
            val position_ID = identityCollection.getKey(position)
            // getKey gives -1 for an instance not yet seen. Any other value means this object was
            // already written in this call, so only its key goes out, and read resolves it from
            // the collection.
            if (position_ID != -1) {
                parcel.writeInt(position_ID)
                return
            } else {
                // serialize this instance, it does not already exist in the identityCollection
                val id = identityCollection.put(position)
                // The key comes first so that read can choose between a back-reference and a full
                // record before it reads any field.
                parcel.writeInt(id)
                // From here to the group write, the order and type of each value are the wire
                // format. read consumes them in the same sequence, so adding, removing or
                // reordering a field needs the same change in both.
                parcel.writeLong(position.rank)
                // Team is written with the same collection, so a Team already written earlier in
                // this call becomes just its key.
                `Team$$Parcelable`.write(position.team, parcel, flags, identityCollection)
                parcel.writeInt(position.wins)
                parcel.writeInt(position.draws)
                parcel.writeInt(position.played)
                parcel.writeInt(position.points)
                parcel.writeInt(position.defeits)
                parcel.writeInt(position.goalsFor)
                parcel.writeInt(position.goalsAgainst)
                `TournamentGroup$$Parcelable`.write(position.group, parcel, flags, identityCollection)
            }
        }

        /**
         * Read a {@link Parcel} to create the {@link StandingPosition} instance by using a {@link IdentityCollection}
         *
         * @param parcel {@link Parcel} the instance
         * @param identityCollection {@link IdentityCollection} used to reference previously handled objects so that loops are not encountered
         * @return the {@link StandingPosition} parceled from the {@link Parcel}
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): StandingPosition {

            // This is either a back-reference key or the key of a new record, matching the int
            // that write put first.
            val id = parcel.readInt()

            // check if this instance has already been built by checking the identityCollection
            // if so return that value to prevent loops
            if (identityCollection.containsKey(id)) {

                // if the instance is under construction then a loop was encountered and
                // something is probably being built with a factory or constructor
                // throw an Exception
                if (identityCollection.isReserved(id))
                    // A reserved key means a nested field points back to an object whose
                    // constructor has not run yet, so there is no instance to return.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else {
                    // yay an already built instance
                    // it wasn't under construction and it does already exist in the collection,
                    // return it without running the constructor etc
                    return identityCollection.get(id) as StandingPosition
                }

            } else {
                // reserve a space for this object in the identityCollection so if a loop occurs it can be recalled and loops avoided
                val position_Reservation = identityCollection.reserve()


                val standingPosition: StandingPosition;

                // this instance is not under construction and has not been built
                // gather the parameters in order to build it (use a factory or constructor)
                val rank_SPP = parcel.readLong()
                // The reservation taken above makes a nested back-reference to this position hit
                // the reserved branch instead of recursing without end.
                val team_SPP = `Team$$Parcelable`.read(parcel, identityCollection)
                val wins_SPP = parcel.readInt()
                val draws_SPP = parcel.readInt()
                val played_SPP = parcel.readInt()
                val points_SPP = parcel.readInt()
                val defeits_SPP = parcel.readInt()
                val goalsFor_SPP = parcel.readInt()
                val goalsAgainst_SPP = parcel.readInt()
                val group_SPP = `TournamentGroup$$Parcelable`.read(parcel, identityCollection)

                // Every field must be read before this call because the instance can only be
                // created through its constructor.
                standingPosition = StandingPosition(rank_SPP, team_SPP, wins_SPP, draws_SPP, played_SPP, points_SPP, defeits_SPP, goalsFor_SPP, goalsAgainst_SPP, group_SPP)

                // add this fully constructed instance to the identity collection
                // since some deeper object may have a reference to it
                identityCollection.put(position_Reservation, standingPosition)
                // Storing the instance under the parcel's key lets any later back-reference with
                // that key in the same read return this object.
                identityCollection.put(id, standingPosition)

                return standingPosition
            }
        }
    }
}
