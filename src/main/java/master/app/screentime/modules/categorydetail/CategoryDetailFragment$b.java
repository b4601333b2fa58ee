package master.app.screentime.modules.categorydetail;

import h6.Function1;

import i6.Lambda;

import w5.Unit;

import app.screentime.databinding.ScreenTimeDiagramBinding;

/**
 * Index listener for the usage diagram: the touched index becomes the diagram binding's day
 * offset.
 */
final class CategoryDetailFragment$b extends Lambda implements Function1 {
    final ScreenTimeDiagramBinding diagramBinding;

    CategoryDetailFragment$b(ScreenTimeDiagramBinding diagramBinding) {
        super(1);
        this.diagramBinding = diagramBinding;
    }

    @Override
    public Object g(Object index) {
        // Unboxes the index and always returns Unit.
        this.invoke(((Number)index).intValue());
        return Unit.a;
    }

    public final void invoke(int index) {
        this.diagramBinding.setDayOffset(index);
    }
}
