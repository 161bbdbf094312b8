/*
 * Renders a share poster for one goods item from three pictures: one large square image and two
 * smaller squares. Around them it shows the same price, coupon, channel tag, title, expiry and QR
 * views as the single-picture poster. newInstance stores the goods bean, the URL list and a show
 * flag in the arguments. initView sizes the three pictures, reads the arguments back, loads the
 * images and fills the text through showGoodsInfo. The hosting code can afterwards set or replace
 * the QR image with loadQrCode or showErrorQr, or take the view from getImgQrShare. All of these
 * use bound views, so they only work while the views are bound.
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

public class PosterThreeFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    /**
     * Filled from the arguments in initView and passed to showGoodsInfo, which also reads the end
     * time straight from this field.
     */
    private GoodsShareBean shareBean;

    /**
     * Replaced by the argument list in initView, which may be null; the first three URLs map to
     * the three pictures in order.
     */
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * The keys written here are the ones initView reads; isShopkeeper becomes the "show" flag for
     * the tip text and QR image.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> imageUrl, boolean isShopkeeper) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", imageUrl);
        args.putBoolean("show", isShopkeeper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // The main picture is a 260 dp square in pixels; the height copies the width.
        ViewGroup.LayoutParams img1 = posterPic1.getLayoutParams();
        img1.width = ScreenUtil.dpToPx(260.0);
        img1.height = img1.width;
        posterPic1.setLayoutParams(img1);

        ViewGroup.LayoutParams img2 = posterPic2.getLayoutParams();
        // Each small picture is half the main width minus 20 dp, computed in pixels with integer
        // division. For example, if 260 dp is 780 px and 20 dp is 60 px, the side is 780 / 2 - 60
        // = 330 px; an odd width such as 781 also halves to 390.
        img2.width = ScreenUtil.dpToPx(260.0) / 2 - ScreenUtil.dpToPx(20.0);
        img2.height = img2.width;
        posterPic2.setLayoutParams(img2);

        ViewGroup.LayoutParams img3 = posterPic3.getLayoutParams();
        img3.width = ScreenUtil.dpToPx(260.0) / 2 - ScreenUtil.dpToPx(20.0);
        img3.height = img3.width;
        posterPic3.setLayoutParams(img3);

        Bundle argument = getArguments();
        // Without arguments nothing is loaded or filled and the layout defaults stay.
        if (argument != null) {
            shareBean = (GoodsShareBean) argument.getSerializable(BundleKeys.KEY_BEAN);
            picList = argument.getStringArrayList("pics");
            // At least three URLs are needed; with fewer, even the first picture stays unloaded.
            // Extra URLs beyond the third are ignored.
            if (picList != null && picList.size() > 2) {
                ImageLoader.load(picList.get(0), posterPic1, 5.0F);
                ImageLoader.load(picList.get(1), posterPic2, 5.0F);
                ImageLoader.load(picList.get(2), posterPic3, 5.0F);
            }
            // A missing "show" key counts as false and hides the tip and QR image.
            setTip1Visible(argument.getBoolean("show", false));
            showGoodsInfo(shareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    // 显示商品信息
    private void showGoodsInfo(GoodsShareBean bean) {
        // A null bean leaves every view as it is.
        if (bean != null) {
            // The coupon layout is used only when the coupon amount converts to more than zero; an
            // amount of 0 falls to the else branch.
            boolean isCoupon = PriceUtil.toDouble(bean.getQuan_price()) > 0;
            // 商品是否有优惠券价
            if (isCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                // The original price gets a currency sign prefix and is struck through.
                String price = "\u00a5" + PriceUtil.formatPrice(bean.getOriginal_price());
                tvPriceOrigin.setText(price);
                // setFlags overwrites every paint flag, leaving only strike-through and
                // anti-aliasing.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                tvPrice.setText(bean.getPrice()); // 设置价格
                tvPricePre.setText(String.format(Locale.CHINESE, "%s\u00A5", bean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s\u5143\u5238", PriceUtil.formatPrice(bean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon row's space; tvPriceOrigin keeps its layout
                // visibility, and this prefix comes from getGoods_price_type rather than
                // getGoods_price_text.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(bean.getGoods_price_type() + "\u00a5");
                tvPrice.setText(bean.getPrice());
            }
            // is_tmall must equal exactly 1 for view_ic_tmall_tag_long; every other value shows
            // view_ic_taobao_tag_long.
            boolean isTM = bean.getIs_tmall() == 1;
            if (isTM) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = bean.getTitle();
            // A null or empty title keeps the layout's text. Otherwise the first line is indented
            // by 23 dp and later lines are not.
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0)
                        , 0
                        , spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The stored end time is in seconds; multiplying by 1000L converts it to milliseconds
            // in long arithmetic before month and day are formatted.
            long timeStamp = this.shareBean.getGoods_end_time() * 1000L;
            String endMonth = DateFormatUtil.formatMonth(timeStamp);
            String endDay = DateFormatUtil.formatDay(timeStamp);
            String timeDis = endMonth + "\u6708" + endDay + "\u65e5\u524d\u6709\u6548";
            tvLimitDate.setText(timeDis);
        }
    }

    /**
     * Uses the error drawable for the QR view and leaves its visibility alone; getResources
     * requires an attached fragment.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Tip text and QR image share one visibility; INVISIBLE keeps their space.
     */
    public void setTip1Visible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty or null code forces the QR view visible with its current image and ignores visible;
     * otherwise visible is applied and a bitmap is generated from the code.
     */
    public void loadQrCode(String qrCode, boolean visible) {
        if (TextUtils.isEmpty(qrCode)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        Bitmap bitmap = QrCodeUtil.createQrCode(qrCode);
        imgQrShare.setImageBitmap(bitmap);
    }

    /**
     * Hands callers the QR view so they can read or change its image directly.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

}
