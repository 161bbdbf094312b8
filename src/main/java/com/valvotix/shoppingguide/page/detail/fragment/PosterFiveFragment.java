/*
 * Fragment that lays out a share poster for one product. newInstance packs a GoodsShareBean, a
 * list of image URLs and a tip flag into the arguments. initView sizes five image slots, loads the
 * first five URLs into them, applies the tip flag and calls renderGoods to fill in price, coupon,
 * channel tag, title and deadline. The hosting code uses getQrImageView, showQrCode, showErrorQr
 * and setTipVisible to manage the QR image. All of these need the bound views, so they can run
 * only between binding and unbinding.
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
import com.valvotix.shoppingguide.util.date.DateFormatUtil;
import com.valvotix.shoppingguide.util.picload.QrCodeUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFiveFragment extends BaseMvpFragment {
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
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;


    /**
     * Product read back from the arguments in initView. renderGoods reads its end time through
     * this field as well as through its parameter.
     */
    private GoodsShareBean shareBean;
    /**
     * Starts as an empty list, but initView replaces it with the argument value, which can be
     * null.
     */
    private ArrayList<String> pics = new ArrayList<>();


    /**
     * The bundle keys here must match the ones read back in initView: BundleKeys.KEY_BEAN, "pics" and
     * "show".
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> imgs, boolean show) {
        final Bundle args = new Bundle();
        final PosterFiveFragment fragment = new PosterFiveFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", imgs);
        args.putBoolean("show", show);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs after the views are bound, so every bound field is non-null here.
     */
    @Override
    protected void initView(View rootView) {
        //正方形
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        // The main image is a 260 dp square. Its height is copied from the computed width rather
        // than converted separately.
        layoutParams.width = ScreenUtil.dpToPx(260d);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small image is half the main width less 20 dp, using integer division. At a density
        // of 2 that is 520 / 2 - 40 = 220 px square.
        layoutParams2.width = ScreenUtil.dpToPx(260d) / 2 - ScreenUtil.dpToPx(20d);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = ScreenUtil.dpToPx(260d) / 2 - ScreenUtil.dpToPx(20d);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = ScreenUtil.dpToPx(260d) / 2 - ScreenUtil.dpToPx(20d);
        layoutParams4.height = layoutParams4.width;
        posterPic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = posterPic5.getLayoutParams();
        layoutParams5.width = ScreenUtil.dpToPx(260d) / 2 - ScreenUtil.dpToPx(20d);
        layoutParams5.height = layoutParams5.width;
        posterPic5.setLayoutParams(layoutParams5);
        Bundle args = getArguments();
        if (args != null) {
            shareBean = (GoodsShareBean) args.getSerializable(BundleKeys.KEY_BEAN);
            pics = args.getStringArrayList("pics");
            // All five slots load only when at least five URLs are present. With four or fewer, or
            // a null list, none of them is loaded, not even the first.
            if (pics != null && pics.size() > 4) {
                ImageLoader.load(pics.get(0), posterPic1, 5.0f);
                ImageLoader.load(pics.get(1), posterPic2, 5.0f);
                ImageLoader.load(pics.get(2), posterPic3, 5.0f);
                ImageLoader.load(pics.get(3), posterPic4, 5.0f);
                ImageLoader.load(pics.get(4), posterPic5, 5.0f);
            }
            // A missing "show" argument defaults to false, which hides the tip text and the QR
            // image.
            setTipVisible(args.getBoolean("show",false));
            // renderGoods returns early on a null bean, leaving the layout's default texts in
            // place.
            renderGoods(shareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }


    //绘制商品
    private void renderGoods(final GoodsShareBean goods) {
        // A null bean leaves every view untouched.
        if (goods == null) return;

        //优惠券价格
        boolean hasQuan = PriceUtil.toDouble(goods.getQuan_price()) > 0;
        if (hasQuan) {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("¥" + PriceUtil.formatPrice(goods.getOriginal_price()));
            // setFlags replaces all paint flags with these two, so anti-aliasing is set again
            // along with the strike-through.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(goods.getPrice());
            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goods.getQuan_price())));
            // The deadline block at the end of this method sets tvLimitDate again in every case,
            // so this text does not stay on screen.
            tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goods.getGoods_end_time()));
        } else {
            // INVISIBLE rather than GONE keeps the coupon area's space, so the rest of the poster
            // does not shift.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goods.getGoods_price_type() + "¥");
            tvPrice.setText(goods.getPrice());
        }

        //渠道标识
        boolean tmall = goods.getIs_tmall() == 1;
        if (tmall) {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }

        //名称
        String name = goods.getTitle();
        if (!TextUtils.isEmpty(name)) {
            SpannableString sp = new SpannableString(name);
            // The span indents only the first line of the title by 23 dp, and wrapped lines start
            // at the left edge. An empty or null title leaves the view's existing text.
            sp.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0),
                    0, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(sp);
        }


        // 限时截止显示
        long deadLineTime = shareBean.getGoods_end_time() * 1000;
        String currentEndTime = DateFormatUtil.formatMonth(deadLineTime)
                + "月"
                + DateFormatUtil.formatDay(deadLineTime)
                + "日前有效";
        tvLimitDate.setText(currentEndTime);

    }


    /**
     * Gives callers the QR view so they can place their own image in it.
     */
    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }

    public void showErrorQr() {
        // getResources needs the fragment to be attached to a context, so this must not run after
        // detachment.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * The tip text and the QR image are always shown or hidden together.
     */
    public void setTipVisible(boolean show){
        tv_tip1.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    public void showQrCode(final String url, boolean show) {
        // An empty or null URL makes the QR view visible regardless of show and keeps whatever
        // image it already holds.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }

        imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        // The bitmap is generated from the URL on the calling thread.
        Bitmap qrCode = QrCodeUtil.createQrCode(url);
        imgQrShare.setImageBitmap(qrCode);
    }
}
