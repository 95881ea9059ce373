/*
 * Builds an update alert from fragment arguments: newInstance stores the message, the optional
 * flag, the update url and the build number, and onCreateDialog reads them back. The positive
 * button opens the url with ACTION_VIEW. Only the optional form adds a skip button, which saves
 * the build number to preferences. onDismiss then notifies a host activity that implements
 * Callbacks.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import nz.co.valralor.newshub.App;
import nz.co.threenews.R;

/**
 * Asks the user to update the app. A forced update cannot be dismissed; a recommended one can be
 * skipped, and that build is then not offered again.
 */
public class UpdateDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_OPTIONAL = "optional";
    private static final String ARG_UPDATE_URL = "update_url";
    private static final String ARG_BUILD_NUMBER = "build_number";

    /**
     * Implemented by the host activity, which is told when the dialog has been closed.
     */
    public interface Callbacks {
        void onNotificationIconClicked();
    }

    public static UpdateDialog newInstance(String message, boolean optional, String updateUrl, int buildNumber) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_OPTIONAL, optional);
        args.putString(ARG_UPDATE_URL, updateUrl);
        args.putInt(ARG_BUILD_NUMBER, buildNumber);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        // Cancelable follows optional, so back presses and outside taps close only the recommended
        // form.
        dialog.setCancelable(optional);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The button lambdas read args when clicked, so the values come from the same restored
        // arguments.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.DialogStyle)
            .setTitle(R.string.update_title)
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(R.string.update_now, (dialog, which) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString(ARG_UPDATE_URL)))));
        if (args.getBoolean(ARG_OPTIONAL)) {
            // Only Skip stores the build; Update now, back and outside taps leave the preference
            // unchanged.
            builder.setNegativeButton(R.string.update_skip, (dialog, which) ->
                App.getInstance().getPreferences().setSkippedUpdateBuild(args.getInt(ARG_BUILD_NUMBER)));
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isResumed is false while the fragment is being torn down, so dismissals then do not
        // reach the host, and a host that is not Callbacks gets no call.
        if (isResumed() && getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).onNotificationIconClicked();
        }
    }
}
