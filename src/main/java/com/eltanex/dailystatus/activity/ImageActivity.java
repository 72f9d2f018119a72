/*
 * Shows one image whose title, view count, URL and id are read from static fields in Constants,
 * with a banner ad, and offers three actions on it. Download checks storage permissions, makes the
 * image folder, and enqueues a DownloadManager request unless a file of the same name is already
 * there. A background thread then polls that request to drive the progress bar, while a broadcast
 * receiver posts a notification when it completes. Share and send-to-app only work once that file
 * exists. The pending-id list links downloadTask to the receiver, and receiverRegistered links
 * downloadTask to onDestroy.
 */
package com.eltanex.dailystatus.activity;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.utility.Constants;
import com.eltanex.dailystatus.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tv_header,tv_views;
    LinearLayout ll_download,ll_share,ll_whatsapp;
    ImageView iv_image;

    SharedPreferences user_prefs;
    /**
     * Id returned by the latest enqueue call, passed on to the polling thread.
     */
    private long refid;
    /**
     * Pending download ids; downloadTask clears it before adding the new id, so it holds at most
     * one id at a time.
     */
    ArrayList<Long> list = new ArrayList<>();
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    String downItemName;
    /**
     * Set the first time the receiver is registered, so onDestroy unregisters only what was
     * registered.
     */
    boolean receiverRegistered;

    /**
     * Posts a completion notification once no pending ids remain. If the list is already empty, or
     * the id is not in it, the notification is still posted.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A long cannot widen to int, so this boxes to Long and calls remove(Object), removing
            // by value rather than by index. For example, with list [17], id 17 empties the list.
            list.remove(referenceId);
            if (list.isEmpty())
            {
                Log.e("INSIDE", ""+referenceId);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ImageActivity.this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 means a later notification replaces the earlier one instead of
                // stacking.
                notificationManager.notify(455, mBuilder.build());
            }
        }
    };

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Views must be looked up before initAll fills them and before listeners are attached, so
        // this order matters.
        findById();
        initAll();
        onClickLiatener();

    }


    private void findById() {
        tv_header=findViewById(R.id.tv_header);
        tv_views=findViewById(R.id.tv_views);
        ll_download=findViewById(R.id.ll_download);
        ll_share=findViewById(R.id.ll_share);
        ll_whatsapp=findViewById(R.id.ll_whatsapp);
        iv_image=findViewById(R.id.iv_image);

        mAdView = findViewById(R.id.adView);
    }

    private void initAll() {

        // The file name used both as the download destination and in the existence check. For
        // example, an id of "42" gives "42.jpg".
        downItemName = Constants.CURRENT_IMG_VITIDP +".jpg";

        //Ad Here
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        user_prefs = getSharedPreferences(Constants.USER_PREFS, MODE_PRIVATE);

        tv_header.setText(Constants.CURRENT_IMG_TITLE);
        tv_views.setText(Utility.format(Constants.CURRENT_IMG_VIEWS));

        // Glide loads the remote image as a bitmap straight into the image view.
        Glide.with(this).load(Constants.CURRENT_IMG_URL).asBitmap().into(iv_image);
    }

    private void onClickLiatener() {
        ll_download.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_whatsapp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_download:
                // Both storage permissions must already be granted; otherwise the request flow
                // runs and nothing is downloaded on this click.
                if (ContextCompat.checkSelfPermission(ImageActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ImageActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    createDirectory();

                    // A file with the same name in the image folder counts as downloaded, so a
                    // second tap only shows a toast.
                    if (checkFileExistOrNot()) {
                        Toast.makeText(getApplicationContext(), "Image Already Downloaded!", Toast.LENGTH_SHORT).show();
                    }else{
                        downloadTask();
                    }
                } else {
                    requestPermissin();
                }
                break;

            case R.id.ll_share:
                // Sharing does not check permissions; it only needs the file found by name in
                // Constants.IMG_DIR.
                if (checkFileExistOrNot()) {
                    shareFile();
                }else{
                    Toast.makeText(getApplicationContext(), "Download Image To Share!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_whatsapp:
                if (checkFileExistOrNot()) {
                    whatsappFile();
                }else{
                    Toast.makeText(getApplicationContext(), "Download Image To WhatsApp!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void shareFile() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The path rebuilds the same name as downItemName, so it points at the file the existence
        // check just found.
        File file = new File( Constants.IMG_DIR+Constants.CURRENT_IMG_VITIDP+".jpg");
        share.setType("image/*");
        // FileProvider needs this authority to match a provider declared for the app, and the file
        // must lie under one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(ImageActivity.this, "com.eltanex.dailystatus.provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share File"));
    }

    private void whatsappFile() {

        File file = new File( Constants.IMG_DIR+Constants.CURRENT_IMG_VITIDP+".jpg");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri = FileProvider.getUriForFile(ImageActivity.this, "com.eltanex.dailystatus.provider", file);
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        // Setting a package limits the send intent to that single app instead of showing a
        // chooser.
        intent.setPackage("com.whatsapp");
        startActivity(intent);

    }

    private boolean checkFileExistOrNot() {
        // listFiles returns null when the folder is missing or cannot be read, which is treated as
        // not downloaded.
        File[] files = new File( Constants.IMG_DIR).listFiles();
        if (files == null) {
            return false;
        }
        for(int i=0;i<files.length;i++)
        {
            if(downItemName.equals(files[i].getName())){
                return true;
            }
        }
        return false;
    }

    private void downloadTask() {

        downloadManager = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);
        // One registration serves every download from this screen; onDestroy releases it.
        if (!receiverRegistered) {
            this.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        Download_Uri = Uri.parse(Constants.CURRENT_IMG_URL);

        // Clearing first drops any earlier id, so the receiver waits only for this request.
        list.clear();
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The request may use Wi-Fi or mobile data but not roaming, and stays visible in the
        // system downloads list.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(getResources().getString(R.string.app_name)+" Downloading");
        request.setDescription("Downloading "+Constants.CURRENT_IMG_TITLE);
        request.setVisibleInDownloadsUi(true);
        // Saves under the public external folder Constants.IMG_DIR_PART, using the name that
        // checkFileExistOrNot looks for.
        request.setDestinationInExternalPublicDir(Constants.IMG_DIR_PART,downItemName);
        refid = downloadManager.enqueue(request);
        list.add(refid);
        // Polling runs on its own thread because query reads from the DownloadManager database in
        // a loop.
        downloadProgress(refid,downloadManager);
    }

    /**
     * Queries the single download by id again and again until it succeeds, fails or disappears,
     * closing each cursor on every path.
     */
    private void downloadProgress(final long refid, final DownloadManager downloadManager) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                boolean downloading = true;

                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(refid);

                    Cursor cursor = downloadManager.query(q);
                    // A cancelled download has no row left, so there is nothing more to poll.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // A failed download ends too; it never becomes successful.
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    // Multiplying by a long literal keeps the product from overflowing int on
                    // large files, e.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                    // Until the server reports the size (0 or -1), the progress stays at 0.
                    final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100l) / bytes_total) : 0;

                    // Views may only be touched on the UI thread, so each progress value is posted
                    // back to it.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The bar is looked up and made visible on every update; it first
                            // appears on the first poll.
                            ProgressBar progressbar = findViewById(R.id.progressBarDownload);
                            progressbar.setVisibility(View.VISIBLE);
                            progressbar.setProgress(dl_progress);

                        }
                    });

                    cursor.close();
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws, so the flag guards this call.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
        }
        super.onDestroy();
    }

    /**
     * mkdirs also creates missing parent folders. Its result is ignored, so a failure shows up
     * later when the folder cannot be listed.
     */
    private void createDirectory() {
        File f = new File(Constants.IMG_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    private void requestPermissin() {

        // If the user has denied either permission before, the app first explains why it needs
        // them and asks again only after the user taps the action.
        if (ActivityCompat.shouldShowRequestPermissionRationale(ImageActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(ImageActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

            Snackbar snackbar = Snackbar.make(findViewById(R.id.rootview), "Access Photo ,Media and Files permissions is required to Download Photos.",
                    Snackbar.LENGTH_LONG)
                    .setAction("Okay", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Activity.requestPermissions exists only from API 23, so older
                            // devices skip the request.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                requestPermissions(Constants.PERMISSIONS, Constants.REQUEST_CODE_ASK_PERMISSIONS);
                        }
                    });

            View sbView = snackbar.getView();
            ((TextView) sbView.findViewById(R.id.snackbar_text)).setMaxLines(4);
            TextView txtv = sbView.findViewById(R.id.snackbar_text);
            // Both the message and the action text are set to white.
            txtv.setTextColor(getResources().getColor(R.color.colorWhite));
            TextView txtva = sbView.findViewById(R.id.snackbar_action);
            txtva.setTextColor(getResources().getColor(R.color.colorWhite));
            snackbar.show();
        } else {

            // When no explanation is due, permissions are requested at once, again only on API 23
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(Constants.PERMISSIONS, Constants.REQUEST_CODE_ASK_PERMISSIONS);

        }
    }

}
