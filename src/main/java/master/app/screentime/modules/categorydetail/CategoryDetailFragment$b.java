package master.app.screentime.modules.categorydetail;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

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
    public Object invoke(Object index) {
        // Unboxes the index and always returns Unit.
        this.invoke(((Number)index).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int index) {
        this.diagramBinding.setSelectedHour(index);
    }
}
