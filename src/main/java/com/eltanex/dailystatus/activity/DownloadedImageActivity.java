/*
 * Shows a saved image and lets the user share it, either through the system chooser or straight to
 * one fixed app package. initAll sets the header from Constants.CURRENT_DOWNLOADED_IMG_TITLE,
 * requests a banner ad and loads Constants.CURRENT_DOWNLOADED_IMG_URL with Glide. Both share paths
 * rebuild the file path from Constants.IMG_DIR plus that same title, so the title must also be the
 * file's name on disk. findById has to run before initAll and the listener setup, since both use
 * the bound views.
 */
package com.eltanex.dailystatus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.utility.Constants;

import java.io.File;
import java.net.URLConnection;

public class DownloadedImageActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tv_header;
    LinearLayout ll_share, ll_whatsapp;
    ImageView iv_image;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_image);

        findById();
        initAll();
        onClickLiatener();
    }

    private void findById() {
        tv_header = findViewById(R.id.tv_header);

        ll_share = findViewById(R.id.ll_share);
        ll_whatsapp = findViewById(R.id.ll_whatsapp);

        iv_image = findViewById(R.id.iv_image);

        mAdView = findViewById(R.id.adView);
    }

    private void initAll() {
        tv_header.setText(Constants.CURRENT_DOWNLOADED_IMG_TITLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // asBitmap makes Glide decode a still bitmap, so an animated source shows a single frame.
        Glide.with(this)
                .load(Constants.CURRENT_DOWNLOADED_IMG_URL)
                .asBitmap()
                .into(iv_image);
    }

    private void onClickLiatener() {
        ll_share.setOnClickListener(this);
        ll_whatsapp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                shareFile();
                break;

            case R.id.ll_whatsapp:
                whatsappFile();
                break;
        }
    }

    private void shareFile() {
        Intent shareFile = new Intent(Intent.ACTION_SEND);

        // The path is a plain string join, so IMG_DIR needs its trailing separator: "/x/Images/"
        // plus "a.jpg" gives "/x/Images/a.jpg".
        File mediaFile = new File(Constants.IMG_DIR + Constants.CURRENT_DOWNLOADED_IMG_TITLE);

        //set sharing mime type to file
        shareFile.setType(URLConnection.guessContentTypeFromName(mediaFile.getName()));

        //Parse uri from path
        Uri uri = FileProvider.getUriForFile(
                this,
                "com.eltanex.dailystatus.provider", //(use your app signature + ".provider" )
                mediaFile);

        //set uri of path to share
        shareFile.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick any app that accepts this send intent.
        startActivity(Intent.createChooser(shareFile,"Share File"));
    }

    private void whatsappFile() {
        File mediaFile = new File(Constants.IMG_DIR + Constants.CURRENT_DOWNLOADED_IMG_TITLE);

        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);
        waIntent.setType(URLConnection.guessContentTypeFromName(mediaFile.getName()));

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(
                this,
                "com.eltanex.dailystatus.provider", //(use your app signature + ".provider" )
                mediaFile);

        waIntent.putExtra(Intent.EXTRA_STREAM, uri);
        //Target whatsapp
        waIntent.setPackage("com.whatsapp");

        // With a package set, startActivity throws ActivityNotFoundException if that package is
        // not installed.
        startActivity(waIntent);
    }
}
