/*
 * Dialog fragment that shows one App: its name, its description, and a feature image or logo, with
 * download and close buttons. The App travels in the arguments bundle and is written again to the
 * saved state, so it survives recreation. The callback does not survive, so the host must call
 * setAppCallbacks() again after a restore. Download clicks go to the callback without closing the
 * dialog, while close dismisses it, and every dismissal is reported through onDismiss().
 */
package com.obbemex.houseads2.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obbemex.houseads2.R;
import com.obbemex.houseads2.model.ads.App;
import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class AppDialog extends DialogFragment implements View.OnClickListener {

    private AppCallback mCallbacks;
    private App app;

    public static AppDialog newInstance(App app) {
        AppDialog appFragmentDialog = new AppDialog();
        Bundle args = new Bundle();
        args.putParcelable("app", app);
        appFragmentDialog.setArguments(args);
        return appFragmentDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh instance reads the App from the newInstance() arguments; a recreated one reads
        // what onSaveInstanceState() stored under the same "app" key.
        if (savedInstanceState == null) {
            app = getArguments().getParcelable("app");
        } else {
            app = savedInstanceState.getParcelable("app");
        }
    }

    /**
     * Host hooks; both are skipped while no callback is set.
     */
    public interface AppCallback {
        void onDismiss();

        void onDownloadClick(View view, App app);
    }

    public void setAppCallbacks(AppCallback appCallback) {
        this.mCallbacks = appCallback;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("app", app);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallbacks != null) {
            mCallbacks.onDismiss();
        }
    }

    TextView title;
    ImageView image;
    TextView featureText;
    Button download;
    ImageView close;

    private RelativeLayout container;

    @Override
    public void onClick(View view) {
        // Views are matched by id because one listener serves both buttons.
        if (view.getId() == R.id.close) {
            dismiss();
        } else if (view.getId() == R.id.download) {
            if (mCallbacks != null) {
                mCallbacks.onDownloadClick(view, app);
            }
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.ha_dialog, null);
        // The two asset fonts are registered with TypefaceHelper, then typeface(dialog) applies
        // them to the inflated view tree before the views are looked up.
        typeface = new TypefaceCollection.Builder()
                .set(Typeface.NORMAL, Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Thin.ttf"))
                .set(Typeface.BOLD, Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf"))
                .create();

        TypefaceHelper.init(typeface);
        TypefaceHelper.typeface(dialog);

        title = (TextView) dialog.findViewById(R.id.title);
        image = (ImageView) dialog.findViewById(R.id.image);
        featureText = (TextView) dialog.findViewById(R.id.feature_text);
        download = (Button) dialog.findViewById(R.id.download);
        close = (ImageView) dialog.findViewById(R.id.close);


        download.setOnClickListener(this);
        close.setOnClickListener(this);

        title.setText(app.getName());
        // A value of -1 means no image, and the feature image wins over the logo: a logo with
        // feature -1 shows the logo, while both -1 hides the view.
        if (app.getLogo() == -1 && app.getFeatureImage() == -1) {
            image.setVisibility(View.GONE);
        } else {
            image.setImageResource(app.getFeatureImage() != -1 ? app.getFeatureImage() : app.getLogo());
        }
        featureText.setText(app.getDescription());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // No dialog title; the custom layout carries its own title view.
        builder.setTitle(null);
        builder.setView(dialog);
        return builder.create();
    }

    private TypefaceCollection typeface;

}
