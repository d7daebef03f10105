// Stand-in for the maker's framework (ar.com.torlavan.wolmo, not served anywhere): BasePresenter,
// written from the app's callers. Holds the view the presenter talks to.
package ar.com.torlavan.wolmo.core.presenter;

public class BasePresenter<T> {

    private final T mView;

    public BasePresenter(T view) {
        mView = view;
    }

    public T getView() {
        return mView;
    }
}
