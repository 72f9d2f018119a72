/*
 * Starts MainActivity and checks its first state: category "Text", the Funny and Sad subcategory
 * strip, and the first subcategory's texts, with "second joke" listed ahead of "first joke".
 */
package com.eltanex.dailystatus;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.MainActivity;
import com.eltanex.dailystatus.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheTextsOfTheFirstSubcategory() {
        MainActivity main = startMain();

        assertEquals("Text", Constants.CURRENT_CATE_ID);
        RecyclerView subCates = main.findViewById(R.id.rvTextSubCate);
        assertEquals(Arrays.asList("Funny", "Sad"), rows(subCates));
        RecyclerView texts = main.findViewById(R.id.rvTexts);
        assertEquals(Arrays.asList("second joke", "first joke"), rows(texts));
    }
}
