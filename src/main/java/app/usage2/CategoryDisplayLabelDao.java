package app.usage2;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CategoryDisplayLabelDao {

    void insert(CategoryDisplayLabel... categoryDisplayLabel);

    void delete(CategoryDisplayLabel... categoryDisplayLabel);

    /**
     * The continuation receives null when no row has this category.
     */
    Object findByCategory(String category, Continuation<? super CategoryDisplayLabel> continuation);

    Object getAll(Continuation<? super List<CategoryDisplayLabel>> continuation);

    void update(CategoryDisplayLabel... categoryDisplayLabel);

    /**
     * This is a blocking read on the calling thread, not a suspending one.
     */
    List<CategoryDisplayLabel> queryAll();
}
