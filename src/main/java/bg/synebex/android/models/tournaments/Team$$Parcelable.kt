package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps an instance of {@link Team} so it can be written to a {@link Parcel}.
 * <p>
 * This class consists of two fields, an instance of {@link Team} and a constant field {@link Team$$Parcelable#CREATOR}.
 * <p>
 * It implements {@link ParcelWrapper} and Parcelable allowing conversion between Team and Parcel.
 */
class `Team$$Parcelable`(private val team: Team) : Parcelable, ParcelWrapper<Team> {

    /**
     * A new identity collection per call means a Team is only deduplicated within this single
     * write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // top level conversion method to convert the wrapped Team
        // into a parcel, using a fresh identity collection
        val identityCollection = IdentityCollection()
        write(team, parcel, flags, identityCollection)
    }

    override fun getParcel(): Team {
        return this.team
    }

    override fun describeContents() = 0

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`Team$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Team$$Parcelable` {
                val identityCollection = IdentityCollection()
                return `Team$$Parcelable`(read(parcel, identityCollection))
            }

            override fun newArray(size: Int): Array<`Team$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes Team to a {@link Parcel} by using a {@link IdentityCollection}
         *
         * @param team Team instance to write to a {@link Parcel}
         * @param parcel {@link Parcel} the instance
         * @param flags an integer for Parcelable flags
         * @param identityCollection {@link IdentityCollection} used to reference previously handled objects so that loops are not encountered
         */
        @JvmStatic
        fun write(team: Team?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {

            // put the instance that is being written into the identityCollection,
            // if it is already there then write the reference and return since all
            // values have already been parceled
            // identityCollection is essential in avoiding loops during deserialization
            val team_ID = identityCollection.getKey(team)
            // -1 means this Team has not been seen in this call. Otherwise only its key is
            // written, and read returns the instance it already built.
            if (team_ID != -1) {
                parcel.writeInt(team_ID)
                return
            } else {
                // serialize this instance, it does not already exist in the identityCollection
                val id = identityCollection.put(team)
                // Read relies on this key coming before the fields to decide between a
                // back-reference and a new record.
                parcel.writeInt(id)
                parcel.writeLong(team!!.id)
                // writeString accepts null and readString returns it, so a null name or urlLogo
                // survives the round trip.
                parcel.writeString(team.name)
                parcel.writeString(team.urlLogo)
            }
        }

        /**
         * Read a {@link Parcel} to create the {@link Team} instance by using a {@link IdentityCollection}
         *
         * @param parcel {@link Parcel} the instance
         * @param identityCollection {@link IdentityCollection} used to reference previously handled objects so that loops are not encountered
         * @return the {@link Team} parceled from the {@link Parcel}
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Team {

            // This matches the key int that write puts before each Team.
            val id = parcel.readInt()

            // check if this instance has already been built by checking the identityCollection
            // if so return that value to prevent loops
            if (identityCollection.containsKey(id)) {

                // if the instance is under construction then a loop was encountered and
                // something is probably being built with a factory or constructor
                // throw an Exception
                if (identityCollection.isReserved(id))
                    // The object under this key is still reserved, so its constructor has not run
                    // and there is nothing to hand back.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else {
                    // yay an already built instance
                    // it wasn't under construction and it does already exist in the collection,
                    // return it without running the constructor etc
                    return identityCollection.get(id) as Team
                }

            } else {
                // reserve a space for this object in the identityCollection so if a loop occurs it can be recalled and loops avoided
                val team_Reservation = identityCollection.reserve()


                val team: Team;

                // this instance is not under construction and has not been built
                // gather the parameters in order to build it (use a factory or constructor)
                val id_TeamParc = parcel.readLong()
                val name_TeamParc = parcel.readString()
                val urlLogo_TeamParc = parcel.readString()

                team = Team(id_TeamParc, name_TeamParc, urlLogo_TeamParc)

                // add this fully constructed instance to the identity collection
                // since some deeper object may have a reference to it
                identityCollection.put(team_Reservation, team)
                // Registering under the parcel's key lets later references to this key in the same
                // read resolve to this instance.
                identityCollection.put(id, team)

                return team
            }
        }
    }
}
