/*
 * Robolectric tests of the text tab and of TextAdapter. They start MainActivity, tap subcategory
 * rows and a row's share or WhatsApp icon, and check the started intents and the counts stored
 * under the FUNNY and SAD data paths. A row's highlight is told by the resource its background
 * drawable was made from. An interstitial request is detected through the log lines the ads SDK
 * writes under the tag "Ads". The last test drives TextAdapter's binding directly, with no
 * activity.
 */
package com.eltanex.dailystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.MainActivity;
import com.eltanex.dailystatus.adapters.TextAdapter;
import com.eltanex.dailystatus.models.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextStatusTest extends AppTest {

    private static final String FUNNY = "Category/Text/SubCategory/1/data/";
    private static final String SAD = "Category/Text/SubCategory/2/data/";

    /**
     * The drawable resource behind the row's ll_main background; sub_vid_back_selected marks the
     * chosen subcategory.
     */
    private static int highlight(View row) {
        return shadowOf(row.findViewById(R.id.ll_main).getBackground()).getCreatedFromResId();
    }

    @Test
    public void textTabHighlightsTheTappedSubcategoryAndListsItsTexts() {
        MainActivity main = startMain();
        RecyclerView subCates = main.findViewById(R.id.rvTextSubCate);
        // The first subcategory starts selected; a tap moves the selection, and the text list
        // follows it.
        assertEquals(R.drawable.sub_vid_back_selected, highlight(row(subCates, 0)));
        assertEquals(R.drawable.sub_vid_back, highlight(row(subCates, 1)));

        click(row(subCates, 1).findViewById(R.id.ll_main));

        assertEquals(R.drawable.sub_vid_back, highlight(row(subCates, 0)));
        assertEquals(R.drawable.sub_vid_back_selected, highlight(row(subCates, 1)));
        assertEquals(Arrays.asList("sad two", "sad one"), rows(main.findViewById(R.id.rvTexts)));
    }

    @Test
    public void textTabStripIsNotRepeatedWhenItsViewIsMadeAgain() {
        MainActivity main = startMain();
        Fragment textTab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and reattaching the fragment destroys and rebuilds its view. The strip must
        // then still hold two subcategories, not the two added again.
        main.getSupportFragmentManager().beginTransaction().detach(textTab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(textTab).commitNow();
        idle();
        assertEquals(Arrays.asList("Funny", "Sad"), rows(main.findViewById(R.id.rvTextSubCate)));
    }

    @Test
    public void shareSendsTheTextAndRaisesItsCountUntilPastPopularMax() {
        MainActivity main = startMain();
        // Row 0 holds "second joke", which is stored under id 2 of FUNNY.
        View secondJoke = row(main.findViewById(R.id.rvTexts), 0);

        click(secondJoke.findViewById(R.id.iv_share));

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("second joke", share.getStringExtra(Intent.EXTRA_TEXT));
        // No package is set, so the system offers every app that takes the send.
        assertEquals(null, share.getPackage());
        // One share raises the count from 10 to 11. The next one resets it to 0 instead of 12.
        assertEquals(11L, dbValue(FUNNY + "2/count"));

        click(secondJoke.findViewById(R.id.iv_share));
        assertEquals(0L, dbValue(FUNNY + "2/count"));
    }

    @Test
    public void whatsappSendsTheTextToWhatsappOnly() {
        MainActivity main = startMain();

        // Row 1 holds "first joke", id 1 of FUNNY, whose count goes from 0 to 1.
        click(row(main.findViewById(R.id.rvTexts), 1).findViewById(R.id.iv_whatsapp));

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("first joke", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(1L, dbValue(FUNNY + "1/count"));
    }

    @Test
    public void popularTextsComeFromEverySubcategoryAndShareCountsAtTheirOwnPath() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_popu_text));
        RecyclerView texts = main.findViewById(R.id.rvTexts);
        assertEquals(Arrays.asList("sad two", "sad one", "second joke"), rows(texts));

        // Row 1 is "sad one", whose count wraps to 0. Row 0 is "sad two", whose count becomes 6.
        click(row(texts, 1).findViewById(R.id.iv_share));
        assertEquals(0L, dbValue(SAD + "1/count"));
        click(row(texts, 0).findViewById(R.id.iv_whatsapp));
        assertEquals(6L, dbValue(SAD + "2/count"));
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getPackage());
        // Both FUNNY counts keep their starting values, 0 and 10, which the single taps in the
        // tests above confirm by reaching 1 and 11.
        assertEquals(0L, dbValue(FUNNY + "1/count"));
        assertEquals(10L, dbValue(FUNNY + "2/count"));
    }

    @Test
    public void returnFromAShareLoadsTheInterstitial() {
        MainActivity main = startMain();
        click(row(main.findViewById(R.id.rvTexts), 0).findViewById(R.id.iv_share));
        // The share is started for a result, and no ad is requested until that result comes back.
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        assertNotEquals(null, share);
        assertFalse(interstitialRequested());

        // Delivering the result runs MainActivity's onActivityResult, which must request the
        // interstitial.
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(interstitialRequested());
    }

    /** The ads SDK logs this line for each ad request; MainActivity has no banner, so it comes from Utility.intrustialOrVideoAdd. */
    private static boolean interstitialRequested() {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Ads")) {
            if (log.msg.contains("This request is sent from a test device.")) return true;
        }
        return false;
    }

    @Test
    public void loadMoreFiresOnceAtTheLastRowUntilNotifiedAndNeverWithoutMoreData() {
        // Two empty models, so position 1 is the last row.
        List<ImageModel> texts = Arrays.asList(new ImageModel(), new ImageModel());
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication(), texts, "Home");
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // Binding any row but the last never loads more.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(0, loads[0]);
        adapter.onBindViewHolder(holder, 1);
        // Binding the last row again before notifyDataChanged does not load twice; the count stays
        // 1.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(1, loads[0]);
        // notifyDataChanged re-arms loading, so the next bind of the last row makes it 2.
        adapter.notifyDataChanged();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, loads[0]);
        // With more data turned off, even a re-armed last row loads nothing.
        adapter.setMoreDataAvailable(false);
        adapter.notifyDataChanged();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, loads[0]);
    }
}
