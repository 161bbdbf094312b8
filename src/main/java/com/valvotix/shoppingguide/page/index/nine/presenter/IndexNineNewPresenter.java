/*
 * Fills the nine tab from two signed calls, "nine/navigation" and "nine/categories", zipped so
 * that nothing is shown until both have answered and a failure of either shows the error panel.
 * The navigation becomes a four-column grid whose entries start another screen. The categories
 * become one NineNewGoodsListFragment page each under the tab layout, built only from the first
 * successful answer. jumpToPage stores a wanted category id in pendingPage, and selectPendingPage
 * applies it as soon as a matching category is known, so a jump may come before or after the
 * categories. refresh reloads both calls and the goods of the page shown.
 */
package com.valvotix.shoppingguide.page.index.nine.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.page.halffare.HalfFareNewActivity;
import com.valvotix.shoppingguide.page.index.nine.IndexNineNewView;
import com.valvotix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.valvotix.shoppingguide.page.index.nine.NineNewGoodsListFragment;
import com.valvotix.shoppingguide.page.index.nine.bean.NineBean;
import com.valvotix.shoppingguide.ui.adapter.PageListAdapter;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Fills the nine tab: the navigation entries (each opens its gather's goods list) and the nine
 * categories as tabs over pages of their goods.
 */
public class IndexNineNewPresenter {

    private final IndexNineNewView view;
    /**
     * Kept alongside pages so that an index in the pager maps to a category, which
     * selectPendingPage relies on.
     */
    private final List<NineBean.Category> categories = new ArrayList<>();
    private final List<NineNewGoodsListFragment> pages = new ArrayList<>();
    /**
     * Category id waiting to be selected; null when nothing is waiting.
     */
    private String pendingPage;

    public IndexNineNewPresenter(IndexNineNewView view) {
        this.view = view;
    }

    /** Loads the navigation and the categories: Presenter.LOAD_FIRST behind the loading panel. */
    public void loadData(int code) {
        // A first load shows the loading panel and any other code hides it; done hides it again
        // when the calls end.
        view.getLoadingLayout().setVisibility(code == Presenter.LOAD_FIRST ? View.VISIBLE : View.GONE);
        // Set again on every load; the reload is always a first load, so it brings the loading
        // panel back.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(Presenter.LOAD_FIRST);
            }
        });
        // zip emits only once both calls have delivered. An error from either call goes to the
        // error consumer, including an error answer that data has turned into an IOException.
        Observable.zip(data(ApiService.INSTANCE.getNineNavigation(sign("nine/navigation"))),
                data(ApiService.INSTANCE.getNineCategories(sign("nine/categories"))),
                new BiFunction<List<NineBean.Navigation>, List<NineBean.Category>, Pair<List<NineBean.Navigation>, List<NineBean.Category>>>() {
                    @Override
                    public Pair<List<NineBean.Navigation>, List<NineBean.Category>> apply(List<NineBean.Navigation> navigation, List<NineBean.Category> categories) {
                        return Pair.create(navigation, categories);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<List<NineBean.Navigation>, List<NineBean.Category>>>() {
                    @Override
                    public void accept(Pair<List<NineBean.Navigation>, List<NineBean.Category>> answer) {
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        showNavigation(answer.first);
                        showPages(answer.second);
                        // Both the success and the failure consumer end here, so either outcome
                        // hides the loading panel and stops the refresh indicator.
                        done();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("nine--" + throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        done();
                    }
                });
    }

    /** Selects the page of the category the url names, now or once the categories are loaded. */
    public void jumpToPage(String url) {
        // Stored first so that, if the categories have not arrived yet, showPages selects the page
        // later.
        pendingPage = url;
        selectPendingPage();
    }

    /** Reloads the navigation and the categories, and the goods of the page shown. */
    public void refresh() {
        loadData(Presenter.LOAD_REFRESH);
        if (!pages.isEmpty()) {
            // The pager's current index matches pages because both follow the same category order.
            pages.get(view.getViewPager().getCurrentItem()).refresh();
        }
    }

    private void showNavigation(final List<NineBean.Navigation> entries) {
        final Context context = view.getCurrentActivity();
        view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(context, 4));
        view.getNavigationRecycler().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final NineBean.Navigation entry = entries.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_title)).setText(entry.title);
                ImageLoader.load(entry.pic, (ImageView) holder.itemView.findViewById(R.id.img_nine_navigation_pic), 20);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A half_fare entry opens the half-price screen and any other type opens
                        // the gather goods list. Both get the entry's title and tag, and
                        // "intent_tag" is the extra that NineGatherGoodsListPresenter's
                        // one-argument constructor reads as its tag.
                        Intent intent = new Intent(context, NineBean.Navigation.TYPE_HALF_FARE.equals(entry.type)
                                ? HalfFareNewActivity.class : NineGatherGoodsListActivity.class);
                        intent.putExtra("intent_title", entry.title);
                        intent.putExtra("intent_tag", entry.tag);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
    }

    private void showPages(List<NineBean.Category> loaded) {
        ViewPager pager = view.getViewPager();
        // The pager is built only on the first successful answer; later answers, as from a
        // refresh, keep the existing pages and fragments and leave the loaded list unused.
        if (pager.getAdapter() == null) {
            categories.addAll(loaded);
            List<String> titles = new ArrayList<>();
            for (NineBean.Category category : categories) {
                pages.add(NineNewGoodsListFragment.newInstance(category));
                titles.add(category.name);
            }
            pager.setAdapter(new PageListAdapter(view.getPagerFragmentManager(), pages, titles));
            view.getTabLayout().setupWithViewPager(pager);
        }
        // Called on every answer, so a jump made before the categories loaded is applied now.
        selectPendingPage();
    }

    private void selectPendingPage() {
        // The loop stops at the first match because pendingPage is then cleared; with no match the
        // id stays pending. E.g. for categories with ids a, b, c and pendingPage b, the app bar
        // expands and page 1 is selected.
        for (int i = 0; pendingPage != null && i < categories.size(); i++) {
            if (pendingPage.equals(categories.get(i).id)) {
                view.getAppBarLayout().setExpanded(true, true);
                view.getViewPager().setCurrentItem(i);
                pendingPage = null;
            }
        }
    }

    private void done() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private Map<String, String> sign(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestSigner.signWithAppContext(params, view.getCurrentActivity().getApplicationContext());
    }

    /** The answer's data; an error answer fails the call. */
    private static <T> Observable<T> data(Observable<BaseResult<T>> call) {
        return call.map(new Function<BaseResult<T>, T>() {
            @Override
            public T apply(BaseResult<T> result) throws IOException {
                // Status 0 is the only success; any other status becomes an IOException carrying
                // the server's message.
                if (result.getStatus() != 0) {
                    throw new IOException(result.getMsg());
                }
                return result.getData();
            }
        });
    }
}
