package carwash.sd.com.washifywash.activity.profile;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import carwash.sd.com.washifywash.utils.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * Single-choice list of the items' toString() names, the one equal to selectedName checked. A tap
 * hands the item to the listener and closes the dialog.
 */
public class ListDialogFragment<T> extends DialogFragment {
    private final List<T> items;
    private final String selectedName;
    private final Consumer<T> listener;

    /**
     * Used only when the system recreates the dialog; without a listener it closes itself.
     */
    public ListDialogFragment() {
        this(Collections.emptyList(), null, null);
    }

    public ListDialogFragment(List<T> items, String selectedName, Consumer<T> listener) {
        this.items = items;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
            if (names[i].equals(selectedName)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    listener.accept(items.get(which));
                    dismiss();
                })
                .create();
    }
}
