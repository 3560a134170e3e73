/*
 * Builds the home screen: a search box with suggestions and three horizontal rows for categories,
 * featured products and top-selling products, each with a See-all link. onCreateView binds the
 * views, attaches adapters over empty lists and wires the search box to a delayed Handler message.
 * Only then does it request the homepage data. A successful homepage response replaces the three
 * lists, sets each row's visibility, refreshes the adapters and stores the shop settings with
 * Paper. When a delayed message fires, the current text is searched. The returned product names
 * feed the suggestion adapter, while the full products are kept in searchResults so that a picked
 * suggestion can open its product.
 */
package com.bribelia.groceryapp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.category.CategoryListActivity;
import com.bribelia.groceryapp.activity.products.ProductDetailsActivity;
import com.bribelia.groceryapp.activity.products.ProductListActivity;
import com.bribelia.groceryapp.adapter.CategoryListsAdapter;
import com.bribelia.groceryapp.adapter.FeatureProductListsAdapter;
import com.bribelia.groceryapp.adapter.ProductAutoSuggestAdapter;
import com.bribelia.groceryapp.adapter.TopSellingsProductListsAdapter;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.base.BaseFragment;
import com.bribelia.groceryapp.model.category.Category;
import com.bribelia.groceryapp.model.home.HomepageResponse;
import com.bribelia.groceryapp.model.home.Settings;
import com.bribelia.groceryapp.model.product.ListProductResponse;
import com.bribelia.groceryapp.model.product.Product;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * These lists start empty for the adapters and are later replaced by the response's lists, not
     * filled.
     */
    ArrayList<Category> categoryArrayData;
    ArrayList<Product> featuredProductLists, hotDealsProductLists;
    RecyclerView rvCategory, rvFeaturesProduct, rvHotDealsProduct;
    CategoryListsAdapter categoryListsAdapter;
    FeatureProductListsAdapter featureProductAdapter;
    TopSellingsProductListsAdapter hotDealsProductAdapter;

    String appName;
    ShimmerFrameLayout sflCategory;
    ShimmerFrameLayout sflFeaturedProduct;
    ShimmerFrameLayout sflHotDealsProduct;
    TextView tvCategorySeeAll;
    LinearLayout llCategory;
    TextView tvFeaturedSeeAll;
    LinearLayout llFeaturedProduct;
    TextView tvHotDealsSeeAll;
    LinearLayout llHotDealTemp;
    AutoCompleteTextView autoCompleteTv;

    private ProductAutoSuggestAdapter productAutoSuggestAdapter;
    /**
     * Products from the latest successful search, kept in the same order as the suggestion
     * strings; null until a search succeeds.
     */
    ArrayList<Product> searchResults;
    /**
     * Message code that marks a pending search in the Handler queue.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Delay in milliseconds between the last text change and the search request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Assigned near the end of onCreateView and bound to the looper of the thread that creates it,
     * here the UI thread, so searches start there.
     */
    private Handler handler;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        categoryArrayData = new ArrayList<>();
        featuredProductLists = new ArrayList<>();
        hotDealsProductLists = new ArrayList<>();
        appName = getResources().getString(R.string.app_name);
        autoCompleteTv = root.findViewById(R.id.auto_complete_tv);
        llCategory = root.findViewById(R.id.ll_category);
        llFeaturedProduct = root.findViewById(R.id.ll_featured_product_sectionl);
        llHotDealTemp = root.findViewById(R.id.ll_hot_deal_temp);
        sflCategory = root.findViewById(R.id.sfl_category);
        sflFeaturedProduct = root.findViewById(R.id.sfl_featured_product);
        sflHotDealsProduct = root.findViewById(R.id.sfl_hot_deals_product);
        tvCategorySeeAll = root.findViewById(R.id.tv_category_see_all);
        tvFeaturedSeeAll = root.findViewById(R.id.tv_featured_see_all);
        tvHotDealsSeeAll = root.findViewById(R.id.tv_hot_deals_see_all);

        tvCategorySeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CategoryListActivity.class);
                // Sends the current category list, which is still the initial empty one until a
                // homepage request has succeeded.
                intent.putExtra("CATEGORY_LISTS",categoryArrayData);
                intent.putExtra("TYPE","Categories");
                getActivity().startActivity(intent);
            }
        });
        tvFeaturedSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                // The featured and top-selling links open the same ProductListActivity and differ
                // only in these two extras.
                intent.putExtra("PRODUCT_LIST_TYPE","FEATURED");
                intent.putExtra("PRODUCT_TYPE","Featured Products");
                getActivity().startActivity(intent);
            }
        });
        tvHotDealsSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                intent.putExtra("PRODUCT_LIST_TYPE","TOP_SELLING");
                intent.putExtra("PRODUCT_TYPE","Top Selling Products");
                getActivity().startActivity(intent);
            }
        });

        rvCategory = root.findViewById(R.id.rv_category);
        rvFeaturesProduct = root.findViewById(R.id.rv_features_product);
        rvHotDealsProduct = root.findViewById(R.id.rv_hot_deals_product);

        //category adapter setup
        categoryListsAdapter = new CategoryListsAdapter(getContext(), "HOME", categoryArrayData);
        // define layout manager type
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        //define recyclerview
        rvCategory.setLayoutManager(mLayoutManager);
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        // All three rows get the same setup: a horizontal LinearLayoutManager, the default
        // animator and an adapter built over an empty list.
        rvCategory.setAdapter(categoryListsAdapter);

        //featured products adapter setup
        featureProductAdapter = new FeatureProductListsAdapter(getContext(), featuredProductLists);
        // define layout manager type
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFeaturesProduct.setLayoutManager(mLayoutManager2);
        rvFeaturesProduct.setItemAnimator(new DefaultItemAnimator());
        rvFeaturesProduct.setAdapter(featureProductAdapter);

        hotDealsProductAdapter = new TopSellingsProductListsAdapter(getContext(), hotDealsProductLists);
        // define layout manager type
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHotDealsProduct.setLayoutManager(mLayoutManager3);
        rvHotDealsProduct.setItemAnimator(new DefaultItemAnimator());
        rvHotDealsProduct.setAdapter(hotDealsProductAdapter);

//search text suggestion field
        //Autocomplete
        //Set the adapter for showing suggestions to users
        productAutoSuggestAdapter = new ProductAutoSuggestAdapter(getContext(), android.R.layout.simple_dropdown_item_1line);
        // Suggestions drop down only once at least two characters are typed, but the Handler below
        // sends a search for any non-empty text, including one character.
        autoCompleteTv.setThreshold(2);
        autoCompleteTv.setAdapter(productAutoSuggestAdapter);
        //Autocomplete item  click listener
        autoCompleteTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults directly, so the correct product opens only
                // if suggestion positions match searchResults positions; searchApiCall adds the
                // names in that order.
                Product product = searchResults.get(position);
                Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                intent.putExtra("PRODUCT_MODEL_CLASS", product);
                getContext().startActivity(intent);
            }
        });
        // Set listeners to handle TextWatcher callback events
        autoCompleteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The watcher reads the handler field each time it runs, so it uses the Handler
            // assigned below. Example: typing "mil" at 100 ms intervals posts three messages; the
            // first two are removed, and one search runs about 300 ms after the "l".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // User is typing, remove the previously issued request, if any, from Handler
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                // Send a new request after a delay to avoid a search call on every keystroke
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The text is read when the message is delivered, not at the keystroke, so if the box has
        // been cleared by then no search is sent.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTv.getText())) {
                        searchApiCall(autoCompleteTv.getText().toString());
                    }
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing in a plain Handler.
                return false;
            }
        });
        // Homepage data is requested only after all three adapters are attached, because the
        // success callback refreshes every one of them.
        homepageDataGetbyApiCall();
        return root;
    }

    public void homepageDataGetbyApiCall() {
        // With no network nothing is requested and all three shimmer placeholders stay visible.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        RestApiService authApiService = new RestApiService((BaseActivity) getActivity());
        authApiService.homepageDataLists(new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                HomepageResponse homepageResponse = (HomepageResponse) response;
                if (homepageResponse.getSuccess()) {
                    Log.e("Get Result", " success: " + homepageResponse.getSuccess());
                    // From here the fields point at the response's lists, while the adapters still
                    // hold the old ones until refreshList below.
                    categoryArrayData = homepageResponse.getCategoryLists();
                    featuredProductLists = homepageResponse.getFeaturedProducts();
                    hotDealsProductLists = homepageResponse.getTopSellingProducts();
                    // A non-empty section shows its header and list. Either way its shimmer goes;
                    // an empty section hides its header.
                    if(categoryArrayData.size()>0) {
                        llCategory.setVisibility(View.VISIBLE);
                        sflCategory.setVisibility(View.GONE);
                        rvCategory.setVisibility(View.VISIBLE);
                    }else{
                        llCategory.setVisibility(View.GONE);
                        sflCategory.setVisibility(View.GONE);
                        rvCategory.setVisibility(View.GONE);
                    }
                    if(featuredProductLists.size()>0) {
                        llFeaturedProduct.setVisibility(View.VISIBLE);
                        sflFeaturedProduct.setVisibility(View.GONE);
                        rvFeaturesProduct.setVisibility(View.VISIBLE);
                    }else{
                        llFeaturedProduct.setVisibility(View.GONE);
                        sflFeaturedProduct.setVisibility(View.GONE);
                    }
                    if(hotDealsProductLists.size()>0) {
                        llHotDealTemp.setVisibility(View.VISIBLE);
                        sflHotDealsProduct.setVisibility(View.GONE);
                        rvHotDealsProduct.setVisibility(View.VISIBLE);
                    }else{
                        llHotDealTemp.setVisibility(View.GONE);
                        sflHotDealsProduct.setVisibility(View.GONE);
                        rvHotDealsProduct.setVisibility(View.GONE);
                    }

                    // Each adapter gets its new list and is redrawn in the same callback that set
                    // the rows' visibility.
                    categoryListsAdapter.refreshList(categoryArrayData);
                    categoryListsAdapter.notifyDataSetChanged();
                    featureProductAdapter.refreshList(featuredProductLists);
                    featureProductAdapter.notifyDataSetChanged();
                    hotDealsProductAdapter.refreshList(hotDealsProductLists);
                    hotDealsProductAdapter.notifyDataSetChanged();

                    // saved default settings
                    if (homepageResponse.getSetting() != null) {
                        // The whole Settings object is stored under SETTINGS, and currency,
                        // shipping cost and tax are also each stored under their own key. A field
                        // that is null is not written, so that key keeps whatever value it held
                        // before.
                        Settings settingsModel = homepageResponse.getSetting();
                        Paper.book().write("SETTINGS", settingsModel);

                        if (settingsModel.getCurrency() != null) {
                            Paper.book().write("CURRENCY", settingsModel.getCurrency());
                        }
                        if (settingsModel.getShippingCost() != null) {
                            Paper.book().write("SHIPPING_COST", settingsModel.getShippingCost());
                        }
                        if (settingsModel.getTax() != null) {
                            Paper.book().write("TAX", settingsModel.getTax());
                        }

                    }
                } else {
                    // An unsuccessful response leaves the lists, adapters and shimmers as they
                    // were and only shows the alert.
                    Log.e("Get Result", " failed: " + homepageResponse.getSuccess());
                    showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

    /**
     * Called from the Handler with the full current text of the search box; it turns the matching
     * products into suggestion strings.
     */
    public void searchApiCall(String keyword) {
        // This runs after every pause in typing, so without a network the alert can appear once
        // per pause.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        RestApiService authApiService = new RestApiService((BaseActivity) getActivity());
        authApiService.productSearch(keyword,new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                ListProductResponse listProductResponse = (ListProductResponse) response;
                if (listProductResponse.getSuccess()) {
                    Log.e("Get Result", " success: " + listProductResponse.getSuccess());
                    // The item click listener reads this field, so its order must stay the same as
                    // stringList's.
                    searchResults = listProductResponse.getData();
                    List<String> stringList = new ArrayList<>();
                    // Example: results [Milk, Milk Powder] give the strings "Milk" and "Milk
                    // Powder" at positions 0 and 1, and a click on position 1 opens the Milk
                    // Powder product.
                    for (int i=0; i<searchResults.size(); i++){
                        stringList.add(searchResults.get(i).getName());
                    }
                    productAutoSuggestAdapter.setData(stringList);
                    productAutoSuggestAdapter.notifyDataSetChanged();
                } else {
                    Log.e("Get Result", " failed: " + listProductResponse.getSuccess());
                    // A search flagged unsuccessful leaves the previous suggestions and
                    // searchResults in place.
                    showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
                }
            }

            @Override
            public void fail(String title, String message) {
                // A failed search call also leaves the previous suggestions and searchResults
                // unchanged.
                closeWaitDialog();
                showAlertDialogFragment(getString(R.string.information), getString(R.string.unknown_server_error));
            }
        });
    }

}
