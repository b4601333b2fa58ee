/*
 * A read-only result of AppInfoDaoImpl.getAppInfoResult, built from the three columns of its join
 * in SELECT order: developer, age rating, display name. The constructor takes the values from the
 * cursor without null checks, and only the display name is read with an explicit null test.
 */
package app.usage2;

/**
 * An app_info row joined with the display name of its category; the name is null when the
 * category has no label row.
 */
public final class AppInfoResult {
    private String ageRating;
    private String categoryDisplayName;
    private String developer;

    public AppInfoResult(String developer, String ageRating, String categoryDisplayName) {
        this.developer = developer;
        this.ageRating = ageRating;
        this.categoryDisplayName = categoryDisplayName;
    }

    public final String getDeveloper() {
        return this.developer;
    }

    public final String getAgeRating() {
        return this.ageRating;
    }

    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }
}
