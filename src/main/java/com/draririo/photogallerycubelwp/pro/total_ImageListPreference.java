/*
 * Replaces the ListPreference dialog's plain rows with total_ImageArrayAdapter rows and marks the
 * entry that is currently stored. A tap stores the row's value at once. The change listener runs
 * first, so a listener that returns false keeps the old value, and the dialog closes either way.
 * With the OK button removed, a tap is the only way to choose.
 */
package com.draririo.photogallerycubelwp.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose dialog shows its rows through total_ImageArrayAdapter, which picks the
 * icons by the words "Frame", "Background" and "Star" in the labels.
 */
public class total_ImageListPreference extends ListPreference {

    public total_ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        total_ImageArrayAdapter adapter = new total_ImageArrayAdapter(getContext(), R.layout.total_listitem,
                getEntries(), null, findIndexOfValue(getValue()));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index, so the entries and entry values must be in the same
                // order and of equal length.
                String value = getEntryValues()[which].toString();
                if (callChangeListener(value)) {
                    setValue(value);
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(null, null);
    }
}
