/*
 * Moves an ArticlePair through an Android Parcel as a Parceler IdentityCollection key, then its
 * type's constant name, then its id string. write and read keep that field order, and a pair
 * already seen in the same collection travels as its key alone, so shared instances come back
 * shared.
 */
package bg.synebex.android.models.synebex2.misc

import android.os.Parcel
import android.os.Parcelable
import bg.synebex.android.models.articles.ArticleType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel wrapper for ArticlePair, found by Parceler at run time when a list of pairs is wrapped.
 * The type travels by constant name.
 */
class `ArticlePair$$Parcelable`(private val articlePair: ArticlePair) : Parcelable, ParcelWrapper<ArticlePair> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(articlePair, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = articlePair

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`ArticlePair$$Parcelable`> =
                object : Parcelable.Creator<`ArticlePair$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `ArticlePair$$Parcelable` =
                            `ArticlePair$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`ArticlePair$$Parcelable`?> = arrayOfNulls(size)
                }

        @JvmStatic
        fun write(articlePair: ArticlePair, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            // getKey gives -1 for an instance not yet in the collection; any other key means it
            // was written earlier in this parcel, so only that key goes out.
            var id = seenObjects.getKey(articlePair)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(articlePair)
            out.writeInt(id)
            out.writeString(articlePair.type.name)
            out.writeString(articlePair.id)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): ArticlePair {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                // A reserved key marks an instance still being built, so meeting it again would
                // need a half-made object and reading stops.
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return seenObjects.get(id) as ArticlePair
            }
            // The slot is reserved before the fields are read, then filled under both the reserved
            // and the written key.
            val reserve = seenObjects.reserve()
            // Reads the type name before the id, as write wrote them; valueOf throws for a name
            // that matches no ArticleType constant.
            val articlePair = ArticlePair(ArticleType.valueOf(`in`.readString()!!), `in`.readString()!!)
            seenObjects.put(reserve, articlePair)
            seenObjects.put(id, articlePair)
            return articlePair
        }
    }
}
