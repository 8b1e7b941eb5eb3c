package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract;

/**
 * Package-private, so only types in this package can extend it.
 */
interface SmRecordBaseView<T> {

    /**
     * Sets the presenter.
     *
     * @param presenter The presenter
     */
    void setSmRecordPresenter(T presenter);
}
