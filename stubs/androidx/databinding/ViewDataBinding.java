// Stand-in for androidx.databinding.ViewDataBinding (no data binding compiler here): a binding that
// holds the inflated layout's root view.
package androidx.databinding;

import android.view.View;

public class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
