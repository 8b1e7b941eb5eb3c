package co.galrilor.ui.tocleanmvp.base;

/** View of an MVP screen; its presenter registers itself through setPresenter. */
public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();
}
