/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, for the share-poster
 * fragments and their helpers. Each test builds a goods bean from JSON and attaches every fragment
 * to a fresh activity before reading its views. The tests check the price, coupon, channel tag,
 * title indent, date, QR image and picture loading. Further tests cover BitmapUtil's capture and
 * save, DetailPagerIndicator's dot widths and StatusUtil's status mapping.
 */
package com.valvotix.shoppingguide.page.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.*;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.display.DensityUtil;
import com.google.gson.Gson;
import com.valvotix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valvotix.shoppingguide.page.detail.fragment.*;
import com.valvotix.shoppingguide.page.detail.util.*;
import com.valvotix.shoppingguide.util.common.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
    /**
     * goods_end_time in seconds; it is scaled to milliseconds wherever the expected date is built
     * from it.
     */
    private static final long END = 1700000000L;
    /**
     * Empty picture list, for fragments whose tests don't load pictures.
     */
    private static final ArrayList<String> NONE = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lenient Gson JSON with unquoted keys and single quotes; only the coupon price and is_tmall
     * vary between tests.
     */
    private static GoodsShareBean bean(String quan, int tmall) {
        return new Gson().fromJson("{quan_price:'" + quan + "',original_price:'99.00',price:'89.9',goods_price_text:'券后',"
                + "goods_price_type:'到手',is_tmall:" + tmall + ",title:'Goods',goods_end_time:" + END + "}", GoodsShareBean.class);
    }

    /**
     * commitNow runs the transaction at once, so the fragment's view exists when this returns;
     * every call builds its own activity.
     */
    private static <T extends Fragment> T show(T fragment) {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static <V extends View> V view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /**
     * Reads from the Robolectric shadow the resource id the drawable was created from, so images
     * set from resources are checked without comparing pixels.
     */
    private static void assertDrawable(Fragment f, int viewId, int drawableId) {
        assertEquals(drawableId, shadowOf(((ImageView) view(f, viewId)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void couponBeanShowsStruckPriceTmallTagIndentedTitleAndDate() {
        // Built with the default locale and time zone of the test run, from END scaled to
        // milliseconds.
        String date = new java.text.SimpleDateFormat("M月d日前有效").format(new Date(END * 1000L));
        GoodsShareBean b = bean("10.00", 1);
        // The same checks run on the one, three, four and five layouts.
        for (Fragment f : Arrays.asList(PosterOneFragment.newInstance(b, NONE, true), PosterThreeFragment.newInstance(b, NONE, true),
                PosterFourFragment.newInstance(b, NONE, true), PosterFiveFragment.newInstance(b, NONE, true))) {
            show(f);
            TextView origin = view(f, R.id.tv_price_origin);
            assertEquals("¥99", origin.getText().toString());
            // Strike-through is a flag on the TextView's paint, not a span, so it is read from the
            // paint.
            assertTrue((origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            // Prefix, price and coupon text are joined with one space. A coupon price of "10.00"
            // shows as 10 with the coupon suffix, and an original price of "99.00" shows as ¥99.
            assertEquals("券后¥89.9 10元券", text(f, R.id.tv_price_pre) + text(f, R.id.tv_price) + " " + text(f, R.id.tv_coupon));
            assertEquals(VISIBLE, view(f, R.id.layout_coupon).getVisibility());
            assertEquals(VISIBLE, view(f, R.id.img_qr_share).getVisibility());
            assertDrawable(f, R.id.img_goods_channel, R.drawable.view_ic_tmall_tag_long);
            Spanned title = (Spanned) ((TextView) view(f, R.id.tv_goods_name)).getText();
            // The title's first line is indented by 23dp; later lines start at 0.
            LeadingMarginSpan span = title.getSpans(0, title.length(), LeadingMarginSpan.class)[0];
            assertEquals(DensityUtil.dip2px(app, 23), span.getLeadingMargin(true));
            assertEquals(0, span.getLeadingMargin(false));
            assertEquals(date, text(f, R.id.tv_limit_date));
        }
    }

    @Test
    public void plainBeanHidesCouponAndQrAndTakesTaobaoTag() {
        // Coupon prices "0", "" and "-1" all hide the coupon, and is_tmall values 0 and 2 both
        // give the taobao tag.
        for (Fragment f : Arrays.asList(PosterOneFragment.newInstance(bean("0", 0), NONE, false),
                PosterTwoFragment.newInstance(bean("", 2), NONE, false), PosterFiveFragment.newInstance(bean("-1", 0), NONE, false))) {
            show(f);
            assertEquals(INVISIBLE, view(f, R.id.layout_coupon).getVisibility());
            assertEquals(INVISIBLE, view(f, R.id.img_qr_share).getVisibility());
            assertEquals(INVISIBLE, view(f, R.id.tv_tip1).getVisibility());
            assertDrawable(f, R.id.img_goods_channel, R.drawable.view_ic_taobao_tag_long);
        }
        // Without a coupon, the prefix comes from goods_price_type rather than goods_price_text.
        assertEquals("到手¥", text(show(PosterOneFragment.newInstance(bean("0", 0), NONE, false)), R.id.tv_price_pre));
    }

    @Test
    public void qrCodeIsDrawnShownPerFlagAndReplacedOnError() {
        PosterOneFragment f = show(PosterOneFragment.newInstance(bean("0", 0), NONE, true));
        ImageView qr = view(f, R.id.img_qr_share);
        // With false the view is hidden, but it still receives the 400-pixel bitmap from
        // QrCodeUtil.
        f.loadQrCode("https://shop.example/goods/1", false);
        assertEquals(INVISIBLE, qr.getVisibility());
        assertEquals(400, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        f.showErrorQr();
        assertDrawable(f, R.id.img_qr_share, R.drawable.view_error_qr);
        // After showErrorQr, loading empty content with false leaves the view shown; visibility
        // does not follow the flag alone.
        f.loadQrCode("", false);
        assertEquals(VISIBLE, qr.getVisibility());
    }

    @Test
    public void picturesLoadOnlyWhenThereAreEnoughUrls() throws Exception {
        // A real 4x4 PNG file, so the image loader has a file URL it can decode.
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = png.toURI().toString();
        // Four identical URLs: enough for the two layout, but not for the five layout.
        ArrayList<String> four = new ArrayList<>(Arrays.asList(url, url, url, url));
        Fragment five = show(PosterFiveFragment.newInstance(bean("0", 0), four, true));
        Fragment two = show(PosterTwoFragment.newInstance(bean("0", 0), four, true));
        ImageView last = view(two, R.id.poster_pic_2);
        // Polls up to 500 times at 10 ms (about 5 s), idling the main looper each time so results
        // posted by the loader are delivered.
        for (int i = 0; i < 500 && last.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(last.getDrawable());
        // Checked only after the two layout has loaded, so the five layout had the same time yet
        // shows nothing.
        assertNull(((ImageView) view(five, R.id.poster_pic_1)).getDrawable());
    }

    @Test
    public void viewToBitmapNeedsASizeAndSaveBitmapWritesWebpAndScans() throws Exception {
        View view = new View(app);
        // A view that was never laid out has zero size, and capture returns null.
        assertNull(BitmapUtil.viewToBitmap(view));
        view.setBackgroundColor(Color.RED);
        // Layout alone gives the view 8x6 pixels, with no measure pass needed.
        view.layout(0, 0, 8, 6);
        Bitmap bitmap = BitmapUtil.viewToBitmap(view);
        assertEquals(Color.RED, bitmap.getPixel(4, 3));
        // A null bitmap writes no file and sends no broadcast.
        BitmapUtil.saveBitmap(app, null, 90, "none.webp");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        BitmapUtil.saveBitmap(app, bitmap, 90, "poster.webp");
        File file = new File(Environment.getExternalStorageDirectory(), "image/poster.webp");
        // Bytes 8 to 11 of a RIFF file name its format, so this confirms the saved file is WebP.
        assertEquals("WEBP", new String(java.nio.file.Files.readAllBytes(file.toPath()), 8, 4));
        // The save broadcasts a media-scanner request for the exact file it wrote.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void indicatorWidensOnlySelectedDotAndStatusMapsBothWays() {
        List<View> dots = Arrays.asList(new View(app), new View(app), new View(app));
        // Three dots and page 4: 4 % 3 = 1, so dot 1 becomes 15dp wide and the others stay 5dp, as
        // the loop checks.
        new DetailPagerIndicator(dots, 3).onPageSelected(4);
        for (int i = 0; i < 3; i++) {
            assertEquals(ScreenUtil.dpToPx(i == 1 ? 15.0 : 5.0), dots.get(i).getLayoutParams().width);
        }
        // Status texts map to codes. The lost code maps back to "--" when the second argument is
        // true and to "" when it is false.
        assertEquals("HAS_LOSE_EFFICACY", StatusUtil.toStatusCode("已失效"));
        assertEquals("HAS_ARRIVE", StatusUtil.toStatusCode("已到账"));
        assertEquals("--", StatusUtil.toStatusText("HAS_LOSE_EFFICACY", true));
        assertEquals("", StatusUtil.toStatusText("HAS_LOSE_EFFICACY", false));
    }
}
