/*
 * Fills in share poster template four for one goods item: a large picture, three thumbnails, price
 * and coupon, store badge, title, expiry date and an optional QR code. newInstance packs the bean,
 * image URLs and a tip flag into arguments. initView sizes the pictures, reads those arguments
 * back, loads the images and calls bindGoods to write the text. Other code supplies the QR code
 * later through loadQrCode, showQrError or getQrImageView.
 */
package com.valvotix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.valvotix.shoppingguide.util.date.DateFormatUtil;
import com.valvotix.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 分享海报模板 - 4
 */

public class PosterFourFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * Read from the arguments in initView; null before that, and still null if no bean was passed.
     */
    private GoodsShareBean shareBean;
    /**
     * Starts empty, but initView replaces it with the arguments' list, which may be null when none
     * was stored.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * showTip is stored under "show" and decides whether the tip text and QR image start visible.
     */
    public static PosterFourFragment newInstance(GoodsShareBean shareBean, ArrayList<String> imgs, boolean showTip) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, shareBean);
        args.putStringArrayList("pics", imgs);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    @Override
    protected void initView(View view) {

        ViewGroup.LayoutParams param = posterPic1.getLayoutParams();
        // The main picture is a square 20dp narrower than 260dp; if dpToPx gives 520 and 40, each
        // side is 480 px.
        param.width = ScreenUtil.dpToPx(260.0) - ScreenUtil.dpToPx(20.0);
        param.height = param.width;
        posterPic1.setLayoutParams(param);

        ViewGroup.LayoutParams param2 = posterPic2.getLayoutParams();
        // Each thumbnail is a third of the 260dp width minus 20dp, using int division: 520 / 3 =
        // 173, minus 40 gives 133 px square.
        param2.width = ScreenUtil.dpToPx(260.0) / 3 - ScreenUtil.dpToPx(20.0);
        param2.height = param2.width;
        posterPic2.setLayoutParams(param2);

        ViewGroup.LayoutParams param3 = posterPic3.getLayoutParams();
        param3.width = ScreenUtil.dpToPx(260.0) / 3 - ScreenUtil.dpToPx(20.0);
        param3.height = param3.width;
        posterPic3.setLayoutParams(param3);

        ViewGroup.LayoutParams param4 = posterPic4.getLayoutParams();
        param4.width = ScreenUtil.dpToPx(260.0) / 3 - ScreenUtil.dpToPx(20.0);
        param4.height = param4.width;
        posterPic4.setLayoutParams(param4);

        Bundle bundle = getArguments();
        if (bundle != null) {
            shareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Images load only when at least four URLs exist; with three or fewer, all four
            // pictures stay unloaded, and URLs after the fourth are ignored.
            if (picUrls != null && picUrls.size() > 3) {
                ImageLoader.load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.load(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.load(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.load(picUrls.get(3), posterPic4, 5.0F);
            }
            // A missing "show" key defaults to hidden, so the tip and QR stay invisible unless
            // asked for.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(shareBean);
        }
    }

    private void bindGoods(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            // A coupon counts only when its value parses to more than zero; only then are the
            // original price and coupon layout shown.
            boolean coupon = PriceUtil.toDouble(goodsBean.getQuan_price()) > 0;
            if (coupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price()));
                //设置划线
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                // With a coupon the prefix comes from the price text field, and without one from
                // the price type field; both end with the yuan sign.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsBean.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon area's space, so the price row does
                // not shift.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }


            //是否天猫
            if (goodsBean.getIs_tmall() == 1) {
                // The Tmall badge is used only when the flag equals exactly 1; any other value
                // gets the Taobao badge.
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            //设置宝贝名称
            String title = goodsBean.getTitle();
            // An empty or null title leaves the view's existing text unchanged.
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Indents the first line of the title by 23dp while later lines start at the edge.
                LeadingMarginSpan.Standard LMSpan = new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0);
                //为span设置参数
                spannableString.setSpan(LMSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The end time is treated as seconds and turned into milliseconds; the 1000L operand
            // makes the product long, so large values do not overflow int.
            long time = shareBean.getGoods_end_time() * 1000L;
            String dateStr = DateFormatUtil.formatMonth(time) + "月" + DateFormatUtil.formatDay(time) + "日前有效";
            tvLimitDate.setText(dateStr);
        }
    }


    public void showQrError(){
        // Swaps the QR image for an error drawable and leaves its visibility as it was.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Empty content makes the QR view visible and returns without setting a bitmap, so the view
     * keeps its previous image; otherwise visibility follows show and a QR bitmap made from the
     * content is set.
     */
    public void loadQrCode(String content, boolean show) {
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        Bitmap bitmap = QrCodeUtil.createQrCode(content);
        imgQrShare.setImageBitmap(bitmap);
    }

    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }
}
