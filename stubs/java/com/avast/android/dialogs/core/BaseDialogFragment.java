// Stand-in for com.avast styled dialogs' base fragment: no registry serves that library.
// A support DialogFragment that shows the view and the buttons that build() sets.
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract Builder build(Builder builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder builder = build(new Builder(getActivity()));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (builder.view != null) {
            layout.addView(builder.view);
        }
        LinearLayout buttons = new LinearLayout(getActivity());
        addButton(buttons, builder.negativeText, builder.negativeListener);
        addButton(buttons, builder.positiveText, builder.positiveListener);
        layout.addView(buttons);
        // This stub shows the view and buttons in a plain Dialog with no theme, title or message,
        // unlike the library, whose dialog is styled and can show a title and message.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(layout);
        return dialog;
    }

    private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            Button button = new Button(getActivity());
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }

    public static class Builder {
        private View view;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }
    }
}
