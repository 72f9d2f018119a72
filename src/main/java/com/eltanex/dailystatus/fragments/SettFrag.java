/*
 * Shows a settings screen with three tappable rows: one clears downloaded files, and the other two
 * open AboutUsActivity on its terms or privacy policy page. All three rows send clicks to the
 * fragment's own onClick, which branches on the view id. Clearing asks for confirmation first,
 * then deletes the entries in Constants.IMG_DIR.
 */
package com.eltanex.dailystatus.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.activity.AboutUsActivity;
import com.eltanex.dailystatus.utility.Constants;

import java.io.File;

public class SettFrag extends Fragment implements View.OnClickListener {
    View rootView;

    TextView tv_clear_downs, tv_terms,tv_policy;

    public SettFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_sett, container, false);
        findById();
        onClickListener();
        initAll();
        return rootView;
    }

    private void findById() {
        tv_clear_downs = rootView.findViewById(R.id.tv_clear_downs);
        tv_terms = rootView.findViewById(R.id.tv_terms);
        tv_policy = rootView.findViewById(R.id.tv_policy);
    }

    private void onClickListener(){
        // All three rows share this fragment as their listener, so onClick must handle each of
        // their ids.
        tv_clear_downs.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        tv_policy.setOnClickListener(this);
    }

    private void initAll() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_downs:
                 // Both storage permissions must already be granted. This screen does not request
                 // them, and without them the user only sees a toast.
                 if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            clearDownClick();
                    } else {
                        Toast.makeText(getContext(), "No Downloads Found!", Toast.LENGTH_SHORT).show();
                    }
                break;
            case R.id.tv_terms:
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                Bundle bundle = new Bundle();
                // The page is chosen by the string under the key which: terms here, privacypolicy
                // in the next case.
                bundle.putString("which", "terms");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_policy:
                Intent intent2 = new Intent(getContext(), AboutUsActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("which", "privacypolicy");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Nothing is deleted unless the user confirms with Clear; Cancel only closes the dialog.
     */
    public void clearDownClick() {
        new AlertDialog.Builder(getContext())
                .setMessage("Do you want to clear all downloads?")
                .setPositiveButton("Clear", (dialog, which) -> {
                    final ProgressDialog progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Please Wait..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Deletion runs on the main thread inside the button callback, and the
                    // progress dialog is closed in that same callback once the loop ends.
                    File dir = new File(Constants.IMG_DIR);
                    File[] childFiles = dir.listFiles();
                    // listFiles() returns null when the download folder does not exist yet
                    if (childFiles != null) {
                        for (File file : childFiles) {
                            // File.delete removes only files and empty folders, so a subfolder
                            // that still holds files stays; the boolean each call returns is
                            // ignored.
                            file.delete();
                        }
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
