/*
 * Open subclass of GalleryPartial that adds no members of its own.
 */
package bg.synebex.android.models.synebex2

open class Gallery : GalleryPartial() {
}
