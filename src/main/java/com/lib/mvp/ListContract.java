package com.lib.mvp;

import java.util.List;

/**
 * A paged list screen: the presenter loads pages, the view shows them.
 */
public interface ListContract {

    interface View<D, P extends Presenter> {
        void showList(List<D> list, android.view.View networkView);

        void showList(List<D> list, android.view.View networkView, int pageNo, int totalPage);

        void showSingleList(List<D> list, android.view.View networkView);
    }

    interface Presenter extends IMvpPresenter {
    }
}
