/*
 * Builds a share poster for one product: two square pictures, a price and coupon block, a store
 * badge, the title, an end date and a QR code image. newInstance packs the product bean, picture
 * URLs and a QR visibility flag into the arguments. initView sizes the pictures, reads those
 * arguments back, loads the first two pictures, applies the QR flag and fills the product fields
 * through bindGoods. A host can later call loadQrCode, showErrorQr or setQrMode to change the QR
 * area, and getImgQrShare hands out that view. All of these need the bound views, so they only
 * work after the view is created and before it is unbound.
 */
package com.valvotix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
 * desc   : 分享二维码
 */
public class PosterTwoFragment extends BaseMvpFragment {

    /**
     * Filled by the ViewBinder from the layout below; each id here must exist in that layout or
     * binding throws.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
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

    /**
     * Set from the arguments in initView and read again by bindGoods for the end time, so it must
     * be assigned before bindGoods runs.
     */
    private GoodsShareBean goodsShare;
    /**
     * Replaced by the argument list in initView, which can be null when the key is missing.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics" and "show" written here must match the ones initView reads back.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean params, ArrayList<String> pics, boolean showQr) {
        Bundle bundle = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, params);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showQr);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }


    @Override
    protected void initView(View view) {
        // Both pictures are forced to a 260dp square whatever the layout file says, since height
        // is copied from the computed width.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = ScreenUtil.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        layoutParams2.width = ScreenUtil.dpToPx(260.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        Bundle arguments = getArguments();
        // A fragment created without arguments binds nothing, leaving the layout's default
        // content.
        if (arguments != null) {
            goodsShare = (GoodsShareBean) arguments.getSerializable(BundleKeys.KEY_BEAN);
            pics = arguments.getStringArrayList("pics");
            // Pictures load only when there are at least two URLs; with a single URL, size 1 fails
            // the test and both pictures stay empty, and entries past the second are ignored.
            if (pics != null && pics.size() > 1) {
                ImageLoader.load(pics.get(0), posterPic1, 5.0F);
                ImageLoader.load(pics.get(1), posterPic2, 5.0F);
            }
            setQrMode(arguments.getBoolean("show", false));
            // bindGoods checks for a null bean itself, so a missing bean is skipped there.
            bindGoods(goodsShare);
        }
    }

    private void bindGoods(GoodsShareBean goodsDetailDetailEntity) {
        if (goodsDetailDetailEntity != null) {

            boolean coupon = PriceUtil.toDouble(goodsDetailDetailEntity.getQuan_price()) > 0.0;
            if (coupon) {
                // 有优惠
                layoutCoupon.setVisibility(View.VISIBLE);

                tvPriceOrigin.setVisibility(View.VISIBLE);
                final String originalPrice = "" + PriceUtil.formatPrice(goodsDetailDetailEntity.getOriginal_price());
                tvPriceOrigin.setText(originalPrice);
                // setFlags replaces every paint flag with just strike-through and anti-alias,
                // which draws the original price crossed out.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goodsDetailDetailEntity.getPrice());

                tvPricePre.setText(String.format(Locale.CHINESE, "", goodsDetailDetailEntity.getGoods_price_text()));

                tvCoupon.setText(String.format(Locale.CHINESE, "", PriceUtil.formatPrice(goodsDetailDetailEntity.getQuan_price())));

            } else {
                // 没有优惠
                layoutCoupon.setVisibility(View.INVISIBLE);
                // Concatenating with an empty string turns the price type value into a String for
                // setText. This branch leaves tvPriceOrigin's visibility as the layout set it.
                tvPricePre.setText(goodsDetailDetailEntity.getGoods_price_type() + "");
                tvPrice.setText(goodsDetailDetailEntity.getPrice());
            }

            // 渠道标
            boolean isTmall = goodsDetailDetailEntity.getIs_tmall() == 1;
            // Only an is_tmall value of exactly 1 picks the Tmall badge; any other value gets the
            // Taobao badge.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            // 标题
            String title = goodsDetailDetailEntity.getTitle();
            // An empty or null title leaves tvGoodsName untouched.
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // The span indents the first line of the title by 23dp and later lines by 0.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // 限购信息
            final long ms = goodsShare.getGoods_end_time() * 1000L;
            // The end time is in seconds and is multiplied into milliseconds for the formatter, so
            // 1,000 becomes 1,000,000; it reads the goodsShare field, which initView set to the
            // same bean passed in.
            final String goodsEndLimitDate = DateFormatUtil.formatDate(ms) + "";
            final String goodsEndLimitTime = DateFormatUtil.formatTime(ms) + "";
            // Date and time text are joined with no separator.
            String datetime = goodsEndLimitDate + goodsEndLimitTime;
            tvLimitDate.setText(datetime);
        }
    }


    /**
     * 显示分享二维码
     *
     * @param isShow 是否显示
     */
    public void setQrMode(boolean isShow) {
        // The QR image and its tip always switch together; INVISIBLE keeps their space so the
        // poster layout does not shift.
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 绑定海报二维码
     *
     * @param content 二维码内容
     * @param isShow  是否显示
     */
    public void loadQrCode(String content, boolean isShow) {
        // With empty content the QR view is made visible whatever isShow is, and it keeps whatever
        // image it already had.
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);

        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            //设置二维码
            final Bitmap bitmap = QrCodeUtil.createQrCode(content);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置二维码错误参数
     */
    public void showErrorQr() {
        // getResources needs the fragment attached to a host, so this must be called while
        // attached.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
