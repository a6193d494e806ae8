/*
 * Holds app-wide category lists in static fields that any code can replace or edit.
 */
package bg.synebex.android.util;

import bg.synebex.android.models.synebex2.Category;

import java.util.ArrayList;
import java.util.List;

public class Caches {

    public static List<Category> categories = new ArrayList<>();
    public static List<Category> subcategories = new ArrayList<>();
    public static List<Category> categoriesWithAdditional = new ArrayList<>();

    public static List<Category> getCategories() {
        // Returns a shallow copy, so callers can change the list without touching the cache.
        return new ArrayList<>(categories);
    }

}
