/*
 * Drives the downloads tab, the downloaded-image screen, the clear-downloads setting and the about
 * pages through real views under Robolectric. Each test writes JPEG files into Constants.IMG_DIR,
 * which AppTest empties before every test. It then starts an activity, clicks views with the main
 * looper idled, and checks files on disk, started intents, the static Constants fields, dialogs
 * and toasts. Within one test the order of checks matters, because each getNextStartedActivity
 * call takes the next started intent.
 */
package com.eltanex.dailystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.AboutUsActivity;
import com.eltanex.dailystatus.activity.DownloadedImageActivity;
import com.eltanex.dailystatus.activity.MainActivity;
import com.eltanex.dailystatus.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTest {

    /**
     * mkdirs is needed because AppTest deletes only the files, and the folder may not exist yet.
     * Each file is a real 4x4 JPEG, so image loading can decode it.
     */
    private static void download(String... names) throws Exception {
        new File(Constants.IMG_DIR).mkdirs();
        for (String name : names) {
            // Files are written in the order given, so the order of the list on screen comes from
            // the code under test, not from this loop.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(Constants.IMG_DIR + name));
        }
    }

    /**
     * Both screens use the same tv_header id for their title.
     */
    private static String header(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header)).getText().toString();
    }

    @Test
    public void downloadsTabListsTheFilesOpensOneAndDeletesOne() throws Exception {
        // Written as b then a, so the expected "a.jpg", "b.jpg" shows that the list is sorted by
        // name.
        download("b.jpg", "a.jpg");
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_downloads));
        RecyclerView files = main.findViewById(R.id.rvImages);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), rows(files));

        // After sorting, row 1 is b.jpg. The tap must start DownloadedImageActivity and leave
        // b.jpg's name and full path in the static fields.
        click(row(files, 1).findViewById(R.id.ll_main));
        assertEquals(DownloadedImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("b.jpg", Constants.CURRENT_DOWNLOADED_IMG_TITLE);
        assertEquals(Constants.IMG_DIR + "b.jpg", Constants.CURRENT_DOWNLOADED_IMG_URL);

        // Deleting row 0 removes a.jpg from disk and from the list, so b.jpg becomes the only row.
        click(row(files, 0).findViewById(R.id.iv_delete));
        assertFalse(new File(Constants.IMG_DIR + "a.jpg").exists());
        assertEquals(Collections.singletonList("b.jpg"), rows(files));
    }

    @Test
    public void downloadedImageScreenSharesTheFileAndSendsItToWhatsapp() throws Exception {
        download("b.jpg");
        // The screen reads its file only from these two fields, so they are set before the
        // activity is built.
        Constants.CURRENT_DOWNLOADED_IMG_TITLE = "b.jpg";
        Constants.CURRENT_DOWNLOADED_IMG_URL = Constants.IMG_DIR + "b.jpg";
        DownloadedImageActivity image = Robolectric.buildActivity(DownloadedImageActivity.class).setup().get();
        assertEquals("b.jpg", header(image));
        ImageView shown = image.findViewById(R.id.iv_image);
        // Glide decodes the file on a background thread and hands the bitmap to the main looper.
        idleUntil(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());

        click(image.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared item is a content URI under the app's provider authority, not a raw file
        // path.
        assertEquals("com.eltanex.dailystatus.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/b.jpg"));

        click(image.findViewById(R.id.ll_whatsapp));
        Intent whatsapp = shadowOf(image).getNextStartedActivity();
        // The second intent targets one fixed package and must carry the same URI as the chooser's
        // share.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void clearDownloadsAsksFirstAndDeletesOnlyOnClear() throws Exception {
        download("a.jpg");
        // Storage is granted here. The next test shows that without it nothing is deleted.
        grantStorage(true);
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_sett));

        click(main.findViewById(R.id.tv_clear_downs));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to clear all downloads?", shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the file in place.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(new File(Constants.IMG_DIR + "a.jpg").exists());

        click(main.findViewById(R.id.tv_clear_downs));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The folder still exists, so listFiles is not null, and a length of 0 means every file
        // was removed.
        assertEquals(0, new File(Constants.IMG_DIR).listFiles().length);
    }

    @Test
    public void clearDownloadsWithoutPermissionsFindsNone() throws Exception {
        download("a.jpg");
        // Unlike the test above, no permission is granted here.
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_sett));

        click(main.findViewById(R.id.tv_clear_downs));

        assertEquals("No Downloads Found!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Constants.IMG_DIR + "a.jpg").exists());
    }

    @Test
    public void termsAndPrivacyPolicyOpenTheirAboutPages() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_sett));

        click(main.findViewById(R.id.tv_terms));
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), terms.getComponent().getClassName());
        // Each link opens AboutUsActivity with the page chosen by the "which" extra.
        assertEquals("terms", terms.getStringExtra("which"));
        click(main.findViewById(R.id.tv_policy));
        assertEquals("privacypolicy", shadowOf(main).getNextStartedActivity().getStringExtra("which"));
    }

    /**
     * A null which leaves the extra out, so the activity falls back to "About Us".
     */
    private static AboutUsActivity about(String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        if (which != null) intent.putExtra("which", which);
        return Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
    }

    /**
     * Null when the WebView was never asked to load a URL.
     */
    private static String loaded(AboutUsActivity about) {
        return shadowOf((WebView) about.findViewById(R.id.webview_content)).getLastLoadedUrl();
    }

    @Test
    public void aboutPageShowsTheChosenPageAndGoesBack() {
        AboutUsActivity terms = about("terms");
        assertEquals("Terms and Conditions", header(terms));
        assertEquals("https://app.example/terms", loaded(terms));
        AboutUsActivity privacy = about("privacypolicy");
        assertEquals("Privacy Policy", header(privacy));
        assertEquals("https://app.example/privacy-policy", loaded(privacy));
        AboutUsActivity plain = about(null);
        assertEquals("About Us", header(plain));
        assertNull(loaded(plain));

        // The back icon must finish the activity.
        click(plain.findViewById(R.id.iv_back));
        assertTrue(plain.isFinishing());
    }
}
