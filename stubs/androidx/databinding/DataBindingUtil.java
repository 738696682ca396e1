// Stand-in for androidx.databinding.DataBindingUtil: inflates the layout and hands back a plain
// ViewDataBinding of it (there are no generated binding classes).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, @LayoutRes int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // attached, inflate hands back the parent; the layout's root is its last child
        return (T) new ViewDataBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
