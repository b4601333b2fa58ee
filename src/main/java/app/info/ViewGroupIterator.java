package app.info;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ViewGroupIterator implements Iterator<View>, KMappedMarker {
    final ViewGroup viewGroup;
    final ViewGroupIterable iterable;

    ViewGroupIterator(ViewGroupIterable viewGroupIterable, ViewGroup viewGroup) {
        this.iterable = viewGroupIterable;
        this.viewGroup = viewGroup;
    }

    @Override
    public View next() {
        // There is no hasNext check, so a call after the last child reads an index at or past
        // getChildCount.
        ViewGroup viewGroup = this.viewGroup;
        ViewGroupIterable viewGroupIterable = this.iterable;
        int index = viewGroupIterable.getIndex();
        // The index moves on before the lookup, so the slot is used up even if the lookup fails.
        viewGroupIterable.setIndex(index + 1);
        View childAt = viewGroup.getChildAt(index);
        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index++)");
        return childAt;
    }

    @Override
    public boolean hasNext() {
        // The child count is read on every call, so adding or removing children mid-walk moves the
        // end point.
        if (this.iterable.getIndex() < this.viewGroup.getChildCount()) {
            return true;
        }
        return false;
    }

    @Override
    public void remove() {
        // Removal is refused. Children can only be read through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
