package app.provider;

import s3.h_2;
import u4.a_2;
import u4.d_2;

/**
 * Supplies one d_2 config and an h_2 of a_2 items.
 */
public interface DataProvider {
    d_2 getConfig();

    h_2<a_2> getItems();
}
