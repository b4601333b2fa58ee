/*
 * The constructor adds the app module's generated mapper to the merged set, so lookups are
 * delegated there.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new master.app.screentime.DataBinderMapperImpl());
    }
}
