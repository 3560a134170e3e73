/*
 * Shows one product passed in the launching intent, lets the user choose a quantity and adds it to
 * the shared cart in GlobalCoreData before opening ShoppingCartActivity. onCreate fills the views
 * once and fixes the unit price in productPrice. The click handlers then read that price together
 * with the mutable quantity field to build a CartItemModel. Images appear either in a single
 * ImageView or, when the product has gallery images, in a horizontal RecyclerView. A cart badge
 * shows the cart item count, and tapping it also opens the cart.
 */
package com.bribelia.groceryapp.activity.products;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.adapter.CardItemImageAdapter;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.model.product.ProductImage;
import com.bribelia.groceryapp.utility.GlobalCoreData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class ProductDetailsActivity extends BaseActivity {

    RecyclerView rvCardImage;
    ImageView ivProduct;
    TextView tvProductTitle,tvDescriptionTitle,tvDescription,tvProductPrice,tvProductDiscountPrice,tvUnit;
    TextView tvPlus,tvMinus,tvQuantity;
    Button btnAddToCart;

    /**
     * Starts at 1. The plus handler raises it with no upper limit, the minus handler never lets it
     * fall below 1, and the add-to-cart handler reads it.
     */
    Integer quantity = 1;
    private Product product;


    private RelativeLayout rlCartCounter;
    private TextView tvCartItemCounter;
    /**
     * Price per item charged to the cart. It is set only in onCreate, to the discounted price when
     * a positive discount exists and otherwise to the base price.
     */
    Double productPrice = 0.0;

    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details_view);

        // The product must arrive under this key, which ProductListsAdapter uses. The rest of
        // onCreate dereferences it with no null check.
        product = (Product) getIntent().getSerializableExtra("PRODUCT_MODEL_CLASS");


        Double main_price = product.getPrice();
        // Computed by GlobalCoreData. It is used only when the discount amount is positive.
        Double current_product_price = GlobalCoreData.getItemDiscountedPrice(product);

        currency = GlobalCoreData.getCurrency();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Product Details");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changeStatusBarColor(R.color.themeColor);

        rvCardImage = findViewById(R.id.rvCardImage);

        ivProduct = findViewById(R.id.iv_product);

        tvProductTitle = findViewById(R.id.tv_product_title);
        tvDescriptionTitle = findViewById(R.id.tv_description_title);
        tvDescription = findViewById(R.id.tv_description);
        tvProductPrice = findViewById(R.id.tv_product_price);
        tvProductDiscountPrice = findViewById(R.id.tv_product_discount_price);


        tvUnit = findViewById(R.id.tv_unit);
        tvPlus = findViewById(R.id.tv_plus);
        tvMinus = findViewById(R.id.tv_minus);
        tvQuantity = findViewById(R.id.tv_quantity);

        btnAddToCart = findViewById(R.id.btn_add_to_cart);

        // Formats with no decimals, so a net unit of 500.0 with unit short "g" gives "Net weight:
        // 500g". A fractional value such as 0.5 is rounded and shows as "1".
        final String netUnit = String.format(Locale.getDefault(),"%.0f",product.getNetUnit());
        // getUnit() must be non-null here and again when the cart item is built.
        final String unitName = String.valueOf(product.getUnit().getUnitShort());

        String unit = "Net weight: " +netUnit + unitName;

        final ArrayList<String> imageUrls = new ArrayList<>();

       // With an empty gallery, the main image loads into the single ImageView and the carousel is
       // hidden. getImages() must return a list, not null.
       if(product.getImages().size() < 1){
           String imagepath = "https://shop-admin.example/"+ product.getImage();
           Glide.with(this).load(imagepath).into(ivProduct);

            ivProduct.setVisibility(View.VISIBLE);
            rvCardImage.setVisibility(View.GONE);

       }else{

            ivProduct.setVisibility(View.GONE);
            rvCardImage.setVisibility(View.VISIBLE);

            // The main image, when present, goes first so it leads the carousel. For example, a
            // main image plus two gallery images gives three URLs.
            if(product.getImage() != null){
                imageUrls.add("https://shop-admin.example/"+product.getImage());
            }

            for(int i=0; i < product.getImages().size(); i++){
                ProductImage productImage = product.getImages().get(i);
                imageUrls.add("https://shop-admin.example/"+productImage.getImagePath());
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
            rvCardImage.setLayoutManager(linearLayoutManager);
            rvCardImage.setAdapter(new CardItemImageAdapter(imageUrls));

        }


        tvProductTitle.setText(product.getName());

        // Discount case: the large price view shows the discounted price with two decimals, and
        // the original price is struck through beside it. For example, if GlobalCoreData returns
        // 8.0 for a 10.0 product, the views show currency+"8.00" and a struck currency+"10.0".
        if(product.getDiscountAmount() !=null  && product.getDiscountAmount() > 0){
            productPrice = current_product_price;
            tvProductDiscountPrice.setText("  "+currency+String.format(Locale.US, "%.2f", current_product_price));
            if (product.getPrice() != null) {
                tvProductPrice.setText(currency+main_price);
            } else {
                tvProductPrice.setText("");
            }

            tvProductPrice.setPaintFlags(tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        }else{

            // A product without a price keeps the unit price at 0.0.
            if (main_price != null) {
                productPrice = main_price;
            }
            // No discount: only one price view stays visible, showing the base price with two
            // decimals, or the bare number when no currency is set.
            tvProductPrice.setVisibility(View.GONE);
            if(product.getPrice() != null){
                if(currency ==null){
                    tvProductDiscountPrice.setText(String.valueOf(main_price));
                }else{
                    tvProductDiscountPrice.setText("  "+currency+ String.format(Locale.US, "%.2f", main_price));
                }
            }else{
                tvProductDiscountPrice.setText("");
            }

        }



        tvUnit.setText(unit);

        if (product.getDescription() != null) {
            tvDescription.setText(product.getDescription());
        }

        tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                tvQuantity.setText(String.valueOf(quantity));
            }
        });

        tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(quantity > 1){
                    quantity--;
                }
                tvQuantity.setText(String.valueOf(quantity));

            }
        });

        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new random id is made on every tap and is not derived from the product.
                String uniqueId = UUID.randomUUID().toString();

                CartItemModel cartItemModel = new CartItemModel();
                cartItemModel.setUniqueId(uniqueId);
                cartItemModel.setProductId(product.getId());
                cartItemModel.setName(product.getName());
                cartItemModel.setDescription(product.getDescription());
                cartItemModel.setPrice(productPrice);
                cartItemModel.setQuantity(quantity);
                // Line total is unit price times quantity, for example 8.0 × 3 = 24.0.
                cartItemModel.setTotal(productPrice * quantity);
                cartItemModel.setLogo(product.getImage());

                cartItemModel.setNetUnit(product.getNetUnit());
                cartItemModel.setUnitShort(product.getUnit().getUnitShort());

                /*If added, open the shopping cart*/
                if (GlobalCoreData.addToCart(cartItemModel)) {
                    Log.e("Product add","Success");
                    startActivity(new Intent(ProductDetailsActivity.this,ShoppingCartActivity.class));

                }else{
                    // On failure the user stays on this screen and the only trace is the log
                    // entry.
                    Log.e("Product add","Failed");
                }



            }
        });

        // Runs after the rest of the screen is set up and is called only here, so the badge shows
        // the count as it was when the activity was created.
        setCartCounter();


    }

    /**
     * Reads the cart count from GlobalCoreData. A count of zero hides the badge, and any positive
     * count is written into it. Either way, the click listener opens ShoppingCartActivity.
     */
    public void setCartCounter(){

        rlCartCounter = findViewById(R.id.rl_cart_counter);
        tvCartItemCounter = findViewById(R.id.tv_cart_item_counter);

        int total_cart_item = GlobalCoreData.getTotalCartItem();

        if(total_cart_item > 0){
            tvCartItemCounter.setText(String.valueOf(total_cart_item));
        }else{

            rlCartCounter.setVisibility(View.GONE);
        }

        rlCartCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ProductDetailsActivity.this,ShoppingCartActivity.class));
            }
        });
    }
}
