/*
 * Maps a category name to a drawable resource and can put that drawable on an ImageView. Names
 * must match exactly, in upper case; anything else gets the "other" icon.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import master.app.screentime.R;

public final class CategoryIcons {
    public static final int getCategoryIcon(String category) {
        if (category != null) {
            // The switch dispatches on String.hashCode, and each case still checks equals, so a
            // different string with the same hash breaks out to the fallback.
            switch (category.hashCode()) {
                case -1843721363:
                    if (category.equals("SOCIAL")) {
                        // Each matched name returns its own drawable at once, so no later case is
                        // ever checked.
                        return R.drawable.ic_category_social;
                    }
                    break;
                case -1799129208:
                    if (category.equals("EDUCATION")) {
                        return R.drawable.ic_category_education;
                    }
                    break;
                case -1796047851:
                    if (category.equals("LIFESTYLE")) {
                        return R.drawable.ic_category_lifestyle;
                    }
                    break;
                case -953829166:
                    if (category.equals("PRODUCTIVITY")) {
                        return R.drawable.ic_category_productivity;
                    }
                    break;
                case -678717592:
                    if (category.equals("ENTERTAINMENT")) {
                        return R.drawable.ic_category_entertainment;
                    }
                    break;
                case -470332035:
                    if (category.equals("PHOTOGRAPHY")) {
                        return R.drawable.ic_category_photography;
                    }
                    break;
                case -364204096:
                    if (category.equals("BUSINESS")) {
                        return R.drawable.ic_category_business;
                    }
                    break;
                case -267698865:
                    if (category.equals("FOOD_AND_DRINK")) {
                        // Some drawables have shorter names than their categories, such as
                        // FOOD_AND_DRINK using ic_category_food.
                        return R.drawable.ic_category_food;
                    }
                    break;
                case -135275590:
                    if (category.equals("FINANCE")) {
                        return R.drawable.ic_category_finance;
                    }
                    break;
                case 2180082:
                    if (category.equals("GAME")) {
                        return R.drawable.ic_category_game;
                    }
                    break;
                case 75532016:
                    if (category.equals("OTHER")) {
                        return R.drawable.ic_category_other;
                    }
                    break;
                case 80007611:
                    if (category.equals("TOOLS")) {
                        // TOOLS maps to the singular ic_category_tool drawable.
                        return R.drawable.ic_category_tool;
                    }
                    break;
                case 652448174:
                    if (category.equals("BOOKS_AND_REFERENCE")) {
                        // BOOKS_AND_REFERENCE uses ic_category_book.
                        return R.drawable.ic_category_book;
                    }
                    break;
                case 704829917:
                    if (category.equals("HEALTH_AND_FITNESS")) {
                        // HEALTH_AND_FITNESS uses ic_category_fitness.
                        return R.drawable.ic_category_fitness;
                    }
                    break;
                case 1798113474:
                    if (category.equals("ART_AND_DESIGN")) {
                        return R.drawable.ic_category_art;
                    }
                    break;
                case 2066435940:
                    if (category.equals("FAMILY")) {
                        return R.drawable.ic_category_family;
                    }
                    break;
            }
        }
        // Null, an unknown name, or a differently cased name ends here; for example "tools" has a
        // different hash from "TOOLS" and gets the other icon.
        return R.drawable.ic_category_other;
    }

    /**
     * Unlike getCategoryIcon, this rejects a null category with an exception instead of falling
     * back to the other icon.
     */
    public static final void setCategoryIcon(ImageView imageView, String category) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(category, "category");
        imageView.setImageResource(getCategoryIcon(category));
    }
}
