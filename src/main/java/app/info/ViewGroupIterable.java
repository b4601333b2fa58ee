package app.info;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * The walk position lives here, not in the iterator. Every iterator returned shares it, so a
 * second pass starts where the first ended.
 */
public final class ViewGroupIterable implements Iterable<View>, KMappedMarker {
    private int index;
    final ViewGroup viewGroup;

    ViewGroupIterable(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public ViewGroupIterator iterator() {
        return new ViewGroupIterator(this, this.viewGroup);
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
