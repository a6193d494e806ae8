package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel wrapper for Country; write and read must keep the same field order. A null country is
 * written as the collection's null key and read back as null.
 */
class `Country$$Parcelable`(private val country: Country?) : Parcelable, ParcelWrapper<Country?> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(country, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = country

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`Country$$Parcelable`> =
                object : Parcelable.Creator<`Country$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `Country$$Parcelable` =
                            `Country$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`Country$$Parcelable`?> = arrayOfNulls(size)
                }

        @JvmStatic
        fun write(country: Country?, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            var id = seenObjects.getKey(country)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(country)
            out.writeInt(id)
            // Every field is nullable: a -1 marker stands for a null id.
            if (country!!.id == null) {
                out.writeInt(-1)
            } else {
                out.writeInt(1)
                out.writeLong(country.id!!)
            }
            out.writeString(country.name)
            out.writeString(country.code)
            out.writeString(country.urlFlag)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): Country? {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Key 0 holds null, so a country written as null comes back as null.
                return seenObjects.get(id)
            }
            val reserve = seenObjects.reserve()
            val _id = if (`in`.readInt() < 0) null else `in`.readLong()
            val country = Country(_id, `in`.readString(), `in`.readString(), `in`.readString())
            seenObjects.put(reserve, country)
            seenObjects.put(id, country)
            return country
        }
    }
}
