/*
 * Shows a search dialog for MainActivity and passes non-empty text to its search method.
 * showDialog creates the Dialog once and reuses it, sets its layout, and looks up the text field
 * and both buttons. It wires the Enter key and the positive button to the same submit steps. The
 * negative button and dismissDialog only close the dialog.
 */
package com.melvalia.gifs.util;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.gifs.BaseActivity;
import com.melvalia.gifs.MainActivity;
import com.melvalia.gifs.R;

public class DialogUtils {

    private MainActivity mMainActivity;
    private Dialog mDialog;
    private EditText mDialogText;
    private TextView mDialogPositiveButton;
    private TextView mDialogNegativeButton;

    public DialogUtils(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mMainActivity, R.style.CustomDialogTheme);
        }
        // setContentView runs on every call and inflates fresh views, so the fields and listeners
        // below are looked up and attached again each time.
        mDialog.setContentView(R.layout.dialog);
        mDialog.show();

        // The IDs must exist in R.layout.dialog, or the calls that follow throw
        // NullPointerException.
        mDialogText = mDialog.findViewById(R.id.dialog_title);
        mDialogNegativeButton = mDialog.findViewById(R.id.dialog_negative);
        mDialogPositiveButton = mDialog.findViewById(R.id.dialog_positive);

        initDialogButtons();

        mDialogText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter is handled, so one key press submits once. Enter with
                // empty text is still consumed by returning true, but the dialog stays open.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if(!mDialogText.getText().toString().equals("")) {
                        System.out.print("DEBUG SEARCH RESULT DIALOG: " + mDialogText.getText().toString());
                        mMainActivity.search(mDialogText.getText().toString());
                        mDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void initDialogButtons() {
        mDialogNegativeButton.setText(mMainActivity.getString(R.string.no));
        mDialogNegativeButton.setTypeface(BaseActivity.sRobotoThin);
        mDialogNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });
        mDialogPositiveButton.setText(mMainActivity.getString(R.string.yes));
        mDialogPositiveButton.setTypeface(BaseActivity.sRobotoThin);
        mDialogPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same empty-text check as the Enter handler, so nothing is searched
                // and the dialog stays open when no text was typed.
                if(!mDialogText.getText().toString().equals("")) {
                    System.out.print("DEBUG SEARCH RESULT DIALOG: " + mDialogText.getText().toString());
                    mMainActivity.search(mDialogText.getText().toString());
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * Throws NullPointerException if showDialog was never called, since mDialog is only created
     * there.
     */
    public void dismissDialog() {
        mDialog.dismiss();
    }


}
