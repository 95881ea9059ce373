/*
 * Builds an alert that sends the user to the system notification settings. The build number
 * travels in fragment arguments, so it survives recreation of the fragment.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.support.NotificationHelper;

import nz.co.valralor.newshub.App;
import nz.co.threenews.R;

/**
 * Asks the user to turn notifications on in the system settings. Showing it records the build, so
 * it is asked once per build.
 */
public class NotificationPromptDialog extends DialogFragment {
    private static final String ARG_BUILD_NUMBER = "build_number";

    public static NotificationPromptDialog newInstance(int buildNumber) {
        Bundle args = new Bundle();
        // Kept in arguments rather than a field, so the framework restores it when it recreates
        // the fragment.
        args.putInt(ARG_BUILD_NUMBER, buildNumber);
        NotificationPromptDialog dialog = new NotificationPromptDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Written when the dialog is created, before any button is pressed, so dismissing it still
        // counts; a recreated dialog writes the same value again.
        App.getInstance().getAppVersion().setVersionCode(requireArguments().getInt(ARG_BUILD_NUMBER));
        // The negative button has a null listener, so Later only closes the dialog and records
        // nothing more.
        return new AlertDialog.Builder(requireContext(), R.style.DialogStyle)
            .setTitle(R.string.notification_prompt_title)
            .setMessage(R.string.notification_prompt_message)
            .setPositiveButton(R.string.notification_prompt_settings, (dialog, which) ->
                startActivity(NotificationHelper.createSettingsIntent(requireContext())))
            .setNegativeButton(R.string.notification_prompt_later, null)
            .create();
    }
}
