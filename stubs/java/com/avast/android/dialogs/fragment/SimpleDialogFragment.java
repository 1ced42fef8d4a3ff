// Stand-in for com.avast styled dialogs' simple dialog: no registry serves that library.
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.avast.android.dialogs.core.BaseDialogFragment;

public class SimpleDialogFragment extends BaseDialogFragment {

    @Override
    protected Builder build(Builder builder) {
        // Returned unchanged here; the library instead sets title, message and buttons from the
        // fragment's arguments.
        return builder;
    }

    public static class SimpleDialogBuilder {
        protected final Context context;
        protected final FragmentManager fragmentManager;
        protected final Class<? extends SimpleDialogFragment> clazz;

        public SimpleDialogBuilder(Context context, FragmentManager fragmentManager,
                                   Class<? extends SimpleDialogFragment> clazz) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.clazz = clazz;
        }
    }
}
