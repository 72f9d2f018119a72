/*
 * Robolectric tests of the image tabs and of ImageActivity. They start MainActivity on a tab, read
 * the rows of its lists, tap rows, and check the Constants fields and the database values under
 * the two subcategory data paths. ImageActivity takes the image it shows from static Constants
 * fields, so bridgeScreen sets them before the screen is built. The download tests find the thread
 * a tap starts by comparing the live threads before and after the tap. They then set the download
 * manager's status for the enqueued request and wait for that thread to end.
 */
package com.eltanex.dailystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.ImageActivity;
import com.eltanex.dailystatus.activity.MainActivity;
import com.eltanex.dailystatus.adapters.ImageAdapter;
import com.eltanex.dailystatus.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageStatusTest extends AppTest {

    /**
     * Data path prefixes of the first and second image subcategories; an image's views and count
     * sit at prefix + id + "/views" or "/count".
     */
    private static final String NATURE = "Category/Image/SubCategory/1/data/";
    private static final String CITY = "Category/Image/SubCategory/2/data/";

    private static MainActivity startOnTab(int tab) {
        MainActivity main = startMain();
        click(main.findViewById(tab));
        return main;
    }

    /**
     * The fields are set before setup() because ImageActivity reads them while it is created;
     * 2000000 views later shows as "2M". The controller is returned so a test can destroy the
     * screen.
     */
    private static ActivityController<ImageActivity> bridgeScreen() {
        Constants.CURRENT_IMG_VITIDP = "1";
        Constants.CURRENT_IMG_URL = "http://localhost/bridge.jpg";
        Constants.CURRENT_IMG_TITLE = "Bridge";
        Constants.CURRENT_IMG_VIEWS = 2000000;
        ActivityController<ImageActivity> screen = Robolectric.buildActivity(ImageActivity.class).setup();
        idle();
        return screen;
    }

    private static ImageActivity openBridge() {
        return bridgeScreen().get();
    }

    /** The threads that the last tap on download started: the one that polls its progress. */
    private static final Set<Thread> pollers = new HashSet<>();

    /** Taps download, and has the download manager give the new download this status. */
    private static ShadowDownloadManager.ShadowRequest download(ImageActivity image, int request, int status) {
        // Live threads before the tap; whatever is alive after it and missing here was started by
        // the tap.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        image.findViewById(R.id.ll_download).performClick();
        // Cleared first, so a second download in the same test waits only on the thread its own
        // tap started.
        pollers.clear();
        pollers.addAll(Thread.getAllStackTraces().keySet());
        pollers.removeAll(before);
        // the polling thread has no name of its own; the pools that a tap may start have theirs
        pollers.removeIf(thread -> !thread.getName().startsWith("Thread-"));
        DownloadManager downloads = (DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE);
        // request is the download id the shadow holds, 0 for a test's first enqueue and 1 for its
        // second. The status is set on that request so the polling the tap started reads it.
        ShadowDownloadManager.ShadowRequest enqueued = shadowOf(shadowOf(downloads).getRequest(request));
        enqueued.setStatus(status);
        return enqueued;
    }

    /** Whether ImageActivity's progress polling thread ends within five seconds, the screen taking its updates meanwhile. */
    private static boolean progressPollingEnds() throws InterruptedException {
        // With an empty pollers set, noneMatch is true at once.
        return idleUntil(() -> pollers.stream().noneMatch(Thread::isAlive));
    }

    /**
     * Receivers registered on the application for ACTION_DOWNLOAD_COMPLETE, which is how the tests
     * see the screen register and release its receiver.
     */
    private static int downloadReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    @Test
    public void imageTabListsTheImagesOfTheTappedSubcategory() {
        MainActivity main = startOnTab(R.id.tv_image);
        // Opening the image tab switches the current category to "Image" and lists the first
        // subcategory; each row reads title|formatted views.
        assertEquals("Image", Constants.CURRENT_CATE_ID);
        RecyclerView subCates = main.findViewById(R.id.rvImageSubCate);
        assertEquals(Arrays.asList("Nature", "City"), rows(subCates));
        assertEquals(Arrays.asList("Forest|999", "Sunrise|1.5K"), rows(main.findViewById(R.id.rvImages)));

        click(row(subCates, 1).findViewById(R.id.ll_main));

        assertEquals(Arrays.asList("Bridge|2M"), rows(main.findViewById(R.id.rvImages)));
    }

    @Test
    public void imageListKeepsLoadingThumbnailsAfterAnotherImageListsScreenCloses() {
        MainActivity main = startOnTab(R.id.tv_image);
        // An adapter built on an ImageActivity that has been set up and destroyed, with an empty
        // list, then dropped at once. Any effect on the main screen's list can come only from the
        // constructor.
        new ImageAdapter(bridgeScreen().destroy().get(), new ArrayList<>(), "Popu");

        click(row(main.findViewById(R.id.rvImageSubCate), 1).findViewById(R.id.ll_main));

        assertEquals(Arrays.asList("Bridge|2M"), rows(main.findViewById(R.id.rvImages)));
    }

    @Test
    public void tappingAnImageOpensItAndRaisesItsViewsAndCount() {
        MainActivity main = startOnTab(R.id.tv_image);
        View forest = row(main.findViewById(R.id.rvImages), 0);

        click(forest.findViewById(R.id.ll_main));

        assertEquals(ImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tap copies the row's id, title, url and views into Constants for ImageActivity.
        // CURRENT_IMG_VIEWS keeps 999, the value from before the increment.
        assertEquals("2", Constants.CURRENT_IMG_VITIDP);
        assertEquals("Forest", Constants.CURRENT_IMG_TITLE);
        assertEquals("http://localhost/forest.jpg", Constants.CURRENT_IMG_URL);
        assertEquals(999, Constants.CURRENT_IMG_VIEWS);
        // Views go from 999 to 1000 and count to 11. On the second tap views reach 1001 but count
        // falls to 0 rather than 12.
        assertEquals(1000L, dbValue(NATURE + "2/views"));
        assertEquals(11L, dbValue(NATURE + "2/count"));

        click(forest.findViewById(R.id.ll_main));
        assertEquals(1001L, dbValue(NATURE + "2/views"));
        assertEquals(0L, dbValue(NATURE + "2/count"));
    }

    @Test
    public void popularImagesComeFromEverySubcategoryAndATapCountsAtTheirOwnPath() {
        MainActivity main = startOnTab(R.id.tv_popu_image);
        RecyclerView images = main.findViewById(R.id.rvImages);
        // The popular tab mixes rows from both subcategories: Bridge from City and Forest from
        // Nature.
        assertEquals(Arrays.asList("Bridge|2M", "Forest|999"), rows(images));

        click(row(images, 0).findViewById(R.id.ll_main));

        assertEquals(ImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bridge", Constants.CURRENT_IMG_TITLE);
        // The tap updates Bridge at its own City path, 2000000 to 2000001 views, and leaves
        // Forest's 999 views under Nature untouched.
        assertEquals(2000001L, dbValue(CITY + "1/views"));
        assertEquals(8L, dbValue(CITY + "1/count"));
        assertEquals(999L, dbValue(NATURE + "2/views"));
    }

    @Test
    public void imageScreenShowsTheTitleAndTheFormattedViews() {
        ImageActivity image = openBridge();

        assertEquals("Bridge", ((TextView) image.findViewById(R.id.tv_header)).getText().toString());
        // The 2000000 views set in bridgeScreen shown in short form.
        assertEquals("2M", ((TextView) image.findViewById(R.id.tv_views)).getText().toString());
    }

    @Test
    public void downloadEnqueuesTheImageIntoImgDirShowsProgressAndNotifiesOnCompletion() throws Exception {
        grantStorage(true);
        ImageActivity image = openBridge();

        ShadowDownloadManager.ShadowRequest request = download(image, 0, DownloadManager.STATUS_SUCCESSFUL);

        // The progress bar is read only after the polling thread has ended and its posted updates
        // have run.
        assertTrue(progressPollingEnds());
        assertEquals(View.VISIBLE, image.findViewById(R.id.progressBarDownload).getVisibility());
        assertTrue(new File(Constants.IMG_DIR).isDirectory());
        assertEquals(Uri.parse("http://localhost/bridge.jpg"), request.getUri());
        // The destination is IMG_DIR plus the image id "1" from CURRENT_IMG_VITIDP, plus ".jpg".
        assertEquals(Uri.fromFile(new File(Constants.IMG_DIR + "1.jpg")), request.getDestination());
        assertEquals("Daily Status Downloading", request.getTitle().toString());
        assertEquals("Downloading Bridge", request.getDescription().toString());

        // The test sends the completion broadcast for download id 0 itself; the screen's receiver
        // answers with notification 455.
        image.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        NotificationManager notifications = (NotificationManager) image.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("All Download completed", shadowOf(shadowOf(notifications).getNotification(455)).getContentText());
    }

    @Test
    public void failedDownloadsEndTheirPollingAndTheScreenReleasesItsOneReceiver() throws Exception {
        grantStorage(true);
        ActivityController<ImageActivity> screen = bridgeScreen();

        // Two failed downloads on one screen: each polling thread must end, and still only one
        // completion receiver is registered.
        download(screen.get(), 0, DownloadManager.STATUS_FAILED);
        assertTrue(progressPollingEnds());
        download(screen.get(), 1, DownloadManager.STATUS_FAILED);
        assertTrue(progressPollingEnds());
        assertEquals(1, downloadReceivers());

        // Destroying the screen must unregister that receiver.
        screen.destroy();
        assertEquals(0, downloadReceivers());
    }

    @Test
    public void downloadOfAFileAlreadyThereOnlySaysSo() throws Exception {
        grantStorage(true);
        ImageActivity image = openBridge();
        // The file a download would write (IMG_DIR + "1.jpg") exists first, so the tap only toasts
        // and enqueues nothing.
        new File(Constants.IMG_DIR).mkdirs();
        new File(Constants.IMG_DIR + "1.jpg").createNewFile();

        click(image.findViewById(R.id.ll_download));

        assertEquals("Image Already Downloaded!", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void downloadWithoutPermissionsAsksForThemOrExplainsWhyAfterADenial() {
        grantStorage(false);
        ImageActivity image = openBridge();

        // With no rationale flagged, the tap requests Constants.PERMISSIONS under
        // REQUEST_CODE_ASK_PERMISSIONS.
        click(image.findViewById(R.id.ll_download));
        ShadowActivity.PermissionsRequest asked = shadowOf(image).getLastRequestedPermission();
        assertEquals(Constants.REQUEST_CODE_ASK_PERMISSIONS, asked.requestCode);
        assertEquals(Arrays.asList(Constants.PERMISSIONS), Arrays.asList(asked.requestedPermissions));

        // Flagging the rationale, as the system does after a denial, makes the next tap show the
        // explaining snackbar.
        shadowOf(image.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(image.findViewById(R.id.ll_download));
        TextView snackbar = image.findViewById(R.id.snackbar_text);
        assertEquals("Access Photo ,Media and Files permissions is required to Download Photos.", snackbar.getText().toString());
    }

    @Test
    public void shareAndWhatsappSendTheDownloadedFileOrAskForADownload() throws Exception {
        ImageActivity image = openBridge();
        // Nothing is downloaded yet, so both buttons only toast.
        click(image.findViewById(R.id.ll_share));
        assertEquals("Download Image To Share!", ShadowToast.getTextOfLatestToast());
        click(image.findViewById(R.id.ll_whatsapp));
        assertEquals("Download Image To WhatsApp!", ShadowToast.getTextOfLatestToast());

        new File(Constants.IMG_DIR).mkdirs();
        new File(Constants.IMG_DIR + "1.jpg").createNewFile();
        click(image.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.eltanex.dailystatus.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/1.jpg"));

        click(image.findViewById(R.id.ll_whatsapp));
        // WhatsApp gets the same URI in an intent aimed at the "com.whatsapp" package.
        Intent whatsapp = shadowOf(image).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
