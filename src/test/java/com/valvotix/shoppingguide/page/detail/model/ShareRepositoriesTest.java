/*
 * Robolectric tests of the share repositories against the API server that ApiServerRule provides,
 * with Rx.await blocking on each result. Before each test, u1001 is stored as the logged-in user.
 * The tests cover the share text, how saved pictures raise the statistics count, history filtering
 * and paging, and the server refusing a request whose parameters changed after signing.
 */
package com.valvotix.shoppingguide.page.detail.model;

import static com.valvotix.shoppingguide.testing.Rx.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.page.detail.util.StatusUtil;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareRepositoriesTest {
    /**
     * Supplies the server whose baseUrl the saved picture URLs are built from.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Stores u1001 in the preferences LoginStateUtil reads, before every test.
        LoginStateUtil.login(context, "u1001");
    }

    @Test
    public void shareInfoIsTheLoggedInUsersText() throws Exception {
        BaseResult<String> info = await(new ShareInfoRepository().fetchShareInfo(context));
        assertEquals(0, info.getStatus());
        // The data doubles as the failure message, so a mismatch prints the text it got.
        assertTrue(info.getData(), info.getData().contains("A1001"));
    }

    @Test
    public void savedPicturesAreCountedInStatistics() throws Exception {
        ShareRecordRepository records = new ShareRecordRepository();
        // The starting count is read first, so the check holds whatever count the server starts
        // with.
        int pics = await(records.fetchShareGoodsStatistics(context)).getData().getShare_pic_num();
        // Two comma-separated image URLs on the same server, so img_num should be 2.
        String imgs = api.server().baseUrl() + "img/a.png," + api.server().baseUrl() + "img/b.png";

        BaseResult<SaveSharePicResponse> saved =
                await(new SharePicRepository().saveSharePic(context, "4", "5861004", imgs, null, "1"));
        assertEquals(saved.getMsg(), 0, saved.getStatus());
        assertEquals(2, saved.getData().getImg_num());
        assertEquals(pics + 2, await(records.fetchShareGoodsStatistics(context)).getData().getShare_pic_num());
    }

    @Test
    public void historyPagesAreFilteredByStatusAndDate() throws Exception {
        ShareRecordRepository records = new ShareRecordRepository();
        int all = -1;
        int sumOfStates = 0;
        // Covers every status entry the repository offers. The "ALL" code gives the unfiltered
        // total; each other code gives one status's rows.
        for (String entry : records.getShareStatusList()) {
            String code = StatusUtil.toStatusCode(entry);
            ShareHistoryListResponse page = await(records.fetchShareHistory(context, code, "2024", 1)).getData();
            for (ShareHistoryListResponse.ShareRecord row : page.getList()) {
                assertTrue(row.getDate().startsWith("2024"));
                assertTrue(code.equals("ALL") || code.equals(row.getStatus()));
            }
            if (code.equals("ALL")) {
                all = page.getTotal();
            } else {
                sumOfStates += page.getTotal();
            }
        }
        // 11 rows in 2024, and the per-status totals add up to it, so each row falls under exactly
        // one listed status.
        assertEquals(11, all);
        assertEquals(all, sumOfStates);
        // With 11 rows, page 1 holds 10 and page 2 holds the last 1, so page 3 is empty.
        assertEquals(1, await(records.fetchShareHistory(context, "ALL", "2024", 2)).getData().getList().size());
        assertTrue(await(records.fetchShareHistory(context, "ALL", "2024", 3)).getData().getList().isEmpty());
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        // user_id is added after the map was signed, and to a user other than the logged-in one.
        // The signature no longer matches, and the server answers with a non-zero status and no
        // data.
        Map<String, String> params = RequestSigner.signWithAppContext(new HashMap<String, String>(), context);
        params.put("user_id", "u1002");
        BaseResult<String> refused = await(ApiService.INSTANCE.getShareInfo(params));
        assertNotEquals(0, refused.getStatus());
        assertNull(refused.getData());
    }
}
